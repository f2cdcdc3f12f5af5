/*
 * Runs the Nucash network calls for NucashActivity and reports back through the NucashView given
 * at construction. checkPelvorioNucash and getTopUpInfo use the Retrofit ApiService and parse the
 * raw body with Gson. checkPelvorioNucash also saves the profile fields into the
 * "mitrasetting.conf" preferences before calling back, and the screen's header reads them from
 * there. getUpgradeData instead sends a Volley GET with an Authorization header and hands back the
 * raw response text. Exceptions while reading or parsing a response are caught and turned into
 * failure callbacks with a null message.
 */
package com.pelvorio.user.ui.nucash;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

public class NucashPresenter extends BasePresenter implements NucashContract.NucashAction {
    /**
     * The screen to call back; it is kept for the presenter's whole lifetime, and requests still
     * in flight call back into it.
     */
    private NucashContract.NucashView view;

    NucashPresenter(NucashContract.NucashView view) {
        this.view = view;
    }

    @Override
    public void checkPelvorioNucash(Context context) {
        SharedPreferences mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        // On Android, Retrofit delivers these callbacks on the main thread, so the view can update
        // its widgets directly.
        ApiService.getInstance(context).checkPelvorioNucash().enqueue(new Callback<ResponseBody>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String jsons_response = response.body().string();
                            JsonObject response_object = new JsonParser().parse(jsons_response).getAsJsonObject();
                            // The presence of "profil" marks a successful result; an HTTP success
                            // status alone is not enough.
                            if (response_object.has("profil")) {
                                JsonObject profile = response_object.get("profil").getAsJsonObject();
                                SharedPreferences.Editor editor = mitra_setting.edit();
                                // The balance is read as an int and stored as its decimal string,
                                // for example 25000 becomes "25000"; NucashActivity.setTopView
                                // parses it back for display.
                                String saldo = String.valueOf(profile.get("balance").getAsInt());
                                editor.putString("nucash_name", profile.get("accountName").getAsString());
                                editor.putString("nucash_status_id", profile.get("accountTypeId").getAsString());
                                editor.putString("nucash_phone", profile.get("phone").getAsString());
                                editor.putString("nucash_status", profile.get("accountTypeName").getAsString());
                                // upgradeStatus is optional; when it is absent, the previously
                                // saved value stays.
                                if (profile.has("upgradeStatus")) {
                                    editor.putString("nucash_upgrade_status", profile.get("upgradeStatus").getAsString());
                                }
                                editor.putString("nucash_saldo", saldo);
                                // apply updates the in-memory preferences at once and writes to
                                // disk later, so the view callback on the next line already sees
                                // the new values.
                                editor.apply();
                                // Needs "transactions.data" to be an array and "upgrade" to be an
                                // object; if either is missing, the catch below reports the
                                // failure, but the preferences have already been saved by then.
                                view.onCheckPelvorioNuceshFinished(response_object.get("transactions").getAsJsonObject().get("data").getAsJsonArray(), response_object.get("upgrade").getAsJsonObject());
                            } else {
                                final String message;
                                if (response_object.has("message")) {
                                    message = response_object.get("message").getAsString();
                                } else {
                                    message = null;
                                }
                                view.onLoadNucashFailed(message);
                            }
                        } else {
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_response", "null");
                        }
                    } else {
                        // Error bodies are parsed the same way and use "message" when present; an
                        // error body that is not JSON throws and ends in the catch with a null
                        // message.
                        if (response.errorBody() != null) {
                            String jsons_response = response.errorBody().string();
                            JsonObject response_object = new JsonParser().parse(jsons_response).getAsJsonObject();
                            final String message;
                            if (response_object.has("message")) {
                                message = response_object.get("message").getAsString();
                            } else {
                                message = null;
                            }
                            view.onLoadNucashFailed(message);
                        } else {
                            view.onLoadNucashFailed(null);
                        }
                        Log.d("response_error", response.toString());
                    }
                } catch (Exception e) {
                    // Any exception from reading or parsing, including a missing required field,
                    // ends up as a failure with a null message.
                    view.onLoadNucashFailed(null);
                    Log.d("response_error", e.getMessage());
                }
            }

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived at all.
                view.onLoadNucashFailed(null);
                Log.d("response_error", t.getMessage());
            }
        });
    }

    @Override
    public void getUpgradeData(Context context, String url, String authorization, String message) {
        getUpgradeDataVolley(context, url, authorization, message);
    }

    private void getUpgradeDataVolley(final Context context, final String base, final String basic, String message) {
        // Appends the caller's message to base as the "redirect_uri" query parameter, encoded by
        // Uri.Builder; for a message of "done" the URL gains "redirect_uri=done", placed after any
        // query already in base.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Uri.parse(base).buildUpon().appendQueryParameter("redirect_uri", message).build().toString(), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    Log.d("response_upgrades", response);
                    // Passes back the raw body together with the original base and Authorization
                    // value, not the URL that carries the added parameter.
                    view.onSuccessGetUpgradeData(response, base, basic);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onGetUpgradeDataFailed(null);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("response_upgrade", String.valueOf(error.getMessage()));
                view.onGetUpgradeDataFailed(null);
            }
        }){
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The value is sent unchanged as the Authorization header.
                headers.put("Authorization", basic);
                return headers;
            }
        };
        // Volley also delivers its listener calls on the main thread.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    @Override
    public void getTopUpInfo(final Context context) {
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        ApiService.getInstance(context).getTopUpInfo().enqueue(new Callback<ResponseBody>() {
            @EverythingIsNonNull
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String jsons_response = response.body().string();
                            JsonObject response_object = new JsonParser().parse(jsons_response).getAsJsonObject();
                            // The body must hold a "data" array; otherwise the catch reports
                            // onFailedGetTopUpInfo(null).
                            JsonArray isi = response_object.get("data").getAsJsonArray();
                            // An empty array is reported through onLoadNucashFailed with a fixed
                            // text rather than onFailedGetTopUpInfo, and the screen shows that
                            // text as a danger snack.
                            if (isi.size() > 0) {
                                view.onSuccessGetTopUpInfo(null, isi);
                            } else {
                                view.onLoadNucashFailed("info kosong");
                            }
                        } else {
                            // A success status with no body is also reported through
                            // onLoadNucashFailed.
                            view.onLoadNucashFailed(null);
                            Log.d("jsons_topupinfo", "null");
                        }
                    } else {
                        // Only non-success statuses go to onFailedGetTopUpInfo, carrying the
                        // server's "message" when there is one.
                        if (response.errorBody() != null) {
                            String jsons_response = response.errorBody().string();
                            JsonObject response_object = new JsonParser().parse(jsons_response).getAsJsonObject();
                            final String message;
                            if (response_object.has("message")) {
                                message = response_object.get("message").getAsString();
                            } else {
                                message = null;
                            }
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

            @EverythingIsNonNull
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onFailedGetTopUpInfo(null);
                Log.d("jsons_topupinfo", t.getMessage());
            }
        });
    }
}
