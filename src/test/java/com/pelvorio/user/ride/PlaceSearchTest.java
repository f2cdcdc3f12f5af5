/*
 * Tests how the ride's pickup sheet finds places, by source. A keyword search first asks the app's
 * own server; the chosen place is stored with its source and is then found in the local history.
 * With the server URL set to an unreachable address, the result comes from Google Places. A place
 * known to neither server comes from the HERE search fixture. The landmark button swaps the
 * keyword results for the HERE places around the user. `search` types a keyword, waits for rows
 * and taps the first, and `saved` reads back the stored row by its coordinates.
 */
package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchPlaces;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Search;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;

import java.util.Arrays;

public class PlaceSearchTest extends RideTestBase {

    private RideMapActivity ride;
    private RecyclerView places;

    /** Home, Ride, then the pickup row: the place sheet is open. */
    private void openSheet() throws Exception {
        ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        ride.findViewById(R.id.order_pickup_layout).performClick();
        places = ride.findViewById(R.id.place_list);
    }

    private void search(String keyword) throws Exception {
        type(ride.findViewById(R.id.place_search_et), keyword);
        // The list must be both shown and non-empty, since the sheet can show an empty list before
        // results arrive.
        waitFor(() -> places.isShown() && places.getAdapter().getItemCount() > 0);
        tapRow(places, 0);
    }

    private String rowText(int position, int id) {
        return ((TextView) places.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Coordinates are stored as strings, so the lookup must use the same text the place was saved
     * with.
     */
    private Search saved(String latitude, String longitude) {
        return AppDataBases.getDatabase(context).searchDAO().getOneSameLatLon(latitude, longitude);
    }

    /** The own server's place is chosen and kept; the next search finds it in the history first. */
    @Test
    public void chosenPlaceIsKeptAndFoundInTheHistoryNextTime() throws Exception {
        openSheet();
        search("Alun");
        // A fresh server result's vicinity ends with "(G)", while the same place from the history
        // later ends with "(L)".
        assertTrue(rowText(0, R.id.place_vicinity_tv).endsWith("(G)"));
        waitFor(() -> text(ride, R.id.order_pickup_tv).equals("Alun-Alun Kota Malang"));
        assertEquals("server", saved("-7.9826", "112.6308").data_source);

        ride.findViewById(R.id.order_destination_layout).performClick();
        // Clears the search field so that retyping the same keyword starts a new search instead of
        // extending the old text.
        ride.<TextView>findViewById(R.id.place_search_et).setText(null);
        search("Alun");
        assertEquals("Alun-Alun Kota Malang", rowText(0, R.id.place_title_tv));
        assertTrue(rowText(0, R.id.place_vicinity_tv).endsWith("(L)"));
    }

    /** With the own server unreachable the search asks Google Places; the chosen prediction is looked up and kept. */
    @Test
    public void unreachableServerFallsBackToGooglePlaces() throws Exception {
        openSheet();
        // Points the server base URL at a local port with nothing behind it, so the place request
        // fails and the fallback runs; commit writes it before the search starts.
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit().putString("mitra_url", "http://127.0.0.1:9/").commit();
        search("Stasiun");
        waitFor(() -> text(ride, R.id.order_pickup_tv).equals("Stasiun Malang Kota Baru"));
        Search row = saved("-7.9776", "112.637");
        assertEquals("google", row.data_source);
        // A place chosen from Google is stored with status "0", so it waits to be uploaded like
        // any unsent history row.
        assertEquals("0", row.status);
    }

    /** A place neither the server nor Google knows comes from the HERE search. */
    @Test
    public void placeUnknownToServerAndGoogleComesFromHere() throws Exception {
        Address address = new Address();
        address.addressText = "Jl. Jodipan Wetan, Blimbing, Kota Malang";
        // The HERE search fixture is set before the sheet opens, so the first search that reaches
        // HERE returns this place.
        SearchPlaces.setPlaces(Arrays.asList(new Place("Kampung Warna Warni Jodipan", address, new GeoCoordinates(-7.9826, 112.6386))));
        openSheet();
        search("Jodipan");
        waitFor(() -> text(ride, R.id.order_pickup_tv).equals("Kampung Warna Warni Jodipan"));
        assertEquals("here", saved("-7.9826", "112.6386").data_source);
    }

    /** Landmarks are the HERE places around the user, nearest first, in place of the last keyword's results. */
    @Test
    public void landmarksAreTheNearestPlaces() throws Exception {
        Address address = new Address();
        SearchPlaces.setPlaces(Arrays.asList(new Place("Balai Kota Malang", address, new GeoCoordinates(-7.9771, 112.6340)),
                new Place("Stadion Gajayana", address, new GeoCoordinates(-7.9662, 112.6254))));
        openSheet();
        type(ride.findViewById(R.id.place_search_et), "Alun");
        // One keyword result is on screen first, so the landmark rows that follow must replace it
        // rather than be added to it.
        waitFor(() -> places.isShown() && places.getAdapter().getItemCount() == 1);
        ride.findViewById(R.id.place_landmark_tv).performClick();
        waitFor(() -> places.isShown() && places.getAdapter().getItemCount() == 2);
        tapRow(places, 0);
        // The stadium is shown first and the town hall second, the reverse of the order given to
        // the fixture, so the screen orders the places itself.
        assertEquals("Balai Kota Malang", rowText(1, R.id.place_title_tv));
        assertEquals("Stadion Gajayana", text(ride, R.id.order_pickup_tv));
    }
}
