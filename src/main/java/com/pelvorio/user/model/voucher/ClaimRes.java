package com.pelvorio.user.model.voucher;

/**
 * Answer of a voucher claim. code "00" means the claim went through.
 */
public class ClaimRes {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
