/*
 * Lists the accounts already used on this device, read from the local userLogDAO table, and lets
 * the user log back into one or delete it. Tapping a row builds a token from the device's
 * ANDROID_ID, a SIM's ICCID and the row's user_id, then hands it to UserLogPresenter. On failure
 * the activity retries with the next active SIM subscription. It falls back to SmsActivity when no
 * SIM is left, the SIM is not ready, the permission is missing, or the token cannot be built. A
 * success sends a local "set_token" broadcast and finishes; the button below opens CodeActivity or
 * SmsActivity depending on the manual_otp_status setting.
 */
package com.pelvorio.user.ui.auth.userlog;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.UserLog;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.auth.otp.code.CodeActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.MyDividerItemDecoration;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;
import java.util.List;

public class UserLogActivity extends BaseActivity implements UserLogContract.MainView {
    /**
     * In-memory copy of the table rows. The adapter holds this same list, so a deletion must
     * update both the database and this list.
     */
    private ArrayList<UserLog> userLogs;
    private AppDataBases db;
    private Button anther_akun_btn;
    private RecyclerView history_rv;
    private UserLogAdapter mAdapter;
    private SharedPreferences mitra_setting;
    private String androidid;
    private UserLogPresenter mPresenter;
    /**
     * Active SIM subscriptions, read on a tap on API 22 and above. It stays null on older
     * versions, and onLoginFailed then goes straight to SmsActivity.
     */
    private List<SubscriptionInfo> subscription;
    /**
     * Index of the next subscription to try. It goes up after each request, carries from onClick
     * into onLoginFailed, and resets to 0 only in onStart. Example with two SIMs: a tap uses index
     * 0 and sets it to 1, the first failure uses index 1 and sets it to 2, and the second failure
     * sees 2 >= 2 and opens SmsActivity.
     */
    private int subscriptionsize = 0;
    /**
     * The tapped row, kept so retries in onLoginFailed use the same user_id.
     */
    private int positions;
    private BroadcastReceiver tokenReceiver;

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, UserLogActivity.class);
        intent.putExtra("viewType", "viewType");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState makes the superclass start fresh on every
        // creation and drop any saved view state.
        super.onCreate(null);
        setContentView(R.layout.activity_user_log);

        // Without a connection, onCreate returns with only the layout set; db, presenter, list and
        // receiver stay unset. The null check in onDestroy covers this path.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }
        db = AppDataBases.getDatabase(this);
        mitra_setting = getSharedPreferences("mitrasetting.conf", MODE_PRIVATE);
        // The device's ANDROID_ID, used as the second dot-separated part of every login token.
        androidid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        history_rv = findViewById(R.id.history_rv);
        anther_akun_btn = findViewById(R.id.anther_akun_btn);

        mPresenter = new UserLogPresenter(this);
        mBasePresenter = mPresenter;

        // Any local "set_token" broadcast leads to onLoginSucceed. This includes the one this
        // activity sends itself.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoginSucceed();
            }
        }, new IntentFilter("set_token"));
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each return to this screen starts the SIM retries again from the first subscription.
        subscriptionsize = 0;
    }

    @Override
    protected void onDestroy() {
        // tokenReceiver is null when onCreate returned early for lack of a connection.
        if (tokenReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
            tokenReceiver = null;
        }
        super.onDestroy();
    }

    private void init() {
        userLogs = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        history_rv.setLayoutManager(mLayoutManager);
        // The adapter gets this same list object, so later removals from userLogs show once
        // notifyDataSetChanged runs.
        userLogs.addAll(db.userLogDAO().allList());
        mAdapter = new UserLogAdapter(UserLogActivity.this, userLogs);
        history_rv.setItemAnimator(new DefaultItemAnimator());
        history_rv.setAdapter(mAdapter);
        history_rv.addItemDecoration(new MyDividerItemDecoration(UserLogActivity.this, DividerItemDecoration.VERTICAL, 0));
        history_rv.getScrollState();
        history_rv.setNestedScrollingEnabled(true);
        history_rv.addOnItemTouchListener(new RecyclerTouchListener(this, history_rv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Kept so onLoginFailed can retry the same account on another SIM.
                positions = position;
                // SMS is the fallback when no SIM is ready, when READ_PHONE_STATE is not granted,
                // or when building the token throws.
                if(CollectionsUtil.isSimReady(UserLogActivity.this)) {
                    if (UserLogActivity.this.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // API 22 and above reads each active subscription, so a dual-SIM device
                        // can try each ICCID in turn. Older versions use TelephonyManager's single
                        // SIM serial and make no retry.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            subscription = SubscriptionManager.from(getApplicationContext()).getActiveSubscriptionInfoList();
                            SubscriptionInfo subinfo = subscription.get(subscriptionsize);
                            try {
                                showLoadingDialog("Loading...");
                                // The token text is "User." followed by androidid, the ICCID and
                                // user_id, with dots between. For example, androidid "a1", ICCID
                                // "89" and user_id "7" give "User.a1.89.7", which is then UTF-8
                                // encoded.
                                byte[] data = ("User." + androidid + "." + subinfo.getIccId() + "." + userLogs.get(position).user_id).getBytes("UTF-8");
                                // Base64.DEFAULT breaks the output into lines of 76 characters and
                                // adds a trailing newline. The regex removes these so the token
                                // goes out as one line.
                                String base64_text = Base64.encodeToString(data, Base64.DEFAULT).replaceAll("(\\r|\\n|\\r\\n)+", "");
                                mPresenter.loginWithIccID(UserLogActivity.this, base64_text);
                                // Raised right after the request is handed off, so a failure reply
                                // retries with the next subscription.
                                subscriptionsize++;
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoadingDialog();
                                startActivity(SmsActivity.newInstance(UserLogActivity.this,
                                        1, ""));
                            }
                        } else {
                            try {
                                showLoadingDialog("Loading...");

                                TelephonyManager telmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                // Despite the variable name, this holds the SIM serial number,
                                // which takes the place of the ICCID in the token on older
                                // versions.
                                String countryIso = telmgr.getSimSerialNumber();

                                String base64_text = Base64.encodeToString(("User." + androidid + "." + countryIso + "." + userLogs.get(position).user_id).getBytes("UTF-8"), Base64.DEFAULT).replaceAll("(\\r|\\n|\\r\\n)+", "");
                                mPresenter.loginWithIccID(UserLogActivity.this, base64_text);
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoadingDialog();
                                startActivity(SmsActivity.newInstance(UserLogActivity.this,
                                        1, ""));
                            }
                        }
                    } else {
                        startActivity(SmsActivity.newInstance(UserLogActivity.this,
                                1, ""));
                    }
                } else {
                    startActivity(SmsActivity.newInstance(UserLogActivity.this,
                            1, ""));
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                // The delete dialog shows the phone number when it is non-empty, otherwise the
                // email. For example, no_hp "" or null with email "x@y" shows "x@y".
                String deleteName = "";
                if(userLogs.get(position).no_hp != null){
                    deleteName = userLogs.get(position).no_hp;
                    if(userLogs.get(position).no_hp.equals("")){
                        deleteName = userLogs.get(position).email;
                    }
                } else {
                    deleteName = userLogs.get(position).email;
                }
                showAlertDelete(userLogs.get(position).avatar,deleteName,userLogs.get(position).user_id,position);
            }
        }));

        /*Another Acoount*/
        anther_akun_btn.setOnClickListener(v -> {
            // When manual_otp_status is unset it reads as false, so SMS login is the default route
            // for a new account.
            if (mitra_setting.getBoolean("manual_otp_status", false)) {
                startActivity(CodeActivity.newInstance(UserLogActivity.this, "", "",
                        2, 1, "100", ""));
            } else {
                startActivity(SmsActivity.newInstance(UserLogActivity.this,
                        1, ""));
            }
        });
    }

    @Override
    public void onLoginSucceed() {
        // Besides ignoring late replies, this stops a second run when this activity's own
        // "set_token" broadcast comes back after finish().
        if (isFinishing()) {
            return;
        }
        hideLoadingDialog();
        // Sends an empty token. Any other live "set_token" receiver, such as
        // RegistrationActivity's, reacts to it as well.
        setUpBroadcast("");
    }

    @Override
    public void onLoginFailed(String message) {
        // subscription is only filled on the API 22 and above tap path. Otherwise there is nothing
        // to retry, and SMS login opens.
        if(subscription != null){
            if(CollectionsUtil.isSimReady(this)) {

                // All subscriptions have been tried, so the loop ends in SmsActivity.
                if(subscriptionsize >= subscription.size()){
                    hideLoadingDialog();
                    startActivity(new Intent(this, SmsActivity.class));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SubscriptionInfo subinfo = subscription.get(subscriptionsize);

                        try {
                            byte[] data = ("User." + androidid + "." + subinfo.getIccId() + "." + userLogs.get(positions).user_id).getBytes("UTF-8");
                            String base64_text = Base64.encodeToString(data, Base64.DEFAULT).replaceAll("(\\r|\\n|\\r\\n)+", "");
                            mPresenter.loginWithIccID(this, base64_text);
                            subscriptionsize++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoadingDialog();
                            startActivity(new Intent(this, SmsActivity.class));
                        }


                    }
                }
            }
            else {
                hideLoadingDialog();
                startActivity(new Intent(this, SmsActivity.class));
            }
        } else {
            hideLoadingDialog();
            startActivity(new Intent(this, SmsActivity.class));
        }


    }

    private void setUpBroadcast(String token) {
        // LocalBroadcastManager.sendBroadcast delivers later on the main thread. This activity's
        // own receiver can therefore run after finish(), which onLoginSucceed skips through its
        // isFinishing check.
        Intent intent = new Intent("set_token");
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    /**
     * Confirming deletes the row by idnya from the database, then removes the list entry at posisi
     * and redraws the whole list. posisi is the position at the time of the long press.
     */
    private void showAlertDelete(String gambar, String name, final String idnya, final int posisi) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialoglayout = LayoutInflater.from(this).inflate(R.layout.alert_confirm, null);
        TextView title = dialoglayout.findViewById(R.id.title_tv);
        ImageView thumb = dialoglayout.findViewById(R.id.content_iv);
        TextView content = dialoglayout.findViewById(R.id.content_tv);
        AppCompatButton negative = dialoglayout.findViewById(R.id.negative_btn);
        AppCompatButton positive = dialoglayout.findViewById(R.id.positif_btn);


        builder.setView(dialoglayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        title.setText("Delete history akun?");


        // Shows ic_user while the avatar loads and when it fails to load or is null.
        Glide.with(this).asDrawable().error(R.drawable.ic_user).
                placeholder(R.drawable.ic_user).load(gambar).into(thumb);

        content.setText(name);
        negative.setOnClickListener(v -> alertDialog.cancel());
        positive.setOnClickListener(v -> {
            db.userLogDAO().deleteOne(idnya);
            userLogs.remove(posisi);
            mAdapter.notifyDataSetChanged();
            alertDialog.cancel();
        });

        alertDialog.setCancelable(true);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
