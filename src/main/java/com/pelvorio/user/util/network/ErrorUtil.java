/*
 * Turns the error body of a failed Retrofit response into an APIResponse. parseResponse builds an
 * OkHttp client with the token authenticator and interceptor, takes the base URL from the request
 * that produced the response, and asks the Retrofit built by ApiService for its APIResponse
 * converter to decode the error body. Read or JSON failures give an empty APIResponse, not an
 * exception.
 */
package com.pelvorio.user.util.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.TokenAuthenticator;
import com.pelvorio.user.service.retrofit.TokenInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtil<T> {
    public static APIResponse parseResponse(Response<?> response, Context mContext, String type) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator(mContext, type))
                .addNetworkInterceptor(new TokenInterceptor(mContext, type));

        // Configured base URL, kept only if the request URL below cannot be parsed.
        String url = NetworkUtil.getUrl(mContext);
        try {
            URL urlHost = new URL(response.raw().request().url().toString());
            url = urlHost.getProtocol() + "://" + urlHost.getHost() + ((urlHost.getPort() == -1) ? "" : ( ":" + urlHost.getPort()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Converter<ResponseBody, APIResponse> converter = ApiService.generateRetrofit(url, httpClient).responseBodyConverter(APIResponse.class, new Annotation[0]);
        APIResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new APIResponse();
        } catch (JsonSyntaxException e) {
            return new APIResponse();
        }

        return error;
    }

    private T parseGeneralResponse(Response<?> response) {
        T error = null;
        try {
            // Without an error body nothing is read and null is returned.
            if (response.errorBody() != null) {
                Type type = new TypeToken<T>() {}.getType();
                error = new Gson().fromJson(response.errorBody().string(), type);
            }

        } catch (Exception e) {
            // Any failure is logged and null is returned.
            e.printStackTrace();
        }

        return error;

    }
}
