/*
 * Static helpers that each build an implicit intent and pass it to start. start adds
 * FLAG_ACTIVITY_NEW_TASK for contexts that are not activities, and returns false instead of
 * throwing when no app can handle the intent. Several helpers aim the intent at one package first
 * and, when start returns false, retry with a web URL that any handler may open. The rest simply
 * drop a failed launch. Both chat helpers share whatsappUri for cleaning up the number and
 * encoding the text. isLinkAjaAppAvailable only checks that its package is installed.
 */
package com.pelvorio.user.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands the user over to another app: WhatsApp, the dialer, messages, e-mail, the browser, maps,
 * the store, Instagram, Facebook and LinkAja. A missing app is not an error: nothing opens.
 */
public class IntentUtil {

    /**
     * Setting one of these as an intent's package limits resolution to that app, so if the app is
     * absent start returns false.
     */
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String LINKAJA_PACKAGE = "com.telkom.mwallet";

    /** A chat with the number in the WhatsApp app only. */
    public static void openNewWhatsappOnly(Context context, String phone, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW, whatsappUri(phone, text));
        intent.setPackage(WHATSAPP_PACKAGE);
        // There is no browser fallback here, so without the app nothing opens.
        start(context, intent);
    }

    /** A chat with the number in whatever opens WhatsApp links (the app or the browser). */
    public static void openNewWhatsapp(Context context, String phone, String text) {
        start(context, new Intent(Intent.ACTION_VIEW, whatsappUri(phone, text)));
    }

    public static void openDial(Context context, String phone) {
        // ACTION_DIAL only fills the number into the dialer and places no call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openMessage(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // A null body skips the extra, which leaves the message empty.
        if (body != null) intent.putExtra("sms_body", body);
        start(context, intent);
    }

    public static void openEmail(Context context, String to, String subject, String body) {
        // A SENDTO intent with a mailto: URI narrows the handlers to mail apps. The to address is
        // inserted without encoding.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has no title. Wrapping the intent in it shows the app picker every time
        // instead of a remembered default.
        start(context, Intent.createChooser(intent, null));
    }

    public static void openUrl(Context context, String url) {
        // A null url returns at once; any other text is parsed as given.
        if (url == null) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getPlayStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openPlayStore(Context context) {
        // The market: scheme is tried first; if no store app handles it, the https store page
        // opens instead.
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())))) {
            openUrl(context, getPlayStoreUrl(context));
        }
    }

    public static void openInstagramById(Context context, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/_u/" + id));
        intent.setPackage(INSTAGRAM_PACKAGE);
        // If the app is absent, the plain profile URL without the _u segment opens in any handler.
        if (!start(context, intent)) {
            openUrl(context, "https://instagram.com/" + id);
        }
    }

    public static void openFacebook(Context context, String pageId, String pageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        intent.setPackage(FACEBOOK_PACKAGE);
        // The app link uses pageId and the web fallback uses pageName, so callers must pass both.
        if (!start(context, intent)) {
            openUrl(context, "https://www.facebook.com/" + pageName);
        }
    }

    /** The place in a maps app, with a pin named label. */
    public static void openGoogleMap(Context context, double latitude, double longitude, String label) {
        // Locale.US keeps "." as the decimal separator, so the comma only separates the pair. %f
        // prints six decimals, for example -6.2 and 106.8 give "-6.200000,106.800000".
        String position = String.format(Locale.US, "%f,%f", latitude, longitude);
        start(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(label == null ? "" : label) + ")")));
    }

    public static boolean isLinkAjaAppAvailable(Context context) {
        try {
            // Flag 0 asks for basic package info only; a thrown NameNotFoundException means the
            // package is not installed.
            context.getPackageManager().getPackageInfo(LINKAJA_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openLinkAjaApp(Context context, String url) {
        // This opens the given URL with any handler, exactly as openUrl does, with no package
        // restriction.
        openUrl(context, url);
    }

    /** WhatsApp wants the number in international form without "+": a leading 0 becomes 62. */
    private static Uri whatsappUri(String phone, String text) {
        // Example: "0812-3456" keeps its digits "08123456" and becomes "628123456". A number
        // without a leading 0 passes unchanged, and a null phone gives an empty number.
        String number = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (number.startsWith("0")) number = "62" + number.substring(1);
        return Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text == null ? "" : text));
    }

    private static boolean start(Context context, Intent intent) {
        // A context that is not an activity has no task for the new screen to join, so NEW_TASK is
        // required there.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
