/*
 * Contract between the voucher sheet and its presenter. Action loads, searches or claims vouchers
 * by city, and by app service where given. View receives a voucher list or a claim result, each
 * with a matching failure message callback.
 */
package com.pelvorio.user.ui;

import com.pelvorio.user.model.voucher.ClaimRes;
import com.pelvorio.user.model.voucher.Voucher;

import java.util.List;

public class VoucherContract {

    interface Action {

        void getVoucherList(String cityId, String appServiceId);

        void getPromoVoucherList(String cityId);

        void searchVoucher(String cityId, String appServiceId, String keyword);

        void claimVoucher(int promoId, String cityId);
    }

    public interface View {

        void onSuccessGetVucher(List<Voucher> data);

        void onFailedGetVucher(String message);

        void onSuccessClaimVucher(ClaimRes data);

        void onFailedClaimVucher(String message);
    }
}
