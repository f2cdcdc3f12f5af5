package com.pelvorio.user.ui.order;

import com.google.gson.JsonArray;

public class PaymentContract {
    interface PaymentAction {
        void checkPelvorioNucash(Integer value);
        void nucashRequest(String mitraId, String barcode,String password,String pin);
        void doRegisterNucash(String phone, String name, String birthDate,String birthPlace,String email,String gender, String field);
        void getTopUpInfo();
        void checkNucash(String phone);
    }

    /**
     * These callbacks are handled by the bottom sheet. onCheckPelvorioNuceshFinished treats 2 as a
     * balance check, 1 as a phone prompt and anything else as a refresh.
     */
    public interface PaymentView{
        void onCheckPelvorioNuceshFinished(int value);
        void onCheckNuceshFinished(String message,Integer code, String phone);
        void onSuccessGetTopUpInfo(String message, JsonArray jsonArray);
        void onFailedGetTopUpInfo(String message);
        void onLoadNucashFailed(String message);
        void onSuccessRegisterNucash(String message, String number);
    }
}
