/*
 * Base fragment giving subclasses shared handling for lost authorization and styled snackbars.
 * Registration in onCreate routes each local "send_unauthorized" broadcast to onUnauthorizedEvent,
 * which, while logged in, clears the account and session, toasts an error and kills the process
 * after 500 ms; onDestroy unregisters the receiver and destroys any presenter a subclass set. Each
 * showSnackMessage method filters its text, dismisses the previous snackbar and shows a new one
 * built by getSnackBar and getSnackbar, tracked in the snackbar field.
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
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.widget.ToastComposer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {

    public Context mContext;
    public Activity mActivity;
    /**
     * Assigned by subclasses; onDestroy calls its onDestroy, cancelling its registered calls,
     * before clearing it.
     */
    protected BasePresenter mBasePresenter;
    /**
     * Holds the receiver registered in onCreate so onDestroy can remove that same instance.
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
        // Each fragment instance registers its own receiver, so every created and not yet
        // destroyed instance reacts to the broadcast.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mUnauthorizedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        onUnauthorizedEvent();
                    }
                }
                , new IntentFilter("send_unauthorized"));
    }

    /**
     * The EventBus annotation lets the bus deliver this on the main thread too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedEvent() {
        if (Session.hasLoggedIn()) {
            Account.getInstance().deleteCurrentUser();
            Session.logout();
            ToastComposer.showErrorType(requireActivity(),requireActivity().getString(R.string.error_unauthorized));

            // Deferring the kill by 500 ms on the main looper gives the toast a chance to show
            // first.
            new Handler(Looper.getMainLooper()).postDelayed(this::logout, 500);
        }
    }

    private void logout() {
        // Terminates the app's own process, discarding all in-memory state.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first, then the presenter's pending calls are cancelled.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mUnauthorizedReceiver);
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
            mBasePresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Last snackbar created here; replaced on each show and read by dismissSnackBar, including
     * from the OK action.
     */
    private Snackbar snackbar;

    public void showSnackMessageShort(String type, String message) {
        // Null, empty, or containing any listed fragment (the checks are case-sensitive) means the
        // generic network-unavailable string is shown: "Read timeout" and "Unexpected error" are
        // replaced, while "Wrong password" is kept.
        if (message == null || TextUtils.isEmpty(message) ||
                message.contains("timeout") || message.contains("socket")
                || message.contains("port") || message.contains("server")
                || message.contains("www") || message.contains("http")
                || message.contains("Server") || message.contains("error")) {
            message = requireActivity().getString(R.string.error_network_unavailable);
        }
        // Only one snackbar is visible at a time: any previous one still shown is dismissed.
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
        // Here the replacement is written to msg, leaving message as passed.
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
        // A null type throws NullPointerException in the switch; unknown types hit default and
        // share the warning icon and accent color; "info" needs no break as the last case.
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
        // Empty text: the message, icon and colors all come from the inflated snackbar_icon_text
        // layout.
        Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), "", length);
        View customView = requireActivity().getLayoutInflater().inflate(R.layout.snackbar_icon_text, null);
        // Clearing the default background and padding leaves only the inflated card visible.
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
        // The OK row dismisses through the field, which holds this snackbar once the show method
        // has stored it.
        action_ll.setOnClickListener(v -> dismissSnackBar());

        snackBarLayout.addView(customView, 0);
        return snackbar;
    }

    private void dismissSnackBar() {
        // A no-op before the first snackbar or after the current one has closed.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
