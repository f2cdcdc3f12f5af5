/*
 * Fetches, searches and claims vouchers through ApiService and reports each outcome to the
 * VoucherContract.View it was built with. Every request is asynchronous, so results arrive later
 * in Retrofit callbacks and never as return values. Regular lists, promo lists and search results
 * all reach the view through the same onSuccessGetVucher / onFailedGetVucher pair, so the view
 * shows whichever list answered last. A successful claim also starts a reload of the promo list
 * for the same city.
 */
package com.pelvorio.user.ui;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.model.voucher.ClaimRes;
import com.pelvorio.user.model.voucher.SearchRes;
import com.pelvorio.user.model.voucher.Voucher;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.util.network.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoucherPresenter extends BasePresenter implements VoucherContract.Action {

    /**
     * Receiver of every result. It is set once in the constructor and used from callbacks after
     * each request returns.
     */
    private VoucherContract.View view;
    /**
     * Context used to get the ApiService instance, to build DefaultCallback instances and to read
     * the fallback error string.
     */
    private Context mContext;

    VoucherPresenter(VoucherContract.View view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void getVoucherList(String city_id, String app_service_id) {

        ApiService.getInstance(mContext).getListVoucher(city_id, app_service_id).enqueue(new DefaultCallback<List<Voucher>>(mContext) {
            @Override
            public void onSuccess(List<Voucher> data, int code) {
                view.onSuccessGetVucher(data);
            }

            @Override
            public void onError(String message) {
                view.onFailedGetVucher(message);
            }
        });
    }

    @Override
    public void getPromoVoucherList(String city_id) {
        // Handled exactly like getVoucherList, so the view cannot tell the promo list from the
        // regular one.
        ApiService.getInstance(mContext).getListVoucherPromo(city_id).enqueue(new DefaultCallback<List<Voucher>>(mContext) {
            @Override
            public void onSuccess(List<Voucher> data, int code) {
                view.onSuccessGetVucher(data);
            }

            @Override
            public void onError(String message) {
                view.onFailedGetVucher(message);
            }
        });
    }

    @Override
    public void claimVoucher(int voucher_id, String city_id) {
        ApiService.getInstance(mContext).claimVoucher(voucher_id, city_id).enqueue(new Callback<ClaimRes>() {
            @Override
            public void onResponse(Call<ClaimRes> call, Response<ClaimRes> response) {
                // There are two failure levels. An HTTP success whose body code is not "00" is a
                // refused claim, and its message comes from the body. A non-success reply is
                // turned into an APIResponse by ErrorUtil to get its message.
                if (response.isSuccessful()) {
                    ClaimRes res = response.body();
                    if (res.getCode().equals("00")) {
                        // After an accepted claim, the promo list for the same city is reloaded,
                        // and its result reaches the view through onSuccessGetVucher.
                        getPromoVoucherList(city_id);
                        view.onSuccessClaimVucher(res);
                    } else {
                        view.onFailedClaimVucher(res.getMessage());
                    }
                } else {
                    APIResponse response2 = ErrorUtil.parseResponse(response, mContext, RetrofitHelper.TYPE_DEVAULT);
                    view.onFailedClaimVucher(response2.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ClaimRes> call, Throwable t) {
                // Transport failures such as no connection or a timeout end here rather than in
                // onResponse.
                view.onFailedClaimVucher(t.getMessage()==null ? t.getLocalizedMessage() : t.getMessage());
            }
        });
    }

    @Override
    public void searchVoucher(String city_id, String app_service_id, String code_voucher) {
        ApiService.getInstance(mContext).searchVoucher(city_id, app_service_id, code_voucher).enqueue(new Callback<SearchRes>() {
            @Override
            public void onResponse(Call<SearchRes> call, Response<SearchRes> response) {
                if(response.isSuccessful()) {
                    // An empty errors list means the search found a voucher. That single voucher
                    // is wrapped in a one-item list so the view can show it through the same
                    // callback as full lists. Otherwise only the first error is shown.
                    if(response.body().getErrors().isEmpty()) {
                        Voucher data = response.body().getData();
                        List<Voucher> list = new ArrayList<>();
                        list.add(data);
                        view.onSuccessGetVucher(list);
                    } else {
                        view.onFailedGetVucher(response.body().getErrors().get(0).toString());
                    }
                } else {
                    // Error replies are read as a JSON object holding an "errors" array, and the
                    // first element's JSON text is shown. If the body is not an object, has no
                    // "errors" key or holds an empty array, the code ends in the catch and the
                    // exception message is shown instead.
                    try {
                        if(response.errorBody() != null) {
                            String errorResponse = response.errorBody().string();
                            JsonArray arr = new JsonParser().parse(errorResponse).getAsJsonObject().get("errors").getAsJsonArray();
                            view.onFailedGetVucher(arr.get(0).toString());
                        } else {
                            // With no error body at all, the generic service error string is
                            // shown.
                            view.onFailedGetVucher(mContext.getString(R.string.service_error));
                        }
                    } catch(Exception e) {
                        view.onFailedGetVucher(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchRes> call, Throwable t) {
                view.onFailedGetVucher(t.getMessage()==null ? t.getLocalizedMessage() : t.getMessage());
            }
        });
    }
}
