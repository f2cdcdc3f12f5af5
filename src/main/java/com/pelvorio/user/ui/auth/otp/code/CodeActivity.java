/*
 * Runs the OTP entry screen. It reads the contact and mode extras set by newInstance, enables
 * continue_btn only once six characters are typed, and sends a Base64 payload built from the code
 * through CodePresenter. Results come back through the CodeContract.MainView callbacks, and a
 * successful verification broadcasts the returned token locally under "set_token" and closes the
 * screen. Resending goes through a phone/email dialog or the manual button, and the shared
 * sendType field tells onSuccessSendSms whether to restart the 60-second countdown or open
 * WhatsApp. While a countdown runs, resumCount is 0, which blocks back navigation and keeps the
 * resend link unclickable.
 */
package com.pelvorio.user.ui.auth.otp.code;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.auth.otp.OtpEditText;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.ValidationUtil;
import com.pelvorio.user.util.network.Connectivity;

public class CodeActivity extends BaseActivity implements CodeContract.MainView {
    /**
     * Private preferences holding email_otp and name_otp, which init reads only when counter is
     * "100".
     */
    private SharedPreferences mitra_setting;
    private AppCompatButton continue_btn,manual_otp_btn;
    private TextView number_tv,dont_get_code_tv,order_countdown_tv;
    private OtpEditText otp_et;
    /**
     * resumCount is 0 while a countdown runs and 1 otherwise. typeOnAllert is the channel the
     * resend dialog targets (2 phone, 1 email). sendType records which action issued the last
     * sendSms (1 dialog resend, 2 manual), so onSuccessSendSms can pick its follow-up.
     */
    private int resumCount = 1,type,viewType,typeOnAllert,sendType;
    /**
     * counter is a numeric string that startCountdown parses, and onSuccessSendSms replaces it
     * whenever the reply carries a non-empty value.
     */
    private String counter,mobile_number,email,androidid,name;
    private CodePresenter mPresenter;

