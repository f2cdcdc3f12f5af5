/*
 * Sends the one-time-code requests over Retrofit and turns each response into a success or failure
 * callback on the view. Both methods build a client for the configured base URL and enqueue the
 * call, so results arrive later through a Callback rather than as return values. A response
 * succeeds when its JSON field kode is "00", whether it comes as a normal body or an error body;
 * otherwise the server's message is shown. Parse errors, missing bodies and transport failures
 * fall back to the internal_server_error text.
 */
package com.pelvorio.user.ui.auth.otp.sms;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.network.NetworkUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsPresenter extends BasePresenter implements SmsContract.MainAction {
    /**
     * Receives every result; it is set only by the constructor.
     */
    private SmsContract.MainView view;


    SmsPresenter(SmsContract.MainView view) {
        this.view = view;
    }

    /**
     * value is the phone or email chosen by the screen, and type says which one it is; the fixed
     * "User" goes first. Example: {"kode":"00","counter":"3"} calls onSuccessSendSms("3"), and
     * {"kode":"05","message":"x"} calls onFailedSendSms("x").
     */
    @Override
    public void sendSms(final Context context, String value, String type, String androidId, String iccId, String email) {

        // A new client is built on each call, using the URL NetworkUtil returns for this context.
        ApiClient api = ApiServices.getClient(context, null, NetworkUtil.getUrl(context)).create(ApiClient.class);



            api.sendSms("User", value, type, androidId, iccId, email).enqueue(new Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // string() consumes the body, so the text s is kept and parsed
                                // once.
                                String s = response.body().string();


                                    // A body that is not a JSON object, or that lacks kode or
                                    // counter, throws and is caught below as a server error.
                                    JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                                    if(object.get("kode").getAsString().equals("00")) {
                                        String counter = object.get("counter").getAsString();
                                        view.onSuccessSendSms(counter);
                                    }else{
                                        String message = object.get("message").getAsString();
                                        Log.d("messageotp", "no access token");
                                        view.onFailedSendSms(message);
                                    }

                            } else {
                                Log.d("messageotp", "body null");
                                view.onFailedSendSms(context.getString(R.string.internal_server_error));
                            }
                        } else {
                            try {
                                if(response.errorBody() != null){
                                    // Error bodies are parsed too, so a non-2xx status whose body
                                    // has kode "00" still counts as success.
                                    String s = response.errorBody().string();
                                    JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                                    if (object.has("kode")){
                                        if(object.get("kode").getAsString().equals("00")) {
                                            String counter = object.get("counter").getAsString();
                                            view.onSuccessSendSms(counter);
                                        }else{
                                            String message = object.get("message").getAsString();
                                            Log.d("messageotp", "no access token");
                                            view.onFailedSendSms(message);
                                        }
                                    } else if (object.has("message")) {
                                        String message = object.get("message").getAsString();
                                        Log.d("messageotp", "no access token");
                                        view.onFailedSendSms(message);
                                    } else {
                                        Log.d("messageotp", "body null");
                                        view.onFailedSendSms(context.getString(R.string.internal_server_error));
                                    }

                                }else{
                                    Log.d("messageotp", "body null");
                                    view.onFailedSendSms(context.getString(R.string.internal_server_error));

                                }
                            }catch (Exception e){
                                // This inner catch handles errors while parsing the error body and
                                // reports them as a server error.
                                e.printStackTrace();
                                view.onFailedSendSms(context.getString(R.string.internal_server_error));
                            }
                        }
                    } catch (Exception e) {
                        Log.d("messageotp", e.getMessage());
                        view.onFailedSendSms(context.getString(R.string.internal_server_error));

                    }
                }

                // Runs when there is no HTTP response at all, and reports the generic server-error
                // text.
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("messageotp", t.getMessage());
                    view.onFailedSendSms(context.getString(R.string.internal_server_error));
                }
            });
    }

    /**
     * Sends the verification SMS for the signed-in account and adds its id from Account as the
     * last argument. Unlike sendSms, it passes no counter and checks the raw text for "kode"
     * before parsing it.
     */
    @Override
    public void sendSmsVerifikasi(Context context, String phone, String type, String iccId, String androidId) {
        ApiClient api = ApiServices.getClient(context, null, NetworkUtil.getUrl(context)).create(ApiClient.class);


        api.sendSmsVerifikasi(phone,type,iccId,androidId, String.valueOf(Account.getInstance().getId())).enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String s = response.body().string();

                            // Only text containing kode is parsed as JSON. Other text succeeds if
                            // it contains "1:" and otherwise gives the server-error text. Example:
                            // a plain body with "1:" yields onSuccessSendSms("").
                            if (s.contains("kode")) {
                                JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                                if (object.get("kode").getAsString().equals("00")) {
                                    view.onSuccessSendSms("");
                                } else {
                                    String message = object.get("message").getAsString();
                                    Log.d("messageotp", "no access token");
                                    view.onFailedSendSms(message);
                                }
                            }else if(s.contains("1:")){
                                view.onSuccessSendSms("");

                            } else {
                                view.onFailedSendSms(context.getString(R.string.internal_server_error));
                            }
                        }else {
                            Log.d("messageotp", "body null");
                            view.onFailedSendSms(context.getString(R.string.internal_server_error));
                        }
                    } else {
                        try {
                            if(response.errorBody() != null){
                                // Error bodies follow the same kode rules as successful ones;
                                // any other error body counts as failure.
                                String s = response.errorBody().string();
                                if (s.contains("kode")) {
                                    JsonObject object = new JsonParser().parse(s).getAsJsonObject();
                                    if (object.get("kode").getAsString().equals("00")) {
                                        view.onSuccessSendSms("");
                                    } else {
                                        String message = object.get("message").getAsString();
                                        Log.d("messageotp", "no access token");
                                        view.onFailedSendSms(message);
                                    }
                                } else {
                                    view.onFailedSendSms(context.getString(R.string.internal_server_error));
                                }

                            }else{
                                Log.d("messageotp", "body null");
                                view.onFailedSendSms(context.getString(R.string.internal_server_error));

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            view.onFailedSendSms(context.getString(R.string.internal_server_error));
                        }
                    }
                } catch (Exception e) {
                    Log.d("messageotp", e.getMessage());
                    view.onFailedSendSms(context.getString(R.string.internal_server_error));
                }
            }

            // With no response, the generic server-error text goes to the view, just as in
            // sendSms.
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messageotp", t.getMessage());
                view.onFailedSendSms(context.getString(R.string.internal_server_error));
            }
        });
    }

}
