/*
 * Presenter behind the login screen: each method starts a network request, either through
 * AccountRepository or a Retrofit client, and reports progress, success or failure to the view it
 * holds from the asynchronous callback. The logins that return a token first store an Auth holding
 * the access token and token type with Session.saveAuth, and only then signal success, so the view
 * can rely on the session. getProfile saves the account in the Account singleton. When the
 * type_login preference is "email" or unset, it also inserts a UserLog row through the database's
 * user-log DAO. doAuthLogin writes type_login into the same mitrasetting.conf preferences, so
 * calling it before getProfile stops that row being written.
 */
package com.pelvorio.user.ui.auth.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.UserLog;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.ui.auth.AuthContract;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.NetworkUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Implements AuthContract.LoginAction; the view, context, database and preferences are fixed at
 * construction and shared by every request method below.
 */
public class LoginPresenter implements AuthContract.LoginAction {

    private AuthContract.LoginView view;
    private Context mContext;
    private AppDataBases db;

    /**
     * Opened in mode 0 (Context.MODE_PRIVATE); getProfile reads type_login from it to decide
     * whether to write a local user log.
     */
    private SharedPreferences mitra_setting;
    /**
     * Package-private, so only classes in this package can build the presenter; the database
     * handle comes from AppDataBases.getDatabase for the given context.
     */
    LoginPresenter(AuthContract.LoginView view, Context context) {
        this.view = view;
        db =  AppDataBases.getDatabase(context);
        mContext = context;
        mitra_setting = mContext.getSharedPreferences("mitrasetting.conf", 0);
    }

    /**
     * Exchanges an authorization code for an Auth through AccountRepository. The progress
     * indicator is switched on before the call and off in each of the three callback outcomes, and
     * the session is saved before onLoginSucceed.
     */
    @Override
    public void doLogin(String authorizationCode) {
        view.setProgressIndicator(true);
        AccountRepository.login(authorizationCode, mContext, new RemoteCallback.Load<Auth>() {
            @Override
            public void onDataLoaded(Auth data) {
                Session.saveAuth(data);
                view.setProgressIndicator(false);
                view.onLoginSucceed();
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showEmpty(message);
            }
        });
    }

    /**
     * Loads the current account and caches it before notifying the view; failure and empty results
     * only clear progress and forward the message to showError or showEmpty.
     */
    @Override
    public void getProfile() {
        view.setProgressIndicator(true);
        AccountRepository.profile(mContext, new RemoteCallback.Load<Account>() {
            @Override
            public void onDataLoaded(final Account data) {
                // The default "email" means a missing type_login counts as an email login; once
                // doAuthLogin has stored "facebook/google", this insert is skipped.
                if(mitra_setting.getString("type_login","email").equals("email")){
                    UserLog userLog  = new UserLog();
                    userLog.user_id = String.valueOf(data.getId());
                    userLog.name = data.getName();
                    userLog.avatar = "";
                    userLog.no_hp = data.getPhone();
                    userLog.email = data.getEmail();
                    userLog.tanggal = LDate.currentDate("yyyy-MM-dd HH:mm:ss");
                    db.userLogDAO().insert(userLog);
                }
                // Saved whichever branch ran above, so the singleton holds the profile for every
                // login type.
                Account.getInstance().save(data);

                view.setProgressIndicator(false);
                view.onProfileLoaded(data);
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showEmpty(message);
            }
        });
    }

