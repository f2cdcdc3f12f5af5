/*
 * Sends the Base64 device-and-account token to the login endpoint through Retrofit and turns the
 * reply into a saved session or a failure callback. A successful reply whose JSON has access_token
 * is stored as an Auth through Session.saveAuth, and then onLoginSucceed is called. Every other
 * outcome, including HTTP errors, an empty body, parse errors and network failure, calls
 * onLoginFailed, which UserLogActivity uses to try the next SIM. Retrofit on Android delivers
 * these callbacks on the main thread, so the view methods run there.
 */
package com.pelvorio.user.ui.auth.userlog;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.network.NetworkUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLogPresenter extends BasePresenter implements UserLogContract.MainAction {
    private UserLogContract.MainView view;
    UserLogPresenter(UserLogContract.MainView view) {
        this.view = view;
    }
    @Override
    public void loginWithIccID(final Context context, String iccid_token) {
        // A client is built for each call, using the base URL that NetworkUtil gives for this
        // context.
        ApiClient apiClient = ApiServices.getClient(context, null, NetworkUtil.getUrl(context))
                .create(ApiClient.class);
        Call<ResponseBody> call = apiClient.doLoginWithIccId(iccid_token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // string() reads and closes the whole body, so it can be read only
                            // once.
                            String jsonData = response.body().string();
                            JsonObject jObject = new JsonParser().parse(jsonData).getAsJsonObject();
                            // Without access_token the reply must carry "message". If it is
                            // missing, get returns null, getAsString throws, and the catch reports
                            // failure with an empty message.
                            if (jObject.has("access_token")) {
                                String accessToken = jObject.get("access_token").getAsString();
                                // token_type is expected whenever access_token is present. If it
                                // is absent, the resulting exception also ends in the catch.
                                String tokenType = jObject.get("token_type").getAsString();
                                Auth auth = new Auth();
                                auth.setAccessToken(accessToken);
                                auth.setTokenType(tokenType);
                                Session.saveAuth(auth);
                                view.onLoginSucceed();
                            } else {
                                String messageRes = jObject.get("message").getAsString();
                                Log.d("messageotp", "no access token");
                                view.onLoginFailed(messageRes);
                            }

                        }
                        else {
                            Log.d("messageotp", "body null");
                            view.onLoginFailed(context.getString(R.string.internal_server_error));
                        }
                    }
                    else {
                        Log.d("messageotp", "response unsuccesfull");
                        view.onLoginFailed(context.getString(R.string.internal_server_error));
                    }


                } catch (Exception e) {
                    // Catches read and parse errors, and also exceptions thrown inside the view
                    // callbacks.
                    Log.d("messageotp", e.getMessage());
                    view.onLoginFailed("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no response arrives at all, for example an unreachable host or a
                // timeout.
                Log.d("messageotp", t.getMessage());
                view.onLoginFailed(context.getString(R.string.internal_server_error));
            }
        });
    }
}
