package com.pelvorio.user.service.retrofit;

import android.content.Context;

import com.pelvorio.user.config.Session;
import com.pelvorio.user.util.LocaleHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Puts the session's bearer token on each request, except those marked with the header "@: NoAuth",
 * and the language the user chose on every request.
 */
public class TokenInterceptor implements Interceptor {

    private final Context mContext;
    private final String type;

    public TokenInterceptor(Context context, String type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean noAuth = "NoAuth".equals(request.header("@"));
        Request.Builder builder = request.newBuilder().removeHeader("@")
                .header("Accept-Language", LocaleHelper.getLanguage(mContext));
        String token = Session.getToken();
        if (!noAuth && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
