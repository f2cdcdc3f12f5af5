package com.pelvorio.user.service.retrofit;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * A client for any base URL (login and one-time codes, place search, mitra, prayer times, weather).
 */
public class ApiServices {

    /** type: the token type (RetrofitHelper.TYPE_*); null is the default one. */
    public static Retrofit getClient(Context context, String type, String baseUrl) {
        String tokenType = type == null ? RetrofitHelper.TYPE_DEVAULT : type;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator(context, tokenType))
                .addNetworkInterceptor(new TokenInterceptor(context, tokenType));
        return ApiService.generateRetrofit(baseUrl, builder);
    }
}
