/*
 * Drives the order chat end to end: a driver's line published on the customer chat topic becomes a
 * notification, tapping it opens ChatActivity, and a reply goes out on the driver chat topic. Each
 * test starts the location service first, so its MQTT client is subscribed before the driver
 * publishes. The second test reopens the screen to show that lines are read back from the database
 * rather than kept in memory.
 */
package com.pelvorio.user.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.ChatMessage;
import com.pelvorio.user.ui.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Order chat over MQTT, from the notification of a received line to a reply. */
public class ChatTest extends BackgroundTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for rows that have not been laid out, so the
     * list is measured and laid out first on a 1080 by 5000 area. That area is tall enough to bind
     * every row these tests create, and a null holder here would throw before the text is read.
     */
    private static String textAt(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aReceivedLineOpensTheChatAndAReplyIsSent() throws Exception {
        startLocationService();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        driverPublishes("pelvorio/customer/" + CUSTOMER + "/chat", new Gson().toJson(fromDriver("Saya sudah di depan")));
        // Broker messages arrive on another thread, so the test polls rather than asserting at
        // once.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Opening the screen with the notification's own content intent checks that the tap
        // carries everything ChatActivity needs.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();

        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, tap).setup();
        ChatActivity chat = screen.get();
        RecyclerView list = chat.findViewById(R.id.message_list);
        // Two rows: a date header at position 0 and the received line at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Saya sudah di depan", textAt(list, 1, R.id.messageInText));

        ((EditText) chat.findViewById(R.id.messageInput)).setText("Baik, saya keluar");
        chat.findViewById(R.id.messageSendButton).performClick();
        waitFor(() -> publishedOn("pelvorio/driver/" + DRIVER + "/chat") == 1);
        // Entries in published are "topic payload", so the topic and one space are cut off before
        // the JSON is parsed.
        ChatMessage sent = new Gson().fromJson(published.get(published.size() - 1).substring(("pelvorio/driver/" + DRIVER + "/chat ").length()), ChatMessage.class);
        assertEquals("Baik, saya keluar", sent.message);
        assertEquals(ORDER, sent.order_id);
        assertEquals(CUSTOMER, sent.user_id);
        assertEquals("Baik, saya keluar", textAt(list, list.getAdapter().getItemCount() - 1, R.id.messageOutText));

        driverPublishes("pelvorio/customer/" + CUSTOMER + "/chat", new Gson().toJson(fromDriver("Oke")));
        // The count is read after publishing, but delivery is asynchronous, so the wait below
        // expects exactly one more row.
        int before = list.getAdapter().getItemCount();
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("Oke", textAt(list, before, R.id.messageInText));
        // While the chat is open, a new line lands in the list instead of posting a notification,
        // so the count is still the one from the first line.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // Once the chat is closed, the next line is a notification again.
        screen.pause().stop().destroy();
        driverPublishes("pelvorio/customer/" + CUSTOMER + "/chat", new Gson().toJson(fromDriver("Sudah sampai")));
        // After the screen is destroyed, the new text is expected on the first notification in the
        // manager's list.
        waitFor(() -> "Sudah sampai".equals(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
    }

    @Test
    public void theHistoryComesBackFromTheDatabase() throws Exception {
        startLocationService();
        driverPublishes("pelvorio/customer/" + CUSTOMER + "/chat", new Gson().toJson(fromDriver("Saya sudah di depan")));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.newInstance(context, ORDER)).setup().get();
        ((EditText) chat.findViewById(R.id.messageInput)).setText("Baik");
        chat.findViewById(R.id.messageSendButton).performClick();

        // A second, fresh activity has no in-memory list, so all four rows must come from the
        // database.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, ChatActivity.newInstance(context, ORDER)).setup().get();
        RecyclerView list = again.findViewById(R.id.message_list);
        // The driver's day and today, each under its date header.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Saya sudah di depan", textAt(list, 1, R.id.messageInText));
        assertEquals("Baik", textAt(list, 3, R.id.messageOutText));
        // The reopened screen has an empty input, and its send button is expected to be disabled.
        assertFalse(again.findViewById(R.id.messageSendButton).isEnabled());
    }
}
