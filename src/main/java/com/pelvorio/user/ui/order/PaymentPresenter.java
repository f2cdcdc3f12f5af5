/*
 * Runs the network calls behind the payment screen and turns each reply into a call on the
 * PaymentContract.PaymentView. Every public method enqueues one asynchronous Retrofit call, reads
 * the raw body as a string, parses it with Gson and branches on which top-level keys are present.
 * The only shared state is the mitrasetting.conf preferences: checkPelvorioNucash stores the
 * account profile and balance there, and PaymentListAdapter later reads nucash_saldo from the same
 * file. Transport failures, unreadable bodies and exceptions while parsing all end in a failure
 * callback with a null message rather than propagating.
 */
package com.pelvorio.user.ui.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.PelvorioUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class PaymentPresenter extends BasePresenter implements PaymentContract.PaymentAction {

    private PaymentContract.PaymentView view;
    private Context mContext;
    private SharedPreferences mitra_setting;

    /**
     * The context serves both the API client lookup and the preferences file. The view receives
     * every result.
     */
    PaymentPresenter(PaymentContract.PaymentView view, Context context) {
        this.view = view;
        this.mContext = context;
        this.mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
    }

    @Override
    public void checkPelvorioNucash(final Integer type) {
        // The call only enqueues, so this method returns at once and the reply arrives later on
        // the callback.
        ApiService.getInstance(mContext).checkPelvorioNucash().enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            // ResponseBody.string() consumes the body, so it is read once into s
                            // and all parsing works on that copy.
                            String s = response.body().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            // A reply with link_get_cek_register_or_login reports code 1 whatever
                            // type was passed. A reply with profil stores the profile and reports
                            // the caller's type back. Any other reply reports the server message,
                            // or null when there is none.
                            if(statusObject.has("link_get_cek_register_or_login")) {
                                view.onCheckPelvorioNuceshFinished(1);
                            } else if(statusObject.has("profil")) {
                                JsonObject profil = statusObject.get("profil").getAsJsonObject();

                                SharedPreferences.Editor editor = mitra_setting.edit();
                                // balance goes through getAsInt and back to a String, so this
                                // write stores a whole number that the adapter's Integer.parseInt
                                // can read. If a profile key is missing, get returns null and the
                                // call on it throws; the catch then reports a null-message
                                // failure.
                                String saldo = String.valueOf(profil.get("balance").getAsInt());
                                editor.putString("nucash_name", profil.get("accountName").getAsString());
                                editor.putString("nucash_status_id", profil.get("accountTypeId").getAsString());
                                editor.putString("nucash_phone", profil.get("phone").getAsString());
                                editor.putString("nucash_status", profil.get("accountTypeName").getAsString());
                                editor.putString("nucash_saldo", saldo);
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background. The view callback below therefore
                                // already sees the new values.
                                editor.apply();

                                view.onCheckPelvorioNuceshFinished(type);
                            } else {
                                String message = null;
                                if(statusObject.has("message"))
                                    message = statusObject.get("message").getAsString();
                                view.onLoadNucashFailed(message);
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_response", "null");
                        }
                    } else {
                        // The error body is expected to be a JSON object with an optional message
                        // field. Without that field, the view gets null.
                        if (response.errorBody() != null) {
                            String s = response.errorBody().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            String message = null;
                            if(statusObject.has("message"))
                                message = statusObject.get("message").getAsString();

                            view.onLoadNucashFailed(message);
                        } else {
                            view.onLoadNucashFailed(null);
                        }
                        // This is logged after the view has been told, in both error-body
                        // branches.
                        Log.d("response_error", response.toString());
                    }

                } catch (Exception e) {
                    // Malformed JSON, a non-object root and missing profile fields all land here
                    // and are reported the same way, with a null message.
                    view.onLoadNucashFailed(null);
                    Log.d("response_error", e.getMessage());
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure there is no response to parse, so the message is null.
                view.onLoadNucashFailed(null);
                Log.d("response_error", t.getMessage());
            }
        });
    }

    /**
     * Looks up a phone number. A reply with login_link reports code 1 and one with
     * link_post_register reports code 2; each passes back the link and the same phone number. Any
     * other reply falls through to a message failure.
     */
    @Override
    public void checkNucash(final String phone_nmber) {
        ApiService.getInstance(mContext).checkNucash(phone_nmber).enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            String s = response.body().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            if(statusObject.has("login_link")) {
                                view.onCheckNuceshFinished(statusObject.get("login_link").getAsString(), 1, phone_nmber);
                            } else if(statusObject.has("link_post_register")) {
                                view.onCheckNuceshFinished(statusObject.get("link_post_register").getAsString(), 2, phone_nmber);
                            } else {
                                String message = null;
                                if(statusObject.has("message"))
                                    message = statusObject.get("message").getAsString();
                                view.onLoadNucashFailed(message);
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_response", "null");
                        }
                    } else {
                        if (response.errorBody() != null) {
                            String s = response.errorBody().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            // The error body must carry an errors object. Without it, get returns
                            // null, the call throws and the catch reports a null message. Only the
                            // first entry of the phone array is shown.
                            JsonObject phoneObject = statusObject.get("errors").getAsJsonObject();

                            if(phoneObject.has("phone")) {
                                view.onLoadNucashFailed(phoneObject.get("phone").getAsJsonArray().get(0).getAsString());
                            } else {
                                view.onLoadNucashFailed(statusObject.get("message").getAsString());
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                        }
                        Log.d("response_error", response.toString());
                    }

                } catch (Exception e) {
                    view.onLoadNucashFailed(null);
                    Log.d("response_error", e.getMessage());
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onLoadNucashFailed(null);
                Log.d("response_error", t.getMessage());
            }
        });
    }

    /**
     * Sends the registration form. phone is final so the success callback can pass it back
     * together with the link_register value.
     */
    @Override
    public void doRegisterNucash(final String phone, String name, String birthDate, String birthPlace, String email, String gender, final String countryId) {
        ApiService.getInstance(mContext).registerNucash(phone, name, birthDate, birthPlace, email, gender, countryId).enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            String s = response.body().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            if(statusObject.has("link_register")) {
                                view.onSuccessRegisterNucash(statusObject.get("link_register").getAsString(), phone);
                            } else {
                                String message = null;
                                if(statusObject.has("message"))
                                    message = statusObject.get("message").getAsString();
                                view.onLoadNucashFailed(message);
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_response", "null");
                        }
                    } else {
                        if (response.errorBody() != null) {
                            String s = response.errorBody().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            JsonObject errorsObject = statusObject.get("errors").getAsJsonObject();

                            // Only one validation message is reported: the first present field in
                            // the order phone, name, birthDate, birthPlace, email, gender, and the
                            // first string in that field's array. Example: errors holding both
                            // email and gender entries reports the email message.
                            if(errorsObject.has("phone")) {
                                view.onLoadNucashFailed(errorsObject.get("phone").getAsJsonArray().get(0).getAsString());
                            } else if(errorsObject.has("name")) {
                                view.onLoadNucashFailed(errorsObject.get("name").getAsJsonArray().get(0).getAsString());
                            } else if(errorsObject.has("birthDate")) {
                                view.onLoadNucashFailed(errorsObject.get("birthDate").getAsJsonArray().get(0).getAsString());
                            } else if(errorsObject.has("birthPlace")) {
                                view.onLoadNucashFailed(errorsObject.get("birthPlace").getAsJsonArray().get(0).getAsString());
                            } else if(errorsObject.has("email")) {
                                view.onLoadNucashFailed(errorsObject.get("email").getAsJsonArray().get(0).getAsString());
                            } else if(errorsObject.has("gender")) {
                                view.onLoadNucashFailed(errorsObject.get("gender").getAsJsonArray().get(0).getAsString());
                            } else {
                                // This is the fallback to the top-level message when errors holds
                                // none of the checked fields; a missing message throws into the
                                // catch.
                                view.onLoadNucashFailed(statusObject.get("message").getAsString());
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                        }
                        Log.d("response_error", response.toString());
                    }

                } catch (Exception e) {
                    view.onLoadNucashFailed(null);
                    Log.d("response_error", e.getMessage());
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onLoadNucashFailed(null);
                Log.d("response_error", t.getMessage());
            }
        });
    }

    @Override
    public void nucashRequest(String accountSrc, String amount, String description, String clientRef) {
        // Uses the client built on RetrofitHelper.apiMitraApp() instead of ApiService. The
        // destination account and transaction code come from PelvorioUtil, not the caller.
        ApiServices.getClient(mContext, null, RetrofitHelper.apiMitraApp()).create(ApiClient.class).nucashRequest(accountSrc, PelvorioUtil.accountDst, amount, description, PelvorioUtil.transactionCodeId, clientRef).enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            // A readable success body is only logged. The view hears about a
                            // success response only when no body arrives.
                            String s = response.body().string();
                            Log.d("jsons_response", s);
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_response", "null");
                        }
                    } else {
                        if (response.errorBody() != null) {
                            String s = response.errorBody().string();
                            Log.d("response_error", s);

                            // Unlike the other methods, the raw error body is logged before
                            // parsing. The failure message comes from its message field, or is
                            // null when that field is absent.
                            JsonObject statusObject = new JsonParser().parse(s).getAsJsonObject();
                            String message = null;
                            if(statusObject.has("message"))
                                message = statusObject.get("message").getAsString();
                            view.onLoadNucashFailed(message);
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("response_error", response.toString());
                        }
                    }

                } catch (Exception e) {
                    view.onLoadNucashFailed(null);
                    Log.d("response_error", e.getMessage());
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onLoadNucashFailed(null);
                Log.d("response_error", t.getMessage());
            }
        });
    }

    /**
     * Fetches top-up info and passes the data array to the view only when it holds at least one
     * element.
     */
    @Override
    public void getTopUpInfo() {
        ApiService.getInstance(mContext).getTopUpInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if(response.body()!=null) {
                            String s = response.body().string();

                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(s);
                            JsonObject object = element.getAsJsonObject();
                            // A missing data key or a non-array value throws here and lands in the
                            // catch, which gives onFailedGetTopUpInfo(null).
                            JsonArray data = object.get("data").getAsJsonArray();

                            if(data.size() > 0) {
                                // The first argument is null on this path; the array itself is the
                                // payload.
                                view.onSuccessGetTopUpInfo(null, data);
                            } else {
                                // An empty array goes to onLoadNucashFailed with a fixed text.
                                // HTTP errors, exceptions and transport failures below go to
                                // onFailedGetTopUpInfo instead.
                                view.onLoadNucashFailed("info kosong");
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_topupinfo", "null");
                        }
                    } else {
                        if (response.errorBody() != null) {
                            String s = response.errorBody().string();

                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(s);
                            JsonObject statusObject = jsonElement.getAsJsonObject();

                            String message = null;
                            if(statusObject.has("message"))
                                message = statusObject.get("message").getAsString();

                            view.onFailedGetTopUpInfo(message);
                        } else {
                            view.onFailedGetTopUpInfo(null);
                        }
                        Log.d("jsons_topupinfo", response.toString());
                    }
                } catch (Exception e) {
                    view.onFailedGetTopUpInfo(null);
                    Log.d("jsons_topupinfo", e.getMessage());
                }
            }

            @Override
            @EverythingIsNonNull
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onFailedGetTopUpInfo(null);
                Log.d("jsons_topupinfo", t.getMessage());
            }
        });
    }
}
