package com.pelvorio.user.model.voucher;

import java.util.List;

/**
 * Answer of a voucher search by code: the voucher found, or the errors that explain why none was.
 */
public class SearchRes {
    private List<Object> errors;
    private Voucher data;

    public List<Object> getErrors() {
        return errors;
    }

    public Voucher getData() {
        return data;
    }
}
