/*
 * Runs the sign-in screen. Users already logged in are sent straight to Home. Everyone else signs
 * in with Google or Facebook here, or on screens opened over this one, which report back through
 * the "set_token" broadcast. A social sign-in yields an email that goes to
 * LoginPresenter.doAuthLogin. After a successful login the profile is loaded and the FCM token
 * sent, and onProfileLoaded then opens Registration when name, email or phone is missing, or Home
 * otherwise. Failed logins show a message and sign out of Firebase, Facebook and Google. onStart
 * does the same sign-out each time the screen becomes visible. onLoginFailed can retry with a
 * SIM-based login before falling back to SmsActivity.
 */
package com.pelvorio.user.ui.auth.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.ui.WebVIewDIalog;
import com.pelvorio.user.ui.auth.AuthBaseActivity;
import com.pelvorio.user.ui.auth.AuthContract;
import com.pelvorio.user.ui.auth.option.OptionActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.auth.register.RegistrationActivity;
import com.pelvorio.user.ui.auth.userlog.UserLogActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.NetworkUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AuthBaseActivity implements AuthContract.LoginView, View.OnClickListener {

    private LoginPresenter mPresenter;
    private SwipeRefreshLayout srlRefresh;
    /**
     * FCM registration token, filled asynchronously in onCreate. It stays null if that fetch
     * fails, or if it has not finished when onLoginSucceed sends it.
     */
    private String mFirebaseToken;
    /**
     * Subscription list and the count of SIM-based retries already made in onLoginFailed. onStart
     * resets the count to 0.
     */
    private List<SubscriptionInfo> subscription;
    private int subscriptionsize = 0;
    private LoginButton facebook_bt;
    private LinearLayout google_ll_bt;
    private CallbackManager callbackManager;
    private static final String PROFILE = "public_profile";
    private static final String EMAIL = "email";
    private AppDataBases db;
    private static final String TAG = "Resultlogin";
    private String email = "";
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth mAuth;
    /**
     * Request code that matches Google's sign-in result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 7;

    /**
     * The one-time-code, option and saved-account screens sign in on top of this one, save the
     * token and report it by "set_token": the profile is then loaded here as after a social sign-in.
     */
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSucceed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // An existing session skips this screen. Home opens with the task cleared, which also
        // removes this activity, and the return skips the rest of setup, so mPresenter, db and the
        // receiver stay unset.
        if (Session.hasLoggedIn()) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }

        // Asks LocationService to stop, since no user is logged in at this point.
        Intent serviceIntent = new Intent(this, LocationService.class);
        serviceIntent.setAction(LocationService.ACTION_STOP_SERVICE);
        startService(serviceIntent);
        db = AppDataBases.getDatabase(this);
        mPresenter = new LoginPresenter(this, this);
        // Registered before the option or saved-account screen is opened at the end of onCreate,
        // so their "set_token" broadcast cannot arrive before a receiver exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("set_token"));

        srlRefresh = findViewById(R.id.refresh);
        // The pull gesture is turned off, so the layout only shows the spinner driven by
        // setProgressIndicator.
        srlRefresh.setEnabled(false);
        srlRefresh.setColorSchemeResources(R.color.colorAccent);

        Button btnLanguage = findViewById(R.id.language_btn);
        initLanguageButton(btnLanguage);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                mFirebaseToken = task.getResult();

            }
        });

        mAuth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();
        facebook_bt = findViewById(R.id.facebook_bt);
        google_ll_bt = findViewById(R.id.google_ll_bt);

        TextView privacy_policy_tv = findViewById(R.id.privacy_policy_tv);
        TextView terms_condition_tv = findViewById(R.id.terms_condition_tv);
        google_ll_bt.setOnClickListener(this);
        facebook_bt.setOnClickListener(this);
        privacy_policy_tv.setOnClickListener(this);
        terms_condition_tv.setOnClickListener(this);

        // Email, public profile and birthday permissions are requested, but only id, email and
        // name are asked for in the Graph request below.
        facebook_bt.setReadPermissions(Arrays.asList(EMAIL, PROFILE, "user_birthday"));
        facebook_bt.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.w("Facebookmessage", "success");
                // After a Facebook login, a Graph "me" request fetches id, email and name. Only
                // the email is passed on, and the presenter is called with the fixed name "user".
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                if (response.getError() != null) {
                                    Log.e(TAG, "Error in Response " + response);
                                    showSnackMessageLong("danger",response.getError().getErrorMessage());
                                } else {
                                    Log.d("usernames", object.optString("name"));
                                    Log.d("email", object.optString("email"));
                                    Log.d("id", object.optString("id"));
                                    email = object.optString("email");
                                    showLoadingDialog("Loading...");
                                    mPresenter.doAuthLogin(LoginActivity.this, "user", object.optString("email"));

                                }
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email,name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.w("Facebookmessage", "cancle");
                showSnackMessageLong("info","Login cancled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.w("Facebookmessage", error.getMessage());
                showSnackMessageLong("danger",error.getMessage());
            }
        });


        // The ID token is requested for the web client id from resources, while onActivityResult
        // uses only the account email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // The other ways in open over this screen, which then finishes their sign-in ("set_token"):
        // the accounts used here before when there are any, else the choice of sign-in method.
        if (savedInstanceState == null) {
            startActivity(db.userLogDAO().allList().isEmpty()
                    ? OptionActivity.newInstance(this, 1) : UserLogActivity.newInstance(this));
        }
    }

    /**
     * Puts the flag of the current language on the button. The current language's position in
     * language_options_values picks the image name at the same position in
     * language_options_images, so the two arrays must keep the same order. For example, a language
     * third in the values array uses the third image name. getIdentifier returns 0 when no
     * drawable has that name, and the button then gets no icon.
     */
    private void initLanguageButton(Button btnLanguage) {
        btnLanguage.setOnClickListener(this);

        String[] imageNames = getResources().getStringArray(R.array.language_options_images);
        int indexFlag = Arrays.asList(getResources().getStringArray(R.array.language_options_values)).indexOf(LocaleHelper.getLanguage(this));
        String flagName = imageNames[indexFlag];
        int resId = getResources().getIdentifier(flagName, "drawable", getPackageName());
        if (resId > 0) {
            btnLanguage.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.language_btn:
                openLanguagePickerDialog();
                break;
            case R.id.privacy_policy_tv:
                // Privacy policy and terms open in a non-cancelable web dialog, at the NetworkUtil
                // base URL plus "privacy" or "terms_conditions".
                WebVIewDIalog frgm = WebVIewDIalog.newInstance(NetworkUtil.getUrl(this)+"privacy", 1, "", "",false);
                frgm.setCancelable(false);
                frgm.show(getSupportFragmentManager(), "webfialog");
                break;


            case R.id.terms_condition_tv:

                WebVIewDIalog frgom = WebVIewDIalog.newInstance(NetworkUtil.getUrl(this)+"terms_conditions", 2, "", "",false);
                frgom.setCancelable(false);
                frgom.show(getSupportFragmentManager(), "webfialog");
                break;
            case R.id.google_ll_bt:
                googleSignIn();

                break;
            default:
                break;
        }

    }


    /**
     * The dialog's "which" indexes language_options_values, so the dialog entries must follow that
     * array's order. The chosen locale is stored and the app restarted to apply it.
     */
    private void openLanguagePickerDialog() {
        final String[] keys = getResources().getStringArray(R.array.language_options_values);

        DialogComposer.languageDialog(this, (dialog, which) -> {
            LocaleHelper.setLocale(this, keys[which]);
            dialog.dismiss();
            SystemUtil.doRestart(this);
        });
    }


    /**
     * Hands the authorization code from AuthBaseActivity's flow to the presenter's doLogin.
     */
    @Override
    protected void onAccountKitSuccess(String authorizationCode) {
        mPresenter.doLogin(authorizationCode);
    }

    /**
     * Unregistering the receiver here means a later "set_token" broadcast can no longer start a
     * second profile load. The isFinishing check drops results that arrive for a closing screen.
     */
    @Override
    public void onLoginSucceed() {
        if (isFinishing()) return;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        hideLoadingDialog();
        mPresenter.getProfile();
        mPresenter.updateFirebaseToken(mFirebaseToken);
    }


    /**
     * Name, email and phone must all be non-empty to enter Home. Otherwise Registration opens with
     * the known phone and email; for example, an account with an email but no phone goes there. On
     * success, the "general" topic is subscribed and the session marked logged in, and then Home
     * opens with the task cleared so Back cannot return here.
     */
    @Override
    public void onProfileLoaded(Account account) {
        if (isFinishing()) return;

        if (TextUtils.isEmpty(account.getName()) || TextUtils.isEmpty(account.getEmail())
                || TextUtils.isEmpty(account.getPhone())) {
            startActivity(RegistrationActivity.newInstance(this, account.getPhone(), account.getEmail()));
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("general");
            Session.setLoggedIn();
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Posted to the view so it runs on the UI thread whichever thread the presenter calls from.
     * The Google and Facebook buttons are disabled while the spinner shows, so they cannot start
     * another sign-in.
     */
    @Override
    public void setProgressIndicator(final boolean active) {
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(active);
                google_ll_bt.setEnabled(!active);
                facebook_bt.setEnabled(!active);
            }
        });
    }

    @Override
    public void showEmpty(String message) {
        if (isFinishing()) return;
        showSnackMessageLong("info", message);
    }

    @Override
    public void showError(String message) {
        if (isFinishing()) return;
        showSnackMessageLong("danger", message);
    }

    /**
     * With a subscription list and a ready SIM, each failure tries one more login with an encoded
     * device and SIM id and raises subscriptionsize. Once the count reaches the list size, or when
     * there is no list or no ready SIM, SmsActivity opens. With two subscriptions, the first two
     * failures retry and the third opens SmsActivity.
     */
    @Override
    public void onLoginFailed(String mesage) {
        if(subscription != null){
            if(CollectionsUtil.isSimReady(this)) {
                if (subscriptionsize >= subscription.size()) {
                    hideLoadingDialog();
                    startActivity(new Intent(this, SmsActivity.class));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        try {
                            // The login code is "User." + ANDROID_ID + "." + ICCID, Base64-encoded
                            // from UTF-8 with every line break removed so it stays on one line.
                            String base64val = "User." + Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "." + CollectionsUtil.getIccId(this);
                            String b64code = Base64.encodeToString(base64val.getBytes("UTF-8"), Base64.DEFAULT).replaceAll("(\\r|\\n|\\r\\n)+", "");
                            mPresenter.loginWithIccID(this, b64code);
                            subscriptionsize++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while building the code ends this attempt like a failed
                            // login: the loading dialog closes and all providers are signed out.
                            onFailedLogin("", false);

                        }

                    }
                }
            }else{
                hideLoadingDialog();
                startActivity(new Intent(this, SmsActivity.class));
            }
        }else{
            hideLoadingDialog();
            startActivity(new Intent(this, SmsActivity.class));
        }
    }

    @Override
    public void onSuccessLogin() {
        hideLoadingDialog();
        onLoginSucceed();

    }

    /**
     * Every failure also signs out of Firebase, Facebook and Google, so the next attempt starts
     * from a signed-out state.
     */
    @Override
    public void onFailedLogin(String message, boolean isVisibleConfirm) {
        hideLoadingDialog();
        showSnackMessageLong("danger",message);
        signOut();
    }

    private void googleSignIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = googleSignInClient.getSignInIntent();

        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the activity result back to the Facebook SDK
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, log in with the account's email
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A null account is reported as "Email empty". Otherwise the account email goes to
                // doAuthLogin with the fixed name "user".
                if (account != null) {
                    email = account.getEmail();
                    showLoadingDialog("Login...");
                    mPresenter.doAuthLogin(LoginActivity.this, "user", account.getEmail());
                } else {
                    onFailedLogin("Email empty", false);
                }
            } catch (ApiException e) {
                // A user cancel only clears the sign-in state and shows no message. Any other
                // Google error goes through onFailedLogin with a null message.
                if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    signOut();
                } else {
                    onFailedLogin(null, false);
                }
                e.printStackTrace();
            }

        }
    }

    /**
     * Signs out of Firebase, Facebook and Google in turn. The Google sign-out finishes
     * asynchronously, and its result is ignored.
     */
    private void signOut() {
        // Firebase sign out
        FirebaseAuth.getInstance().signOut();
        // Facebook logout
        LoginManager.getInstance().logOut();
        // Google sign out; the client is missing when onCreate went straight Home
        if (googleSignInClient != null) {
            googleSignInClient.signOut().addOnCompleteListener(this, task -> {
            });
        }
    }


    /**
     * Runs each time the screen becomes visible, including on return from SmsActivity or
     * RegistrationActivity. Any provider session is cleared, and SIM retries start again from 0.
     */
    @Override
    public void onStart() {
        super.onStart();
        signOut();
        subscriptionsize = 0;
    }

    @Override
    protected void onDestroy() {
        // Covers the case where onLoginSucceed never ran, so the receiver is still registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }


}
