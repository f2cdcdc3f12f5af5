/*
 * Draws the theme's list divider after each laid-out child of a RecyclerView and reserves room for
 * it. getItemOffsets adds the divider's intrinsic height below each item (vertical) or its
 * intrinsic width to the right (horizontal), and onDraw paints the drawable into that gap. Both
 * methods do nothing when the theme has no listDivider drawable.
 */
package com.pelvorio.user.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between rows (or columns), inset by margin pixels at the start.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolved once from the context's theme. It is null when the theme defines no listDivider,
     * which turns the decoration off.
     */
    private final Drawable divider;
    /**
     * Compared only against LinearLayoutManager.VERTICAL, so any other value takes the horizontal
     * branches.
     */
    private final int orientation;
    /**
     * Pixels skipped at the start of each divider: from the left padding edge in vertical lists,
     * from the top padding edge in horizontal ones. For example, padding 16 and margin 72 start
     * the line at x 88.
     */
    private final int margin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        // The TypedArray has to be recycled after reading, so the drawable is taken out of it
        // first.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.margin = margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Placed past the child's bottom margin, so the line lands in the gap that
                // getItemOffsets reserves.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + margin,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
