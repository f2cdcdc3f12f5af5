package com.pelvorio.user.auth;

import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facebook's side as the tests play it (no machine here reaches Facebook): the people its login screen signs in,
 * each with a new access token, and its Graph server, which the SDK's requests reach instead of going out. Graph
 * answers "me" with the fields asked for of the token's person and refuses anything else.
 */
@Implements(GraphRequest.class)
public class FacebookGraph {

    private static final Map<String, JSONObject> PEOPLE = new ConcurrentHashMap<>();

    /** Facebook's login screen signs this person in, granting the permissions asked: the token it hands the app. */
    static AccessToken signIn(String email, String name, Collection<String> granted) throws JSONException {
        String id = String.valueOf(100001 + PEOPLE.size()), token = UUID.randomUUID().toString();
        PEOPLE.put(token, new JSONObject().put("id", id).put("email", email).put("name", name));
        return new AccessToken(token, FacebookSdk.getApplicationId(), id, granted, null, null, null, null, null, null);
    }

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws JSONException {
        Uri request = Uri.parse(url.toString());
        JSONObject person = PEOPLE.get(String.valueOf(request.getQueryParameter("access_token")));
        String fields = request.getQueryParameter("fields");
        boolean me = person != null && fields != null && request.getPath().endsWith("/me");
        JSONObject answer = new JSONObject();
        if (me) {
            for (String field : fields.split(",")) answer.put(field, person.opt(field));
        } else {
            answer.put("error", new JSONObject().put("message", "Unsupported get request").put("type", "GraphMethodException").put("code", 100));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        return new HttpURLConnection(url) {
            @Override
            public int getResponseCode() {
                return me ? HTTP_OK : HTTP_BAD_REQUEST;
            }

            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(body);
            }

            @Override
            public InputStream getErrorStream() {
                return getInputStream();
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
