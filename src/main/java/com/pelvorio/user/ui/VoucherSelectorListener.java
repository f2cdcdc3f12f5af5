/*
 * Callback through which a chosen Voucher is handed to its listener.
 */
package com.pelvorio.user.ui;

import com.pelvorio.user.model.voucher.Voucher;

public interface VoucherSelectorListener {
    void onVoucherChoosed(Voucher voucher);
}
