/*
 * Drives the merchant menu through its product rows. It adds, increments and decrements products
 * and checks the summary line, edits a note through its dialog, recreates the activity while the
 * product sheet is open, and switches to another shop to raise the new-cart prompt. The summary
 * shows the unit count, then the price in thousands grouped with a dot.
 */
package com.pelvorio.user.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailBottomSheet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CartTest extends ShoppingTestBase {

    @Test
    public void addRemoveAndNoteShowTheCartTotals() throws Exception {
        MerchantDetailActivity shop = openMerchant(openFood(), "Bakso Pak Kumis");

        tap(shop, "Bakso Urat", R.id.add_btn);
        tap(shop, "Bakso Urat", R.id.increment_btn);
        tap(shop, "Mie Ayam", R.id.add_btn);
        // Bakso Urat twice at 17000 plus Mie Ayam once at 15000 gives 34000 + 15000 = 49000 over 3
        // items.
        assertEquals("3 item · 49.000", text(shop, R.id.order_item_summary_tv));
        tap(shop, "Bakso Urat", R.id.decrement_btn);
        // With one Bakso Urat unit fewer, the total is 17000 + 15000 = 32000 over 2 items.
        assertEquals("2 item · 32.000", text(shop, R.id.order_item_summary_tv));

        tap(shop, "Mie Ayam", R.id.product_note_tv);
        // The note editor is a DialogFragment tagged "note"; requireDialog gives the Dialog whose
        // fields are filled in next.
        Dialog note = ((DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("note")).requireDialog();
        ((EditText) note.findViewById(R.id.note_content_et)).setText("Tanpa sawi");
        note.findViewById(R.id.save_btn).performClick();
        waitFor(() -> true);
        View mieAyam = row(shop.findViewById(R.id.list), R.id.product_name_tv, "Mie Ayam");
        assertEquals("Tanpa sawi", ((TextView) mieAyam.findViewById(R.id.product_note_tv)).getText().toString());
    }

    @Test
    public void aRotatedMenuClosesTheProductSheet() throws Exception {
        MerchantDetailActivity shop = openMerchant(openFood(), "Bakso Pak Kumis");
        tap(shop, "Mie Ayam", R.id.produk_cv);
        // Tapping the product card opens a MerchantDetailBottomSheet, registered under its class
        // name as the tag.
        assertNotNull(shop.getSupportFragmentManager().findFragmentByTag(MerchantDetailBottomSheet.class.getName()));

        MerchantDetailActivity again = recreated(shop);
        again.getSupportFragmentManager().executePendingTransactions();
        // executePendingTransactions runs first so that any sheet restored by recreation would
        // already be registered when the lookup finds nothing.
        assertNull(again.getSupportFragmentManager().findFragmentByTag(MerchantDetailBottomSheet.class.getName()));
    }

    @Test
    public void anotherMerchantsProductAsksToStartANewCart() throws Exception {
        HomeActivity home = openHome();
        MerchantDetailActivity bakso = openMerchant(openMenu(home, R.id.menu_nufood), "Bakso Pak Kumis");
        tap(bakso, "Mie Ayam", R.id.add_btn);
        // Finishing the Bakso Pak Kumis screen leaves its Mie Ayam in the shared cart, so the mart
        // product is added to a cart that belongs to another merchant.
        bakso.finish();

        MerchantDetailActivity toko = openMerchant(openMenu(home, R.id.menu_numart), "Toko Sembako Makmur");
        tap(toko, "Minyak Goreng 1 L", R.id.add_btn);
        // getLatestDialog returns the most recently shown dialog, here the prompt raised by that
        // add.
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals("Ganti Toko?", ((TextView) change.findViewById(R.id.custom_dialog_title)).getText().toString());
        // Accepting replaces the old cart: the summary below shows only the oil, 1 item at 16500,
        // under the new shop's name.
        change.findViewById(R.id.custom_dialog_positive_btn).performClick();
        waitFor(() -> true);

        View summary = toko.findViewById(R.id.order_summary_sheet);
        assertEquals("Toko Sembako Makmur", ((TextView) summary.findViewById(R.id.merchant_name_tv)).getText().toString());
        assertEquals("1 item · 16.500", ((TextView) summary.findViewById(R.id.order_item_summary_tv)).getText().toString());
    }
}
