/*
 * Reduces Retrofit's callback to two outcomes: onSuccess for a 2xx response with a body, and
 * onError with a message for everything else. When there is an error body, its raw text is scanned
 * first. If it contains "unauthorized", a local broadcast with action "send_unauthorized" is sent
 * through the stored Context, and onError is still reported afterwards. The type string is
 * RetrofitHelper.TYPE_DEVAULT unless the two-argument constructor sets it, and it is passed to
 * ErrorUtil when that message is built. Transport failures skip all of this and report the
 * throwable's message, which may be null.
 */
package com.pelvorio.user.service.retrofit;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.util.network.ErrorUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APIResponseCallback<T> implements Callback<APIResponse<T>> {

    private String type = RetrofitHelper.TYPE_DEVAULT;

    abstract public void onSuccess(final APIResponse<T> response, int responseCode);

    abstract public void onError(String message);

    private Context mContext;

    protected APIResponseCallback(Context context) {
        mContext = context;
    }

    protected APIResponseCallback(Context context, String type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public void onResponse(Call<APIResponse<T>> call, Response<APIResponse<T>> response) {
        // A 2xx response with no body goes to onError rather than onSuccess.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body(), response.code());
            return;
        }
        if (response.errorBody() != null) {
            // Reads the whole error body without consuming it, so ErrorUtil can still parse it. Lines are
            // joined without separators, and null comes back
            // on IOException.
            StringBuilder stringBuilder = getErrorFromNetwork(response.errorBody().source().peek().inputStream());
            // This is a case-sensitive substring match on the joined text, so "Unauthorized" would
            // not trigger the broadcast.
            if (stringBuilder!=null && stringBuilder.toString().contains("unauthorized")) {
                Log.d("error_boddy", "unauthorized");
                setUpBroadcastUnauthorized();
            }
            else if (stringBuilder != null) {
                Log.d("error_boddy", stringBuilder.toString());
            }
        }
        onError(ErrorUtil.parseResponse(response, mContext,type).getMessage());
    }

    @Override
    public void onFailure(Call<APIResponse<T>> call, Throwable t) {
        onError(t.getMessage());
    }

    private StringBuilder getErrorFromNetwork(InputStream errorStream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private void setUpBroadcastUnauthorized(){
        Intent intent = new Intent("send_unauthorized");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
