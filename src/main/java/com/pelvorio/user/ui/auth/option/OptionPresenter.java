/*
 * Sends an email-based login request for a given login type, together with device identifiers, and
 * turns the asynchronous reply into a call on the view. Successful and unsuccessful HTTP responses
 * are parsed the same way. A JSON body holding "access_token" is stored through Session.saveAuth,
 * login flags are written to preferences, and onSuccessLogin is called. Otherwise the body's
 * "message" goes to onFailedLogin with true. A missing body, a parse error or a transport failure
 * reports the internal_server_error string with false.
 */
package com.pelvorio.user.ui.auth.option;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.NetworkUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class OptionPresenter extends BasePresenter implements OptionContract.MainAction {

    /**
     * Set once in the constructor and never replaced here; every outcome of doLogin, success or
     * failure, is reported to it.
     */
    private OptionContract.MainView view;

    OptionPresenter(OptionContract.MainView view) {
        this.view = view;
    }

    @Override
    public void doLogin(final Context context, String type, String email) {

        // Opened before the request so the callback can write the login flags into it; it is only
        // edited when a token arrives.
        SharedPreferences sharedPreferences = context.getSharedPreferences("mitrasetting.conf",
                Context.MODE_PRIVATE);
        String baseUrl = NetworkUtil.getUrl(context);

        // A fresh client is built on every call, using the base URL that NetworkUtil returns for
        // this context.
        final ApiClient apiService = ApiServices.getClient(context, null, baseUrl).create(ApiClient.class);
        // Besides type and email, the request carries the SIM ICC id, the ANDROID_ID setting, the
        // app_version string resource and the OS version.
        Call<ResponseBody> call = apiService.doLoginWithEmail(
                type,
                email,
                CollectionsUtil.getIccId(context),
                android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                context.getString(R.string.app_version),
                SystemUtil.getAndroidVersion());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any exception in either branch that is not caught further in, such as a missing
                // "message" field, ends here and is reported as internal_server_error with false.
                try {
                    if (response.isSuccessful()){
                        if (response.body() != null) {
                            // string() consumes the body stream, so the body cannot be read a
                            // second time.
                            String data = response.body().string();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(data).getAsJsonObject();
                            // The presence of "access_token" alone decides success. If
                            // "token_type" is then absent, get returns null, and the exception
                            // from getAsString lands in the outer catch.
                            if (object.has("access_token")) {
                                String accessToken = object.get("access_token").getAsString();
                                String tokenType = object.get("token_type").getAsString();
                                Auth auth = new Auth();
                                auth.setAccessToken(accessToken);
                                auth.setTokenType(tokenType);
                                Session.saveAuth(auth);

                                // apply() writes in the background. type_login is always the fixed
                                // "facebook/google" label, whatever type was passed to doLogin.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("manual_otp_status", false);
                                editor.putString("type_login", "facebook/google");
                                editor.apply();

                                view.onSuccessLogin();
                            } else {
                                String message = object.get("message").getAsString();
                                Log.d("messageotp", "no access token");
                                // true goes only with a message taken from the server's JSON;
                                // every generic fallback passes false.
                                view.onFailedLogin(message,true);
                            }
                        }else{
                            Log.d("messageotp", "body null");
                            view.onFailedLogin(context.getString(R.string.internal_server_error),false);
                        }
                    }else {
                        Log.w("messagelogin", "response unsuccesfull");
                        // This inner try reports its own failures, so they never reach the outer
                        // catch. It uses the same token check as the success branch, so an error
                        // status whose body carries "access_token" still completes a login.
                        try {

                            if (response.errorBody() != null) {
                                String data = response.errorBody().string();
                                JsonParser parser = new JsonParser();
                                JsonObject object = parser.parse(data).getAsJsonObject();
                                if (object.has("access_token")) {
                                    String accessToken = object.get("access_token").getAsString();
                                    String tokenType = object.get("token_type").getAsString();
                                    Auth auth = new Auth();
                                    auth.setAccessToken(accessToken);
                                    auth.setTokenType(tokenType);
                                    Session.saveAuth(auth);

                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("manual_otp_status", false);
                                    editor.putString("type_login", "facebook/google");
                                    editor.apply();

                                    view.onSuccessLogin();
                                } else {
                                    String message = object.get("message").getAsString();
                                    Log.d("messagelogin", "no access token");
                                    view.onFailedLogin(message,true);
                                }
                            } else {
                                // An error status with no error body falls back to the generic
                                // message.
                                view.onFailedLogin(context.getString(R.string.internal_server_error),false);
                            }
                        }catch (Exception e){
                            Log.e("messagelogin", e.getMessage());
                            view.onFailedLogin(context.getString(R.string.internal_server_error),false);
                        }
                    }

                }catch (Exception e){
                    Log.e("messagelogin", e.getMessage());
                    view.onFailedLogin(context.getString(R.string.internal_server_error),false);
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when the request could not be made or its response could not be read, so
                // no HTTP status is available.
                Log.e("messagelogin", t.getMessage());
                view.onFailedLogin(context.getString(R.string.internal_server_error),false);
            }
        });

    }

}
