/*
 * Shows one tab of order history, chosen by the type argument (order_booking, order_ongoing or
 * order_completed), in a paged list. On each start it resets to page one and asks
 * OrderHistoryPresenter for that type's orders; a loaded page either replaces the list (page one)
 * or is appended to it. Tapping a row opens the progress or detail screen depending on the type
 * and the order's status, and an ongoing order returned from the detail screen with RESULT_OK
 * triggers a reload.
 */
package com.pelvorio.user.ui.order.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseFragment;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.util.network.Connectivity;

import java.util.List;

public class OrderHistoryFragment extends ListBaseFragment implements OrderContract.OrderHistoriesView, ItemClickListener {
    private OrderHistoryPresenter mPresenter;
    private List<Order> mItemList;
    private String type;
    /**
     * Request code for the detail screen opened from the ongoing tab, matched again in
     * onActivityResult.
     */
    private int CANCELED_ORDER = 2;

    public OrderHistoryFragment() {
    }

    /**
     * The type goes through the arguments Bundle so it is still there when the system recreates
     * the fragment; onCreate reads it back.
     */
    public static OrderHistoryFragment newInstance(String type) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        // mContext from ListBaseFragment is handed to the presenter for its repository calls.
        mPresenter = new OrderHistoryPresenter(this, mContext);
        mBasePresenter = mPresenter;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list, container, false);
        srlRefresh = view.findViewById(R.id.refresh);
        rvList = view.findViewById(R.id.list);

        initEmptyView(view.findViewById(R.id.empty_container));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyViewHolder.setButtonText(R.string.order);
        emptyViewHolder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RideMapActivity.newInstance(mContext, 1));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting to page one on every start makes the reload replace the list instead of
        // appending to it, for example after coming back from another screen.
        mPageToLoad = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a connection no request is made and the base class's connection error is shown
        // instead.
        if (!Connectivity.isConnected(mContext)) {
            showConnectionError();
            return;
        }

        mPresenter.loadOrderHistories(mPageToLoad, type);
    }

    @Override
    public void onOrderHistoriesLoaded(final List<Order> itemList) {
        // Callbacks can arrive after the fragment is detached; in that case the list and views are
        // left untouched.
        if (!isAdded()) {
            return;
        }

        // Page one, or a first load with no adapter yet, replaces the data; later pages append.
        // With 10 rows shown, page 2 bringing 10 more leaves 20 in mItemList before
        // notifyDataSetChanged redraws.
        if (mPageToLoad == 1 || mAdapter == null) {
            mItemList = itemList;

            if (mAdapter == null) {
                mAdapter = new OrderHistoryAdapter(itemList, this);
                rvList.setAdapter(mAdapter);
            } else {
                mAdapter.updateList(itemList);
            }

        } else {
            mItemList.addAll(itemList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void showEmpty(final String message) {
        if (!isAdded()) {
            return;
        }

        // The presenter's message is ignored; every empty tab shows the same order_history_empty
        // text.
        super.showEmpty(getString(R.string.order_history_empty));
    }

    @Override
    public void onItemClicked(final View v, final Object data, final int position) {
        final Order order = (Order) data;
        // Only the three type values set through newInstance open a screen; any other string falls
        // through and the tap does nothing.
        switch (type) {
            case "order_booking":
                startActivity(OrderDetailActivity.newIdInstance(mContext, order.getOrderId()));
                break;
            case "order_ongoing":
                // Status id 4 or 1 opens the progress screen; any other ongoing status opens the
                // detail screen for a result, so a cancel there can refresh this tab.
                if (order.getStatus().getId()== 4||order.getStatus().getId()== 1){
                    Intent in = OrderProgressActivity.newInstance(mContext, order);
                    startActivity(in);
                }else {
                    startActivityForResult(OrderDetailActivity.newIdInstance(mContext, order.getOrderId()), CANCELED_ORDER);
                }
                break;
            case "order_completed":
                startActivity(OrderDetailActivity.newIdInstance(mContext, order.getOrderId()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == CANCELED_ORDER && resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from that detail screen reloads the current page; an exception from
                // the reload is printed and not rethrown.
                loadData();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean endlessLoaderEnabled() {
        // The ongoing list comes whole (the presenter asks for no page).
        return !"order_ongoing".equals(type);
    }
}
