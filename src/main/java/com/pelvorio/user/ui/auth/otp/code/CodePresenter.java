/*
 * Runs the OTP and SMS steps of sign-in against the server through Retrofit, reading each reply as
 * raw text and parsing it with Gson into a JsonObject before calling back onto the view. sendOtp
 * and sendOtpVerifikasi report through onSuccessSendOtp/onFailedSendOtp; sendSms and
 * sendSmsVerifikasi report through onSuccessSendSms/onFailedSendSms. State is shared through the
 * "mitrasetting.conf" preferences, where sendOtp sets manual_otp_status to false and sendSms sets
 * it to true with the OTP id, email and name. It is also shared through Session, which receives
 * the token, and the Account singleton, which getProfile fills after a verified OTP and
 * sendSmsVerifikasi reads for its id. Every request runs asynchronously, so each method returns
 * before its view callback fires.
 */
package com.pelvorio.user.ui.auth.otp.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.network.NetworkUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds no request state of its own: each method builds a fresh client and call, so calls can
 * overlap and each reports to the same view.
 */
public class CodePresenter extends BasePresenter implements CodeContract.MainAction {

    /**
     * Receives exactly one success or failure callback per request, from whichever branch of the
     * response handling is reached.
     */
    private CodeContract.MainView view;
    /**
     * Used for the base URL of every client and for the profile load, while the per-call context
     * argument is used for preferences and string resources.
     */
    private Context mContext;

