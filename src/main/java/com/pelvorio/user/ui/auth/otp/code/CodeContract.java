/*
 * Defines both sides of the OTP screen's presenter contract. MainView holds the result callbacks
 * that CodeActivity implements. MainAction lists the requests a presenter offers: verifying a code
 * and requesting one by phone, email or manual mode.
 */
package com.pelvorio.user.ui.auth.otp.code;

import android.content.Context;

public class CodeContract {
    public interface MainView {

        void onSuccessSendOtp(String token);
        void onFailedSendOtp(String message);
        void onSuccessSendSms(String counter, String phone);
        void onFailedSendSms(String message);
    }

    public interface MainAction {
        void sendOtp(Context context, String token, String mobilephone, String email, String name);
        void sendSms(Context context, String token, String mode, String androidid, String accid, String email, String name);
        void sendSmsVerifikasi(Context context, String token, String mode, String androidid, String accid);
        void sendOtpVerifikasi(Context context, String token);
    }
}