    /**
     * The push token is registered without waiting for a result: both callbacks are empty, so
     * neither the view nor the caller learns whether the server accepted it.
     */
    @Override
    public void updateFirebaseToken(String firebaseToken) {
        ApiService.getInstance(mContext).updateFirebaseToken(firebaseToken).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                //Tidak perlu ditangani
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                //Tidak perlu ditangani
            }
        });
    }

    /**
     * Sends the base64 argument to doLoginWithIccId and parses the raw body itself instead of
     * going through AccountRepository; unlike doLogin it never switches the progress indicator.
     */
    @Override
    public void loginWithIccID(final Context context, String base64) {

        // The client is built from the context passed in, while the base URL comes from the
        // presenter's stored context.
        Call<ResponseBody> call = ApiServices.getClient(context,null,NetworkUtil.getUrl(mContext)).create(ApiClient.class).doLoginWithIccId(base64);
        Log.d("base64_text", "login with iccid");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            // An OkHttp body can be read only once, so its text is kept in
                            // myResponse and parsed from there.
                            String myResponse = response.body().string();
                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(myResponse).getAsJsonObject();

                            // Success depends on access_token being in the JSON, not only on the
                            // HTTP status: a 2xx reply without it counts as a failure and carries
                            // the server's message field.
                            if(obj.has("access_token")){

                                String token = obj.get("access_token").getAsString();
                                // token_type is expected next to access_token; if it is absent,
                                // get returns null, getAsString throws, and the catch below
                                // reports an empty message.
                                String token_type = obj.get("token_type").getAsString();

                                Auth auth = new Auth();

                                auth.setAccessToken(token);
                                auth.setTokenType(token_type);

                                Session.saveAuth(auth);

                                view.onLoginSucceed();

                            }else{
                                // A reply without access_token must carry message; otherwise the
                                // exception lands in the catch and the view receives an empty
                                // string.
                                String message = obj.get("message").getAsString();
                                Log.d("messageotp", "no access token");
                                view.onLoginFailed(message);
                            }


                        } else {

                            Log.d("messageotp", "body null");
                            view.onLoginFailed("");

                        }
                    } else {

                        Log.d("messageotp", "response unsuccesfull");
                        // A non-2xx reply gets the generic server-error text; its error body is
                        // not read on this path.
                        view.onLoginFailed(context.getString(R.string.internal_server_error));

                    }

                } catch (Exception e) {

                        Log.d("messageotp", e.getMessage());
                        view.onLoginFailed("");

                }



            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Transport failures, such as no connection or a timeout, get the same generic
                // text as a non-2xx reply.
                Log.d("messageotp", t.getMessage());
                view.onLoginFailed(context.getString(R.string.internal_server_error));

            }
        });


    }

    /**
     * Server login for an email obtained from a social sign-in. It sends the type and email
     * together with the ICC ID from CollectionsUtil, the ANDROID_ID secure setting, the
     * app_version string and the Android version. Every failure here passes false, so the view
     * never offers the register option from this method.
     */
    @Override
    public void doAuthLogin(final Context context, String type, String email) {

        // This local shadows the field but opens the same file by name, so what is written here is
        // what getProfile later reads.
        final SharedPreferences mitra_setting = context.getSharedPreferences("mitrasetting.conf", 0);

        Call<ResponseBody> call = ApiServices.getClient(context,null,NetworkUtil.getUrl(mContext)).create(ApiClient.class).doLoginWithEmail(
                type,
                email,
                CollectionsUtil.getIccId(context),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                context.getString(R.string.app_version),
                SystemUtil.getAndroidVersion());

        Log.d("login_param", type);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            String myResponse = response.body().string();
                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(myResponse).getAsJsonObject();

                            if(obj.has("access_token")){

                                String token = obj.get("access_token").getAsString();
                                String token_type = obj.get("token_type").getAsString();

                                Auth auth = new Auth();

                                auth.setAccessToken(token);
                                auth.setTokenType(token_type);

                                Session.saveAuth(auth);

                                // Marks the session as a social login by clearing
                                // manual_otp_status and setting type_login, which makes getProfile
                                // skip its user-log insert. apply writes to disk in the
                                // background, but the in-memory values change at once.
                                SharedPreferences.Editor editor = mitra_setting.edit();
                                editor.putBoolean("manual_otp_status", false);
                                editor.putString("type_login", "facebook/google");
                                editor.apply();

                                view.onSuccessLogin();

                            }else{
                                String message = obj.get("message").getAsString();
                                Log.d("messagelogin", "no access token");
                                view.onFailedLogin(message, false);
                            }


                        } else {

                            Log.d("messagelogin1", "body null");
                            view.onFailedLogin(context.getString(R.string.internal_server_error), false);

                        }
                    } else {

                        // A non-2xx reply is still read. If its error body carries access_token,
                        // the login is accepted exactly as in the success branch; otherwise the
                        // body's message field is shown.
                        Log.w("messagelogin2", "response unsuccesfull");
                        // This inner try keeps error-body parsing failures from reaching the outer
                        // catch, though both end in the same generic message.
                        try {
                            if(response.errorBody()!=null) {
                                String myResponse = response.errorBody().string();
                                JsonParser parser = new JsonParser();
                                JsonObject obj = parser.parse(myResponse).getAsJsonObject();


                                if(obj.has("access_token")){

                                    String token = obj.get("access_token").getAsString();
                                    String token_type = obj.get("token_type").getAsString();

                                    Auth auth = new Auth();

                                    auth.setAccessToken(token);
                                    auth.setTokenType(token_type);

                                    Session.saveAuth(auth);

                                    SharedPreferences.Editor editor = mitra_setting.edit();
                                    editor.putBoolean("manual_otp_status", false);
                                    editor.putString("type_login", "facebook/google");
                                    editor.apply();

                                    view.onSuccessLogin();

                                }else{
                                    String message = obj.get("message").getAsString();
                                    Log.d("messagelogin3", "no access token");
                                    view.onFailedLogin(message, false);
                                }

                            }else{
                                // An unsuccessful reply with no error body falls back to the
                                // generic server-error text.
                                view.onFailedLogin(context.getString(R.string.internal_server_error), false);
                            }

                        }catch (Exception e){
                            Log.e("messagelogin4", e.getMessage());
                            view.onFailedLogin(context.getString(R.string.internal_server_error), false);
                        }



                    }

                } catch (Exception e) {

                    Log.e("messagelogin5", e.getMessage());
                    view.onFailedLogin(context.getString(R.string.internal_server_error), false);

                }



            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                t.printStackTrace();
                Log.e("messagelogin6", t.getMessage());
                view.onFailedLogin(context.getString(R.string.internal_server_error), false);

            }
        });


    }



}
