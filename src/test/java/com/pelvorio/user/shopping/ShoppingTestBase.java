package com.pelvorio.user.shopping;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchPlaces;
import com.pelvorio.user.R;
import com.pelvorio.user.home.HomeTestBase;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.food.FoodActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shopping tests start signed in (HomeTestBase's user and city geocoder), at Malang's town square, with an empty cart.
 */
public abstract class ShoppingTestBase extends HomeTestBase {

    /** Alun-Alun Kota Malang: 1.6 km from the seed's Warung Bu Sri, 4.6 km from Bakso Pak Kumis. */
    static final double LAT = -7.9826, LNG = 112.6308;

    @Before
    public void atTownSquare() {
        Cart.getInstance().reset();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here());
        Address square = new Address();
        square.street = "Jalan Merdeka Selatan";
        square.addressText = "Jl. Merdeka Selatan, Klojen, Kota Malang";
        SearchPlaces.setPlaces(Collections.singletonList(new Place("Alun-Alun Kota Malang", square, new GeoCoordinates(LAT, LNG))));
    }

    /** The device reports a fresh fix where the user stands. */
    static void freshFix(Activity screen) throws InterruptedException {
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here());
        runServices(screen);
    }

    private static Location here() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** Opens the app as a user does and waits until Home has its settings from the server. */
    HomeActivity openHome() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = (HomeActivity) follow(splash);
        waitFor(() -> context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).contains("price_local"));
        return home;
    }

    /** Clicks a view and opens the screen it starts. */
    static Activity click(Activity from, int viewId) throws InterruptedException {
        from.findViewById(viewId).performClick();
        return follow(from);
    }

    /** Starts the screen the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        Activity opened = open(next);
        runServices(opened);
        return opened;
    }

    /** Runs the app's intent services a screen started (e.g. the platform geocoder's), as the system would. */
    @SuppressWarnings("unchecked")
    static void runServices(Activity from) throws InterruptedException {
        Intent started;
        while ((started = shadowOf(from).getNextStartedService()) != null) {
            if (started.getComponent() == null) continue;
            try {
                Class<?> c = Class.forName(started.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(c)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) c, started).create().handleIntent();
                }
            } catch (ClassNotFoundException ignored) {
                // a library's service, not run here
            }
        }
        waitFor(() -> true);
    }

    /** The texts a list shows, in order (laid out in a tall window so every row binds). */
    static List<String> texts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** The row of a list whose view textId shows the given text. */
    static View row(RecyclerView list, int textId, String text) {
        texts(list, textId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** A home screen of the menu (food, mart or service), loaded for the user's place. */
    static Activity openMenu(HomeActivity home, int menuId) throws InterruptedException {
        Activity screen = click(home, menuId);
        freshFix(screen);
        waitFor(() -> shown(screen.findViewById(R.id.merchant_category_list)));
        return screen;
    }

    /** A menu's home after its first load, at the last known position, found the server unreachable; the server is back. */
    Activity openMenuWithoutServer(int menuId) throws Exception {
        HomeActivity home = openHome();
        home.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit().putString("base_url", unreachable()).commit();
        Activity screen = click(home, menuId);
        waitFor(() -> shown(screen.findViewById(R.id.container)));
        home.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit().putString("base_url", server.url()).commit();
        return screen;
    }

    FoodActivity openFood() throws InterruptedException {
        return (FoodActivity) openMenu(openHome(), R.id.menu_nufood);
    }

    /** A merchant's menu, opened from a home screen's nearby list. */
    static MerchantDetailActivity openMerchant(Activity from, String name) throws InterruptedException {
        row(from.findViewById(R.id.merchant_nearby_list), R.id.merchant_name_tv, name).performClick();
        MerchantDetailActivity shop = (MerchantDetailActivity) follow(from);
        RecyclerView menu = shop.findViewById(R.id.list);
        waitFor(() -> menu.getAdapter().getItemCount() > 2);
        return shop;
    }

    /** Taps a view in a product's row of a merchant's menu. */
    static void tap(Activity shop, String product, int viewId) throws InterruptedException {
        row(shop.findViewById(R.id.list), R.id.product_name_tv, product).findViewById(viewId).performClick();
        waitFor(() -> true);
    }

    static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }
}
