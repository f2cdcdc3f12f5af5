/*
 * Drives the order detail screen: it fetches one order, toggles a driver's favorite flag and
 * cancels an order through OrderRepository and DriverRepository, reporting each outcome back to
 * the OrderDetailView. Only the detail load is wrapped in addAsCancellableCall; the favorite and
 * cancel requests are not. After a successful cancel the presenter builds a JSON payload addressed
 * to the FCM token of the order's driver partner and posts it with Volley to the FCM send URL,
 * then tells the view the order is canceled.
 */
package com.pelvorio.user.ui.order.detail;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pelvorio.user.model.DriverRepository;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.util.VolleySingleton;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter implements OrderContract.OrderDetailAction {
    private OrderContract.OrderDetailView view;
    private Context mContext;

    public OrderDetailPresenter(OrderContract.OrderDetailView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadOrderDetail(String orderId) {
        // The indicator is switched on here and each of the three callbacks below switches it off,
        // so every outcome must keep that call.
        view.setProgressIndicator(true);
        // The returned call is handed to addAsCancellableCall from BasePresenter; an empty result
        // (onDataNotAvailable) and a failure are both shown through showError.
        addAsCancellableCall(OrderRepository.detail(orderId, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(final Order data) {
                view.setProgressIndicator(false);
                view.onOrderLoaded(data);
            }

            @Override
            public void onFailed(final String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }

            @Override
            public void onDataNotAvailable(final String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        }));
    }

    @Override
    public void toggleDriverFavorite(int partnerId, boolean isFavorite) {
        // Only a failure reaches the view; a successful update is ignored, so the screen gets no
        // confirmation from here.
        DriverRepository.toggleFavorite(partnerId, isFavorite, mContext, new RemoteCallback.Update<Boolean>() {
            @Override
            public void onDataUpdated(final Boolean isFavorite) {
            }

            @Override
            public void onUpdateFailed(final String message) {
                view.showError(message);
            }
        });
    }

    @Override
    public void cancelOrder(final Order orderData) {
        // Sends status id 7 for this order with a null fourth argument; the callbacks receive the
        // Order the repository returns, not orderData.
        OrderRepository.updateStatus(orderData, orderData.getOrderId(), 7, null, mContext, new RemoteCallback.Load<Order>() {

            @Override
            public void onDataLoaded(Order data) {
                //notify the driver that the order was canceled
                sendFCMPush(mContext, "reject", data.getOrderId(), "Pesanan anda telah dibatalkan", data.getDriver().getPartner().getFcm_token(), data);
                // The push is only queued before this line, so the view hears of the cancel
                // without waiting for the push request to finish, and a failed push is only
                // logged.
                view.onOrderCanceled(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onCancelFailed(message);
            }

            @Override
            public void onFailed(String message) {
                view.onCancelFailed(message);
            }
        });
    }

    /**
     * Parameters are filled by position, not by their names: cancelOrder passes "reject" as
     * message and the order id as title. The Order is turned into a Gson string under data.data,
     * so the receiver gets nested JSON text rather than an object.
     */
    private void sendFCMPush(Context context, String message, String title, String body, String fcm_token, Order orderData) {
        JSONObject jsonObj = new JSONObject();
        JSONObject messageObj = new JSONObject();
        JSONObject dataObj = new JSONObject();

        try {
            messageObj.put("body", body);
            messageObj.put("title", title);
            messageObj.put("message", message);
            messageObj.put("click_action", ".MainActivity");
            messageObj.put("image", "");
            messageObj.put("event", "other");
            messageObj.put("priority", "high");


            // Only dataObj goes into the request body, so these fields are what the receiving
            // device actually gets.
            dataObj.put("message", message);
            dataObj.put("priority", "high");
            dataObj.put("body", body);
            dataObj.put("title", title);
            dataObj.put("click_action", ".MainActivity");
            dataObj.put("image", "");
            dataObj.put("event", "other");
            dataObj.put("data", new Gson().toJson(orderData));

            // The token is written under both to and token, so the body carries it under either
            // key the endpoint reads.
            jsonObj.put("to", fcm_token);
            jsonObj.put("token", fcm_token);
            jsonObj.put("priority", "high");
            jsonObj.put("data", dataObj);

        } catch (JSONException e) {
            // A JSONException is only printed; the request below is still built and queued with
            // whatever fields were set before the failure.
            e.printStackTrace();
        }

        // JsonObjectRequest sends jsonObj as the POST body; both listeners only log, so nothing
        // about the push reaches the view.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST,
                RetrofitHelper.fcmSendUrl(),
                jsonObj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("!_@@_SUCESS", response + "");

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("!_@@_Errors--", error + "");

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built on each call: Authorization is the key= prefix followed by the
                // server key string, and the body is declared as JSON.
                Map<String, String> params = new HashMap<String, String>();
                String server_key = "key=" + "YOUR_FCM_SERVER_KEY";
                params.put("Authorization", server_key);
                params.put("Content-Type", "application/json");

                return params;
            }

        };

        // VolleySingleton supplies the shared queue for the given context; the request runs
        // asynchronously after this method returns.
        VolleySingleton.getInstance(context).addToRequestQueue(postRequest);

    }
}