    /**
     * Package-private, so only code in this package can build the presenter.
     */
    CodePresenter(CodeContract.MainView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    /**
     * Posts base64, phone, email and name. A reply counts as success only when it carries
     * access_token, whether it arrives as a 2xx body or as an error body.
     */
    @Override
    public void sendOtp(final Context context, String base64, String phone, String email, String name) {
        // Opened before enqueueing so the callback can write the OTP flags once the token arrives.
        SharedPreferences mitra_setting = context.getSharedPreferences("mitrasetting.conf",Context.MODE_PRIVATE);
        Retrofit retrofit = ApiServices.getClient(context, null, NetworkUtil.getUrl(mContext));
        ApiClient apiClient = retrofit.create(ApiClient.class);
        Call<ResponseBody> call = apiClient.sendOtp(base64, phone, email, name);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()){
                        if(response.body()!=null){
                            // string() consumes the body stream, so the body is read once and the
                            // text is reused for parsing.
                            String json = response.body().string();
                            // A reply that is not a JSON object makes parse or getAsJsonObject
                            // throw, which the outer catch turns into internal_server_error.
                            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                            // Success is decided by the presence of access_token alone, with no
                            // kode check. token_type must then also exist: if it is missing, get
                            // returns null, getAsString throws, and the outer catch reports a
                            // generic failure.
                            if(jsonObject.has("access_token")){
                                String access_token = jsonObject.get("access_token").getAsString();
                                String token_type = jsonObject.get("token_type").getAsString();

                                Auth auth = new Auth();
                                auth.setAccessToken(access_token);
                                auth.setTokenType(token_type);

                                // The session is saved before the view hears of success, so a
                                // screen opened from onSuccessSendOtp already finds the stored
                                // token.
                                Session.saveAuth(auth);

                                SharedPreferences.Editor editor = mitra_setting.edit();
                                // Marks the login as non-manual email OTP, undoing the
                                // manual_otp_status=true that sendSms may have stored earlier.
                                editor.putBoolean("manual_otp_status",false);
                                editor.putString("type_login","email");
                                editor.apply();

                                view.onSuccessSendOtp(access_token);
                                Log.d("messageotp", "success");
                            } else {
                                // A body with neither access_token nor message makes get return
                                // null and throw, ending in the generic internal_server_error
                                // failure.
                                String message = jsonObject.get("message").getAsString();
                                Log.d("messageotp", "no access token");
                                view.onFailedSendOtp(message);
                            }
                        } else {
                            Log.d("messageotp", "body null");
                            view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                        }

                    } else {
                        // For a non-2xx reply the error body is parsed with the same access_token
                        // rule, so a token in an error body still signs the user in.
                        Log.w("messagelogin","response unsuccesfull");
                        try {
                            if(response.errorBody()!=null){
                                String json = response.errorBody().string();
                                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                                Log.d("messagelogin","error body received");
                                if(jsonObject.has("access_token")){
                                    String access_token = jsonObject.get("access_token").getAsString();
                                    String token_type = jsonObject.get("token_type").getAsString();

                                    Auth auth = new Auth();
                                    auth.setAccessToken(access_token);
                                    auth.setTokenType(token_type);

                                    Session.saveAuth(auth);
                                    SharedPreferences.Editor editor = mitra_setting.edit();
                                    editor.putBoolean("manual_otp_status",false);
                                    editor.putString("type_login","email");
                                    editor.apply();
                                    view.onSuccessSendOtp(access_token);
                                } else {
                                    String message = jsonObject.get("message").getAsString();
                                    Log.d("messagelogin", "no access token");
                                    view.onFailedSendOtp(message);
                                }
                            } else {
                                view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                            }

                        } catch (Exception e) {
                            Log.e("messagelogin",e.getMessage());
                            view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                        }
                    }
                } catch (Exception ignore) {
                    Log.d("messageotp", ignore.getMessage());
                    ignore.printStackTrace();
                    view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                }
            }

            // Reached when no HTTP response arrived at all, for example on a network error. The
            // cause is only logged, and the view gets the generic message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messageotp", t.getMessage());
                t.printStackTrace();
                view.onFailedSendOtp(context.getString(R.string.internal_server_error));
            }
        });
    }

    /**
     * Sends the literal role "User" with msisdn, type, androidid, iccid and email. name is not
     * sent to the server; it is only stored locally when the reply carries a phone.
     */
    @Override
    public void sendSms(final Context context, String msisdn, String type, String androidid, String iccid, String email,String name) {
        SharedPreferences mitra_setting = context.getSharedPreferences("mitrasetting.conf",Context.MODE_PRIVATE);
        Retrofit retrofit = ApiServices.getClient(context, null, NetworkUtil.getUrl(mContext));
        ApiClient apiClient = retrofit.create(ApiClient.class);
        Call<ResponseBody> call = apiClient.sendSms("User", msisdn, type, androidid, iccid, email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String json = response.body().string();
                            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                            // kode is required. If it is absent, get returns null, getAsString
                            // throws, and the catch below reports an empty message.
                            String kode = jsonObject.get("kode").getAsString();
                            // "00" is the only kode treated as success, and it is compared as a
                            // string.
                            if (kode.equals("00")) {
                                String message = jsonObject.get("message").getAsString();
                                // counter and phone default to empty strings, so the view always
                                // receives non-null values. For example,
                                // {"kode":"00","message":"m","counter":"3"} gives
                                // onSuccessSendSms("3","").
                                String counter = "";
                                if(jsonObject.has("counter")){
                                    counter = jsonObject.get("counter").getAsString();
                                }

                                String phone = "";

                                // A phone in the reply switches on manual OTP and stores what
                                // later steps need: otp_id, email and name.
                                if(jsonObject.has("phone")){

                                    phone = jsonObject.get("phone").getAsString();

                                    SharedPreferences.Editor editor = mitra_setting.edit();
                                    editor.putBoolean("manual_otp_status",true);
                                    // otp_id must exist whenever phone does. Otherwise getAsString
                                    // throws before apply(), nothing is saved, and the catch
                                    // reports an empty message.
                                    editor.putString("otp_id",jsonObject.get("otp_id").getAsString());
                                    editor.putString("email_otp",email);
                                    editor.putString("name_otp",name);
                                    editor.apply();
                                }

                                // Reached for every "00" reply, with or without phone, so the
                                // preferences are only updated in the phone case.
                                view.onSuccessSendSms(counter,phone);
                            } else {
                                // Any kode other than "00" is a failure, and the server message is
                                // passed to the view as it stands.
                                String message = jsonObject.get("message").getAsString();
                                Log.d("messageotp", "no access token");
                                view.onFailedSendSms(message);
                            }
                        } else {
                            Log.d("messageotp", "body null");
                            // The failure paths of this method report through onFailedSendSms.
                            view.onFailedSendSms(context.getString(R.string.internal_server_error));
                        }

                    } else {
                        // Unlike sendOtp, the error body is not read here: every non-2xx reply
                        // becomes the generic server error.
                        Log.d("messageotp", "response unsuccesfull");

                        view.onFailedSendSms(context.getString(R.string.internal_server_error));
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    Log.d("messageotp", ignore.getMessage());
                    view.onFailedSendSms("");
                }
            }

            // Reached on transport failure with no HTTP response, and reports the generic server
            // error.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messageotp", t.getMessage());
                view.onFailedSendSms(context.getString(R.string.internal_server_error));
            }
        });
    }

    /**
     * Submits the OTP key. A kode of "00" does not report success directly: it starts getProfile,
     * and the view hears of success only after the account is loaded and saved.
     */
    @Override
    public void sendOtpVerifikasi(Context context, String key) {
        Retrofit retrofit = ApiServices.getClient(context, null, NetworkUtil.getUrl(mContext));
        ApiClient apiClient = retrofit.create(ApiClient.class);
        Call<ResponseBody> call = apiClient.sendOtpVerifikasi(key);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()){
                        if(response.body()!=null){
                            String json = response.body().string();
                            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                            // Decides the outcome in three steps: a kode is checked for "00";
                            // without a kode, a message alone means failure with that text; with
                            // neither, the generic error is used.
                            if(jsonObject.has("kode")){
                                String kode = jsonObject.get("kode").getAsString();
                                if(kode.equals("00")){
                                    String message = jsonObject.get("message").getAsString();
                                    // The server's success message is carried through getProfile,
                                    // so onSuccessSendOtp receives it instead of a token.
                                    getProfile(message);
                                    Log.d("messageotp", "success");
                                }else{
                                    String message = jsonObject.get("message").getAsString();
                                    Log.d("messageotp", "no access token");
                                    view.onFailedSendOtp(message);
                                }
                            }else if(jsonObject.has("message")){
                                String message = jsonObject.get("message").getAsString();
                                Log.d("messageotp", "no access token");
                                view.onFailedSendOtp(message);
                            }else {
                                view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                            }
                        } else {
                            Log.d("messageotp", "body null");
                            view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                        }

                    } else {
                        // The error body follows the same three-step decision, so a "00" kode
                        // inside a non-2xx reply still loads the profile and reports success.
                        Log.w("messagelogin","response unsuccesfull");
                        try {
                            if(response.errorBody()!=null){
                                String json = response.errorBody().string();
                                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                                Log.d("messagelogin",jsonObject.toString());
                                if(jsonObject.has("kode")){
                                    String kode = jsonObject.get("kode").getAsString();
                                    if(kode.equals("00")){
                                        String message = jsonObject.get("message").getAsString();
                                        getProfile(message);
                                        Log.d("messageotp", "success");
                                    }else{
                                        String message = jsonObject.get("message").getAsString();
                                        Log.d("messageotp", "no access token");
                                        view.onFailedSendOtp(message);
                                    }
                                }else if(jsonObject.has("message")){
                                    String message = jsonObject.get("message").getAsString();
                                    Log.d("messageotp", "no access token");
                                    view.onFailedSendOtp(message);
                                }else {
                                    view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                                }
                            } else {
                                view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                            }

                        } catch (Exception e) {
                            Log.e("messagelogin",e.getMessage());
                            view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                        }
                    }
                } catch (Exception ignore) {
                    Log.d("messageotp", ignore.getMessage());
                    ignore.printStackTrace();
                    view.onFailedSendOtp(context.getString(R.string.internal_server_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messageotp", t.getMessage());
                t.printStackTrace();
                view.onFailedSendOtp(context.getString(R.string.internal_server_error));
            }
        });
    }
    /**
     * Loads the signed-in account through AccountRepository using the presenter's stored context,
     * and turns both failure kinds into onFailedSendOtp.
     */
    private void getProfile(final String message){
        AccountRepository.profile(mContext, new RemoteCallback.Load<Account>() {
            @Override
            public void onDataLoaded(Account data) {
                // The account is saved into the singleton before the view is notified, so code run
                // from onSuccessSendOtp reads the fresh profile, and sendSmsVerifikasi sends its
                // id.
                Account.getInstance().save(data);
                view.onSuccessSendOtp(message);
            }

            @Override
            public void onFailed(String message) {
                // This message is the repository's failure text, which shadows the OTP success
                // message captured from getProfile's parameter.
                view.onFailedSendOtp(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onFailedSendOtp(message);
            }
        });
    }

    /**
     * Sends hp, role, iccid and androidid together with the id of the account held in the Account
     * singleton. The success callback always passes empty counter and phone.
     */
    @Override
    public void sendSmsVerifikasi(Context context, String hp, String role, String iccid, String androidid) {
        Retrofit retrofit = ApiServices.getClient(context, null, NetworkUtil.getUrl(mContext));
        ApiClient apiClient = retrofit.create(ApiClient.class);
        // The id is read when the request is built, so it reflects whatever account was last saved
        // into the singleton, as getProfile does.
        Call<ResponseBody> call = apiClient.sendSmsVerifikasi(hp, role, iccid, androidid,String.valueOf(Account.getInstance().getId()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String json = response.body().string();
                            // The raw text is searched for "kode" before any parsing. Text
                            // containing "kode" anywhere, even inside a value, is parsed as JSON,
                            // and a parse or cast error then falls to the outer catch.
                            if(json.contains("kode")){
                                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                                String kode = jsonObject.get("kode").getAsString();
                                if (kode.equals("00")) {
                                    view.onSuccessSendSms("","");
                                } else {
                                    String message = jsonObject.get("message").getAsString();
                                    Log.d("messageotp", "no access token");
                                    view.onFailedSendSms(message);
                                }
                            } else if(json.contains("1:")) {
                                view.onSuccessSendSms("", "");
                            } else {
                                view.onFailedSendSms(context.getString(R.string.internal_server_error));
                            }

                        } else {
                            Log.d("messageotp", "body null");
                            view.onFailedSendSms(context.getString(R.string.internal_server_error));
                        }

                    } else {
                        // The error body uses the same kode rules as the successful body; any other
                        // error body counts as failure.
                        try {
                            if(response.errorBody()!=null){
                                String json = response.errorBody().string();
                                if(json.contains("kode")){
                                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                                    String kode = jsonObject.get("kode").getAsString();
                                    if (kode.equals("00")) {
                                        view.onSuccessSendSms("","");
                                    } else {
                                        String message = jsonObject.get("message").getAsString();
                                        Log.d("messageotp", "no access token");
                                        view.onFailedSendSms(message);
                                    }
                                } else {
                                    view.onFailedSendSms(context.getString(R.string.internal_server_error));
                                }

                            } else {
                                Log.d("messageotp", "body null");
                                view.onFailedSendSms(context.getString(R.string.internal_server_error));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            view.onFailedSendSms(context.getString(R.string.internal_server_error));
                        }
                    }
                } catch (Exception ignore) {
                    Log.d("messageotp", ignore.getMessage());
                    view.onFailedSendSms(context.getString(R.string.internal_server_error));
                }
            }

            // Reached when no HTTP response arrived. The view gets the generic server error.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messageotp", t.getMessage());
                view.onFailedSendSms(context.getString(R.string.internal_server_error));
            }
        });
    }
}
