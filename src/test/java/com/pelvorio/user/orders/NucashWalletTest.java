package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ride.RideTestBase;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.nucash.NucashActivity;
import com.pelvorio.user.ui.webview.WebViewNucash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** D8: the wallet opened from Home's balance: balance, history, top-up banks, and the upgrade page in the app's WebView. */
public class NucashWalletTest extends RideTestBase {

    @Test
    public void walletShowsBalanceHistoryTopUpAndUpgrade() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.saldo_ll).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toWallet = shadowOf(home).getNextStartedActivity();
        assertEquals(NucashActivity.class.getName(), toWallet.getComponent().getClassName());
        NucashActivity wallet = Robolectric.buildActivity(NucashActivity.class, toWallet).setup().get();
        assertEquals("150000", ((TextView) wallet.findViewById(R.id.saldo_nucash_tv)).getText().toString().replaceAll("\\D", ""));
        assertEquals("Andi Wijaya", ((TextView) wallet.findViewById(R.id.member_name_tv)).getText().toString());
        assertEquals("CUSTOMER_BASIC", ((TextView) wallet.findViewById(R.id.status_tv)).getText().toString());
        RecyclerView history = Sheets.laidOut(wallet.findViewById(R.id.history_rv));
        assertEquals(2, history.getAdapter().getItemCount());
        assertTrue(OrdersTestBase.texts(history), OrdersTestBase.texts(history).contains("Pembayaran Nuride"));

        wallet.findViewById(R.id.menu_topup).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bank_name_rv) != null);
        Dialog topUp = ShadowDialog.getLatestDialog();
        RecyclerView banks = Sheets.laidOut(topUp.findViewById(R.id.bank_name_rv));
        assertTrue(OrdersTestBase.texts(banks), OrdersTestBase.texts(banks).contains("Bank BRI"));
        topUp.findViewById(R.id.close_bt).performClick();

        wallet.findViewById(R.id.upgrade_tv).performClick();
        Intent toUpgrade = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(WebViewNucash.class.getName(), toUpgrade.getComponent().getClassName());
        WebViewNucash page = Robolectric.buildActivity(WebViewNucash.class, toUpgrade).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.myWebView));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith(server.url() + "nucash/v1/upgrade?redirect_uri="));
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Basic "));

        web.getWebViewClient().onPageFinished((WebView) page.findViewById(R.id.myWebView), server.url() + "nucash/v1/close");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
