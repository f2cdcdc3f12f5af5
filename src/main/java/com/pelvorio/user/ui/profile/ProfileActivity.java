/*
 * Shows the signed-in account's profile and lets the user edit it, with the work split between
 * this activity and ProfilePresenter. On creation it fills the fields from the cached Account,
 * then asks the presenter to reload from the server, and results come back through the
 * ProfileContract.ProfileView callbacks. Saving checks connectivity and the form. If the phone
 * matches the cached one, only name and email are saved. Otherwise SMS verification runs first,
 * and once onAccountKitSuccess passes a code, the phone update leads to onPhoneNumberUpdated and
 * then the profile save. mIsEditing switches the phone field, buttons and edit menu item, and a
 * local "set_token" broadcast rebuilds the screen.
 */
package com.pelvorio.user.ui.profile;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.auth.AuthBaseActivity;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.otp.code.VerifyActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.ui.widget.LDialog;
import com.pelvorio.user.ui.widget.SnackbarComposer;
import com.pelvorio.user.util.ValidUtil;
import com.pelvorio.user.util.ViewUtil;
import com.pelvorio.user.util.network.Connectivity;

public class ProfileActivity extends AuthBaseActivity implements ProfileContract.ProfileView {

    private Account accounts;
    private SwipeRefreshLayout srlRefresh;
    private EditText etName, etEmail, etPhone;
    private Button btnSave, btnLogOut,btnVerify;
    private ProgressDialog progressDialog;
    private boolean mIsEditing;
    private ProfilePresenter mPresenter;
    private TextView tvName;
    private BroadcastReceiver mTokenReceiver;
    private boolean mKeepTyped;

