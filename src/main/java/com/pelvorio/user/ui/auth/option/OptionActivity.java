/*
 * Login-choice screen with an email button, Google sign-in and Facebook login. Google and Facebook
 * are used only to get an email address: each success stores it in the email field, shows a
 * loading dialog and passes it to OptionPresenter.doLogin with type "user". The presenter answers
 * through onSuccessLogin or onFailedLogin. Success sends a local "set_token" broadcast and closes
 * the screen. Failure signs out of every provider and shows a dialog whose Register button can
 * open SmsActivity with the remembered email. onStart also signs out every time the screen starts,
 * so each attempt begins without a provider session left over from an earlier one.
 */
package com.pelvorio.user.ui.auth.option;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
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
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.util.network.Connectivity;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Serves as the presenter's MainView and as the click listener for its own sign-in buttons.
 */
public class OptionActivity extends BaseActivity implements OptionContract.MainView,View.OnClickListener {

    private static final String EMAIL = "email";
    private static final String PROFILE = "public_profile";
    /**
     * Request code for the Google sign-in intent; onActivityResult hands every result to the
     * Facebook CallbackManager before it checks this code.
     */
    private static final int RC_SIGN_IN = 7;
    private static final String TAG = "Resultlogin";

    /**
     * Builds the launch intent, carrying viewType as the "viewType" extra.
     */
    public static Intent newInstance(Context context, int viewType) {

        Intent intent = new Intent(context, OptionActivity.class);

        intent.putExtra("viewType", viewType);

        return intent;

    }

    private static boolean sHasVerificationDialogShown;
    private OptionPresenter mPresenter;
    private CallbackManager callbackManager;
    private LoginButton facebook_bt;
    private LinearLayout email_ll_bt, google_ll_bt;
    /**
     * Holds the email from the latest Google or Facebook success, and stays empty until one
     * arrives; the failure dialog's Register button passes it to SmsActivity.
     */
    private String email = "";
    private GoogleSignInClient googleSignInClient;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved-state bundle is not handed to the superclass, so nothing is restored from it
        // there after recreation.
        super.onCreate(null);
        setContentView(R.layout.activity_option);

        // Without a connection the method returns after setting the layout but before it creates
        // the presenter, the callback manager, the button listeners and the Google client.
        if(!Connectivity.isConnected(this)){
            showSnackMessageLong("danger",null);
            return;
        }


        mAuth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();
        mPresenter = new OptionPresenter(this);
        mBasePresenter = mPresenter;

        facebook_bt = (LoginButton) findViewById(R.id.facebook_bt);
        google_ll_bt = (LinearLayout) findViewById(R.id.google_ll_bt);
        email_ll_bt = (LinearLayout) findViewById(R.id.email_ll_bt);

        google_ll_bt.setOnClickListener(this);
        facebook_bt.setOnClickListener(this);
        email_ll_bt.setOnClickListener(this);

