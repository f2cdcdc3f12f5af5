/*
 * Extends both nested-scroll callbacks of the app bar behaviour. Each one lets the parent handle
 * the scroll first, then passes the distance to stopFling. onNestedScroll passes the distance
 * nobody consumed, and onNestedPreScroll passes the full requested distance. stopFling ends the
 * target's non-touch nested scroll when the movement comes from a fling and the target cannot move
 * any further that way.
 */
package com.pelvorio.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behaviour that stops a fling of the scrolling content once the bar can move no
 * further, so the bar does not jump back when the fling ends.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        // The super call runs first, so the app bar takes its share of the scroll before the fling
        // is checked.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type, consumed);
        stopFling(target, type, dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopFling(target, type, dy);
    }

    private void stopFling(View target, int type, int dy) {
        // TYPE_NON_TOUCH marks fling-driven scrolling, and the sign of dy gives the direction.
        // Example: a fling upward while already at the top gives dy < 0 and
        // canScrollVertically(-1) false, so the fling stops. A dy of 0 means no movement and is
        // skipped.
        if (type == ViewCompat.TYPE_NON_TOUCH && dy != 0 && !target.canScrollVertically(dy)) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }
}
