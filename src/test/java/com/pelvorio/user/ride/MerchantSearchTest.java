/*
 * Covers the two search screens. The food search is opened from home; typing a keyword fills the
 * list with the one matching restaurant, and tapping it starts the merchant detail screen. The
 * service search is built directly with a service id and the test location. There a second keyword
 * installs a new adapter whose first row is a different provider.
 */
package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.SearchActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MerchantSearchTest extends RideTestBase {

    /**
     * The list is laid out first, since a view holder for position 0 exists only once rows have
     * been bound.
     */
    private static String firstName(RecyclerView list) {
        laidOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.merchant_name_tv)).getText().toString();
    }

    /** Home's food search finds the restaurant by what it sells and opens it. */
    @Test
    public void foodSearchFindsAndOpensTheRestaurant() throws Exception {
        HomeActivity home = openHome();
        SearchActivity search = tapAndOpen(home, home.findViewById(R.id.food_search_tv), SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.list);
        type(search.findViewById(R.id.search_bar_et), "bakso");
        // The adapter is set only when the first results arrive, so it is checked for null before
        // its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Bakso Pak Kumis", firstName(list));

        tapRow(list, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** A new keyword in the service search replaces the earlier results. */
    @Test
    public void newServiceKeywordReplacesTheList() throws Exception {
        openHome();
        // Builds the service search directly from its own intent factory, with the test location,
        // instead of tapping through home.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newInstance(context, 7, LAT, LNG)).setup().get();
        RecyclerView list = search.findViewById(R.id.list);
        type(search.findViewById(R.id.search_bar_et), "freon");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Servis AC Pak Budi", firstName(list));

        RecyclerView.Adapter<?> first = list.getAdapter();
        type(search.findViewById(R.id.search_bar_et), "setrika");
        // Each keyword's results come with a new adapter, so the wait is on the adapter object
        // changing rather than on a row count both lists could share.
        waitFor(() -> list.getAdapter() != first);
        assertEquals("Bersih Rumah Mbak Tini", firstName(list));
    }
}
