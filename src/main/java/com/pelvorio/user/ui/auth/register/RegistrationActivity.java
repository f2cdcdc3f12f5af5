/*
 * Collects a name, email and phone number for an account, checks them, and either saves them at
 * once through RegistrationPresenter or first sends the user to SMS verification. The intent
 * extras set the starting state: a phone extra marks the number as verified, and an email extra
 * fills and locks the email field. A local "set_token" broadcast also marks the phone verified and
 * starts the save. The presenter reports back through setProgressIndicator, showError and
 * onProfileUpdated; the last of these marks the session as logged in and opens HomeActivity as a
 * new task.
 */
package com.pelvorio.user.ui.auth.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.auth.AuthBaseActivity;
import com.pelvorio.user.ui.auth.AuthContract;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.widget.SnackbarComposer;
import com.pelvorio.user.util.ValidUtil;
import com.pelvorio.user.util.ViewUtil;
import com.pelvorio.user.util.network.Connectivity;

public class RegistrationActivity extends AuthBaseActivity implements
        AuthContract.RegistrationView {
    private Button btnRegister;
    private SwipeRefreshLayout srlRefresh;
    private EditText etEmail;
    private EditText etName;
    private EditText etPhone;

    private RegistrationPresenter mPresenter;

    private static final String PARAM_PHONE_NUMBER = "phone_number";
    private static final String PARAM_EMAIL = "email";

    /**
     * Both keys are always put, even when a value is null. onCreate treats the phone as verified
     * whenever its key exists, so a null phoneNumber still skips SMS and leaves the field empty. A
     * null or empty email leaves the email field editable.
     */
    public static Intent newInstance(Context context, String phoneNumber, String email) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(PARAM_PHONE_NUMBER, phoneNumber);
        intent.putExtra(PARAM_EMAIL, email);
        return intent;
    }

    /**
     * When true, doRegistration saves directly instead of opening SMS verification. It is set from
     * the phone extra or the "set_token" receiver.
     */
    private boolean isPhoneVerified;
    private BroadcastReceiver tokenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mPresenter = new RegistrationPresenter(this, this);
        srlRefresh =  findViewById(R.id.refresh);
        etName = findViewById(R.id.user_name_et);
        etEmail = findViewById(R.id.user_email_et);
        etPhone = findViewById(R.id.user_phone_et);
        btnRegister = findViewById(R.id.register_btn);
        // The refresh layout serves only as a progress spinner. It is disabled so the pull gesture
        // cannot start a refresh, and setProgressIndicator turns the spinner on and off.
        srlRefresh.setEnabled(false);
        srlRefresh.setColorSchemeResources(R.color.colorAccent);
        btnRegister.setOnClickListener(v -> doRegistration());
        // The phone number's presence, not its content, decides that it is verified.
        if (getIntent().hasExtra(PARAM_PHONE_NUMBER)) {
            String phone = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
            isPhoneVerified = true;
            etPhone.setText(phone);
        }
        // An email supplied by the caller is shown but cannot be edited, so the saved account
        // keeps that address.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(PARAM_EMAIL))) {
            String email = getIntent().getStringExtra(PARAM_EMAIL);
            etEmail.setText(email);
            etEmail.setEnabled(false);
        }
        // Registered here and removed in onDestroy. Any local "set_token" broadcast, such as the
        // one UserLogActivity.setUpBroadcast sends, marks the phone verified and saves the current
        // field contents right away. It does not run isFormValid or the connectivity check again.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getStringExtra("token");
                isPhoneVerified = true;
                updateProfile();
            }
        }, new IntentFilter("set_token"));
    }

    /**
     * Checks run in order: connectivity, then the form, then either a direct save or SMS
     * verification. After SMS, the save comes from the "set_token" receiver, not from a second
     * button press.
     */
    private void doRegistration() {
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }
        if (!isFormValid()) {
            // The snackbar is anchored on the first child of the content frame, which is the root
            // view inflated from activity_registration.
            ViewGroup vg = findViewById(android.R.id.content);
            vg = (ViewGroup) vg.getChildAt(0);
            SnackbarComposer.create(vg, R.string.error_form_not_complete, R.color.red);
            return;
        }
        ViewUtil.hideKeyboard(this);
        if (isPhoneVerified) {
            updateProfile();
        } else {
            // Only starts verification. Nothing here waits for a result; the profile is saved
            // later if a "set_token" broadcast arrives.
            Intent intent = SmsActivity.newVerifikasiInstance(this, 3, etPhone.getText().toString());
            startActivity(intent);
        }

    }

    /** Saves the typed name, email and phone to the account on the server. */
    private void updateProfile() {
        // Fills the object returned by Account.getInstance() with the field values before the
        // request. On success, the presenter saves the server's copy into that same object.
        Account account = Account.getInstance();
        account.setName(etName.getText().toString());
        account.setEmail(etEmail.getText().toString());
        account.setPhone(etPhone.getText().toString());
        mPresenter.updateProfile(account);
    }

    /**
     * Each later check sits before && so it is still called after an earlier one fails. Every
     * ValidUtil check runs on each submit. For example, an empty name and a bad email both get
     * checked, and the method returns false.
     */
    private boolean isFormValid() {
        boolean valid = !ValidUtil.isEmpty(etName, getString(R.string.error_must_not_empty));
        valid = ValidUtil.isEmailValid(etEmail, getString(R.string.error_email_not_valid)) && valid;
        valid = !ValidUtil.isEmpty(etPhone, getString(R.string.error_must_not_empty)) && valid;
        return valid;
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(active);
                btnRegister.setEnabled(!active);
            }
        });
    }

    @Override
    protected void onAccountKitSuccess(String accountKitCode) {

    }

    @Override
    public void showEmpty(String text) {
        // Skips the snackbar once the activity is finishing, for example when a reply arrives
        // after the user has left.
        if (!isFinishing()) {
            showSnackMessageLong("info", text);
        }
    }

    @Override
    public void showError(String text) {
        if (!isFinishing()) {
            showSnackMessageLong("danger", text);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }

    @Override
    public void onProfileUpdated(Account data) {
        // Marks the session logged in and subscribes to the "general" topic before navigating.
        // CLEAR_TASK together with NEW_TASK removes the auth screens, so Back cannot return to
        // registration.
        Session.setLoggedIn();
        FirebaseMessaging.getInstance().subscribeToTopic("general");
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
