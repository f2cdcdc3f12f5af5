package com.pelvorio.user.ui.order.history;

import androidx.fragment.app.FragmentManager;

import com.pelvorio.user.ui.service.detail.ServiceDetailPagerAdapter;

/**
 * Tabs of the order history: the same fragment-and-title pager as the service detail's.
 */
public class OrderHistoryPagerAdapter extends ServiceDetailPagerAdapter {

    public OrderHistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
