/*
 * Drives the order-progress screen: it loads an order and the cancellation messages through
 * OrderRepository, cancels an order and notifies the assigned driver, and fetches the driver's
 * position, handing each result or error message to the view. The two load calls are registered
 * through addAsCancellableCall from BasePresenter. The cancel-message load and the cancel call
 * switch the view's progress indicator on first and off again in each of their callbacks. After a
 * successful cancellation the driver is told twice: by an FCM data push posted with Volley and by
 * an MQTT message sent through LocationService.
 */
package com.pelvorio.user.ui.order.progress;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.model.order.OrderStatusMessage;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.background.MqttTopic;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.util.VolleySingleton;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderProgressPresenter extends BasePresenter implements OrderContract.OrderProgressAction {
    private OrderContract.OrderProgressView view;
    private Context mContext;
    private SharedPreferences mitra_setting;

    OrderProgressPresenter(OrderContract.OrderProgressView view, Context context) {
        this.view = view;
        this.mContext = context;
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
    }

    @Override
    public void loadOrderDetail(String orderId) {
        // Unlike the other repository calls, this one does not toggle the progress indicator; both
        // failure kinds reach the view as the same showError call.
        addAsCancellableCall(OrderRepository.detail(orderId, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                view.onOrderLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.showError(message);
            }

            @Override
            public void onFailed(String error) {
                view.showError(error);
            }
        }));
    }

    @Override
    public void loadCancelStatusMessages(String asset_sub_type_id) {
        view.setProgressIndicator(true);
        // Requests the messages for status value 3, the same value cancelOrder sends to
        // updateStatus, filtered by the given asset sub type.
        addAsCancellableCall(OrderRepository.statusMessages(3, asset_sub_type_id,
                mContext, new RemoteCallback.Load<List<OrderStatusMessage>>() {
            @Override
            public void onDataLoaded(List<OrderStatusMessage> data) {
                view.setProgressIndicator(false);
                view.onOrderStatusMessagesLoaded(data);
            }

            @Override
            public void onFailed(String error) {
                view.setProgressIndicator(false);
                view.showError(error);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        }));
    }

    @Override
    public void cancelOrder(final Context context, String orderId, Integer messageId, Order orderData) {
        view.setProgressIndicator(true);
        // The success callback reads data.getDriver().getPartner() for both notifications, so the
        // returned order must carry a driver with a partner. The progress indicator is switched
        // off and the view told only after both sends have been started.
        OrderRepository.updateStatus(orderData, orderId, 3,
                messageId, context, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                // Arguments are positional: the literal reject becomes the message, the order id
                // becomes the title, the fixed text becomes the body, and type 1 makes the event
                // other.
                sendFCMPush(context, "reject", data.getOrderId(), "Pesanan anda telah dibatalkan", data.getDriver().getPartner().getFcm_token(),1);
                // Publishes on the driver's order topic, built from the partner id, with the order
                // serialised by a fresh Gson as the payload and the order's countdown passed
                // along.
                LocationService.sendMqttMessage(
                        new MqttTopic.Driver(data.getDriver().getPartner().getId()).orderParam(),
                        data.getOrderId(),
                        "Pesanan anda telah dibatalkan customer '" + Account.getInstance().getName() + "'",
                        new Gson().toJson(data),
                        false,
                        data.getCountdown());
                view.setProgressIndicator(false);
                view.onOrderCanceled(data);
            }

            @Override
            public void onFailed(String error) {
                view.setProgressIndicator(false);
                view.showError(error);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        });
    }

    @Override
    public void sendFCMPush(Context context, String message, String title, String body, String fcmToken, int type) {
        JSONObject dataPayload = null;
        try {
            dataPayload = new JSONObject();
            JSONObject notification = new JSONObject();
            JSONObject Data = new JSONObject();
            notification.put("click_action", ".MainActivity");
            notification.put("body", body);
            notification.put("title", title);
            notification.put("message", message);
            notification.put("image", "");
            // Type 1 maps to the event other; any other value, such as 0 or 2, maps to chat.
            if (type == 1) {
                notification.put("event", "other");
            } else {
                notification.put("event", "chat");
            }
            notification.put("priority", "high");
            Data.put("message", message);
            Data.put("priority", "high");
            Data.put("body", body);
            Data.put("title", title);
            Data.put("click_action", ".MainActivity");
            Data.put("image", "");
            if (type == 1) {
                Data.put("event", "other");
            } else {
                Data.put("event", "chat");
            }
            dataPayload.put("to", fcmToken);
            dataPayload.put("token", fcmToken);
            dataPayload.put("priority", "high");
            dataPayload.put("data", Data);

        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the request is still sent with
            // whatever the payload holds at that point.
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, RetrofitHelper.fcmSendUrl(), dataPayload, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("!_@@_SUCESS", response + "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("!_@@_Errors--", error + "");
            }
        }) {
            // Volley calls getHeaders when it performs the request, so overriding it adds the
            // Authorization key and the JSON content type to this POST.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjReq);
    }

    @Override
    public void getDriverPossition(int partner_asset_id, Context context) {
        // Calls the API asynchronously. Only a successful response whose JSON has no error field
        // and has a coordinate array reaches the view. Any other outcome, including parse errors
        // and network failure, is only logged under messagetrack.
        ApiService.getInstance(context).getDriverPosition(partner_asset_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // string() consumes the OkHttp body stream, so the body can be read
                            // only once here.
                            String result = response.body().string();
                            JsonObject jobj = new JsonParser().parse(result).getAsJsonObject();
                            if (jobj.has("error")) {
                                Log.d("messagetrack", jobj.get("error").getAsString());
                            } else {
                                // Coordinate array is [longitude, latitude]
                                JsonArray jCor = jobj.get("coordinate").getAsJsonArray();
                                // Index 1 is passed first and index 0 second, so a coordinate of
                                // [106.8, -6.2] becomes new Position(-6.2, 106.8).
                                Position pos = new Position(jCor.get(1).getAsDouble(), jCor.get(0).getAsDouble());
                                view.onGetDriverPosition(pos);
                                Log.d("messagetrack", "success");
                            }
                        } else {
                            Log.d("messagetrack", "body null");
                        }
                    } else {
                        Log.d("messagetrack", "response unsuccesfull");
                    }
                } catch (Exception e) {
                    Log.d("messagetrack", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messagetrack", t.getMessage());
            }
        });
    }
}
