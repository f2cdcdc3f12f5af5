/*
 * Checks the Room DAOs of AppDataBases against a fresh in-memory database per test: saved places
 * keyed by coordinates, keyword search, the chain that uploads pending places, order chat grouped
 * by day, the undelivered message queue and saved accounts. Each test builds its rows with small
 * helpers and asserts on ordering, replacement and status fields.
 */
package com.pelvorio.user.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// The database needs only a Context, not the app's own start-up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDataBasesTest {
    /**
     * Rebuilt before each test and closed after, so no rows leak between tests.
     */
    private AppDataBases db;

    @Before
    public void setUp() {
        // Room rejects queries on the main thread unless allowed, and these tests call the DAOs
        // directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBases.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * The address is derived from the name, so the map-picker update can find a row by name and
     * address.
     */
    private static Search place(String lat, String lng, String name, String textSearch, String status, String tanggal) {
        Search s = new Search();
        s.latitude = lat;
        s.longitude = lng;
        s.name = name;
        s.address = name + " street";
        s.text_search = textSearch;
        s.status = status;
        s.tanggal = tanggal;
        return s;
    }

    @Test
    public void placeIsKeyedByItsCoordinates() {
        SearchDAO dao = db.searchDAO();
        Search first = place("-6.2", "106.8", "Mall", "mall", "0", "2024-01-01 10:00:00");
        first.time_array = "[\"Mon 10-22\"]";
        dao.insert(first);
        // Saved again at the same point: the whole row is replaced, not merged.
        dao.insert(place("-6.2", "106.8", "Mall", "mal", "1", "2024-01-02 10:00:00"));
        dao.insert(place("-6.3", "106.8", "Park", "park", "0", "2024-01-03 10:00:00"));

        // Both inserts at -6.2, 106.8 leave one row holding the second insert's keyword and
        // status.
        List<Search> rows = dao.allListSameLatLon("-6.2", "106.8");
        assertEquals(1, rows.size());
        assertEquals("mal", rows.get(0).text_search);
        assertEquals("1", rows.get(0).status);
        // A row saved without opening hours reads back as "" (the place list calls time_array.length()).
        assertEquals("", rows.get(0).time_array);
        assertEquals(2, dao.allList().size());

        // Picking the same place again appends the keyword and makes it pending for upload.
        dao.updateTextSearch("mal, mall besar", "0", "-6.2", "106.8", "here");
        Search updated = dao.getOneSameLatLon("-6.2", "106.8");
        assertEquals("mal, mall besar", updated.text_search);
        assertEquals("0", updated.status);
        assertEquals("here", updated.data_source);
        assertEquals("Mall", updated.name);

        // The map picker moves a saved place found by its name and address.
        dao.updateLatLonFromMapSelector("Park", "Park street", "-6.31", "106.81");
        // The row moved to -6.31, 106.81, so its old coordinates no longer match.
        assertTrue(dao.allListSameLatLon("-6.3", "106.8").isEmpty());
        assertEquals("park", dao.getOneSameLatLon("-6.31", "106.81").text_search);
        // No row at these coordinates gives null, not an exception.
        assertNull(dao.getOneSameLatLon("1", "2"));
    }

    @Test
    public void keywordSearchMatchesInsideTheTextOldestFirst() {
        SearchDAO dao = db.searchDAO();
        dao.insert(place("1", "1", "A", "toko buku", "0", "2024-03-03 08:00:00"));
        dao.insert(place("2", "2", "B", "buku murah", "0", "2024-03-01 08:00:00"));
        dao.insert(place("3", "3", "C", "pasar", "0", "2024-03-02 08:00:00"));
        dao.insert(place("4", "4", "D", "Rak BUKU", "0", "2024-03-04 08:00:00"));

        List<String> found = new ArrayList<>();
        // The caller supplies the % wildcards. SQLite LIKE ignores ASCII case, so "Rak BUKU"
        // matches, and results come oldest tanggal first: 03-01, 03-03, 03-04.
        for (Search s : dao.searchList("%buku%")) found.add(s.text_search);
        assertEquals(List.of("buku murah", "toko buku", "Rak BUKU"), found);
        assertEquals(3, dao.searchListTextArr("%buku%").size());
        assertTrue(dao.searchList("%kopi%").isEmpty());
    }

    @Test
    public void uploadChainMarksPlacesSentAndMovesToOlderPendingOnes() {
        SearchDAO dao = db.searchDAO();
        dao.insert(place("1", "1", "A", "a", "0", "2024-02-03 08:00:00"));
        dao.insert(place("2", "2", "B", "b", "0", "2024-02-02 08:00:00"));
        dao.insert(place("3", "3", "C", "c", "1", "2024-02-01 08:00:00"));
        dao.insert(place("4", "4", "D", "d", "0", "2024-02-04 08:00:00"));
        // Three rows have status "0"; C is already synced.
        assertEquals(3, dao.allListArrForSend("0").size());

        // The newest pending row is D at 02-04.
        Search next = dao.oneForSendDesc("0");
        assertEquals("D", next.name);
        dao.updateStatus(next.latitude, next.longitude, "1");

        // The chain continues with pending places older than the one just sent, newest first.
        assertEquals(2, dao.oneByDateListForSend(next.tanggal, "0").size());
        // The newest pending row older than D's 02-04 is A at 02-03, then B at 02-02; C is older
        // but already status "1".
        next = dao.oneByDateForSend(next.tanggal, "0");
        assertEquals("A", next.name);
        dao.updateStatus(next.latitude, next.longitude, "1");
        next = dao.oneByDateForSend(next.tanggal, "0");
        assertEquals("B", next.name);
        dao.updateStatus(next.latitude, next.longitude, "1");

        assertTrue(dao.oneByDateListForSend(next.tanggal, "0").isEmpty());
        // Once B is sent, nothing pending is older, so single lookups return null rather than
        // throwing.
        assertNull(dao.oneByDateForSend(next.tanggal, "0"));
        assertNull(dao.oneForSendDesc("0"));
        assertEquals(4, dao.allListWasSync("1").size());
    }

    private static ChatMessage chat(String orderId, String date, String text) {
        ChatMessage m = new ChatMessage();
        m.order_id = orderId;
        m.date = date;
        // The day key is the first ten characters of the timestamp, such as 2024-05-01.
        m.date_notime = date.substring(0, 10);
        m.message = text;
        m.user_id = 7;
        m.relasi_id = 9;
        return m;
    }

    @Test
    public void orderChatIsGroupedByDay() {
        ChatMessageDAO dao = db.chatMessageDAO();
        dao.insert(chat("A", "2024-05-02 09:00:00", "third"));
        dao.insert(chat("A", "2024-05-01 10:00:00", "second"));
        dao.insert(chat("A", "2024-05-01 08:00:00", "first"));
        dao.insert(chat("B", "2024-04-30 07:00:00", "other order"));

        // One row per day for order A, earliest day first; order B's day is excluded.
        List<ChatMessage> days = dao.allByOrderIdGroupByDateNoTime("A");
        assertEquals(2, days.size());
        assertEquals("2024-05-01", days.get(0).date_notime);
        assertEquals("2024-05-02", days.get(1).date_notime);

        // Within a day, lines come in time order: 08:00 then 10:00.
        List<ChatMessage> firstDay = dao.allByOrderIdAndDateNoTime("A", "2024-05-01");
        assertEquals(2, firstDay.size());
        assertEquals("first", firstDay.get(0).message);
        assertEquals("second", firstDay.get(1).message);
        // An unset message_forward reads back as "".
        assertEquals("", firstDay.get(0).message_forward);
        assertEquals(7, firstDay.get(0).user_id);
        assertTrue(dao.allByOrderIdGroupByDateNoTime("C").isEmpty());
    }

    private static Message message(String topic, String text) {
        Message m = new Message();
        m.topic = topic;
        m.message = text;
        m.tanggal = "2024-05-01 10:00:00";
        return m;
    }

    @Test
    public void onlyUndeliveredMessagesOfTheTopicAreResent() {
        MessageDAO dao = db.messageDAO();
        dao.insert(message("driver/1/order", "one"));
        dao.insert(message("driver/1/order", "two"));
        dao.insert(message("driver/2/order", "elsewhere"));

        List<Message> pending = dao.allNotSendWithTopic("driver/1/order");
        assertEquals(2, pending.size());
        assertEquals("one", pending.get(0).message);
        // Ids are generated on insert, so rows with the same text would still be told apart.
        assertTrue(pending.get(0).id != pending.get(1).id);

        // Marking one id delivered removes only that row from its topic's pending list.
        dao.updateIsDelivered(pending.get(0).id);
        pending = dao.allNotSendWithTopic("driver/1/order");
        assertEquals(1, pending.size());
        assertEquals("two", pending.get(0).message);
        assertEquals(1, dao.allNotSendWithTopic("driver/2/order").size());
    }

    private static UserLog account(String id, String name, String tanggal) {
        UserLog u = new UserLog();
        u.user_id = id;
        u.name = name;
        u.tanggal = tanggal;
        return u;
    }

    @Test
    public void savedAccountsKeepOneRowPerUserLatestLoginFirst() {
        UserLogDAO dao = db.userLogDAO();
        dao.insert(account("1", "Ani", "2024-01-01 08:00:00"));
        dao.insert(account("2", "Budi", "2024-01-02 08:00:00"));
        // A second insert for user 1 replaces the first row, so the latest name and login date
        // win.
        dao.insert(account("1", "Ani S", "2024-01-03 08:00:00"));

        List<UserLog> accounts = dao.allList();
        assertEquals(2, accounts.size());
        // Accounts come latest login first: 01-03 before 01-02.
        assertEquals("Ani S", accounts.get(0).name);
        assertEquals("Budi", accounts.get(1).name);

        dao.deleteOne("1");
        accounts = dao.allList();
        assertEquals(1, accounts.size());
        assertEquals("2", accounts.get(0).user_id);
    }
}
