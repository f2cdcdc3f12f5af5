/*
 * Orders a Fast delivery with a courier and checks what the order request carries. The test routes
 * the delivery, then fills the pickup contact, the destination contact and the package note
 * through their dialogs, with `fill` typing into whichever dialog fragment is open under the given
 * tag. Only after these are set does it tap order. It then parses the recorded order body: route 0
 * holds the pickup contact, route 1 the destination contact and package note, and the driver's
 * partner id is the nearest courier's.
 */
package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.delivery.DeliveryMapActivity;

import org.junit.Test;

public class DeliveryOrderTest extends RideTestBase {

    /** A Fast delivery with both contacts and a package note, sent to the nearest courier. */
    @Test
    public void fastDeliveryCarriesContactsAndNote() throws Exception {
        DeliveryMapActivity fast = openService(R.id.menu_nufast, DeliveryMapActivity.class, "Motor Kurir");
        route(fast, "RSUD");
        // With a route but no contacts yet, the order button stays disabled.
        assertEquals(false, fast.findViewById(R.id.order_btn).isEnabled());

        fast.findViewById(R.id.order_pickup_contact_tv).performClick();
        fill(fast, "contact", R.id.contact_name_et, "Andi", R.id.contact_phone_et, "081234567890");
        fast.findViewById(R.id.order_destination_contact_tv).performClick();
        fill(fast, "contact", R.id.contact_name_et, "Dokter Rina", R.id.contact_phone_et, "081298765432");
        fast.findViewById(R.id.order_package_tv).performClick();
        fill(fast, "note", R.id.note_content_et, "Dokumen, jangan dilipat", 0, null);

        // The destination row shows the saved contact as name followed by the phone in brackets.
        assertEquals("Dokter Rina (081298765432)", text(fast, R.id.order_destination_contact_tv));
        assertEquals("Dokumen, jangan dilipat", text(fast, R.id.order_package_tv));
        fast.findViewById(R.id.order_btn).performClick();
        waitFor(() -> !server.recorded("api/v3/orders").isEmpty());

        // The first recorded order body is parsed as JSON so single fields can be checked.
        JsonObject order = JsonParser.parseString(server.recorded("api/v3/orders").get(0)).getAsJsonObject();
        JsonArray routes = order.getAsJsonArray("routes");
        assertEquals("Andi", routes.get(0).getAsJsonObject().get("contact_name").getAsString());
        assertEquals("081298765432", routes.get(1).getAsJsonObject().get("contact_phone").getAsString());
        assertEquals("Dokumen, jangan dilipat", routes.get(1).getAsJsonObject().get("package_note").getAsString());
        // Partner id 305 is the courier the order goes to, the nearest one in the server's
        // fixture.
        assertEquals(305, order.getAsJsonObject("driver").getAsJsonObject("partner").get("id").getAsInt());
    }

    /** Types into the open dialog's fields and saves. */
    private static void fill(DeliveryMapActivity screen, String tag, int field1, String text1, int field2, String text2) {
        // Runs the main looper so the dialog fragment shown by the tap is attached and can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((EditText) dialog.findViewById(field1)).setText(text1);
        // A null second text means the dialog has one field, as the note dialog does, so the
        // second field id is never used.
        if (text2 != null) ((EditText) dialog.findViewById(field2)).setText(text2);
        dialog.findViewById(R.id.save_btn).performClick();
        // Runs the looper again so the save, the dialog's dismissal and the screen's row update
        // all finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
