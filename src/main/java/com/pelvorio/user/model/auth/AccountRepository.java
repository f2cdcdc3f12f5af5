/*
 * Sends the account endpoints of ApiService as static calls that enqueue a Retrofit request and
 * return the Call, so the caller can cancel it. Results reach the caller through RemoteCallback:
 * Load delivers data, a server error message or a transport failure, and Save delivers a saved
 * value or a failure message. Endpoints whose reply is Auth or Void use Retrofit's Callback, and
 * login and updatePhone parse error bodies with ErrorUtil. Endpoints whose reply is APIResponse
 * use DefaultCallback, which hands over the payload or an error message. Token and locale updates
 * report no result.
 */
package com.pelvorio.user.model.auth;

import android.content.Context;

import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.util.network.ErrorUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountRepository
{

    public static Call login(String authorizationCode, Context mContext, RemoteCallback.Load<Auth> callback)
    {

        Call<Auth> call = ApiService.getInstance(mContext).login(authorizationCode);

        call.enqueue(new Callback<Auth>()
        {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response)
            {
                // onResponse fires for any HTTP reply. A 2xx status passes the Auth body on, and
                // any other status is parsed by ErrorUtil into an APIResponse whose message goes
                // to onDataNotAvailable.
                if (response.isSuccessful())
                {
                    callback.onDataLoaded(response.body());
                } else
                {
                    APIResponse apiResponse = ErrorUtil.parseResponse(response, mContext, RetrofitHelper.TYPE_DEVAULT);
                    callback.onDataNotAvailable(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t)
            {
                // Retrofit calls onFailure only when no HTTP reply was obtained or it could not be
                // converted, reported here with the throwable's message.
                callback.onFailed(t.getMessage());
            }
        });

        return call;
    }

    public static Call logout(Context mContext, RemoteCallback.Save<Boolean> callback)
    {
        Call<Void> call = ApiService.getInstance(mContext).logout();
        call.enqueue(new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {
                if (response.isSuccessful())
                {
                    callback.onDataSaved(true);
                } else
                {
                    // A non-2xx reply reports the HTTP status message from response.message(), not
                    // a parsed error body as login does.
                    callback.onSaveFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {
                callback.onSaveFailed(t.getMessage());
            }
        });
        return call;

    }

    /**
     * The coordinates go straight to the status endpoint. The total count from DefaultCallback is
     * ignored, and every error goes to onFailed, so onDataNotAvailable is never used here.
     */
    public static Call status(double lat, double lng, Context mContext, RemoteCallback.Load<AccountStatus>callback)
    {
        Call<APIResponse<AccountStatus>> call = ApiService.getInstance(mContext).getUserStatus(lat, lng);
        call.enqueue(new DefaultCallback<AccountStatus>(mContext)
        {
            @Override
            public void onSuccess(AccountStatus response, int total)
            {
                callback.onDataLoaded(response);
            }

            @Override
            public void onError(String message)
            {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * Delivers the fetched profile to the callback only; this method does not store it in Account.
     */
    public static Call profile(Context mContext, RemoteCallback.Load<Account>callback)
    {
        Call<APIResponse<Account>> call = ApiService.getInstance(mContext).getProfile();
        call.enqueue(new DefaultCallback<Account>(mContext)
        {
            @Override
            public void onSuccess(Account response, int total)
            {
                callback.onDataLoaded(response);
            }

            @Override
            public void onError(String message)
            {
                callback.onFailed(message);
            }
        });
        return call;
    }

    public static Call updateFirebaseToken(String token, Context mContext)
    {
        Call<Void> call = ApiService.getInstance(mContext).updateFirebaseToken(token);
        // Both handlers are empty, so success and failure go unreported; the returned Call is the
        // caller's only handle on the request.
        call.enqueue(new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {

            }
        });
        return call;
    }

    /**
     * Same flow as login, sent to the phone-number update endpoint with the authorization code;
     * errors split the same way between onDataNotAvailable and onFailed.
     */
    public static Call updatePhone(String authorizationCode, Context mContext, RemoteCallback.Load<Auth> callback)
    {
        Call<Auth> call = ApiService.getInstance(mContext).updatePhoneNumber(authorizationCode);

        call.enqueue(new Callback<Auth>()
        {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response)
            {
                if (response.isSuccessful())
                {
                    callback.onDataLoaded(response.body());
                } else
                {
                    APIResponse apiResponse = ErrorUtil.parseResponse(response, mContext, RetrofitHelper.TYPE_DEVAULT);
                    callback.onDataNotAvailable(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t)
            {
                callback.onFailed(t.getMessage());
            }
        });

        return call;
    }

    /**
     * Takes no data of its own, and, like the token update, ignores the outcome.
     */
    public static Call updateLocale(Context mContext)
    {
        Call<Void> call = ApiService.getInstance(mContext).updateLocale();
        call.enqueue(new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {

            }
        });
        return call;
    }

    /**
     * Passes the given Account to updateProfile and reports the Account the server returns through
     * onDataSaved; it does not call save(), so local storage is unchanged here.
     */
    public static Call updateProfile(Account account, Context mContext, RemoteCallback.Save<Account> callback)
    {
        Call<APIResponse<Account>> call = ApiService.getInstance(mContext).updateProfile(account);
        call.enqueue(new DefaultCallback<Account>(mContext)
        {
            @Override
            public void onSuccess(Account response, int total)
            {
                callback.onDataSaved(response);
            }

            @Override
            public void onError(String message)
            {
                callback.onSaveFailed(message);
            }
        });
        return call;
    }
}
