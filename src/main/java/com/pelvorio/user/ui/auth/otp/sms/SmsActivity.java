/*
 * Collects a phone number, an email address or a full name, phone and email form, validates it,
 * and asks SmsPresenter to have the server send a one-time code. The viewType extra picks both the
 * layout and the request. Mode 1 lets the user switch between phone and email with use_btn. Mode 3
 * sends a verification SMS to a number passed in, and any other value takes the full-form path.
 * The presenter answers through onSuccessSendSms or onFailedSendSms. On success the screen opens
 * CodeActivity or VerifyActivity with the entered values and the returned counter, then finishes
 * itself.
 */
package com.pelvorio.user.ui.auth.otp.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.auth.otp.code.CodeActivity;
import com.pelvorio.user.ui.auth.otp.code.VerifyActivity;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.ValidationUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.Objects;

public class SmsActivity extends BaseActivity implements SmsContract.MainView {

    /**
     * Created in onCreate with this activity as its view, so the request results come back to this
     * screen; it is also stored as mBasePresenter.
     */
    private SmsPresenter mPresenter;

    private TextView header_tv;
    private Button send_btn;
    private Button use_btn;
    private TextInputLayout name_til,mobile_number_til, email_til;
    private TextView note_tv;

    private static boolean sHasVerificationDialogShown;

    /**
     * Channel used by mode 1, switched by use_btn; it starts at 2, so the email field is read
     * until the user switches. It also decides the fallback failure text and which CodeActivity
     * arguments are filled.
     */
    private int type = 2; //1 = Sms | 2 = Email
    /**
     * Read once in init; it defaults to 1 when the intent has no viewType extra.
     */
    private int viewType;

    /**
     * Intent for mode 1 or the full-form mode; type is stored as the viewType extra, and email
     * pre-fills the email field.
     */
    public static Intent newInstance(Context context, int type, String email){
        Intent intent = new Intent(context, SmsActivity.class);
        intent.putExtra("viewType", type);
        intent.putExtra("email", email);
        return intent;
    }

    /**
     * Intent for mode 3; phone pre-fills the number field, and a missing phone leaves the field
     * empty.
     */
    public static Intent newVerifikasiInstance(Context context, int type, String phone){
        Intent intent = new Intent(context, SmsActivity.class);
        intent.putExtra("viewType", type);
        intent.putExtra("phone", phone);
        return intent;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(null);
        setContentView(R.layout.activity_sms);

        // Without a connection the screen stops here, before views are bound or the presenter is
        // created, so no click listeners are attached.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        // Views must be bound before init, which reads the intent into them and configures their
        // visibility.
        header_tv = findViewById(R.id.header_tv);
        send_btn = findViewById(R.id.send_btn);
        use_btn = findViewById(R.id.use_btn);
        name_til = findViewById(R.id.name_til);
        mobile_number_til = findViewById(R.id.mobile_number_til);
        email_til = findViewById(R.id.email_til);
        note_tv = findViewById(R.id.note_tv);


        mPresenter = new SmsPresenter(this);
        mBasePresenter = mPresenter;
        init();
    }

