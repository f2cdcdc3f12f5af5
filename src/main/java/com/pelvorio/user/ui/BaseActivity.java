/*
 * Gives each screen shared plumbing: a presenter that is destroyed with the screen, toolbar setup
 * with an up arrow that goes back, a styled snackbar, a loading dialog the user cannot cancel, and
 * a forced sign-out. onCreate registers a local broadcast receiver for "send_unauthorized", and
 * onDestroy unregisters it, so subclasses that override either method must call super. When that
 * broadcast arrives while a user is signed in, the account and session are cleared, an error toast
 * appears, and the process is killed half a second later. The screen holds at most one snackbar
 * and one loading dialog, and each new one replaces the last.
 */
package com.pelvorio.user.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.widget.ToastComposer;

/**
 * What every screen shares: its presenter's lifetime, the toolbar, snackbars, the loading dialog,
 * and the forced sign-out when the server answers "unauthorized".
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by subclasses. onDestroy calls its onDestroy and drops the reference, so the presenter
     * lives as long as the screen.
     */
    protected BasePresenter mBasePresenter;
    private Snackbar snackbar;
    private Dialog pDialog;

    /**
     * Kept in a field so that the same instance can be unregistered in onDestroy.
     */
    private final BroadcastReceiver unauthorizedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUnauthorizedEvent();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(unauthorizedReceiver, new IntentFilter("send_unauthorized"));
    }

    /**
     * Acts only for a signed-in user, so repeat broadcasts after the session is cleared do
     * nothing. The 500 ms delay gives the toast time to appear before the process ends.
     */
    public void onUnauthorizedEvent() {
        if (Session.hasLoggedIn()) {
            Account.getInstance().deleteCurrentUser();
            Session.logout();
            ToastComposer.showErrorType(this, getString(R.string.error_unauthorized));
            new Handler(Looper.getMainLooper()).postDelayed(() -> android.os.Process.killProcess(android.os.Process.myPid()), 500);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(unauthorizedReceiver);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here first.
        hideLoadingDialog();
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
            mBasePresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Takes a string resource id. The String overload leaves the current title in place when given
     * null.
     */
    public void setToolbar(Toolbar toolbar, int title) {
        setToolbar(toolbar, getString(title));
    }

    public void setToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null && title != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The type picks the look. "danger" is red with a clear icon, "success" is green with a done
     * icon, "info" is orange with the default icon, and anything else uses the accent colour. An
     * empty or null message falls back to the network-unavailable text.
     */
    public void showSnackMessageLong(String type, String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.error_network_unavailable);
        }
        // Only one snackbar is kept. A shown one is dismissed before the field is replaced.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        int icon = R.drawable.ic_error_outline, background = R.color.colorAccent;
        if ("danger".equals(type)) {
            icon = R.drawable.ic_clear;
            background = R.color.red_600;
        } else if ("success".equals(type)) {
            icon = R.drawable.ic_done;
            background = R.color.green_500;
        } else if ("info".equals(type)) {
            background = R.color.orange;
        }
        snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        View customView = getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);
        // The stock snackbar view is made transparent and unpadded, so only the inflated card
        // shows. The card is added as the layout's first child.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackBarLayout.setPadding(0, 0, 0, 0);
        ((TextView) customView.findViewById(R.id.message)).setText(message);
        ((ImageView) customView.findViewById(R.id.icon)).setImageResource(icon);
        ((CardView) customView.findViewById(R.id.parent_view)).setCardBackgroundColor(ContextCompat.getColor(this, background));
        ((TextView) customView.findViewById(R.id.messageAction)).setText("OK");
        customView.findViewById(R.id.action_ll).setOnClickListener(v -> snackbar.dismiss());
        snackBarLayout.addView(customView, 0);
        snackbar.show();
    }

    /**
     * Replaces any dialog already shown, so repeated calls don't stack dialogs. A null message
     * puts "Loading..." in both text views.
     */
    public void showLoadingDialog(String message) {
        hideLoadingDialog();
        pDialog = new Dialog(this);
        pDialog.setContentView(R.layout.loading_dialog);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String text = message != null ? message : "Loading...";
        ((TextView) pDialog.findViewById(R.id.txt_message)).setText(text);
        ((TextView) pDialog.findViewById(R.id.txt_loading)).setText(text);
        // The dialog stays up until hideLoadingDialog is called.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Works when no dialog exists. The field is cleared either way, so the next show starts fresh.
     */
    public void hideLoadingDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = null;
    }
}
