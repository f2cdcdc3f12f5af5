/*
 * Drives the phone-verification screen: it shows the number taken from the "phone" extra, submits
 * the OTP once six characters are typed, and lets the user request a new SMS code. Requesting a
 * code goes through CodePresenter, which reports back through the onSuccess and onFailed
 * callbacks. A successful resend writes a cooldown deadline, a counter and the phone number to a
 * private preferences file. setTimerAtribute compares that deadline with the current time to
 * disable the SMS button and show a countdown. While the countdown is running, a Timer re-runs
 * that check once a second on the main thread.
 */
package com.pelvorio.user.ui.auth.otp.code;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.auth.otp.OtpEditText;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.network.Connectivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyActivity extends BaseActivity implements CodeContract.MainView {

    /**
     * Private preferences holding "verifikasi_phone", "verifikasi_counter" and "date_verifikasi";
     * every cooldown read and write in this screen goes through it.
     */
    private SharedPreferences mitra_setting;

    private LinearLayout sms_ll_bt;

    private LinearLayout whatsup_ll_bt;

    private LinearLayout call_ll_bt;

    private TextView number_tv;

    private TextView hours_tv;

    private TextView hours_index_tv;

    private TextView minutes_tv;

    private TextView minutes_index_tv;

    private TextView seconds_tv;

    private TextView seconds_index_tv;

    private OtpEditText otp_et;

    private CodePresenter mPresenter;

    private String mobile_number;

    /**
     * Read once in init and reused in every OTP payload built by setOtpOnCondition.
     */
    private String androidid;

    /**
     * Only the "phone" extra is read back, in init; callers pass the number that the code is sent
     * to.
     */
    public static Intent newInstance(Context c, String msisdn, String name) {
        Intent i = new Intent(c, VerifyActivity.class);
        i.putExtra("phone", msisdn);
        i.putExtra("name", name);
        return i;
    }

    /**
     * Created while the activity is constructed, so posted work runs on that thread's looper;
     * TimerTaskToGetLocation relies on this to touch views from the timer thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Null until the first startTimer call; cancelTimer checks for null, so it can be called at
     * any time.
     */
    private Timer mTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means the superclass restores no saved view state, so a recreated screen
        // starts empty and rebuilds from preferences in init.
        super.onCreate(null);
        setContentView(R.layout.activity_verify);

        // When offline, the method returns before views, presenter and preferences are set up, so
        // none of the click handlers or the countdown exist on this screen.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        sms_ll_bt = (LinearLayout) findViewById(R.id.sms_ll_bt);
        whatsup_ll_bt = (LinearLayout) findViewById(R.id.whatsup_ll_bt);
        call_ll_bt = (LinearLayout) findViewById(R.id.call_ll_bt);
        number_tv = (TextView) findViewById(R.id.number_tv);
        otp_et = (OtpEditText) findViewById(R.id.otp_et);

        hours_tv = (TextView) findViewById(R.id.hours_tv);
        hours_index_tv = (TextView) findViewById(R.id.hours_index_tv);
        minutes_tv = (TextView) findViewById(R.id.minutes_tv);
        minutes_index_tv = (TextView) findViewById(R.id.minutes_index_tv);
        seconds_tv = (TextView) findViewById(R.id.seconds_tv);
        seconds_index_tv = (TextView) findViewById(R.id.seconds_index_tv);

        // The same presenter instance is kept both as mBasePresenter and as the typed mPresenter
        // used for the verification calls.
        mBasePresenter = mPresenter = new CodePresenter(this, this);
        mitra_setting = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);

        init();
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops the once-a-second task, so no more view updates are posted once
        // the activity is gone.
        cancelTimer();
        super.onDestroy();
    }

    private void init() {
        mobile_number = getIntent().getStringExtra("phone");
        androidid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        number_tv.setText(mobile_number);

        // Every edit re-checks the length, so the code is submitted as soon as it reaches six
        // characters, with no confirm button.
        otp_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setOtpOnCondition();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Condition 1 lets a cooldown still pending from an earlier visit start the ticking timer
        // right away.
        setTimerAtribute(1);

        // The click only sends the request; the button state and cooldown change in
        // onSuccessSendSms.
        sms_ll_bt.setOnClickListener(view -> {
            showLoadingDialog("Loading...");
            String androidid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mPresenter.sendSmsVerifikasi(this, mobile_number, "user", CollectionsUtil.getIccId(this), androidid);
        });

        // Opens a WhatsApp chat with a fixed number and prefilled text instead of sending through
        // the presenter.
        whatsup_ll_bt.setOnClickListener(view -> {
            IntentUtil.openNewWhatsappOnly(this, "62800000000", "Minta OTP");
        });

        call_ll_bt.setOnClickListener(view -> {
            IntentUtil.openDial(this, "080000000000");
        });
    }

    private void setOtpOnCondition() {
        // Length exactly 6 gates submission; shorter input does nothing and a seventh character
        // would not resubmit.
        if (otp_et.getText() != null && otp_et.getText().toString().length() == 6) {
            try {
                showLoadingDialog("Loading...");
                // Payload is "otp.androidId.iccId.accountId", Base64 encoded without line breaks
                String base64_text = Base64.encodeToString((otp_et.getText().toString() + "." + androidid + "." + CollectionsUtil.getIccId(this) + "." + Account.getInstance().getId()).getBytes("UTF-8"), Base64.DEFAULT);
                // Base64.DEFAULT wraps output every 76 characters and ends it with a newline, so
                // this strips those breaks before the value is sent.
                String text_1 = base64_text.replaceAll("(\\r|\\n|\\r\\n)+", "");
                Log.d("accid_text", "iccid read");
                mPresenter.sendOtpVerifikasi(this, text_1);
            } catch (Exception e) {
                e.printStackTrace();
                hideLoadingDialog();
                showSnackMessageLong("danger", getString(R.string.code_not_generated));
            }
        }
    }

    @Override
    public void onSuccessSendOtp(String msg) {
        hideLoadingDialog();
        showSnackMessageLong("success", msg);
        // The screens waiting on the account (registration, profile) take up the verified phone.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("set_token"));
        finish();
    }

    @Override
    public void onFailedSendOtp(String msg) {
        hideLoadingDialog();
        // An empty server message falls back to the generic string resource.
        if (msg.equals("")) {
            showSnackMessageLong("danger", getString(R.string.failed_send_otp));
        } else {
            showSnackMessageLong("danger", msg);
        }
    }

    @Override
    public void onSuccessSendSms(String counters, String phone) {
        hideLoadingDialog();
        // The new deadline must be saved before the refresh below, which reads it back to disable
        // the button.
        savePreferance();
        setTimerAtribute(1);
    }

    @Override
    public void onFailedSendSms(String msg) {
        hideLoadingDialog();
        showSnackMessageLong("danger", msg);
    }

    private void countDownAnimation(final TextView tv) {
        // Fades from opaque to invisible over 1000 ms, one full fade per one-second timer tick, so
        // each new seconds value appears and fades out.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        tv.startAnimation(anim);
    }


    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void startTimer() {
        // Cancelling any previous timer first keeps only one ticking task alive, even if a
        // cooldown starts twice.
        cancelTimer();
        mTimer = new Timer();
        // The first run comes after 5 ms, then every 1000 ms on the Timer's own background thread.
        mTimer.schedule(new TimerTaskToGetLocation(), 5, 1000);
    }

    private class TimerTaskToGetLocation extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Condition 2 refreshes the display without calling startTimer again, so a
                    // tick never restarts its own timer.
                    setTimerAtribute(2);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Each resend pushes the next allowed time further: 1 minute, then 6, 12 and 18 hours
    private void savePreferance() {
        // A different number stored from an earlier request resets the cooldown cycle to counter 0
        // for this number. When nothing is stored, the default equals mobile_number, so no reset
        // happens.
        if (!Objects.equals(mitra_setting.getString("verifikasi_phone", mobile_number), mobile_number)) {
            SharedPreferences.Editor editor = mitra_setting.edit();
            editor.putString("date_verifikasi", LDate.currentDate("dd-MM-yyyy HH:mm:ss"));
            editor.putInt("verifikasi_counter", 0);
            editor.putString("verifikasi_phone", mobile_number);
            editor.apply();
        }

        // apply() updates the in-memory preferences at once, so the reads below already see a
        // reset made just above.
        SharedPreferences.Editor editor = mitra_setting.edit();
        // Example: with counter 2, the deadline becomes now plus 12 hours and the counter moves to
        // 3; the next resend then gives 18 hours.
        if (mitra_setting.getInt("verifikasi_counter", 0) == 0) {
            editor.putString("date_verifikasi", CollectionsUtil.addMinute(LDate.currentDate("dd-MM-yyyy HH:mm:ss"), 1));
        } else if (mitra_setting.getInt("verifikasi_counter", 0) == 1) {
            editor.putString("date_verifikasi", CollectionsUtil.addHour(LDate.currentDate("dd-MM-yyyy HH:mm:ss"), 6));
        } else if (mitra_setting.getInt("verifikasi_counter", 0) == 2) {
            editor.putString("date_verifikasi", CollectionsUtil.addHour(LDate.currentDate("dd-MM-yyyy HH:mm:ss"), 12));
        } else {
            editor.putString("date_verifikasi", CollectionsUtil.addHour(LDate.currentDate("dd-MM-yyyy HH:mm:ss"), 18));
        }

        // After the 18-hour step the counter returns to 0, so the following cycle starts again at
        // one minute.
        if (mitra_setting.getInt("verifikasi_counter", 0) == 3) {
            editor.putInt("verifikasi_counter", 0);
        } else {
            editor.putInt("verifikasi_counter", mitra_setting.getInt("verifikasi_counter", 0) == 0 ? mitra_setting.getInt("verifikasi_counter", 0) + 1 : mitra_setting.getInt("verifikasi_counter", 0) + 1);
        }

        editor.putString("verifikasi_phone", mobile_number);
        editor.apply();
    }

    private void setTimerAtribute(int condition) {
        // With no stored phone, the default equals mobile_number and the deadline defaults to now.
        // The before check then fails and the button stays enabled.
        if (Objects.equals(mitra_setting.getString("verifikasi_phone", mobile_number), mobile_number)) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
            SimpleDateFormat newFormatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
            try {
                Date currentDate = formatter.parse(LDate.currentDate("dd-MM-yyyy HH:mm:ss"));
                String date = LDate.currentDate("dd-MM-yyyy HH:mm:ss");
                // The deadline is parsed with the same "dd-MM-yyyy HH:mm:ss" pattern that
                // savePreferance writes it in; a mismatch throws ParseException and leaves the
                // views as they were.
                Date futureDate = formatter.parse(mitra_setting.getString("date_verifikasi", LDate.currentDate("dd-MM-yyyy HH:mm:ss")));
                String date1 = mitra_setting.getString("date_verifikasi", LDate.currentDate("dd-MM-yyyy HH:mm:ss"));

                String message = date;
                String message1 = date1;

                Log.d("tmess", message);
                Log.d("tmess1", message1);

                // Example: saved at 10:00:00 with counter 0 gives a deadline of 10:01:00; at
                // 10:00:30 the button is disabled, and from 10:01:00 the else branch re-enables
                // it.
                if (currentDate.before(futureDate)) {
                    sms_ll_bt.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_style_disabled));
                    sms_ll_bt.setClickable(false);
                    sms_ll_bt.setFocusable(false);

                    if (condition == 1) {
                        startTimer();
                    }

                    String hours = CollectionsUtil.calculateDiffHoursForVerifikasi(date, date1, newFormatter.format(futureDate));
                    // Hours and minutes views are hidden when their computed value is "0", so a
                    // 45-second wait shows only seconds.
                    if (hours.equals("0")) {
                        hours_index_tv.setVisibility(View.GONE);
                        hours_tv.setVisibility(View.GONE);
                    } else {
                        hours_index_tv.setVisibility(View.VISIBLE);
                        hours_tv.setVisibility(View.VISIBLE);
                        hours_tv.setText(hours);
                    }

                    String minutes = CollectionsUtil.calculateDiffMinutesForVerifikasi(date, date1, newFormatter.format(futureDate));
                    if (minutes.equals("0")) {
                        minutes_index_tv.setVisibility(View.GONE);
                        minutes_tv.setVisibility(View.GONE);
                    } else {
                        minutes_index_tv.setVisibility(View.VISIBLE);
                        minutes_tv.setVisibility(View.VISIBLE);
                        minutes_tv.setText(minutes);
                    }

                    // The seconds label is hidden when hours and minutes are both "0", while the
                    // seconds number itself stays visible.
                    if (hours.equals("0") && minutes.equals("0")) {
                        seconds_index_tv.setVisibility(View.GONE);
                    } else {
                        seconds_index_tv.setVisibility(View.VISIBLE);
                    }

                    String seconds = CollectionsUtil.calculateDiffSecondsForVerifikasi(date, date1, newFormatter.format(futureDate));
                    seconds_tv.setText(seconds);
                    countDownAnimation(seconds_tv);
                    seconds_tv.setVisibility(View.VISIBLE);
                } else {
                    // Once the deadline has passed, the timer is stopped so ticks do not continue
                    // after the button is re-enabled.
                    cancelTimer();
                    sms_ll_bt.setBackground(ContextCompat.getDrawable(this, R.drawable.white_thin_bg));
                    sms_ll_bt.setClickable(true);
                    sms_ll_bt.setFocusable(true);
                    hours_index_tv.setVisibility(View.GONE);
                    hours_tv.setVisibility(View.GONE);
                    minutes_index_tv.setVisibility(View.GONE);
                    minutes_tv.setVisibility(View.GONE);
                    seconds_index_tv.setVisibility(View.GONE);
                    seconds_tv.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // A stored phone that differs from this screen's number means its cooldown does not
            // apply, so the button is enabled and every countdown view is hidden.
            cancelTimer();
            sms_ll_bt.setBackground(ContextCompat.getDrawable(this, R.drawable.white_thin_bg));
            sms_ll_bt.setClickable(true);
            sms_ll_bt.setFocusable(true);
            hours_index_tv.setVisibility(View.GONE);
            hours_tv.setVisibility(View.GONE);
            minutes_index_tv.setVisibility(View.GONE);
            minutes_tv.setVisibility(View.GONE);
            seconds_index_tv.setVisibility(View.GONE);
            seconds_tv.setVisibility(View.GONE);

        }
    }
}
