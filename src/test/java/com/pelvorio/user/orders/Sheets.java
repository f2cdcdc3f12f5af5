package com.pelvorio.user.orders;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.ride.RideMapActivity;

/** Gestures on the order sheets (the ride screen's are in the ride area's test base). */
final class Sheets {

    private Sheets() {
    }

    /** The sheet of the given type that the screen shows, once it is shown. */
    static <T extends DialogFragment> T sheet(FragmentActivity screen, Class<T> type) throws InterruptedException {
        AppTestBase.waitFor(() -> find(screen, type) != null && find(screen, type).getDialog() != null);
        return find(screen, type);
    }

    private static <T extends DialogFragment> T find(FragmentActivity screen, Class<T> type) {
        screen.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row showing a text. */
    static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (OrdersTestBase.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in\n" + OrdersTestBase.texts(list));
    }

    /** A finger's tap on a row (for lists that listen to touches, not clicks). */
    static void touch(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }

    /** The text of the app's latest toast (its own view, as ToastComposer makes them). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    static String total(RideMapActivity ride) {
        return ((TextView) ride.findViewById(R.id.order_total_price_tv)).getText().toString().replaceAll("\\D", "");
    }
}
