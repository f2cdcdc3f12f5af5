/*
 * Drives the home screen with Robolectric from the launcher onwards and checks what it loads and
 * where each tap leads. HomeTestBase supplies the signed-in user, the granted location permissions
 * and a geocoder that answers with one fixed address. Most tests go through startApp or openHome,
 * which run the splash screen and then build Home from the intent the splash started. Loads happen
 * asynchronously, so tests wait with waitFor conditions or idle the main looper before asserting
 * on adapters, dialogs or visibility. Tests and app share the mitrasetting.conf and datacache.conf
 * preferences, so values written there before startApp shape what Home shows.
 */
package com.pelvorio.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Settings;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.SearchActivity;
import com.pelvorio.user.ui.VoucherBottomSheet;
import com.pelvorio.user.ui.delivery.DeliveryMapActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.profile.ProfileActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.ui.service.ServiceActivity;
import com.pelvorio.user.ui.settings.SettingsActivity;
import com.pelvorio.user.ui.shopping.food.FoodActivity;
import com.pelvorio.user.ui.shopping.mart.MartActivity;
import com.pelvorio.user.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class HomeActivityTest extends HomeTestBase {

    @Test
    public void signedInStartReachesHomeWithTheCityData() throws Exception {
        // The position must be set before the splash runs, so that Home finds a current location
        // and asks the server for this city's data.
        placeDevice(context);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is built first because Home must receive the exact intent the splash started,
        // extras included.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextScreen(splash, HomeActivity.class)).setup().get();
        ViewPager banners = home.findViewById(R.id.banners_viewpager);
        RecyclerView news = home.findViewById(R.id.news_list);
        RecyclerView promo = home.findViewById(R.id.merchant_promo_list);
        // The banners, news and merchant promos each arrive separately, so the test waits for all
        // three adapters and the promo layout; checking any one of them earlier would find a null
        // adapter.
        waitFor(() -> banners.getAdapter() != null && news.getAdapter() != null && promo.getAdapter() != null
                && home.findViewById(R.id.merchant_promo_layout).getVisibility() == View.VISIBLE);

        assertEquals("Hi, Andi Wijaya", text(home, R.id.user_name_tv));
        assertEquals("Kota Malang", text(home, R.id.city_name_tv));
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals(1, promo.getAdapter().getItemCount());
    }

    @Test
    public void beforeAFixHomeShowsWhatItCachedLastTime() throws Exception {
        // No device position is reported in this test, so Home can only show these cached lists;
        // two banners and one news item are stored so the counts asserted below can be told apart
        // from a three-item server reply.
        context.getSharedPreferences("datacache.conf", Context.MODE_PRIVATE).edit()
                .putString("banner_main_cache", "[{\"id\":1,\"item_id\":101,\"title\":\"A\",\"image\":\"x\"},{\"id\":4,\"item_id\":105,\"title\":\"B\",\"image\":\"y\"}]")
                .putString("news_cache", "[{\"id\":1,\"slug\":\"a\",\"title\":\"Cached news\",\"created_at\":\"2024-03-01 08:00:00\"}]").commit();
        // With user_city stored, the city name can be shown without any location lookup.
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit().putString("user_city", "Kota Malang").commit();

        HomeActivity home = startApp(null);
        ViewPager banners = home.findViewById(R.id.banners_viewpager);
        RecyclerView news = home.findViewById(R.id.news_list);
        waitFor(() -> banners.getAdapter() != null && news.getAdapter() != null);

        assertEquals("Kota Malang", text(home, R.id.city_name_tv));
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(1, news.getAdapter().getItemCount());
    }

    @Test
    public void weatherRowOpensTheWeekForecast() throws Exception {
        HomeActivity home = openHome();
        // The weather row becomes visible only once weather has loaded; clicking it earlier would
        // open nothing.
        waitFor(() -> home.findViewById(R.id.wheater_ll).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.wheater_ll).performClick();
        // Idling the main looper runs the work the click posted, so the dialog exists before
        // ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView days = ShadowDialog.getLatestDialog().findViewById(R.id.wheater_rv);
        assertEquals(7, days.getAdapter().getItemCount());
        // The dialog's celsius text must match the row's text on Home, so both views show the same
        // reading.
        assertEquals(text(home, R.id.wheater_tv), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.celcius_tv)).getText().toString());
    }

    /** The prayer times shown: the place's region, today's date, and the dialog's times (Subuh, Dzuhur, Maghrib). */
    private static String[] prayerTimes(HomeActivity home) throws InterruptedException {
        // The city row gets its click listener only after loading, so clicking before then would
        // do nothing.
        waitFor(() -> home.findViewById(R.id.city_ll).hasOnClickListeners());
        home.findViewById(R.id.city_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getRootView turns one known view of the dialog into its whole window, so every id below
        // can be looked up from it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.subuh_time_tv).getRootView();
        String[] shown = new String[5];
        int[] ids = {R.id.location_tv, R.id.masehi_date_tv, R.id.subuh_time_tv, R.id.dzuhur_time_tv, R.id.maghrib_time_tv};
        // The texts fill the array in ids order: 0 region, 1 date, 2 Subuh, 3 Dzuhur, 4 Maghrib.
        for (int i = 0; i < ids.length; i++) shown[i] = ((TextView) dialog.findViewById(ids[i])).getText().toString();
        return shown;
    }

    private static int minutes(String hhmm) {
        // Gives minutes since midnight, e.g. "11:30" gives 41400 seconds / 60 = 690;
        // LocalTime.parse needs two-digit hours, so a text like "9:05" would throw.
        return LocalTime.parse(hhmm).toSecondOfDay() / 60;
    }

    @Test
    public void cityRowOpensTheDaysPrayerTimesForThePlace() throws Exception {
        String[] malang = prayerTimes(openHome());
        assertEquals("Region: Kota Malang", malang[0]);
        // The date is checked against today in the Asia/Jakarta zone, formatted as a two-digit
        // day, English short month and four-digit year.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Jakarta")).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)), malang[1]);
        // Noon at 112.6 degrees east is near 11:30 Western Indonesian Time, give or take the equation of time.
        assertTrue(malang[3], Math.abs(minutes(malang[3]) - minutes("11:30")) <= 18);

        // Started again in Yogyakarta, with no times kept from today: 2.26 degrees further west, noon is 9 minutes later.
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit().remove("setting_date").commit();
        // The geocoder now answers with this sub-admin area for any position, and the region is
        // expected as "Kota Yogyakarta", just as "Malang City" showed as "Kota Malang".
        CityGeocoder.address.setSubAdminArea("Yogyakarta City");
        placeDevice(context, -7.7956, 110.3695);
        String[] yogyakarta = prayerTimes(startApp(null));
        assertEquals("Region: Kota Yogyakarta", yogyakarta[0]);
        // The int arguments widen to assertEquals(double, double, delta), so 8 to 10 minutes pass;
        // 2.26 degrees at 4 minutes of time per degree gives about 9.
        assertEquals(9, minutes(yogyakarta[3]) - minutes(malang[3]), 1);
        // Subuh and Maghrib must change too, so the whole day's times are worked out again for the
        // new place, not only Dzuhur.
        assertNotEquals(malang[2], yogyakarta[2]);
        assertNotEquals(malang[4], yogyakarta[4]);
    }

    @Test
    public void eachMenuOpensItsService() throws Exception {
        HomeActivity home = openHome();
        // The menus and screens arrays run in parallel: the menu at index i must open the screen
        // at index i, eleven pairs in all.
        int[] menus = {R.id.menu_nuride, R.id.menu_nutaxi, R.id.menu_nubentor, R.id.menu_nufast, R.id.menu_nucargo,
                R.id.menu_nufood, R.id.menu_numart, R.id.menu_nuserv, R.id.menu_order, R.id.menu_settings, R.id.menu_account};
        Class<?>[] screens = {RideMapActivity.class, RideMapActivity.class, RideMapActivity.class, DeliveryMapActivity.class,
                DeliveryMapActivity.class, FoodActivity.class, MartActivity.class, ServiceActivity.class,
                OrderHistoryTabActivity.class, SettingsActivity.class, ProfileActivity.class};
        // Only the first five menus are checked for app_service_type, e.g. the third menu must
        // send 22 and the fourth 3.
        int[] services = {1, 2, 22, 3, 4};
        for (int i = 0; i < menus.length; i++) {
            home.findViewById(menus[i]).performClick();
            // nextScreen takes the started intent off the shadow's queue, so each loop turn checks
            // only the screen its own click opened.
            Intent next = nextScreen(home, screens[i]);
            if (i < services.length) assertEquals(services[i], next.getIntExtra("app_service_type", -1));
        }

        home.findViewById(R.id.food_search_tv).performClick();
        assertEquals(5, nextScreen(home, SearchActivity.class).getIntExtra("app_service", -1));

        home.findViewById(R.id.menu_voucher).performClick();
        // The voucher sheet is a fragment; idling lets its transaction finish before the fragment
        // list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VoucherBottomSheet));

        home.findViewById(R.id.menu_nutravel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This menu opens no screen; it shows a dialog whose message is the coming-soon string.
        assertEquals(home.getString(R.string.coming_soon_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ongoingOrderBarOpensTheOrder() throws Exception {
        // The order status is set before Home opens, so Home finds an ongoing order when it loads.
        server.setOrderStatus("PLV2403030001", 4);
        HomeActivity home = openHome();
        waitFor(() -> home.findViewById(R.id.bn_order).getVisibility() == View.VISIBLE);
        assertEquals("Active transaction: Alun-Alun Kota Malang - Stasiun Malang Kota Baru", text(home, R.id.detailOrder));
        // The menu indicator is waited for on its own, as it may become visible after the order
        // bar does.
        waitFor(() -> home.findViewById(R.id.menu_order_indicator_iv).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.bn_order).performClick();
        // The order travels as a string extra, so the test only checks that it contains the order
        // code.
        assertTrue(nextScreen(home, OrderProgressActivity.class).getStringExtra("order").contains("PLV2403030001"));
    }

    @Test
    public void linksAndNotificationTapsAreRoutedFromHome() throws Exception {
        placeDevice(context);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pelvorio.example/nuserv/105/7"));
        // startApp gives the link to the splash, which hands it on to Home; Home then routes it.
        HomeActivity home = startApp(link);
        // Home routes only after its own loading, so the test waits until some screen has been
        // started.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent service = nextScreen(home, ServiceActivity.class);
        assertEquals("105", service.getStringExtra("id"));
        // The path segments after "nuserv" map in order: 105 becomes the id extra and 7 the
        // product_id extra.
        assertEquals("7", service.getStringExtra("product_id"));

        link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pelvorio.example/nufood/101/1001"));
        HomeActivity food = startApp(link);
        waitFor(() -> shadowOf(food).peekNextStartedActivity() != null);
        assertEquals("101", nextScreen(food, FoodActivity.class).getStringExtra("id"));

        link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pelvorio.example/nutrip/1/2"));
        HomeActivity unknown = startApp(link);
        // An unrecognised path opens no screen and only shows the invalid-URL message.
        waitFor(() -> unknown.findViewById(R.id.message) != null);
        assertEquals(unknown.getString(R.string.url_invalid), text(unknown, R.id.message));
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());

        // setOrderStatus also returns the order data, which goes into the "data" extra the way a
        // notification tap would carry it.
        String order = server.setOrderStatus("PLV2403030001", 5);
        Intent tap = new Intent().putExtra("type", "order").putExtra("event", "order-finished").putExtra("data", order);
        HomeActivity notified = startApp(tap);
        // No wait is needed here: the order detail screen is started while Home is being set up.
        Intent detail = nextScreen(notified, OrderDetailActivity.class);
        assertTrue(detail.getExtras().toString().contains("PLV2403030001"));
    }

    @Test
    public void homeAsksForTheLocationAndLoadsOnceItIsGranted() throws Exception {
        // Both permissions are denied before launch, so Home must ask for them itself.
        shadowOf((android.app.Application) context).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        placeDevice(context);
        HomeActivity home = startApp(null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));

        // In the result array -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED; with both
        // denied Home shows the rationale and leaves the city name empty.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals(home.getString(R.string.location_rationale_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("", text(home, R.id.city_name_tv));

        // The shadow grant comes first so that Home's own permission check agrees with the result
        // passed below, where only the fine permission is granted.
        shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1});
        waitFor(() -> "Kota Malang".equals(text(home, R.id.city_name_tv)));
    }

    @Test
    public void anUnverifiedPhoneChipOpensTheProfileToVerify() throws Exception {
        // The verified time is cleared after the base class has signed in, so Home sees an
        // unverified phone.
        com.pelvorio.user.model.auth.Account.getInstance().setPhoneVerifiedAt(null);
        HomeActivity home = startApp(null);
        assertEquals("Unverified", text(home, R.id.user_status_tv));
        home.findViewById(R.id.user_status_tv).performClick();
        // The profile screen must be opened with verify set to true.
        assertTrue(nextScreen(home, ProfileActivity.class).getBooleanExtra("verify", false));
    }

    @Test
    public void serverSettingsAreKeptForTheOtherScreens() throws Exception {
        // openHome returns once wallet is stored, so these checks rely on the other keys being
        // written by then.
        openHome();
        SharedPreferences setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        SharedPreferences nearby = context.getSharedPreferences("nearbydriver.conf", Context.MODE_PRIVATE);

        assertEquals(25000, setting.getInt("1", 0));
        assertEquals(30000, setting.getInt("7", 0));
        assertEquals(5000, setting.getInt("nearby_driver_radius", 0));
        assertEquals("1", setting.getString("city_id", null));
        assertEquals("1", setting.getString("price_local", null));
        assertEquals("Kota Malang", setting.getString("user_city", null));
        assertEquals(server.url() + "img/kota/malang.png", setting.getString("icon", null));
        // wallet is stored as a JSON array and parsed with the app's Gson instance to count three
        // entries.
        assertEquals(3, ApiService.getGsonInstance().fromJson(setting.getString("wallet", null), Object[].class).length);
        assertEquals(7000, nearby.getInt("2", 0));
        // sub_minute is stored as a string, unlike the int values above it.
        assertEquals("2880", nearby.getString("sub_minute", null));
        // The places key from the server must also be copied into the Settings singleton for other
        // screens to read.
        assertEquals("standin-places-key", Settings.getInstance().getString("google_api_key"));
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdate() throws Exception {
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit()
                .putString("apk_version_code", "90").putString("apk_version", "1.0.90").commit();
        startApp(null);
        // The update dialog is shown from posted work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.version_update_message, "1.0.90"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