        // Permissions asked of Facebook; the Graph request below limits its reply to id, email and
        // name.
        facebook_bt.setReadPermissions(Arrays.asList("email", "public_profile", "user_birthday"));
        facebook_bt.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                // After Facebook login, a Graph "me" request fetches the profile and only its
                // email is used. optString gives "" when email is absent, so an empty string then
                // reaches doLogin.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject me, GraphResponse response) {
                                if (response.getError() != null) {

                                    Log.e(TAG,"Error in Response "+response);
                                    showSnackMessageLong("danger",response.getError().getErrorMessage());

                                } else {

                                    Log.d("usernames", me.optString("name"));
                                    Log.d("email", me.optString("email"));
                                    Log.d("id", me.optString("id"));

                                    email = me.optString("email");

                                    showLoadingDialog("Loading...");
                                    mPresenter.doLogin(OptionActivity.this,"user",me.optString("email"));

                                }
                            }
                        });
                // The fields parameter must be set before executeAsync to restrict the reply to
                // these three values.
                Bundle params = new Bundle();
                params.putString("fields", "id,email,name");
                request.setParameters(params);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

                Log.w("Facebookmessage", "cancle");
                showSnackMessageLong("danger","Login cancled");

            }

            @Override
            public void onError(FacebookException error) {

                Log.w("Facebookmessage", ""+error.getMessage());
                showSnackMessageLong("danger",error.getMessage());

            }
        });

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);


    }

    /**
     * The broadcast carries an empty token string, and setUpBroadcast finishes this screen
     * afterwards.
     */
    @Override
    public void onSuccessLogin() {
        hideLoadingDialog();

        setUpBroadcast("");
    }

    @Override
    public void onFailedLogin(String message ,boolean isVisibleConfirm) {
        hideLoadingDialog();
        showConfirmDialog(message.equals("") ? "Login gagal, Silahkan coba beberapa saat lagi" : message, isVisibleConfirm);
        signOut();

    }



    private void googleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onClick(View v) {
        // Only the email and Google buttons have cases; a click from any other view, the Facebook
        // button included, does nothing here.
        switch (v.getId()){
            case R.id.email_ll_bt :
                // Mode 1 with an empty email; this screen is finished so back navigation does not
                // return to it.
                startActivity(SmsActivity.newInstance(this,1,""));
                finish();
                break;

            case R.id.google_ll_bt :
                googleSignIn();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook CallbackManager, which is how the callback registered
        // on facebook_bt receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when Google sign-in fails or is cancelled; that path
            // only logs, so no dialog appears and no loading dialog was opened.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Google Sign In was successful, log in with the account's email

                GoogleSignInAccount account = task.getResult(ApiException.class);
                if(account!=null){

                    email = account.getEmail();
                    showLoadingDialog("Loading...");
                    mPresenter.doLogin(OptionActivity.this,"user",account.getEmail());

                }else{
                    // A null account is reported as a failure, which also shows the dialog and
                    // signs out of all providers.
                    onFailedLogin("Email empty",false);
                }

            } catch (ApiException e) {
                // Google Sign In failed
                e.printStackTrace();
                Log.e(TAG,"Exceptions");
            }
        }
    }


    /**
     * Sends a local broadcast named set_token with a token extra to receivers inside this app,
     * then closes the screen; its one caller here passes an empty string.
     */
    private void setUpBroadcast(String token_firebase) {
        Intent intent = new Intent("set_token");
        intent.putExtra("token", token_firebase);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    /**
     * Signs out of Firebase, Facebook and Google in turn; the Google sign-out finishes
     * asynchronously and its result is ignored.
     */
    private void signOut() {

        // Firebase sign out
        FirebaseAuth.getInstance().signOut();

        // Facebook sign out
        LoginManager.getInstance().logOut();

        // Google sign out; the client is missing when onCreate stopped early without a connection
        if (googleSignInClient != null) {
            googleSignInClient.signOut().addOnCompleteListener(this,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {

                        }
                    });
        }

    }

    @Override
    public void onStart() {
        // Runs each time the activity becomes visible again, including after the Google sign-in
        // screen closes, so any provider session from an earlier attempt is dropped.
        super.onStart();

        signOut();
    }


    /**
     * Turns the Google ID token into a Firebase credential and signs in to Firebase; either
     * outcome goes to updatInterface, which only logs.
     */
    private void handleSignInResult(GoogleSignInAccount acct) {
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updatInterface(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            showSnackMessageLong("danger","Authentication failed.");
                            updatInterface(null);
                        }
                    }
                });
    }



    /**
     * Same Firebase sign-in as handleSignInResult, but the credential is built from the Facebook
     * access token string.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updatInterface(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            showSnackMessageLong("danger","Authentication failed.");
                            updatInterface(null);
                        }
                    }
                });
    }

    /**
     * Only logs the user's name, email and photo URL; a null user does nothing.
     */
    private void updatInterface(FirebaseUser user) {
        if (user != null) {
            String name = user.getDisplayName();
            String image  = user.getPhotoUrl().toString();
            Log.e(TAG,  "Name: "+name +", email: "+ user.getEmail() +", Image: "+image);
        }
    }

    /**
     * Builds the failure dialog from alert_confirm with the title and image hidden. The positive
     * button, relabelled Register, opens SmsActivity in mode 2 with the remembered email and
     * finishes this screen. It is hidden when isVisibleConfirm is false.
     */
    private void showConfirmDialog(String mesaage,boolean isVisibleConfirm) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_confirm, null);

        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        ImageView content_iv = (ImageView) view.findViewById(R.id.content_iv);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        AppCompatButton negative_btn = (AppCompatButton) view.findViewById(R.id.negative_btn);
        AppCompatButton positif_btn = (AppCompatButton) view.findViewById(R.id.positif_btn);

        title_tv.setVisibility(View.GONE);
        content_iv.setVisibility(View.GONE);
        content_tv.setText(mesaage);

        positif_btn.setText("Register");

        //create dialog
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();

        negative_btn.setOnClickListener(v -> dialog.cancel());

        positif_btn.setOnClickListener(v -> {
            startActivity(SmsActivity.newInstance(this,2,email));
            finish();
            dialog.cancel();
        });

        if(!isVisibleConfirm) positif_btn.setVisibility(View.GONE);

        dialog.setCancelable(true);

        // A transparent window background leaves only the inflated layout visible, and the
        // DialogAnimation style supplies the enter and exit animation.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


}