    private void init() {
        viewType = getIntent().getIntExtra("viewType", 1);

        // The email extra is written into the field in every mode, including mode 3 where that
        // field is then hidden.
        Objects.requireNonNull(email_til.getEditText()).setText(getIntent().getStringExtra("email"));

        // Mode 2 shows all three fields and the note and hides the channel toggle, so type stays 2
        // for the life of the screen.
        if(viewType == 2){
            header_tv.setText(getString(R.string.please_fill_form));
            name_til.setVisibility(View.VISIBLE);
            mobile_number_til.setVisibility(View.VISIBLE);
            email_til.setVisibility(View.VISIBLE);
            use_btn.setVisibility(View.GONE);
            note_tv.setVisibility(View.VISIBLE);
            send_btn.setText(getString(R.string.send));
        }
        // Mode 3 also hides the toggle, so type stays 2 here as well, and only the phone field is
        // shown.
        if(viewType == 3){
            use_btn.setVisibility(View.GONE);
            header_tv.setText(getString(R.string.sms_otp_header));
            String hp = "";
            if(getIntent().getStringExtra("phone") != null) hp = getIntent().getStringExtra("phone");
            mobile_number_til.getEditText().setText(hp);
            mobile_number_til.setVisibility(View.VISIBLE);
            email_til.setVisibility(View.GONE);
            send_btn.setText(getString(R.string.send_sms));
        }

        send_btn.setOnClickListener(view -> {
            // Connectivity is checked again on each tap, because the connection may have dropped
            // after the screen opened.
            if (!Connectivity.isConnected(this)) {
                showSnackMessageLong("danger", getString(R.string.disconnect));
                return;
            }

            // Mode 1 validates and sends only the field of the current channel, with an empty
            // string as the email argument.
            if(viewType == 1){
                if(type == 1) {
                    if(ValidationUtil.isEmpty(mobile_number_til.getEditText(), getString(R.string.error_mobile_must_not_empty))) return;
                    // The length check uses bounds 9 and 20. As with the empty check, a true
                    // result ends the click without a request.
                    if(ValidationUtil.isLengthValid(mobile_number_til.getEditText(), this, 9, 20)) return;

                    showLoadingDialog("Loading...");
                    // Every request carries ANDROID_ID and the ICC id from CollectionsUtil as
                    // device identifiers.
                    String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
                    mPresenter.sendSms(SmsActivity.this, mobile_number_til.getEditText().getText().toString(), "phone", androidId, CollectionsUtil.getIccId(this), "");
                }

                if(type == 2) {
                    if(ValidationUtil.isEmpty(email_til.getEditText(), getString(R.string.error_email_not_empty))) return;
                    if(!ValidationUtil.isEmailValid(email_til.getEditText(),getString(R.string.email_not_valid))) return;

                    showLoadingDialog("Loading...");
                    String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
                    mPresenter.sendSms(SmsActivity.this, email_til.getEditText().getText().toString(), "email", androidId, CollectionsUtil.getIccId(this), "");
                }
            }else if(viewType == 3){
                // Mode 3 sends only the phone, with type "user", through sendSmsVerifikasi, whose
                // iccId and androidId arguments come in the reverse order of sendSms.
                if(ValidationUtil.isEmpty(mobile_number_til.getEditText(), getString(R.string.error_mobile_must_not_empty))) return;
                if(ValidationUtil.isLengthValid(mobile_number_til.getEditText(), this, 9, 20)) return;

                showLoadingDialog("Loading...");
                String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                mPresenter.sendSmsVerifikasi(SmsActivity.this, mobile_number_til.getEditText().getText().toString(), "user", CollectionsUtil.getIccId(this), androidId);
            }else{
                // Any other viewType, including 2, requires the name, phone and email in that
                // order. The phone is sent as the key and the email as the extra argument. The
                // name is not sent, but it is forwarded to CodeActivity on success.
                if(ValidationUtil.isEmpty(name_til.getEditText(), getString(R.string.error_name_must_not_empty))) return;
                if(ValidationUtil.isEmpty(mobile_number_til.getEditText(), getString(R.string.error_mobile_must_not_empty))) return;
                if(ValidationUtil.isLengthValid(mobile_number_til.getEditText(), this, 9, 20)) return;
                if(ValidationUtil.isEmpty(email_til.getEditText(), getString(R.string.error_email_not_empty))) return;
                if(!ValidationUtil.isEmailValid(email_til.getEditText(),getString(R.string.email_not_valid))) return;

                showLoadingDialog("Loading...");
                String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                mPresenter.sendSms(SmsActivity.this, mobile_number_til.getEditText().getText().toString(), "phone", androidId, CollectionsUtil.getIccId(this), email_til.getEditText().getText().toString());
            }
        });

        // Switching only changes which field is shown and read; text typed in the hidden field is
        // kept. Example: type 1 becomes 2, which shows the email field and relabels both buttons.
        use_btn.setOnClickListener(view -> {

            if(type == 1){
                header_tv.setText(getString(R.string.email_otp_header));
                mobile_number_til.setVisibility(View.GONE);
                email_til.setVisibility(View.VISIBLE);
                send_btn.setText(getString(R.string.send_email));
                use_btn.setText(getString(R.string.use_sms));
                type = 2;
            }
            else if(type == 2){
                header_tv.setText(getString(R.string.sms_otp_header));
                mobile_number_til.setVisibility(View.VISIBLE);
                email_til.setVisibility(View.GONE);
                send_btn.setText(getString(R.string.send_sms));
                use_btn.setText(getString(R.string.use_email));
                type = 1;
            }
        });
    }

    /**
     * Picks the next screen from the current mode and channel and reads the values back from the
     * fields. Example: mode 1 with type 1 passes the phone, an empty email, type 1, viewType 1 and
     * the counter to CodeActivity. Mode 3 ignores the counter and passes the number and the
     * account name to VerifyActivity. finish removes this screen, so Back does not return to it.
     */
    @Override
    public void onSuccessSendSms(String counter) {
        hideLoadingDialog();
        if(viewType == 1) {
            if (type == 1) {
                startActivity(CodeActivity.newInstance(this, mobile_number_til.getEditText().getText().toString(), "", type, viewType, counter, ""));
            }

            if (type == 2) {
                startActivity(CodeActivity.newInstance(this, "", email_til.getEditText().getText().toString(), type, viewType, counter, ""));
            }
        }else if(viewType == 3){
            startActivity(VerifyActivity.newInstance(this, mobile_number_til.getEditText().getText().toString(), Account.getInstance().getName()));
        }else{
            startActivity(CodeActivity.newInstance(this, mobile_number_til.getEditText().getText().toString(), email_til.getEditText().getText().toString(), type, viewType, counter, name_til.getEditText().getText().toString()));

        }
        finish();
    }

    /**
     * An empty server message is replaced by a channel text; in modes 2 and 3 type is still 2
     * there, so the mail text is used. Non-empty messages are shown as given.
     */
    @Override
    public void onFailedSendSms(String message) {
        hideLoadingDialog();
        if(message.equals("")) {
            if (type == 1) {
                showSnackMessageLong("danger", getString(R.string.failed_send_sms));
            } else if (type == 2)
                showSnackMessageLong("danger", getString(R.string.failed_send_mail));
        }else{
            showSnackMessageLong("danger",message);
        }
    }

}
