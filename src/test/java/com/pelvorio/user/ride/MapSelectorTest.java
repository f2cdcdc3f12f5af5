package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvorio.user.R;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Search;
import com.pelvorio.user.ui.order.selector.MapSelectorActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MapSelectorTest extends RideTestBase {

    private RideMapActivity ride;
    private Intent toPicker;

    /** Home, Ride, the destination row, then "pick on the map": the picker with its map ready. */
    private MapSelectorActivity openPicker(FakeGoogleMap map) throws Exception {
        ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        ride.findViewById(R.id.order_destination_layout).performClick();
        ride.findViewById(R.id.place_map_tv).performClick();
        toPicker = shadowOf(ride).getNextStartedActivityForResult().intent;
        MapSelectorActivity picker = Robolectric.buildActivity(MapSelectorActivity.class, toPicker).setup().get();
        picker.onMapReady(map.map);
        return picker;
    }

    /** The point under the pin, named by the geocoder, becomes the destination and is kept in the history. */
    @Test
    public void pointPickedOnTheMapBecomesTheDestination() throws Exception {
        FakeGoogleMap map = new FakeGoogleMap();
        MapSelectorActivity picker = openPicker(map);
        map.panTo(-7.9776, 112.637);
        assertEquals("Jalan Ijen Malang", text(picker, R.id.place_title_tv));

        picker.findViewById(R.id.submit_btn).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(ride).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Jalan Ijen Malang", text(ride, R.id.order_destination_tv));
        List<Search> saved = AppDataBases.getDatabase(context).searchDAO().allListSameNameAddr("Jalan Ijen Malang", "Jalan Ijen, Klojen, Kota Malang");
        assertEquals("-7.9776", saved.get(0).latitude);
    }

    /** Where the geocoder knows no address the picker does not stay loading: the point is offered by its coordinates. */
    @Test
    public void pointWithoutAddressIsOfferedByItsCoordinates() throws Exception {
        FakeGoogleMap map = new FakeGoogleMap();
        MapSelectorActivity picker = openPicker(map);
        CityGeocoder.addresses.clear();
        map.panTo(-7.95, 112.6);
        assertTrue(picker.findViewById(R.id.map_selector_content_layout).isShown());
        assertEquals("-7.95,112.6", text(picker, R.id.place_title_tv));

        picker.findViewById(R.id.submit_btn).performClick();
        assertTrue(picker.isFinishing());
    }
}
