/*
 * Builds Retrofit clients for the app's API and the LinkAja payment server. Each OkHttp client
 * gets a TokenAuthenticator and a TokenInterceptor of its token type, and every converter shares
 * one Gson. getInstance reads the base URL from NetworkUtil on every call and builds a new
 * Retrofit each time.
 */
package com.pelvorio.user.service.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.util.CustomDeserializer;
import com.pelvorio.user.util.CustomSerializer;
import com.pelvorio.user.util.network.NetworkUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiService {

    private static Gson gson;

    public static ApiClient getInstance(Context context) {
        return client(context, NetworkUtil.getUrl(context), RetrofitHelper.TYPE_DEVAULT);
    }

    /** The LinkAja payment server; its address comes with the server's settings (pref "linkaja"). */
    public static ApiClient getInstancePaymentUrl(Context context) {
        // The literal address is used only when mitrasetting.conf has no "linkaja" entry.
        return client(context, RetrofitHelper.url("linkaja", "https://payment.service.example/"), RetrofitHelper.TYPE_PAYMENT);
    }

    private static ApiClient client(Context context, String baseUrl, String type) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator(context, type))
                .addNetworkInterceptor(new TokenInterceptor(context, type));
        return generateRetrofit(baseUrl, builder).create(ApiClient.class);
    }

    /** Reads and writes a PartnerAsset as the class its sub type names. */
    public static synchronized Gson getGsonInstance() {
        // Built lazily; the static synchronized method lets concurrent first calls share one
        // instance.
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(PartnerAsset.class, new CustomDeserializer())
                    .registerTypeAdapter(PartnerAsset.class, new CustomSerializer())
                    .create();
        }
        return gson;
    }

    public static Retrofit generateRetrofit(String baseUrl, OkHttpClient.Builder httpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(getGsonInstance()))
                .build();
    }
}
