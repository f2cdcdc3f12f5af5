package com.pelvorio.user.orders;

import static com.pelvorio.user.AppTestBase.laidOut;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gestures on the order sheets (the ride screen's are in the ride area's test base). */
final class Sheets {

    private Sheets() {
    }

    /** The row showing a text. */
    static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (OrdersTestBase.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in\n" + OrdersTestBase.texts(list));
    }
}
