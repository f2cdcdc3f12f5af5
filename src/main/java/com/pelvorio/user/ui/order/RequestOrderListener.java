/*
 * Callbacks for order request events: booking, driver changes, cancellation, closing and timeout,
 * with most of them carrying the affected Order.
 */
package com.pelvorio.user.ui.order;

import com.pelvorio.user.model.order.Order;

public interface RequestOrderListener {
    void onBookingOrder();

    void onChangeDriver();

    void onNextRandomDriver(Order order);

    void onChangeRandomDriver();

    void onOrderCanceled(Order order);

    void onOrderClosed(Order order);

    void onOrderTimeout(Order order);
}