    /**
     * A verify value of true makes onCreate open the screen already in editing mode.
     */
    public static Intent newInstance(Context context,boolean verify) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("verify",verify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // The activity is passed both as the view that receives results and as the context for
        // repository calls.
        mPresenter = new ProfilePresenter(this, this);

        setToolbar(findViewById(R.id.toolbar), R.string.profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        accounts = Account.getInstance();

        srlRefresh = findViewById(R.id.refresh);

        tvName = findViewById(R.id.user_name_tv);
        etName = findViewById(R.id.user_name_et);
        etEmail = findViewById(R.id.user_email_et);
        etPhone = findViewById(R.id.user_phone_et);
        btnSave = findViewById(R.id.save_btn);
        btnLogOut = findViewById(R.id.logout_btn);
        btnVerify = findViewById(R.id.verify_btn);

        // The dialog can't be cancelled, so it stays up while logout runs; onLoggedOut or
        // setProgressIndicator(false) closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");

        srlRefresh.setColorSchemeResources(R.color.colorAccent);
        // The swipe gesture is off; the spinner serves only as the progress indicator driven by
        // setProgressIndicator.
        srlRefresh.setEnabled(false);

        // Only on first creation: after a recreation the EditTexts restore their own text, and
        // binding here would overwrite it.
        if (savedInstanceState == null) {
            bindData(Account.getInstance());
        }

        // Editing mode makes the phone field editable, shows the verify button, and hides logout
        // and the edit menu item.
        if (getIntent().getBooleanExtra("verify", false)){
            mIsEditing = true;
            updateViewsState();
        }

        // Runs on every creation. Its result goes through bindData, which keeps the field text that
        // the views restored after a recreation and replaces it otherwise.
        mKeepTyped = savedInstanceState != null;
        mPresenter.loadProfile();

        // Rebuild the screen when a new token is set
        mTokenReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        recreate();
                    }
                };
        // It is registered here and unregistered in onDestroy, so each instance holds one
        // receiver, and recreate() removes the old one.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mTokenReceiver, new IntentFilter("set_token"));

    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTokenReceiver);
        super.onDestroy();
    }

    /**
     * After a recreation mKeepTyped is true, so the first result from loadProfile leaves the typed
     * text alone. The flag is then reset, and a later bind such as onProfileUpdated rewrites the
     * fields.
     */
    private void bindData(Account account) {

        accounts = account;

        if (!mKeepTyped) {
            etName.setText(account.getName());
            etEmail.setText(account.getEmail());
            etPhone.setText(account.getPhone());
        }
        mKeepTyped = false;

        // The badge starts as verified and is overridden when phone_verified_at is null, so each
        // bind resets it and keeps no earlier state.
        tvName.setText("Verified");
        tvName.setBackground(getResources().getDrawable(R.drawable.white_thin_bg));
        tvName.setTextColor(ContextCompat.getColor(ProfileActivity.this, R.color.black));
        tvName.setClickable(false);

        if (account.getPhone_verified_at() == null) {
            tvName.setText("Unverified");
            tvName.setBackground(getResources().getDrawable(R.drawable.gray_clickable_bg));
            tvName.setTextColor(ContextCompat.getColor(ProfileActivity.this, R.color.gray));

            tvName.setOnClickListener(view -> {
                // It passes the current field text, not the saved account, so a typed but unsaved
                // phone number is the one that gets verified.
                startActivity(VerifyActivity.newInstance(ProfileActivity.this, etPhone.getText().toString(), etName.getText().toString()));
            });

            tvName.setClickable(true);

        }

    }

    /**
     * The view argument is unused. Connectivity is checked first, then the form, and only then is
     * the phone compared.
     */
    public void onUpdateClicked(View view) {
        if(!Connectivity.isConnected(this)){
            showSnackMessageLong("danger", null);
            return;
        }

        if(!isFormValid()){
            SnackbarComposer.create((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                    R.string.error_form_not_complete, R.color.red);
            return;
        }

        ViewUtil.hideKeyboard(this);

        Account instance = Account.getInstance();
        // The phone is compared with the cached singleton, not the accounts field. A change must
        // pass SMS verification, and the save resumes in onPhoneNumberUpdated.
        if (!this.etPhone.getText().toString().equals(instance.getPhone())) {
            this.showPhoneChangedDialog();
        } else {
            this.updateProfile();
        }

    }

    public void onVerifyClicked(View view){
        startActivity(VerifyActivity.newInstance(this, etPhone.getText().toString(), etName.getText().toString()));
    }

    /**
     * Each check runs even after an earlier one fails, so every field is passed to ValidUtil with
     * its own message.
     */
    private boolean isFormValid(){
        boolean isValid = true;

        if(ValidUtil.isEmpty(this.etName, getString(R.string.error_must_not_empty))){
            isValid = false;
        }

        if(!ValidUtil.isEmailValid(this.etEmail, getString(R.string.error_email_not_valid))){
            isValid = false;
        }

        if(ValidUtil.isEmpty(this.etPhone, getString(R.string.error_must_not_empty))){
            isValid = false;
        }

        return isValid;
    }

    /**
     * Only name and email are written into the shared singleton here; the phone is set in
     * onPhoneNumberUpdated once the server accepts it.
     */
    private void updateProfile() {
        Account instance = Account.getInstance();
        instance.setEmail(etEmail.getText().toString());
        instance.setName(etName.getText().toString());

        mPresenter.updateProfile(instance);
    }


    private void showPhoneChangedDialog() {
        LDialog dialog = new LDialog(this, R.string.user_phone_changed_title, R.string.user_phone_changed_message);
        dialog.setNegativeButtonText(R.string.cancel);
        dialog.setDismissOnNegativeButtonClicked();
        dialog.configPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SMS verification for the typed number, then closes the confirmation
                // dialog.
                startActivity(SmsActivity.newVerifikasiInstance(ProfileActivity.this, 3, ProfileActivity.this.etPhone.getText().toString()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onAccountKitSuccess(String authorizationCode) {
        // The code goes to the presenter, and success comes back as onPhoneNumberUpdated.
        this.mPresenter.updatePhoneNumber(authorizationCode);
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posting to the view runs these updates on the UI thread even when a network callback
        // calls this method.
        this.srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                ProfileActivity.this.srlRefresh.setRefreshing(active);
                ProfileActivity.this.btnSave.setEnabled(!active);
                // Only logout shows the dialog, but ending any operation also closes it.
                if (!active) ProfileActivity.this.progressDialog.dismiss();
            }
        });
    }

    @Override
    public void showError(String message) {
        // No snackbar is shown on an activity that is already closing.
        if (this.isFinishing()) {
            return;
        }
        SnackbarComposer.createErrorType(ViewUtil.getActivityRootViewGroup(this), message);
    }

    @Override
    public void onProfileLoaded(Account account) {
        bindData(account);
    }

    @Override
    public void onPhoneNumberUpdated() {
        // The new phone is stored and saved before updateProfile, so the following save sends it
        // together with name and email.
        Account.getInstance().setPhone(this.etPhone.getText().toString());
        Account.getInstance().save();
        this.updateProfile();
    }

    @Override
    public void onProfileUpdated(Account account) {
        // Editing mode ends before the rebind, so the phone field is locked again when the saved
        // values appear.
        this.mIsEditing = false;
        this.updateViewsState();
        bindData(account);
    }

    @Override
    public void onLoggedOut() {
        this.progressDialog.dismiss();
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes this screen from the back stack, so back can't return to a
        // logged-out profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * All edit-mode UI changes happen here. The menu is invalidated so onPrepareOptionsMenu hides
     * or shows the edit item.
     */
    private void updateViewsState(){
        this.etPhone.setEnabled(this.mIsEditing);
        this.btnLogOut.setVisibility(this.mIsEditing ? View.GONE :  View.VISIBLE);
        this.btnVerify.setVisibility(this.mIsEditing ?  View.VISIBLE : View.GONE);
        this.supportInvalidateOptionsMenu();
    }

    public void onLogOutClicked(View view) {
        DialogComposer.logOutDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked only after the user confirms logout in the dialog.
                if(!Connectivity.isConnected(ProfileActivity.this)){
                    showSnackMessageLong("danger", null);
                    return;
                }

                ProfileActivity.this.progressDialog.show();
                ProfileActivity.this.mPresenter.doLogOut();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit item only enters editing mode; any other item, such as up navigation, goes to
        // the superclass.
        if (item.getItemId() == R.id.ac_edit) {
            this.mIsEditing = true;
            this.updateViewsState();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.ac_edit).setVisible(!this.mIsEditing);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves editing mode and the second leaves the screen. Typed text
        // stays in the fields.
        if (this.mIsEditing) {
            this.mIsEditing = false;
            this.updateViewsState();
        } else {
            super.onBackPressed();
        }
    }
}
