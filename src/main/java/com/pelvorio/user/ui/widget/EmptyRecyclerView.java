/*
 * Keeps the list and a separate empty view from showing together by watching the adapter.
 * setAdapter moves one observer from the old adapter to the new one. Every change, insert or
 * remove then re-runs checkIfEmpty, which also runs when the adapter or the empty view is set.
 * setAsEmpty, setAsList and hideAll force a state, but the next adapter event recomputes it from
 * the item count.
 */
package com.pelvorio.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter holds no items,
 * or when told to.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Moves and item-range updates keep the item count unchanged, so only these three events need
     * a check.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering stops a replaced adapter from still toggling this view.
        if (old != null) old.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setAsEmpty() {
        show(false, true);
    }

    public void setAsList() {
        show(true, false);
    }

    public void hideAll() {
        show(false, false);
    }

    private void checkIfEmpty() {
        // Nothing happens until both the empty view and the adapter are set, so they can be set in
        // either order.
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            show(!empty, empty);
        }
    }

    private void show(boolean list, boolean empty) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        setVisibility(list ? VISIBLE : GONE);
        if (emptyView != null) emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
