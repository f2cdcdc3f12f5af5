/*
 * Links the requests the presenter offers to the two callbacks the screen implements, which are
 * how the request results come back to the screen.
 */
package com.pelvorio.user.ui.auth.otp.sms;

import android.content.Context;

public class SmsContract {

    public interface MainAction {
        void sendSms(Context context, String key, String type, String androidId, String iccId, String email);

        void sendSmsVerifikasi(Context context, String key, String type, String iccId, String androidId);
    }

    public interface MainView {

        void onSuccessSendSms(String counter);

        void onFailedSendSms(String message);
    }
}
