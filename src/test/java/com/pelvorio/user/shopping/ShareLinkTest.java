/*
 * Shares a product from a merchant's menu, takes the link from the shared text, and opens that
 * link from outside the app to check that it reaches the same product, or, for the mart, that it
 * shares back unchanged. open drives every screen between the launcher and the merchant and
 * asserts the merchant opens only once; share reads the text out of the chooser the sheet starts.
 */
package com.pelvorio.user.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailBottomSheet;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareLinkTest extends ShoppingTestBase {

    @Test
    public void aSharedProductLinkOpensThatProduct() throws Exception {
        MerchantDetailActivity shop = openMerchant(openFood(), "Bakso Pak Kumis");
        String message = share(shop, "Mie Ayam");
        String link = message.substring(message.indexOf("https://"));
        assertTrue(message, message.startsWith("Di lapakita ada 'Mie Ayam' dari 'Bakso Pak Kumis'"));
        assertTrue(link, link.startsWith("https://lapakita.example/nufood/"));

        MerchantDetailActivity opened = open(link);
        assertEquals("Mie Ayam", ((TextView) productSheet(opened).findViewById(R.id.product_name_tv)).getText().toString());
    }

    @Test
    public void aMartLinkOpensAsMartAndSharesTheSameLink() throws Exception {
        MerchantDetailActivity shop = openMerchant(openMenu(openHome(), R.id.menu_numart), "Toko Sembako Makmur");
        String message = share(shop, "Minyak Goreng 1 L");
        String link = message.substring(message.indexOf("https://"));
        assertTrue(link, link.startsWith("https://lapakita.example/numart/"));

        MerchantDetailActivity opened = open(link);
        // null shares the sheet the link already opened, without tapping a row.
        String again = share(opened, null);
        assertEquals(link, again.substring(again.indexOf("https://")));
    }

    /** Opens a product's sheet (or the sheet already open) and shares it; returns the text shared. */
    private static String share(MerchantDetailActivity shop, String product) throws InterruptedException {
        if (product != null) tap(shop, product, R.id.produk_cv);
        productSheet(shop).findViewById(R.id.share_link_tv).performClick();
        // The chooser is the started activity; the share intent it wraps holds the text.
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Opens a link from outside the app: launcher, Home, the service's home, then the merchant's menu (once). */
    private static MerchantDetailActivity open(String link) throws InterruptedException {
        // A VIEW intent carrying the link, as the system sends one from outside the app.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        Activity home = follow(splash);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity serviceHome = follow(home);
        freshFix(serviceHome);
        waitFor(() -> shadowOf(serviceHome).peekNextStartedActivity() != null);
        MerchantDetailActivity opened = (MerchantDetailActivity) follow(serviceHome);
        waitFor(() -> opened.getSupportFragmentManager().findFragmentByTag(MerchantDetailBottomSheet.class.getName()) != null);
        long reloaded = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > reloaded);   // by now the home has reloaded for the fix
        // follow already took the merchant's intent, so any intent still queued is a second start.
        assertNull("merchant opened again", shadowOf(serviceHome).getNextStartedActivity());
        return opened;
    }

    private static Dialog productSheet(MerchantDetailActivity shop) throws InterruptedException {
        waitFor(() -> true);
        // A missing sheet fails here with a NullPointerException; requireDialog throws if the
        // fragment holds no dialog.
        return ((DialogFragment) shop.getSupportFragmentManager().findFragmentByTag(MerchantDetailBottomSheet.class.getName())).requireDialog();
    }
}
