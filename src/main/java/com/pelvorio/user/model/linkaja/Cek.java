package com.pelvorio.user.model.linkaja;

/**
 * Payment status request body: the transaction id alone. Create extends it with the order data.
 */
public class Cek {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
