/*
 * Hosts three OrderHistoryFragment tabs (booking, ongoing and completed) in a ViewPager linked to
 * a TabLayout, under a toolbar with an up button. It also acts as an
 * OrderDetailActivity.onOrderCancelListener and recreates itself when told of a cancel, so every
 * tab reloads.
 */
package com.pelvorio.user.ui.order.history;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;

public class OrderHistoryTabActivity extends BaseActivity implements OrderDetailActivity.onOrderCancelListener {
    OrderDetailActivity listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab);
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.order);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An OrderDetailActivity is constructed with this activity as its cancel listener and kept
        // in the listener field.
        this.listener= new OrderDetailActivity(this);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        final OrderHistoryPagerAdapter adapter = new OrderHistoryPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order of these addFragment calls; the type strings must match the
        // cases handled by OrderHistoryFragment and OrderHistoryPresenter.
        adapter.addFragment(OrderHistoryFragment.newInstance("order_booking"), getString(R.string.order_status_booking));
        adapter.addFragment(OrderHistoryFragment.newInstance("order_ongoing"), getString(R.string.order_status_ongoing));
        adapter.addFragment(OrderHistoryFragment.newInstance("order_completed"), getString(R.string.completed));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onOrderCanceledListener() {
        // recreate rebuilds the activity and its fragments, so each tab starts again from page
        // one.
        recreate();
    }
}
