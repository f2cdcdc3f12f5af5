/*
 * Drives the wallet screen under Robolectric, from Home's balance row through the balance, the
 * history, the top-up banks and the upgrade page, and on to the camera-backed file input of the
 * app's WebView. openWallet clicks the balance row, takes the intent Home really started and
 * builds the wallet from it, so that intent's extras reach the screen. The tests read views
 * directly, use ShadowDialog for the latest dialog and the activity shadows for started intents.
 * WebView client callbacks are called by hand, because Robolectric loads no pages.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ride.RideTestBase;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.nucash.NucashActivity;
import com.pelvorio.user.ui.webview.WebViewActivity;
import com.pelvorio.user.ui.webview.WebViewNucash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The wallet opened from Home's balance: balance, history, top-up banks, and the upgrade page in the app's WebView. */
public class NucashWalletTest extends RideTestBase {

    /**
     * Waits with peekNextStartedActivity, which leaves the intent queued, so that
     * getNextStartedActivity can then consume the same intent. setup() runs the whole lifecycle up
     * to resumed and visible, so the views can be read and clicked at once.
     */
    private static NucashActivity openWallet(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.saldo_ll).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toWallet = shadowOf(home).getNextStartedActivity();
        assertEquals(NucashActivity.class.getName(), toWallet.getComponent().getClassName());
        return Robolectric.buildActivity(NucashActivity.class, toWallet).setup().get();
    }

    @Test
    public void walletShowsBalanceHistoryTopUpAndUpgrade() throws Exception {
        NucashActivity wallet = openWallet(openHome());
        // All non-digits are stripped, so a formatted amount such as a currency prefix with
        // grouped thousands, like 150.000, compares as 150000.
        assertEquals("150000", ((TextView) wallet.findViewById(R.id.saldo_nucash_tv)).getText().toString().replaceAll("\\D", ""));
        assertEquals("Andi Wijaya", ((TextView) wallet.findViewById(R.id.member_name_tv)).getText().toString());
        assertEquals("CUSTOMER_BASIC", ((TextView) wallet.findViewById(R.id.status_tv)).getText().toString());
        assertTrue(wallet.findViewById(R.id.upgrade_tv).isShown());
        // On a basic wallet, transfer answers with a dialog whose message mentions the upgrade,
        // not with the transfer menu.
        wallet.findViewById(R.id.menu_transfer).performClick();    // a basic wallet may not transfer
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("upgrade"));
        // Dismissed so that it no longer covers the wallet before the top-up sheet is opened.
        ShadowDialog.getLatestDialog().dismiss();
        // laidOut forces a layout pass, so the adapter's rows exist as child views for texts() to
        // read.
        RecyclerView history = laidOut(wallet.findViewById(R.id.history_rv));
        assertEquals(2, history.getAdapter().getItemCount());
        // The collected texts are the assertion message, so a failure shows what the list
        // displayed.
        assertTrue(OrdersTestBase.texts(history), OrdersTestBase.texts(history).contains("Pembayaran Nuride"));

        wallet.findViewById(R.id.menu_topup).performClick();
        // Waits for a dialog that holds the bank list, since the top-up sheet may appear only
        // after some delay.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bank_name_rv) != null);
        Dialog topUp = ShadowDialog.getLatestDialog();
        RecyclerView banks = laidOut(topUp.findViewById(R.id.bank_name_rv));
        assertTrue(OrdersTestBase.texts(banks), OrdersTestBase.texts(banks).contains("Bank BRI"));
        topUp.findViewById(R.id.close_bt).performClick();

        wallet.findViewById(R.id.upgrade_tv).performClick();
        // The upgrade page is started for a result, so it is found among the for-result intents,
        // not the plain started ones.
        Intent toUpgrade = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(WebViewNucash.class.getName(), toUpgrade.getComponent().getClassName());
        WebViewNucash page = Robolectric.buildActivity(WebViewNucash.class, toUpgrade).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.myWebView));
        // The loaded URL must begin with the test server's upgrade path and a redirect_uri query;
        // the actual URL is the failure message.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.url() + "nucash/v1/upgrade?redirect_uri="));
        // The page sends a Basic Authorization header through loadUrl's additional headers.
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Basic "));

        // Reporting a finished load of the close URL makes the page end itself and return
        // RESULT_OK to the wallet.
        web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.myWebView), server.url() + "nucash/v1/close");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void upgradeWithoutALinkStaysOnTheWallet() {
        // Built with null extras, so the upgrade label has no link to open: the click must start
        // nothing and leave the wallet open.
        NucashActivity wallet = Robolectric.buildActivity(NucashActivity.class, NucashActivity.newInstance(context, null, null)).setup().get();
        wallet.findViewById(R.id.upgrade_tv).performClick();
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertFalse(wallet.isFinishing());
    }

    /** Dewi's wallet is upgraded: no upgrade label, and her transfer goes on to the transfer menu. */
    @Test
    public void anUpgradedWalletMayTransfer() throws Exception {
        // Signs in a different customer, whose wallet the server reports as premium.
        signInAs("{\"id\":3,\"name\":\"Dewi Anggraini\",\"phone\":\"085711112222\"}", "standin-token-dewi");
        NucashActivity wallet = openWallet(openHomeAt(malang()));
        assertEquals("CUSTOMER_PREMIUM", ((TextView) wallet.findViewById(R.id.status_tv)).getText().toString());
        assertFalse(wallet.findViewById(R.id.upgrade_tv).isShown());
        wallet.findViewById(R.id.menu_transfer).performClick();
        // Waits until a view with the message id appears in the wallet's hierarchy, which carries
        // the transfer menu's text.
        waitFor(() -> wallet.findViewById(R.id.message) != null);
        assertEquals("transfer", ((TextView) wallet.findViewById(R.id.message)).getText().toString());
    }

    /** A photo taken for the upgrade page's file input is handed to the camera app as a content URI (a file URI fails from Android 7). */
    @Test
    public void theCameraWritesThePhotoThroughTheAppsFileProvider() throws Exception {
        // Pictures lies on the external storage, as on a phone
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Registers a fake camera activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT
        // category, so the package manager resolves an image-capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // The page is built from inline HTML holding a single file input.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newInstance(context, "<html><input type=\"file\"></html>", null)).setup().get();
        WebView web = page.findViewById(R.id.myWebView);
        // Calls the chrome client's file chooser directly with an empty callback, because no page
        // is rendered to tap the input.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> { }, null);

        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // The picture intent is taken as the first of the chooser's initial intents.
        Intent takePicture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = takePicture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must be a content URI under the app's file provider authority.
        assertEquals("content", output.getScheme());
        assertEquals("com.pelvorio.user.fileprovider", output.getAuthority());
    }
}
