package com.pelvorio.user.model.auth;

import com.google.gson.annotations.SerializedName;

/**
 * The token answer of login, refresh and phone update. The presenters that read the same answer by
 * hand fill it through the setters.
 */
public class Auth
{
    @SerializedName("access_token") private String accessToken;
    @SerializedName("token_type") private String tokenType;

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public String getTokenType()
    {
        return tokenType;
    }

    public void setTokenType(String tokenType)
    {
        this.tokenType = tokenType;
    }
}
