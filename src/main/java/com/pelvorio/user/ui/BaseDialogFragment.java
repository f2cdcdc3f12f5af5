/*
 * Base dialog that gives subclasses shared handling for lost authorization and styled snackbars.
 * onCreate registers a local broadcast receiver whose "send_unauthorized" broadcasts call
 * onUnauthorizedEvent, which, while logged in, clears the account and session, shows an error
 * toast and kills the app process 500 ms later. onDestroy tears down any presenter a subclass set
 * and unregisters that receiver. Each showSnackMessage method filters its text, dismisses any
 * snackbar still showing and builds a new one through getSnackBar and getSnackbar, kept in the
 * snackbar field.
 */
package com.pelvorio.user.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.widget.ToastComposer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDialogFragment extends DialogFragment {

    public Context mContext;
    public Activity mActivity;
    /**
     * Set by subclasses; onDestroy calls its onDestroy, cancelling its registered calls, then
     * drops it.
     */
    protected BasePresenter mBasePresenter;
    /**
     * Kept so onDestroy can unregister the exact instance registered in onCreate.
     */
    private BroadcastReceiver mUnauthorizedReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each dialog instance registers its own receiver for local broadcasts with action
        // "send_unauthorized", so every created and not yet destroyed instance reaches
        // onUnauthorizedEvent.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mUnauthorizedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        onUnauthorizedEvent();
                    }
                }
                , new IntentFilter("send_unauthorized"));
    }

    /**
     * The EventBus annotation lets the bus deliver this on the main thread as well as the receiver
     * above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedEvent() {
        if (Session.hasLoggedIn()) {
            Account.getInstance().deleteCurrentUser();
            Session.logout();
            ToastComposer.showErrorType(requireActivity(),requireActivity().getString(R.string.error_unauthorized));

            // The process kill is posted 500 ms later on the main looper instead of run at once,
            // giving the toast time to appear.
            new Handler(Looper.getMainLooper()).postDelayed(this::logout, 500);
        }
    }

    private void logout() {
        // Ends the app's own process, so all in-memory state, this dialog included, is gone.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroy() {
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
            mBasePresenter = null;
        }
        // The null check plus reset make a repeated onDestroy skip unregistering.
        if (mUnauthorizedReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mUnauthorizedReceiver);
            mUnauthorizedReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The snackbar most recently shown; the show methods replace it, and dismissSnackBar and the
     * OK action act on it.
     */
    private Snackbar snackbar;

    public void showSnackMessageShort(String type, String message) {
        // Null or empty text, or text containing any of these case-sensitive fragments, is
        // replaced with the network-unavailable string: "connect timeout" is replaced, and so is
        // "Contact support" because it contains "port", while "Invalid code" is shown unchanged.
        if (message == null || TextUtils.isEmpty(message) ||
                message.contains("timeout") || message.contains("socket")
                || message.contains("port") || message.contains("server")
                || message.contains("www") || message.contains("http")
                || message.contains("Server") || message.contains("error")) {
            message = requireActivity().getString(R.string.error_network_unavailable);
        }
        // Hides a still-visible previous snackbar so only one is on screen.
        dismissSnackBar();
        snackbar = getSnackBar(type, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public void showSnackMessageLong(String type, String message) {
        if (message == null || TextUtils.isEmpty(message) ||
                message.contains("timeout") || message.contains("socket")
                || message.contains("port") || message.contains("server")
                || message.contains("www") || message.contains("http")
                || message.contains("Server") || message.contains("error")) {
            message = requireActivity().getString(R.string.error_network_unavailable);
        }
        dismissSnackBar();
        snackbar = getSnackBar(type, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void showSnackMessageIndefinite(String type, String message) {
        // Unlike the other two methods, the substitution goes into a copy and the parameter keeps
        // its passed value.
        String msg=message;
        if (message == null || TextUtils.isEmpty(message) ||
                message.contains("timeout") || message.contains("socket")
                || message.contains("port") || message.contains("server")
                || message.contains("www") || message.contains("http")
                || message.contains("Server") || message.contains("error")) {
            msg = requireActivity().getString(R.string.error_network_unavailable);
        }
        dismissSnackBar();
        snackbar = getSnackBar(type, msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    private Snackbar getSnackBar(String type, String message, Integer time) {
        Snackbar snackbar;
        // type must not be null, since switching on a null String throws NullPointerException; any
        // unrecognized type falls to the default branch and gets the warning style.
        switch (type) {
            default:
            case "warning":
                snackbar = getSnackbar(message, time, R.drawable.ic_error_outline, R.color.colorAccent);
                break;
            case "danger":
                snackbar = getSnackbar(message, time, R.drawable.ic_clear, R.color.red_600);
                break;
            case "success":
                snackbar = getSnackbar(message, time, R.drawable.ic_done, R.color.green_500);
                break;
            case "info":
                snackbar = getSnackbar(message, time, R.drawable.ic_error_outline, R.color.orange);
        }
        return snackbar;
    }

    private Snackbar getSnackbar(String message, Integer length, Integer icon, Integer background) {
        // Made with empty text and anchored to the activity's content view; all visible content
        // comes from the inflated layout below.
        Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "", length);
        View customView = requireActivity().getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);
        // A transparent background and zero padding let the inflated card fill the snackbar and
        // supply its own color.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackBarLayout.setPadding(0, 0, 0, 0);
        TextView textView = customView.findViewById(R.id.message);
        textView.setText(message);
        ImageView imageView = customView.findViewById(R.id.icon);
        imageView.setImageResource(icon);
        CardView parent = customView.findViewById(R.id.parent_view);
        parent.setCardBackgroundColor(ContextCompat.getColor(requireActivity().getApplication(), background));
        TextView action = customView.findViewById(R.id.messageAction);
        action.setText("OK");
        LinearLayout action_ll = customView.findViewById(R.id.action_ll);
        // Tapping the OK row dismisses whatever the snackbar field holds then, which is this
        // snackbar once the caller stores and shows it.
        action_ll.setOnClickListener(v -> dismissSnackBar());

        snackBarLayout.addView(customView, 0);
        return snackbar;
    }

    private void dismissSnackBar() {
        // Does nothing when no snackbar was created yet or the last one has already gone.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
