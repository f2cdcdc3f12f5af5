/*
 * Callback for a picked payment method, given its id, name and mobile phone.
 */
package com.pelvorio.user.ui.order;

public interface PaymentSelectorListener {
    void onPaymentChoosed(int id, String Name, String mobilePhone);
}