    /**
     * The extra keys written here must match the ones init reads back. type picks which contact is
     * shown (1 phone, 2 email), and viewType 2 always shows the email.
     */
    public static Intent newInstance(Context context, String phone, String email, int type, int viewType,String counter,String name){
        Intent intent = new Intent(context, CodeActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("email",email);
        intent.putExtra("type",type);
        intent.putExtra("viewType",viewType);
        intent.putExtra("counter",counter);
        intent.putExtra("name", name);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        setContentView(R.layout.activity_code);
        // Without a connection the screen stays inert: no views are bound and init never runs.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger",null);
        }else {
            mitra_setting = getSharedPreferences("mitrasetting.conf", MODE_PRIVATE);
            continue_btn = (AppCompatButton) findViewById(R.id.continue_btn);
            number_tv = (TextView) findViewById(R.id.number_tv);
            dont_get_code_tv = (TextView) findViewById(R.id.dont_get_code_tv);
            otp_et = (OtpEditText) findViewById(R.id.otp_et);
            order_countdown_tv = (TextView)findViewById(R.id.order_countdown_tv);
            manual_otp_btn = (AppCompatButton)findViewById(R.id.manual_otp_btn);

            // The same presenter goes into the base-class field mBasePresenter and into
            // mPresenter, which this class uses for its own calls.
            mBasePresenter = mPresenter = new CodePresenter(this, this);
            init();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Views are not bound when onCreate stopped early without a connection
        if (continue_btn != null) {
            setButton();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }



    public void onDestroy(){
        // Stops any pending timer so its ticks and onFinish no longer update this screen's views
        // once it is destroyed.
        cancelTimer();
        resumCount = 1;
        super.onDestroy();
    }

    /**
     * Reads the extras, picks the starting countdown state, fills number_tv and wires every
     * listener. It must run after the views are bound in onCreate, since it touches them all.
     */
    private void init(){
        counter = getIntent().getStringExtra("counter");
        viewType = getIntent().getIntExtra("viewType",1);
        type = getIntent().getIntExtra("type",2);
        mobile_number = getIntent().getStringExtra("phone");
        // Read once here for the verify payload and the manual send; the resend dialog fetches it
        // again into locals.
        androidid = Settings.Secure.getString(CodeActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Counter "100" starts the screen ready to resend, with no timer, the link and manual
        // button enabled, and email and name taken from preferences. Any other value takes email
        // and name from the extras and starts the 60-second countdown. Counter must not be null,
        // or equals throws.
        if(counter.equals("100")){
            email = mitra_setting.getString("email_otp","");
            name = mitra_setting.getString("name_otp","");
            dont_get_code_tv.setTextColor(ContextCompat.getColor(CodeActivity.this,R.color.colorPrimary));
            dont_get_code_tv.setClickable(true);
            order_countdown_tv.setVisibility(View.GONE);
            resumCount = 1;
            manual_otp_btn.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_style_primary));
            manual_otp_btn.setClickable(true);
            manual_otp_btn.setFocusable(true);
        }else{
            email = getIntent().getStringExtra("email");
            name = getIntent().getStringExtra("name");
            startCountdown();
        }



        // Under viewType 1, type 1 shows the phone and type 2 the email. viewType 2 always shows
        // the email, and any other combination leaves number_tv as laid out.
        if(viewType == 1){
            if(type == 1){
                number_tv.setText(mobile_number);
            }

            if(type == 2){
                number_tv.setText(email);
            }
        }

        if(viewType == 2){
            number_tv.setText(email);
        }
        // Applies the enabled or disabled look once before any text change fires the watcher.
        setButton();

        otp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit so the button tracks the six-character rule as the user
                // types or deletes.
                setButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        continue_btn.setOnClickListener(v -> {
            try {
                showLoadingDialog("Loading...");

                // Joins the typed code, the Android ID and the value from CollectionsUtil.getIccId
                // with dots, for example 123456.<id>.<iccid>.
                String unencoded_text = otp_et.getText().toString()+"."+androidid+"."+ CollectionsUtil.getIccId(CodeActivity.this);

                // Base64.DEFAULT wraps long output with line breaks, so every CR/LF run is
                // stripped to leave a single line, which is passed as the token argument.
                String base64_text = Base64.encodeToString(unencoded_text.getBytes("UTF-8"), Base64.DEFAULT).replaceAll("(\\r|\\n|\\r\\n)+", "");
                Log.d("accid_text", "iccid read");
                mPresenter.sendOtp(CodeActivity.this, base64_text, mobile_number, email,name);

            }catch (Exception e){
                e.printStackTrace();
                hideLoadingDialog();
                showSnackMessageLong("danger",getString(R.string.code_not_generated));
            }
        });

        dont_get_code_tv.setOnClickListener(v -> {
            showAlertResend();
        });

        manual_otp_btn.setOnClickListener(v -> {
            // The manual request sends the phone for type 1 and the email otherwise, with mode
            // "manual". sendType 2 makes a successful reply open WhatsApp instead of restarting
            // the timer.
            showLoadingDialog("Loading...");
            if(type == 1){
                mPresenter.sendSms(CodeActivity.this, mobile_number, "manual", androidid, CollectionsUtil.getIccId(CodeActivity.this),email,name);
            }else{
                mPresenter.sendSms(CodeActivity.this, email, "manual", androidid, CollectionsUtil.getIccId(CodeActivity.this),email,name);
            }
            sendType = 2;
        });
    }

    /**
     * continue_btn is enabled only for text of exactly six characters. Null text or any other
     * length, e.g. 5 or 7, gives the disabled style, not clickable and not focusable.
     */
    private void setButton(){
        if(otp_et.getText()!=null){
            if(otp_et.getText().toString().length()==6){
                continue_btn.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_style_primary));
                continue_btn.setClickable(true);
                continue_btn.setFocusable(true);
            }else{
                continue_btn.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_style_disabled));
                continue_btn.setClickable(false);
                continue_btn.setFocusable(false);
            }
        }else{
            continue_btn.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_style_disabled));
            continue_btn.setClickable(false);
            continue_btn.setFocusable(false);
        }
    }

    @Override
    public void onSuccessSendOtp(String token) {
        hideLoadingDialog();
        // The loader is closed first so it is not left over when setUpBroadcast finishes the
        // activity.
        setUpBroadcast(token);
    }

    @Override
    public void onFailedSendOtp(String message) {
        hideLoadingDialog();
        // An empty message falls back to the localized failure text; message must not be null.
        if(message.equals("")){
            showSnackMessageLong("danger",getString(R.string.failed_send_otp));
        }else{
            showSnackMessageLong("danger",message);
        }
    }

    /**
     * Hands the token to any receiver registered with LocalBroadcastManager for "set_token" in
     * this process, then closes this screen.
     */
    private void setUpBroadcast(String token){
        Intent intent = new Intent("set_token");
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    /**
     * Under viewType 1, typeOnAllert starts at 2 (phone entry) for type 1 and at 1 (email entry)
     * for type 2. Under viewType 2 only email is offered and use_btn is hidden, so typeOnAllert
     * keeps its earlier value, which resend_btn ignores on that path.
     */
    private void showAlertResend() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View alertView = LayoutInflater.from(this).inflate(R.layout.alert_resend_otp, null);
        TextView header_tv = (TextView)alertView.findViewById(R.id.header_tv);
        TextInputLayout mobile_number_til = (TextInputLayout)alertView.findViewById(R.id.mobile_number_til);
        TextInputLayout email_til = (TextInputLayout)alertView.findViewById(R.id.email_til);
        AppCompatButton close_btn = (AppCompatButton)alertView.findViewById(R.id.close_btn);
        AppCompatButton resend_btn = (AppCompatButton)alertView.findViewById(R.id.resend_btn);
        Button use_btn = (Button)alertView.findViewById(R.id.use_btn);

        if(viewType == 1){
            if(type == 1){
                header_tv.setText(getString(R.string.sms_otp_header));
                mobile_number_til.setVisibility(View.VISIBLE);
                email_til.setVisibility(View.GONE);
                mobile_number_til.getEditText().setText(mobile_number);
                typeOnAllert = 2;
            }else if(type == 2){
                header_tv.setText(getString(R.string.email_otp_header));
                mobile_number_til.setVisibility(View.GONE);
                email_til.setVisibility(View.VISIBLE);
                email_til.getEditText().setText(email);
                typeOnAllert = 1;
            }
        }else{
            header_tv.setText(getString(R.string.email_otp_header));
            mobile_number_til.setVisibility(View.GONE);
            email_til.setVisibility(View.VISIBLE);
            use_btn.setVisibility(View.GONE);
            email_til.getEditText().setText(email);
        }

        mBuilder.setView(alertView);
        AlertDialog dialog = mBuilder.create();
        dialog.show();
        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });

        resend_btn.setOnClickListener(v -> {
            // Connectivity is checked on each tap, not when the dialog opens, since it can change
            // while the dialog is showing.
            if (Connectivity.isConnected(this)) {
                if(viewType == 1){
                    if(typeOnAllert == 2){
                        // On the phone path the number must be non-empty, and the handler returns
                        // early whenever isLengthValid with bounds 9 and 20 gives true. Only then
                        // is the request sent with mode "phone".
                        if (ValidationUtil.isEmpty(mobile_number_til.getEditText(),
                                getString(R.string.error_mobile_must_not_empty)))
                            return;
                        if(ValidationUtil.isLengthValid(mobile_number_til.getEditText(), CodeActivity.this,9,20)) return;
                        showLoadingDialog("Loading...");
                        String androidid = Settings.Secure.getString(CodeActivity.this.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        mPresenter.sendSms(CodeActivity.this,mobile_number_til.getEditText().getText().toString(),"phone",androidid, CollectionsUtil.getIccId(CodeActivity.this),email,name);
                        // The stored number and the label change as soon as the request is issued,
                        // whether or not the send later succeeds.
                        mobile_number = mobile_number_til.getEditText().getText().toString();
                        number_tv.setText(mobile_number);
                    }else if(typeOnAllert == 1){
                        if (ValidationUtil.isEmpty(email_til.getEditText(),
                                getString(R.string.error_email_not_empty)))
                            return;

                        // On the email path the address must be non-empty and pass isEmailValid
                        // before anything is sent with mode "email".
                        if (!ValidationUtil.isEmailValid(email_til.getEditText(), getString(R.string.email_not_valid)))
                            return;
                        showLoadingDialog("Loading...");
                        String androidid = Settings.Secure.getString(CodeActivity.this.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        mPresenter.sendSms(CodeActivity.this,email_til.getEditText().getText().toString(),"email",androidid, CollectionsUtil.getIccId(CodeActivity.this),email,name);
                        email = email_til.getEditText().getText().toString();
                        number_tv.setText(email);
                    }
                }else{
                    if (ValidationUtil.isEmpty(email_til.getEditText(),
                            getString(R.string.error_email_not_empty)))
                        return;

                    if (!ValidationUtil.isEmailValid(email_til.getEditText(), getString(R.string.email_not_valid)))
                        return;
                    showLoadingDialog("Loading...");
                    String androidid = Settings.Secure.getString(CodeActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    mPresenter.sendSms(CodeActivity.this,email_til.getEditText().getText().toString(),"email",androidid, CollectionsUtil.getIccId(CodeActivity.this),email,name);
                    email = email_til.getEditText().getText().toString();
                    number_tv.setText(email);
                }
                // sendType 1 makes a successful reply restart the countdown. The dialog closes
                // without waiting for the result, but a failed validation above returns early and
                // leaves it open.
                sendType = 1;
                dialog.cancel();
            } else {
                showSnackMessageLong("danger", getString(R.string.disconnect));
            }
        });

        use_btn.setOnClickListener(v -> {
            // Toggles between phone and email entry; the button text then names the other channel
            // to switch back to.
            if(typeOnAllert == 1){
                header_tv.setText(getString(R.string.sms_otp_header));
                mobile_number_til.setVisibility(View.VISIBLE);
                email_til.setVisibility(View.GONE);
                use_btn.setText(getString(R.string.use_email));
                typeOnAllert = 2;
            }else if(typeOnAllert == 2){
                header_tv.setText(getString(R.string.email_otp_header));
                mobile_number_til.setVisibility(View.GONE);
                email_til.setVisibility(View.VISIBLE);
                use_btn.setText(getString(R.string.use_sms));
                typeOnAllert = 1;
            }
        });

        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show, and ADJUST_RESIZE
        // keeps the fields above the soft keyboard.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    @Override
    public void onSuccessSendSms(String counters,String phone) {
        hideLoadingDialog();
        // An empty counters value keeps the previous counter, which startCountdown then parses to
        // decide whether manual_otp_btn is shown.
        if(!counters.equals("")){
            counter = counters;
        }
        // With sendType still 0, meaning nothing was sent from this screen, the reply only hides
        // the loader.
        if(sendType == 1){
            Log.d("messageotp_success","countdown start");
            startCountdown();
        }else if(sendType == 2){
            openWhatsApp(phone);
        }
    }

    @Override
    public void onFailedSendSms(String message) {
        hideLoadingDialog();
        // An empty message picks the SMS or mail failure text with the same viewType/type rules
        // used for display.
        if(message.equals("")){
            if(viewType == 1){
                if(type == 1){
                    showSnackMessageLong("danger",getString(R.string.failed_send_sms));
                }else if(type == 2){
                    showSnackMessageLong("danger",getString(R.string.failed_send_mail));
                }
            }else{
                showSnackMessageLong("danger",getString(R.string.failed_send_mail));
            }
        }else{
            showSnackMessageLong("danger",message);
        }
    }

    /**
     * Locks resend by setting resumCount to 0, greying the link and disabling manual_otp_btn. The
     * button stays visible only when counter parses above 1, e.g. "2" shows it and "1" hides it. A
     * non-numeric counter throws NumberFormatException.
     */
    private void startCountdown(){
        resumCount = 0;
        dont_get_code_tv.setTextColor(ContextCompat.getColor(CodeActivity.this,R.color.dark_red));
        dont_get_code_tv.setClickable(false);
        order_countdown_tv.setVisibility(View.VISIBLE);
        if(Integer.parseInt(counter)>1){
            manual_otp_btn.setVisibility(View.VISIBLE);
        }else{
            manual_otp_btn.setVisibility(View.GONE);
        }
        manual_otp_btn.setBackground(ContextCompat.getDrawable(this,R.drawable.btn_style_disabled));
        manual_otp_btn.setClickable(false);
        manual_otp_btn.setFocusable(false);
        // Any earlier timer is cancelled first so two timers never write into the same views after
        // a resend.
        cancelTimer();
        countDownTimer= new CountDownTimer(60000,1000  ) {

            public void onTick(long millisUntilFinished) {
                // The cast applies before the integer division, e.g. 59400 ms gives 59 and 999 ms
                // gives 0.
                int countdown = (int) millisUntilFinished/1000;
                order_countdown_tv.setText(""+countdown);
                countDownAnimation(order_countdown_tv,countdown);

            }

            // Restores the ready state, matching the counter "100" branch of init, so back and
            // resend work again.
            public void onFinish() {
                dont_get_code_tv.setTextColor(ContextCompat.getColor(CodeActivity.this,R.color.colorPrimary));
                dont_get_code_tv.setClickable(true);
                order_countdown_tv.setVisibility(View.GONE);
                resumCount = 1;
                manual_otp_btn.setBackground(ContextCompat.getDrawable(CodeActivity.this,R.drawable.btn_style_primary));
                manual_otp_btn.setClickable(true);
                manual_otp_btn.setFocusable(true);
            }

        };

        countDownTimer.start();
    }
    /**
     * Fades tv from opaque to clear over one second, matching the tick interval. When the fade for
     * countdown 1 or below ends, the text is set to "0".
     */
    private void countDownAnimation(final TextView tv, final int countdown){
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1000);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if(countdown<=1){
                    tv.setText("0");
                }

            }
        });
        tv.startAnimation(alphaAnim);
    }
    /**
     * Kept as a field so startCountdown and onDestroy can cancel the running timer; it stays null
     * until the first countdown starts.
     */
    private CountDownTimer countDownTimer;
    private void cancelTimer() {
        if(countDownTimer!=null)
            countDownTimer.cancel();
    }


    @Override
    public void onBackPressed() {
        // Back is refused while a countdown runs and allowed again once onFinish resets resumCount
        // to 1.
        if(resumCount==0){
            showSnackMessageLong("info",getString(R.string.canot_back_countdown));
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Builds request text naming the phone, the email or both, depending on viewType and type, and
     * sends it to the phone number from the server reply via IntentUtil. The text stays empty for
     * any other viewType.
     */
    private void openWhatsApp(String phone){
        String message = "";
        if(viewType == 1){
            if(type == 1){
                message = "Permohonan OTP utk Nomer HP "+mobile_number+"\n\n 'Terima Kasih'";
            }else if(type == 2){
                message = "Permohonan OTP utk Email "+email+"\n\n 'Terima Kasih'";
            }
        }else if(viewType == 2){
            message = "Permohonan OTP utk Nomer HP "+mobile_number+" atau Email "+email+"\n\n 'Terima Kasih'";
        }
        IntentUtil.openNewWhatsappOnly(this,phone, message);
    }

    private BottomSheetDialog dialog;
    private void showBottomAlert(String content, String phone) {
        View alertView = getLayoutInflater().inflate(R.layout.alert_confirm, null);
        TextView title_tv = (TextView) alertView.findViewById(R.id.title_tv);
        title_tv.setVisibility(View.GONE);
        title_tv.setText("Good job!!!");
        ImageView content_iv = (ImageView) alertView.findViewById(R.id.content_iv);
        content_iv.setVisibility(View.GONE);
        TextView content_tv = (TextView) alertView.findViewById(R.id.content_tv);
        content_tv.setText(content);
        AppCompatButton positif_btn = (AppCompatButton) alertView.findViewById(R.id.positif_btn);
        AppCompatButton negative_btn = (AppCompatButton) alertView.findViewById(R.id.negative_btn);
        negative_btn.setBackground(ContextCompat.getDrawable(this,R.drawable.sweetconf_button));
        negative_btn.setText("Open WhatsApp");
        positif_btn.setText("Check");
        negative_btn.setOnClickListener(v -> {
            openWhatsApp(phone);
        });

        positif_btn.setOnClickListener(v -> {
            showLoadingDialog("Loading...");
        });


        dialog = new BottomSheetDialog(this);
        dialog.setContentView(alertView);
        dialog.setCancelable(false);
        dialog.show();

    }



}
