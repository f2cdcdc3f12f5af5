/*
 * Checks that opening home uploads the place history that has not yet been sent. Rows are inserted
 * through `choose`, each with a send status, and only the rows marked "0" are pending. After home
 * opens, the test waits until no pending row is left. Then every row must be marked "1", and
 * exactly two uploads must have gone out, the later-dated one first.
 */
package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Search;
import com.pelvorio.user.databases.SearchDAO;

import org.junit.Test;

public class PlaceHistoryUploadTest extends RideTestBase {

    private SearchDAO places() {
        return AppDataBases.getDatabase(context).searchDAO();
    }

    /**
     * Stores one history row; the status is the send flag, "0" pending and "1" sent, and the date
     * orders the uploads.
     */
    private void choose(String name, String latitude, String longitude, String status, String tanggal) {
        Search s = new Search();
        s.name = name;
        s.text_search = name;
        s.address = name + ", Kota Malang";
        s.latitude = latitude;
        s.longitude = longitude;
        s.status = status;
        s.data_source = "google";
        s.tanggal = tanggal;
        places().insert(s);
    }

    /** At Home's location fix the places chosen earlier go to the location store, one after another, and are marked sent. */
    @Test
    public void pendingPlacesAreUploadedAndMarkedSent() throws Exception {
        choose("Alun-Alun Kota Malang", "-7.9826", "112.6308", "0", "2024-03-01 08:00:00");
        choose("Stasiun Malang Kota Baru", "-7.9776", "112.637", "0", "2024-03-02 08:00:00");
        choose("Malang Town Square", "-7.9568", "112.6185", "1", "2024-03-03 08:00:00");
        openHome();
        // Waits until the pending list is empty, which happens only once each upload has succeeded
        // and its row has been marked.
        waitFor(() -> places().allListArrForSend("0").isEmpty());

        assertEquals(3, places().allListWasSync("1").size());
        // The row inserted as already sent is not uploaded again, so only the two pending rows
        // reach the location store.
        assertEquals(2, server.recorded("location/store").size());
        // Uploads go newest first: the station, dated a day after the square, is sent before it.
        assertTrue(server.recorded("location/store").get(0).contains("Stasiun Malang Kota Baru"));
        assertTrue(server.recorded("location/store").get(1).contains("Alun-Alun Kota Malang"));
    }
}
