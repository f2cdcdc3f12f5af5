/*
 * Wraps the order endpoints of the remote API as static methods that each build a Retrofit call
 * from ApiService.getInstance, enqueue it and return the live Call. The caller can cancel the
 * returned Call, but must not enqueue or execute it again, because Retrofit lets a Call run only
 * once. Each method except the first overload adapts the reply to a RemoteCallback listener.
 * APIResponseCallback hands over the whole response envelope, so the code can check its data,
 * message or error flag. DefaultCallback hands over only the payload. Results arrive
 * asynchronously, after the method has already returned.
 */
package com.pelvorio.user.model.order;

import android.content.Context;

import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.service.retrofit.APIResponseCallback;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderRepository {
    /**
     * Key strings offered to other code; nothing in this class reads them.
     */
    public static final String PARAM_CHAT = "chat";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_IS_COMPLETED = "order_completed";
    public static final String PARAM_ORDER_DETAILS = "order_details";
    public static final String PARAM_ORDER_ONGOING = "order_ongoing";
    public static final String PARAM_ORDER_BOOKING = "order_booking";
    public static final String PARAM_OBJECT = "order";

    /**
     * Passes the caller's Retrofit callback through unchanged, so that caller must itself unwrap
     * the APIResponse and handle HTTP or network failures.
     */
    public static Call calculatePrice(Order order, Context mContext, Callback<APIResponse<Order>> callback){
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).calculatePrice(order);
        call.enqueue(callback);
        return call;
    }

    /**
     * A response whose data is null is reported to onDataNotAvailable with the server's message.
     * Only errors that reach onError go to onFailed.
     */
    public static Call calculatePrice(Order order, Context mContext, final RemoteCallback.Load<Order> callback){
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).calculatePrice(order);
        call.enqueue(new APIResponseCallback<Order>(mContext) {
            @Override
            public void onSuccess(APIResponse<Order> response, int status) {
                if(response.getData() != null){
                    callback.onDataLoaded(response.getData());
                }else {
                    callback.onDataNotAvailable(response.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * The order id travels as its own argument next to the full order body, so the order must
     * already carry an id before this is called.
     */
    public static Call requestOrder(Order order, Context mContext, final RemoteCallback.Save<Order> callback){
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).requestOrder(order.getOrderId(), order);
        call.enqueue(new DefaultCallback<Order>(mContext) {
            @Override
            public void onSuccess(Order response, int status) {
                // The payload goes to onDataSaved without a null check.
                callback.onDataSaved(response);
            }

            @Override
            public void onError(String message) {
                callback.onSaveFailed(message);
            }
        });
        return call;
    }

    /**
     * Same flow as requestOrder, but it calls a different endpoint and sends no separate id.
     */
    public static Call requestOrderV2(Order order, Context mContext, final RemoteCallback.Save<Order> callback){
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).requestOrderV2(order);
        call.enqueue(new DefaultCallback<Order>(mContext) {
            @Override
            public void onSuccess(Order response, int status) {
                callback.onDataSaved(response);
            }

            @Override
            public void onError(String message) {
                callback.onSaveFailed(message);
            }
        });
        return call;
    }

    /**
     * Same flow as requestOrderV2, against another endpoint.
     */
    public static Call requestOrderV3(Order order, Context mContext, final RemoteCallback.Save<Order> callback){
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).requestOrderV3(order);
        call.enqueue(new DefaultCallback<Order>(mContext) {
            @Override
            public void onSuccess(Order response, int status) {
                callback.onDataSaved(response);
            }

            @Override
            public void onError(String message) {
                callback.onSaveFailed(message);
            }
        });
        return call;
    }

    /**
     * Writes the new status id and message id into the caller's order before sending, so that
     * object keeps the new values even if the request fails. The message may be null and is stored
     * as given.
     */
    public static Call updateStatus(Order order, String orderId, int orderStatusId, Integer message, Context mContext, final RemoteCallback.Load<Order> callback){
        order.setOrderStatusTypeId(orderStatusId);
        order.setOrder_status_type_message_id(message);
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).updateOrderStatus(orderId, order);
        call.enqueue(new APIResponseCallback<Order>(mContext) {
            @Override
            public void onSuccess(APIResponse<Order> response, int status) {
                // This branch checks the error flag rather than the data, so a non-error reply
                // with null data is passed to onDataLoaded as null.
                if(response.isError()){
                    callback.onDataNotAvailable(response.getMessage());
                }else {
                    callback.onDataLoaded(response.getData());
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * Sends only the id, score and comment, and saves the returned OrderRating through the Save
     * listener.
     */
    public static Call rate(String orderId, int rate, String comment, Context mContext, final RemoteCallback.Save<OrderRating> callback){
        Call<APIResponse<OrderRating>> call = ApiService.getInstance(mContext).rateOrder(orderId, rate, comment);
        call.enqueue(new DefaultCallback<OrderRating>(mContext) {
            @Override
            public void onSuccess(OrderRating response, int status) {
                callback.onDataSaved(response);
            }

            @Override
            public void onError(String message) {
                callback.onSaveFailed(message);
            }
        });
        return call;
    }

    public static Call list(int page, String type, Context mContext, final RemoteCallback.Load<List<Order>> callback){
        Call<APIResponse<List<Order>>> call = ApiService.getInstance(mContext).getOrderList(page, type);
        call.enqueue(new DefaultCallback<List<Order>>(mContext) {
            @Override
            public void onSuccess(List<Order> response, int status) {
                // DefaultCallback exposes no server message, so an empty page is reported with a
                // null message.
                if(!CollectionsUtil.isEmpty(response)){
                    callback.onDataLoaded(response);
                }else {
                    callback.onDataNotAvailable(null);
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * Unlike calculatePrice, the payload goes to onDataLoaded without a null check.
     */
    public static Call detail(String orderId, Context mContext, final RemoteCallback.Load<Order> callback){
        Call<APIResponse<Order>> call = ApiService.getInstance(mContext).getOrderDetail(orderId);
        call.enqueue(new DefaultCallback<Order>(mContext) {
            @Override
            public void onSuccess(Order response, int status) {
                callback.onDataLoaded(response);
            }

            @Override
            public void onError(String message) {

                callback.onFailed(message);
            }
        });
        return call;
    }

    public static Call onGoingOrder(Context context, final RemoteCallback.Load<List<Order>> callback){
        Call<APIResponse<List<Order>>> call = ApiService.getInstance(context).getOnGoingOrder();
        call.enqueue(new APIResponseCallback<List<Order>>(context) {
            @Override
            public void onSuccess(APIResponse<List<Order>> response, int status) {
                // An empty list is reported as unavailable together with the server's message, not
                // as a failure.
                if(CollectionsUtil.isEmpty(response.getData())){
                    callback.onDataNotAvailable(response.getMessage());
                }else {
                    callback.onDataLoaded(response.getData());
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * Same empty-versus-loaded split as onGoingOrder, with the type id and asset subtype sent as
     * request parameters.
     */
    public static Call statusMessages(int typeId, String assetSubType, Context context, final RemoteCallback.Load<List<OrderStatusMessage>> callback){
        Call<APIResponse<List<OrderStatusMessage>>> call =
                ApiService.getInstance(context).getOrderStatusMessages(typeId, assetSubType);
        call.enqueue(new APIResponseCallback<List<OrderStatusMessage>>(context) {
            @Override
            public void onSuccess(APIResponse<List<OrderStatusMessage>> response, int status) {
                if(CollectionsUtil.isEmpty(response.getData())){
                    callback.onDataNotAvailable(response.getMessage());
                }else {
                    callback.onDataLoaded(response.getData());
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }
}
