/*
 * Builds the home screen: the current city, cached and fresh banners and news, weather and
 * prayer-time dialogs, nearby and promo merchants, the ongoing-order bar, and a Nucash wallet
 * sign-up flow in dialogs. Work starts in onCreate, which paints cached data through loadData and
 * starts LocationService. The first location fix from LocationBaseActivity then drives
 * doRequestData, which asks HomePresenter for settings, banners, news, weather, user status and
 * merchants. The presenter answers through the HomeContract.HomeView callbacks, often from
 * background threads, so most of them post their view work with runOnUiThread. Shared state lives
 * in two SharedPreferences files, mitrasetting.conf and datacache.conf, and in a few flags
 * (instanceCity, instanceMerchant, isSettingLoaded) that stop requests from repeating.
 */
package com.pelvorio.user.ui.home;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.R;
import com.pelvorio.user.model.APISettings;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountStatus;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.SearchActivity;
import com.pelvorio.user.ui.VoucherBottomSheet;
import com.pelvorio.user.ui.auth.login.LoginActivity;
import com.pelvorio.user.ui.auth.otp.sms.SmsActivity;
import com.pelvorio.user.ui.delivery.DeliveryMapActivity;
import com.pelvorio.user.ui.news.detail.NewsDetailActivity;
import com.pelvorio.user.ui.news.list.NewsAdapter;
import com.pelvorio.user.ui.news.list.NewsListActivity;
import com.pelvorio.user.ui.nucash.NucashActivity;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.profile.ProfileActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.ui.service.ServiceActivity;
import com.pelvorio.user.ui.service.detail.ServiceDetailActivity;
import com.pelvorio.user.ui.settings.SettingsActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.food.FoodActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsAdapter;
import com.pelvorio.user.ui.shopping.mart.MartActivity;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.ui.widget.WrapViewPager;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.ImageUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.MyDividerItemDecoration;
import com.pelvorio.user.util.PelvorioUtil;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.ValidationUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;

/**
 * Acts as the presenter's view, as the click target for banners and merchants (ItemClickListener),
 * and as the click handler for the greeting, activate and food-search views.
 */
public class HomeActivity extends LocationBaseActivity implements HomeContract.HomeView, ItemClickListener, View.OnClickListener {

    /**
     * Label "Region: <city>" built by loadData or setCity, shown at the top of the prayer-time
     * dialog; empty until a city is known.
     */
    private String location = "";
    private TextView tvCity, tvUserName, tvUserStatus, tvPaddingLogo, tvNucashSaldo, tvActivate;
    private View vBannersLayout, vNewsLayout, vOrderIndicator, vPromo, vNearby;
    private LinearLayout llWheater, llSaldo;
    private WrapViewPager vpBanners;
    private RecyclerView rvNewsList, rvPromo, rvNearby;
    private HomePresenter mPresenter;
    private NewsAdapter mNewsAdapter;
    private AppCompatTextView tvWheater, tvSearchFood;
    private GeoCoordinates geoCoordinate;
    /**
     * mSelectedNewsIndex remembers which news row opened the detail screen so onActivityResult can
     * replace it. instanceCity and instanceMerchant start at 0 and become 1 once displayViews or a
     * merchant callback has run, which blocks repeat requests.
     */
    private int mSelectedNewsIndex, instanceCity = 0, instanceMerchant = 0;
    public static final int ITEM_LIMIT = 5;
    private AlertDialog alertDialogWebview, alertDialogRegNucash;
    private ProgressBar progressBar;
    private TextView textError;
    private WebView webView;
    /**
     * Calendar shared by every birth-date picker; it starts at today and keeps the last picked
     * date, so a reopened picker starts there.
     */
    private Calendar newDate;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    private LinearLayout llCity;
    private ImageView ivDegradsi, wheater_iv;
    private ImageView ivHomeBg, orderIcon;
    private ImageView ivBentor;
    private List<Order> orderList;
    private LinearLayoutCompat bottomOrderLl;
    private TextView detailOrder;
    private int orderType;
    /**
     * Counts onStart calls in a 1, 2, 1, 2 cycle so some refresh work runs only on every other
     * start.
     */
    private Integer resumCount = 0;
    private String mLanguage;
    /**
     * Set once the mitra settings call succeeds or fails; the 65-second timer in hideDialogOnTimer
     * reports a failure only while this is still false.
     */
    private boolean isSettingLoaded = false;
    private SharedPreferences mitra_setting;
    private SharedPreferences data_cache;
    /**
     * Kept as a field because the gender popup in showMenuGender writes into the field of the
     * registration dialog that is currently open.
     */
    private TextInputLayout gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Without a connection the screen closes at once, so nothing below (views, presenter,
        // location service) is set up.
        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
            return;
        }

        // A launch from a push notification carries a "type" extra; handleNotification may open an
        // order screen on top of this one.
        if (getIntent().hasExtra("type")) {
            handleNotification(getIntent().getExtras());
        }
        mitra_setting = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        data_cache = getSharedPreferences("datacache.conf", Context.MODE_PRIVATE);
        // The same presenter is also stored in the base class field, so LocationBaseActivity and
        // this class share one instance.
        mBasePresenter = mPresenter = new HomePresenter(this, this);
        tvCity = findViewById(R.id.city_name_tv);
        vBannersLayout = findViewById(R.id.banners_layout);
        vpBanners = findViewById(R.id.banners_viewpager);
        vNewsLayout = findViewById(R.id.news_layout);
        rvNewsList = findViewById(R.id.news_list);
        vOrderIndicator = findViewById(R.id.menu_order_indicator_iv);
        bottomOrderLl = findViewById(R.id.bn_order);
        orderIcon = findViewById(R.id.orderIcon);
        detailOrder = findViewById(R.id.detailOrder);
        tvWheater = findViewById(R.id.wheater_tv);
        wheater_iv = findViewById(R.id.wheater_iv);
        llWheater = findViewById(R.id.wheater_ll);
        llCity = findViewById(R.id.city_ll);
        ivHomeBg = findViewById(R.id.backdrop);
        ivDegradsi = findViewById(R.id.degradasi_iv);
        tvActivate = findViewById(R.id.activate_tv);
        llSaldo = findViewById(R.id.saldo_ll);
        tvNucashSaldo = findViewById(R.id.nucash_saldo_tv);
        tvUserStatus = findViewById(R.id.user_status_tv);
        tvPaddingLogo = findViewById(R.id.padding_logo_tv);
        tvUserName = findViewById(R.id.user_name_tv);
        tvSearchFood = findViewById(R.id.food_search_tv);
        ivBentor = findViewById(R.id.bentor_iv);

        Glide.with(this)
                .load("https://cdn.example//asset_types//827e3fabb4966963feb174777164c844.png")
                .placeholder(R.drawable.ic_menu_nuride)
                .error(R.drawable.ic_menu_nuride)
                .into(ivBentor);

        orderList = new ArrayList<>();
        tvUserName.setText("Hi, " + Account.getInstance().getName());
        tvUserName.setOnClickListener(this);
        tvActivate.setOnClickListener(this);
        tvSearchFood.setOnClickListener(this);
        rvPromo = findViewById(R.id.merchant_promo_list);
        rvNearby = findViewById(R.id.merchant_nearby_list);
        vPromo = findViewById(R.id.merchant_promo_layout);
        vNearby = findViewById(R.id.merchant_nearby_layout);
        vPromo.setVisibility(View.GONE);
        vNearby.setVisibility(View.GONE);

        Calendar now = Calendar.getInstance();
        newDate = Calendar.getInstance();
        // Clears the time of day so the birth-date picker opens on today's date at midnight.
        newDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // Shows cached content right away; fresh requests wait for a location fix in
        // onUserLocationFound.
        loadData();

        ComponentName receiver = new ComponentName(this, LocationService.class);
        PackageManager pm = this.getPackageManager();
        // LocationService must be enabled as a component before startService, or the start request
        // is dropped if the component was disabled; DONT_KILL_APP keeps this process alive through
        // the change.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        final Intent mIntent = new Intent(this, LocationService.class);
        mIntent.setAction(LocationService.ACTION_START_SERVICE);
        startService(mIntent);
    }

    @Override
    public void onClick(View view) {
        if (view == tvUserName) {
            startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
        } else if (view == tvActivate) {
            showLoadingDialog("Loading...");
            mPresenter.checkPelvorioNucash(0);
        } else if (view == tvSearchFood) {
            onSearchClicked();
        }
    }

    public void onSearchClicked() {
        if (geoCoordinate != null) {
            startActivity(SearchActivity.newInstance(this, 5, geoCoordinate.latitude, geoCoordinate.longitude));// 5 food
        }
    }

    /**
     * Fills the screen from local storage so it looks complete before any network reply: cached
     * weather and prayer times (only when cached today), cached banners and news (any age),
     * background icon and city name. It also unsubscribes the FCM topic saved by
     * onUserStatusLoaded, so that method can subscribe to the current city's topic again.
     */
    private void loadData() {
        if (!Connectivity.isConnected(HomeActivity.this)) {
            showSnackMessageLong("danger", null);
            return;
        }
        String mTopic = mitra_setting.getString("topic_subscribe", null);
        if (null != mTopic) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(mTopic);
        }
        // A blocking loader is shown when settings were never cached ("starting_price_distance"
        // missing) or when a deep-link extra is waiting for onMitraSettingLoaded. The 65-second
        // timer hides it if no settings reply came.
        if (mitra_setting.getString("starting_price_distance", null) == null || getIntent().hasExtra("app_service") || getIntent().hasExtra("info") || getIntent().hasExtra("progres_order")) {
            showLoadingDialog(null);
            new Handler(Looper.getMainLooper()).postDelayed(this::hideDialogOnTimer, 65000);
        }
        // Removes the chat overlay that LocationService keeps in static fields. Both fields are
        // cleared so a later call does not remove the same view twice.
        if (LocationService.mWindowChat != null && LocationService.mChatView != null) {
            LocationService.mWindowChat.removeViewImmediate(LocationService.mChatView);
            LocationService.mWindowChat = null;
            LocationService.mChatView = null;
        }
        // Parsing JSON and Gson lists runs off the main thread. Each onXxxLoaded callback called
        // here posts its own view work with runOnUiThread.
        new Thread(() -> {
            if (mitra_setting.getString("setting_date", null) != null) {
                // The default passed to getString never applies, because the line above already
                // checked that setting_date exists. The block runs only when the cache was written
                // today.
                if (Objects.equals(mitra_setting.getString("setting_date", LDate.currentDate("yyyy-MM-dd")), LDate.currentDate("yyyy-MM-dd"))) {
                    String wheater_data = mitra_setting.getString("wheater_data", null);
                    if (wheater_data != null) {
                        JsonElement jsonElement = new JsonParser().parse(wheater_data);
                        onWheaterLoaded(jsonElement.getAsJsonArray());
                    }
                }
            }
            if (mitra_setting.getString("setting_date", null) != null) {
                if (Objects.equals(mitra_setting.getString("setting_date", LDate.currentDate("yyyy-MM-dd")), LDate.currentDate("yyyy-MM-dd"))) {
                    String prayerData = mitra_setting.getString("prayer_data", null);
                    if (prayerData != null) {
                        JsonElement jsonElement = new JsonParser().parse(prayerData);
                        onPrayerTimeLoaded(jsonElement.getAsJsonObject());
                    }
                }
            }
            String bannerList = data_cache.getString("banner_main_cache", null);
            if (bannerList != null) {
                Type listType = new TypeToken<List<Banner>>() {
                }.getType();
                List<Banner> itemList = new Gson().fromJson(
                        bannerList, listType);
                // An empty cached list leaves the banner section hidden rather than showing an
                // empty pager.
                if (itemList.size() > 0) {
                    onBannersLoaded(itemList);//Display the cached view
                }
            }
            String newslist = data_cache.getString("news_cache", null);
            if (newslist != null) {
                Type listType = new TypeToken<List<News>>() {
                }.getType();
                List<News> itemList = new Gson().fromJson(
                        newslist, listType);
                if (itemList.size() > 0) {
                    onNewsLoaded(itemList);//Display the cached view
                }
            }

        }).start();
        // A mitra-specific background icon also shows the gradient overlay; without one the
        // bundled picture is used and the overlay hidden. onMitraSettingLoaded repeats this with
        // the fresh value.
        if (mitra_setting.getString("icon", null) != null) {
            Glide.with(this)
                    .load(mitra_setting.getString("icon", null))
                    .placeholder(R.drawable.ic_home_picture)
                    .error(R.drawable.ic_home_picture)
                    .into(ivHomeBg);
            ivDegradsi.setVisibility(View.VISIBLE);
        } else {
            Glide.with(this).load(R.drawable.ic_home_picture).into(ivHomeBg);
            ivDegradsi.setVisibility(View.GONE);
        }
        String city = mitra_setting.getString("user_city", null);
        if (city != null) {
            tvCity.setText(city);
            location = getResources().getString(R.string.region) + ": " + city;
            llCity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLocationPermissionsGranted() {
        requestUserLocation();
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates geoCoordinate, boolean isLocationChanging) {
        this.geoCoordinate = geoCoordinate;
        if (instanceCity == 0) {
            doRequestData();
        }
        stopUpdateLocation();
    }

    /**
     * Menu tiles call this from the layout. Every target except settings needs a connection;
     * offline they show a snackbar instead. The numeric argument passed to each map screen is
     * forwarded unchanged.
     */
    public void onMenuClicked(View menu) {
        if (Connectivity.isConnected(this)) {
            switch (menu.getId()) {
                case R.id.menu_account:
                    startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                    break;
                case R.id.menu_nuride:
                    startActivity(RideMapActivity.newInstance(this, 1));
                    break;
                case R.id.menu_nutaxi:
                    startActivity(RideMapActivity.newInstance(this, 2));
                    break;
                case R.id.menu_nufast:
                    startActivity(DeliveryMapActivity.newInstance(this, 3));
                    break;
                case R.id.menu_nucargo:
                    startActivity(DeliveryMapActivity.newInstance(this, 4));
                    break;
                case R.id.menu_nubentor:
                    startActivity(RideMapActivity.newInstance(this, 22));
                    break;
                case R.id.menu_nufood:
                    startActivity(new Intent(this, FoodActivity.class));
                    break;
                case R.id.menu_numart:
                    startActivity(new Intent(this, MartActivity.class));
                    break;
                case R.id.menu_nutravel:
                    DialogComposer.comingSoonDialog(this);
                    break;
                case R.id.menu_nuserv:
                    startActivity(new Intent(this, ServiceActivity.class));
                    break;
                case R.id.menu_order:
                    startActivity(new Intent(this, OrderHistoryTabActivity.class));
                    break;
                // The voucher sheet opens only when a city_id has been cached in the mitra
                // settings; before that the tap does nothing.
                case R.id.menu_voucher:
                    String voucher_Cty = mitra_setting.getString("city_id", null);
                    if (null != voucher_Cty) {
                        VoucherBottomSheet vM = new VoucherBottomSheet("" + voucher_Cty, "1", true);
                        vM.show(getSupportFragmentManager(), vM.getTag());
                    }
                    break;
            }
        } else {
            showSnackMessageLong("danger", null);
        }
        // Settings is checked outside the connectivity branch, so it opens even offline.
        if (menu.getId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    @Override
    public void onBannersLoaded(final List<Banner> itemList) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            vBannersLayout.setVisibility(View.VISIBLE);
            // 32 dp side padding with clipToPadding off lets the neighbouring banners peek in at
            // the edges. Half of that (16 dp) is the gap between pages.
            final int padding = SystemUtil.convertDpToPx(HomeActivity.this, 32);
            vpBanners.setPadding(padding, 0, padding, 0);
            vpBanners.setClipToPadding(false);
            vpBanners.setPageMargin(padding / 2);
            final BannerAdapter adapter = new BannerAdapter(itemList, HomeActivity.this);
            vpBanners.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onNewsLoaded(List<News> itemList) {
        if (isFinishing()) {
            return;
        }
        // Sorts the caller's list in place before handing it to the adapter on the UI thread.
        Collections.sort(itemList, News.sortDesc);
        runOnUiThread(() -> {
            vNewsLayout.setVisibility(View.VISIBLE);
            mNewsAdapter = new NewsAdapter(itemList, 1, newsClickListener);
            rvNewsList.setAdapter(mNewsAdapter);
        });
    }

    @Override
    public void onUserStatusLoaded(AccountStatus data, double lat, double lng) {
        if (isFinishing()) {
            return;
        }
        final int ongoingOrderCount = data.getOrderCount().getOngoing();
        final Address address = CollectionsUtil.getAddress(HomeActivity.this, lat, lng);
        runOnUiThread(() -> {
            // Each call subscribes to "general" and to a city topic (sub-admin area, else
            // locality). The city topic is saved under "topic_subscribe" so the next loadData can
            // unsubscribe it.
            FirebaseMessaging.getInstance().subscribeToTopic("general");//Subscribe general
            String city;
            if (address != null) {
                city = address.getSubAdminArea();
                if (null == city) {
                    city = address.getLocality();
                }
                FirebaseMessaging.getInstance().subscribeToTopic(city);
                SharedPreferences.Editor editor = mitra_setting.edit();
                editor.putString("topic_subscribe", city);
                editor.apply();
            }
            // The order badge uses the ongoing count from the status payload, independent of the
            // bottom order bar filled by onOngoinOrderLoaded.
            vOrderIndicator.setVisibility(ongoingOrderCount > 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onLoadUserStatusFailed(double latitude, double longitude) {

    }

    @Override
    public void onSettingsLoaded(APISettings response) {

    }

    /**
     * Picks the city name (sub-admin area first, locality as fallback, then normalised with the
     * country by convertAddress), asks for the mitra settings of that city and shows the city.
     * Prayer times and weather are fetched only when setting_date is not today; otherwise loadData
     * has already shown the cached ones.
     */
    private void setCity(Address address, double lat, double lng) {
        if (address != null) {
            String cityName = address.getSubAdminArea();
            if (null == cityName) {
                cityName = address.getLocality();
            }
            cityName = CollectionsUtil.convertAddress(cityName, address.getCountryName());
            mPresenter.loadSettings(cityName, String.valueOf(lat), String.valueOf(lng));
            tvCity.setText(cityName);
            location = getResources().getString(R.string.region) + ": " + cityName;
            llCity.setVisibility(View.VISIBLE);
            if (!Objects.equals(mitra_setting.getString("setting_date", ""), LDate.currentDate("yyyy-MM-dd"))) {
                mPresenter.getPrayerTime(lat, lng);
                mPresenter.loadWeather(lat, lng, cityName);
            }
        } else {
            Log.d("kakkaka", "addr null");
        }
    }

    /**
     * Runs once per first location fix and starts all location-based loading: banners and news
     * (through the cache check in LoadNewsAndImage), city settings, map history, user status, the
     * FCM token upload and merchants.
     */
    private void doRequestData() {

        double lat = geoCoordinate.latitude;
        double lng = geoCoordinate.longitude;
        Address address = CollectionsUtil.getAddress(HomeActivity.this, lat, lng);
        if (address != null) {
            String addressTxt = address.getSubAdminArea();
            if (null == addressTxt) {
                addressTxt = address.getLocality();
            }
            String cityName = CollectionsUtil.convertAddress(addressTxt, address.getCountryName());
            // On a returning launch (settings already cached) the loader is shown only when the
            // city differs from the one the banners were cached for and no deep link is pending.
            // The first-launch case was already handled in loadData.
            if (mitra_setting.getString("starting_price_distance", null) != null) {
                if (!data_cache.getString("banner_main_city", "").equals(cityName) && !getIntent().hasExtra("app_service") && !getIntent().hasExtra("info") && !getIntent().hasExtra("progres_order")) {
                    showLoadingDialog(null);
                    new Handler(Looper.getMainLooper()).postDelayed(this::hideDialogOnTimer, 65000);
                }
            }
        }
        LoadNewsAndImage(lat, lng);
        setCity(address, lat, lng);//Set city
        mPresenter.sendGmapHistory();//Sendgmap History
        mPresenter.loadUserStatus(geoCoordinate.latitude, geoCoordinate.longitude);
        // The FCM token is fetched on every first fix and sent to the backend; a failed fetch is
        // only logged and not retried.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        mPresenter.updateFirebaseToken(token);
                    }
                });
        loadMerchantData();
    }

    /**
     * Timer target posted from loadData and doRequestData. When settings are loaded in time it
     * does nothing, because the settings callbacks have already hidden the loader.
     */
    private void hideDialogOnTimer() {
        if (!isSettingLoaded) {
            hideLoadingDialog();
            showSnackMessageLong("danger", "Failed to get locatons");
        }
    }

    /**
     * "View all" links call this from the layout. The merchant lists need a location and otherwise
     * ignore the tap. The balance row starts the same wallet check as the activate link, with
     * argument 2 instead of 0.
     */
    public void onViewAllClicked(View btn) {
        switch (btn.getId()) {
            case R.id.news_view_all_tv:
                startActivity(new Intent(HomeActivity.this, NewsListActivity.class));
                break;
            case R.id.merchant_promo_view_all_tv:
                if (geoCoordinate != null) {
                    startActivity(MerchantsActivity.promoInstance(this, 5, Account.getInstance().getCityId(), geoCoordinate.latitude, geoCoordinate.longitude, "true"));
                }
                break;
            case R.id.merchant_nearby_view_all_tv:
                if (geoCoordinate != null) {
                    startActivity(MerchantsActivity.nearbyInstance(this, 5, Account.getInstance().getCityId(), geoCoordinate.latitude, geoCoordinate.longitude));
                }
                break;
            case R.id.saldo_ll:
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(2);
                break;
        }
    }

    /**
     * Both merchant lists load together, and only once: instanceMerchant becomes 1 as soon as
     * either callback arrives.
     */
    private void loadMerchantData() {
        if (geoCoordinate != null && instanceMerchant == 0) {
            mPresenter.loadPromoRestaurants(geoCoordinate.latitude, geoCoordinate.longitude, Account.getInstance().getCityId());
            mPresenter.loadNearbyRestaurants(geoCoordinate.latitude, geoCoordinate.longitude, Account.getInstance().getCityId());
        }
    }

    @Override
    public void onPromoRestaurantsLoaded(final List<Merchant> itemList) {
        if (isFinishing()) {
            return;
        }
        if (!itemList.isEmpty()) {
            Collections.sort(itemList, Merchant.sortAsc);
        }
        // Set before the UI post, so a loadMerchantData call made meanwhile already sees the lists
        // as loaded.
        instanceMerchant = 1;
        runOnUiThread(() -> {
            // This activity is passed as the click listener, so a merchant tap reaches
            // onItemClicked, which opens MerchantDetailActivity with service 5.
            MerchantsAdapter adapter = new MerchantsAdapter(itemList, 1, this, this, "promo");
            rvPromo.setAdapter(adapter);
        });
    }

    @Override
    public void onNearbyRestaurantsLoaded(List<Merchant> itemList) {
        if (isFinishing()) {
            return;
        }
        if (!itemList.isEmpty()) {
            Collections.sort(itemList, Merchant.sortAsc);
        }
        instanceMerchant = 1;
        runOnUiThread(() -> {
            MerchantsAdapter adapter = new MerchantsAdapter(itemList, 1, this, this, "near");
            rvNearby.setAdapter(adapter);
        });
    }

    @Override
    public void displayViews(Map<String, Boolean> finishedCalls) {
        instanceCity = 1;
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            for (String key : finishedCalls.keySet()) {
                boolean value = finishedCalls.get(key);
                switch (key) {
                    case "promo":
                        vPromo.setVisibility(value ? View.VISIBLE : View.GONE);
                        break;
                    case "nearby":
                        vNearby.setVisibility(value ? View.VISIBLE : View.GONE);
                        break;
                }
            }
            // The food search entry is shown on every call; its text is replaced only when
            // CollectionsUtil provides a question string.
            tvSearchFood.setVisibility(View.VISIBLE);
            if (null != CollectionsUtil.getEatTextQuistions(HomeActivity.this)) {
                tvSearchFood.setText(CollectionsUtil.getEatTextQuistions(HomeActivity.this));//Set  Eat Questions
            }
        });
    }

    @Override
    public void onCheckPelvorioNuceshFinished(String response) {
        hideLoadingDialog();
        doInputPhone();
    }

    @Override
    public void onCheckNuceshFinished(String message, Integer from, String phone) {
        hideLoadingDialog();
        if (from == 1) {
            showAlertWebView(message, phone);
        } else {
            showInputRegister();
        }
    }

    @Override
    public void onSuccessRegisterNucash(String message, String phone) {
        hideLoadingDialog();
        if (alertDialogRegNucash != null) {
            alertDialogRegNucash.cancel();
        }
        showAlertWebView(message, phone);
    }

    @Override
    public void onLoadNucashFailed(String message) {
        hideLoadingDialog();
        showSnackMessageLong("danger", message);
    }

    /**
     * Opens url in a WebView inside a dialog that cannot be cancelled, so only its buttons close
     * it. The webView, progressBar and textError fields are reassigned on every call, and
     * MyBrowser reads those fields, so it always drives the latest dialog. "Finish" checks the
     * wallet again for the same phone.
     */
    private void showAlertWebView(String url, String phone) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
        final View dialogView = inflater.inflate(R.layout.alert_webview, null);
        webView = dialogView.findViewById(R.id.myWebView);
        progressBar = dialogView.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.MULTIPLY);
        textError = dialogView.findViewById(R.id.textError);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The client is installed before loadUrl so the first page's start, finish and error
        // callbacks already reach MyBrowser.
        webView.setWebViewClient(new
        MyBrowser());
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocusFromTouch();

        builder.setView(dialogView);
        alertDialogWebview = builder.create();
        alertDialogWebview.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", (dialog, which) -> alertDialogWebview.cancel());
        alertDialogWebview.setButton(AlertDialog.BUTTON_POSITIVE, "Finish", (dialog, which) -> {
            showLoadingDialog("Loading...");
            mPresenter.checkNucash(phone);
        });
        alertDialogWebview.show();
        alertDialogWebview.setCancelable(false);
        Objects.requireNonNull(alertDialogWebview.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialogWebview.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialogWebview.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Phone dialog prefilled with the account phone. Confirm checks that the field is not empty,
     * then stops if ValidationUtil.isLengthValid with bounds 9 and 20 returns true. Otherwise it
     * calls checkNucash with the typed number and closes itself.
     */
    private void doInputPhone() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
        final View dialogView = inflater.inflate(R.layout.alert_input_number, null);
        TextView tittle = dialogView.findViewById(R.id.tittle_tv);
        tittle.setText("Input Phone Number");
        EditText editText = Objects.requireNonNull(((TextInputLayout) dialogView.findViewById(R.id.number_til)).getEditText());
        editText.setText(Account.getInstance().getPhone());
        AppCompatButton negative = dialogView.findViewById(R.id.negative_btn);
        AppCompatButton verikasi = dialogView.findViewById(R.id.positif_btn);
        alert.setView(dialogView);
        final AlertDialog dialog = alert.create();
        dialog.show();
        dialog.setCancelable(false);

        negative.setOnClickListener(v -> dialog.dismiss());
        verikasi.setOnClickListener(v -> {
            if (ValidationUtil.isEmpty(Objects.requireNonNull(editText), getString(R.string.error_mobile_must_not_empty))) {
                return;
            }
            if (ValidationUtil.isLengthValid(Objects.requireNonNull(editText), HomeActivity.this, 9, 20)) {
                return;
            }
            showLoadingDialog("Loading...");
            mPresenter.checkNucash(editText.getText().toString());
            dialog.dismiss();
        });
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Registration form prefilled with the account's name, phone and email. Birth date comes from
     * a date picker and gender from a popup menu, so those two fields are filled by taps, not
     * typing.
     */
    private void showInputRegister() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
        final View dialogView = inflater.inflate(R.layout.alert_nucash_register, null);

        TextInputLayout name = dialogView.findViewById(R.id.name_til);
        TextInputLayout number = dialogView.findViewById(R.id.mobile_number_til);
        TextInputLayout email = dialogView.findViewById(R.id.email_til);
        TextInputLayout birth_date = dialogView.findViewById(R.id.birth_date_til);
        TextInputLayout birth_place = dialogView.findViewById(R.id.birth_place_til);
        Button btclose = dialogView.findViewById(R.id.closebt);
        Button btnext = dialogView.findViewById(R.id.nextbt);
        gender = dialogView.findViewById(R.id.gender_til);

        // Dates are formatted as yyyy-MM-dd with Locale.US so the digits stay ASCII whatever the
        // device locale.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Objects.requireNonNull(birth_date.getEditText()).setOnClickListener(view -> {
            datePickerDialog = new DatePickerDialog(HomeActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    newDate.set(year, monthOfYear, dayOfMonth);
                    Objects.requireNonNull(birth_date.getEditText()).setText(dateFormatter.format(newDate.getTime()));
                }
            }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });
        Account member = Account.getInstance();
        Objects.requireNonNull(name.getEditText()).setText(member.getName());
        Objects.requireNonNull(number.getEditText()).setText(member.getPhone());
        Objects.requireNonNull(email.getEditText()).setText(member.getEmail());
        Objects.requireNonNull(gender.getEditText()).setOnClickListener(view -> showMenuGender(gender));
        alert.setView(dialogView);
        alertDialogRegNucash = alert.create();
        Rect r = new Rect();
        HomeActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        btclose.setOnClickListener(v -> alertDialogRegNucash.cancel());
        // Checks run in a fixed order and stop at the first failure: name, phone (empty, then
        // isLengthValid with 9 and 20), email (empty, then format), birth date, birth place,
        // gender. Birth date and gender report through a snackbar because their fields are
        // tap-only. The last argument to doRegisterNucash is always null here.
        btnext.setOnClickListener(v -> {
            if (ValidationUtil.isEmpty(Objects.requireNonNull(name.getEditText()), getString(R.string.error_name_must_not_empty))) {
                return;
            }
            if (ValidationUtil.isEmpty(Objects.requireNonNull(number.getEditText()), getString(R.string.error_mobile_must_not_empty))) {
                return;
            }
            if (ValidationUtil.isLengthValid(Objects.requireNonNull(number.getEditText()), HomeActivity.this, 9, 20)) {
                return;
            }
            if (ValidationUtil.isEmpty(Objects.requireNonNull(email.getEditText()), getString(R.string.error_email_not_empty))) {
                return;
            }
            if (!ValidationUtil.isEmailValid(Objects.requireNonNull(email.getEditText()), getString(R.string.email_not_valid))) {
                return;
            }
            if (ValidationUtil.isEmptyNoError(Objects.requireNonNull(birth_date.getEditText()))) {
                showSnackMessageLong("info", getString(R.string.error_birth_date_empty));
                return;
            }

            if (ValidationUtil.isEmpty(Objects.requireNonNull(birth_place.getEditText()), getString(R.string.error_birth_place_empty))) {
                return;
            }
            if (ValidationUtil.isEmptyNoError(Objects.requireNonNull(gender.getEditText()))) {
                showSnackMessageLong("info", getString(R.string.error_gender_empty));
                return;
            }
            showLoadingDialog("Loading...");
            mPresenter.doRegisterNucash(number.getEditText().getText().toString(), name.getEditText().getText().toString(), birth_date.getEditText().getText().toString(), birth_place.getEditText().getText().toString(), email.getEditText().getText().toString(), gender.getEditText().getText().toString(), null);
        });
        alertDialogRegNucash.show();
        alertDialogRegNucash.setCancelable(false);
        Objects.requireNonNull(alertDialogRegNucash.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogRegNucash.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialogRegNucash.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Writes the chosen menu label into the gender field of the form currently held in the gender
     * field of this class. The listener returns true for any item, including ids it does not
     * match.
     */
    private void showMenuGender(View v) {
        PopupMenu popupMenu = new PopupMenu(HomeActivity.this, v);
        // set menu item on click listener
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_lk:
                    Objects.requireNonNull(gender.getEditText()).setText("Laki-laki");
                    break;
                case R.id.action_pr:
                    Objects.requireNonNull(gender.getEditText()).setText("Perempuan");
                    break;
            }
            return true;
        });
        // inflate menu
        popupMenu.inflate(R.menu.menu_gender);
        popupMenu.show();
    }

    @Override
    public void setNucashAtribute(String saldo, boolean isLogged) {
        if (isLogged) {
            hideLoadingDialog();
        }
        if (saldo != null) {
            llSaldo.setVisibility(View.VISIBLE);
            tvActivate.setVisibility(View.GONE);
            tvNucashSaldo.setText(LNumber.currencyFormat(Double.parseDouble(saldo), LNumber.getRupiahCurrencySymbols(false)));
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = inflater.inflate(R.layout.view_custom_coin, null);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), ImageUtil.getCustomImage(markerView));
            tvNucashSaldo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tvActivate.setVisibility(View.VISIBLE);
            llSaldo.setVisibility(View.GONE);
        }
    }

    @Override
    public void openNucashActivity(JsonArray transactions, JsonObject upgrade) {
        hideLoadingDialog();
        startActivity(NucashActivity.newInstance(this, transactions, upgrade));
    }

    /**
     * Remembers the tapped row and opens the detail screen with request code 12345;
     * onActivityResult uses both to update that row.
     */
    private final ItemClickListener newsClickListener = new ItemClickListener() {
        @Override
        public void onItemClicked(View view, Object data, int position) {
            News news = (News) data;
            mSelectedNewsIndex = position;

            Intent intent = NewsDetailActivity.newInstance(HomeActivity.this, news.getSlug());
            startActivityForResult(intent, 12345);
        }
    };

    @Override
    public void onLoggedOut() {
        runOnUiThread(() -> {
            ToastComposer.showErrorType(this, R.string.error_unauthorized);

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes this and every other activity of the task, so Back
            // from login cannot return to the home screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
        });
    }

    /**
     * Decides on a worker thread whether banners and news need fetching. A cache counts as fresh
     * only when its date is today, its city matches the geocoded city and it is present. A fresh
     * cache is still refetched if it parses to an empty list. Without an address the city check is
     * skipped and the requests use an empty city. News always asks for 5 items.
     */
    private void LoadNewsAndImage(double lat, double lng) {
        new Thread(() -> {
            Address address = CollectionsUtil.getAddress(HomeActivity.this, lat, lng);
            String bannerList = data_cache.getString("banner_main_cache", null);
            String listNews = data_cache.getString("news_cache", null);
            if (address != null) {
                String city = address.getSubAdminArea();
                if (null == city) {
                    city = address.getLocality();
                }
                String cityName = CollectionsUtil.convertAddress(city, address.getCountryName());
                if (Objects.equals(data_cache.getString("banner_main_date", ""), LDate.currentDate("yyyy-MM-dd")) && data_cache.getString("banner_main_city", "").equals(cityName) && bannerList != null) {
                    Type listType = new TypeToken<List<Banner>>() {
                    }.getType();
                    List<Banner> itemList = new Gson().fromJson(
                            bannerList, listType);
                    if (itemList.size() <= 0) {
                        mPresenter.loadMainBanners(cityName);
                    }
                } else {
                    Log.d("banner_main_date", "executed");
                    mPresenter.loadMainBanners(cityName);
                }
                if (Objects.equals(data_cache.getString("news_date", ""), LDate.currentDate("yyyy-MM-dd")) && data_cache.getString("news_city", "").equals(cityName) && listNews != null) {
                    Type listType = new TypeToken<List<News>>() {
                    }.getType();
                    List<News> itemList = new Gson().fromJson(
                            listNews, listType);
                    if (itemList.size() <= 0) {
                        mPresenter.loadNews(5, cityName);
                    }
                } else {
                    mPresenter.loadNews(5, cityName);
                }
            } else {
                if (Objects.equals(data_cache.getString("banner_main_date", ""), LDate.currentDate("yyyy-MM-dd")) && bannerList != null) {
                    Type listType = new TypeToken<List<Banner>>() {
                    }.getType();
                    List<Banner> itemList = new Gson().fromJson(
                            bannerList, listType);
                    if (itemList.size() <= 0) {
                        mPresenter.loadMainBanners("");
                    }
                } else {
                    Log.d("banner_main_date", "executed date");
                    mPresenter.loadMainBanners("");
                }
                if (Objects.equals(data_cache.getString("news_date", ""), LDate.currentDate("yyyy-MM-dd")) && listNews != null) {
                    Type listType = new TypeToken<List<News>>() {
                    }.getType();
                    List<News> itemList = new Gson().fromJson(
                            listNews, listType);
                    if (itemList.size() <= 0) {
                        mPresenter.loadNews(5, "");
                    }
                } else {
                    mPresenter.loadNews(5, "");
                }
            }

        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the news detail request (12345) returning RESULT_OK with data is handled; the
        // returned News replaces the row opened from newsClickListener.
        if (requestCode == 12345 && resultCode == RESULT_OK && data != null) {
            News news = data.getParcelableExtra("news");
            if (mNewsAdapter != null) {
                mNewsAdapter.updateItem(mSelectedNewsIndex, news);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClicked(View view, Object data, int position) {
        // Banners and merchants share this listener; clicks on any other data type are ignored.
        if (data instanceof Banner) {
            openBanner((Banner) data);
        } else if (data instanceof Merchant) {
            Merchant item = (Merchant) data;
            startActivity(MerchantDetailActivity.newInstance(this, 5, item.getId(), null));
        }
    }

    private void openBanner(Banner banner) {
        AppService service = banner.getAppService();
        // App service id 7 has its own detail screen; every other id goes to the merchant detail
        // screen with that id as the service.
        if (service.getId() == 7) {
            startActivity(ServiceDetailActivity.newInstance(this, banner.getItemId()));
        } else {
            startActivity(MerchantDetailActivity.newInstance(this, service.getId(), banner.getItemId(), null));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart records the language. A later start with a different language, for
        // example after changing it in SettingsActivity, recreates the activity so resources
        // reload.
        String currentLanguage = LocaleHelper.getLanguage(this);
        if (mLanguage == null) {
            mLanguage = currentLanguage;
        }
        if (!currentLanguage.equals(mLanguage)) {
            recreate();
        }

        orderType = 0;
        mPresenter.loadOnGoingOrder();

        // Trace of the counter: start 1 takes it from 0 to 1 and runs the block; start 2 takes it
        // to 2 and skips; start 3 resets it to 0, then 1, and runs. The verification badge,
        // version check and greeting therefore refresh on every other start.
        if (resumCount == 2) {
            resumCount = 0;
        }
        resumCount += 1;
        if (resumCount == 1) {
            setVerifikasiAtribute();
            // The cached version code is compared with 86 in onVersionLoaded; when the key is
            // missing the default "86" never triggers the update prompt.
            onVersionLoaded(mitra_setting.getString("apk_version_code", String.valueOf(86)), mitra_setting.getString("apk_version", "@string/app_version"));
            tvUserName.setText("Hi, " + Account.getInstance().getName());
        }
        // Shows the cached balance on every start; false keeps the loading dialog as it is.
        setNucashAtribute(mitra_setting.getString("nucash_saldo", null), false);
    }

    private void setVerifikasiAtribute() {
        // A null phone_verified_at marks the account unverified; only then does the badge open the
        // profile screen in verification mode.
        if (Account.getInstance().getPhone_verified_at() == null) {
            tvUserStatus.setText("Unverified");
            tvUserStatus.setBackgroundResource(R.drawable.borderred_red_bg);
            tvUserStatus.setOnClickListener(v -> startActivity(ProfileActivity.newInstance(HomeActivity.this, true)));
        } else {
            tvUserStatus.setText("Verified");
            tvUserStatus.setBackgroundResource(R.drawable.borderred_green_bg);
            tvUserStatus.setOnClickListener(null);
        }
        tvUserStatus.setVisibility(View.VISIBLE);
        tvPaddingLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Only "order" notifications are handled. The JSON in "data" is parsed with the API's shared
     * Gson. "order-finished" opens the order detail and "order-rejected" opens the screen chosen
     * by PelvorioUtil for the order's service; other events open nothing.
     */
    private void handleNotification(Bundle extras) {
        Log.d("cek", "Notification: " + extras.toString());
        String type = extras.getString("type");
        if (!"order".equals(type)) {
            return;
        }
        String orderStr = extras.getString("data");
        Gson gson = ApiService.getGsonInstance();
        Order order = gson.fromJson(orderStr, Order.class);

        switch (extras.getString("event")) {
            case "order-finished":
                startActivity(OrderDetailActivity.newInstance(this, order));
                break;
            case "order-rejected":
                Intent intent = PelvorioUtil.orderInstance(order.getAppService().getId(), HomeActivity.this, order, null);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onOngoinOrderLoaded(List<Order> itemList) {
        orderList = itemList;
        Log.d("order_list", "" + orderList.size());
        runOnUiThread(() -> {
            if (itemList.size() > 0) {
                bottomOrderLl.setVisibility(View.VISIBLE);

            } else {
                bottomOrderLl.setVisibility(View.GONE);
                return;
            }

            AppService service = orderList.get(0).getAppService();
            Glide.with(HomeActivity.this)
                    .load(service.getIcon())
                    .into(orderIcon);
            bottomOrderLl.setBackground(getResources().getDrawable(R.drawable.borderred_green_bg));
            detailOrder.setText(getString(R.string.active_transaction) + orderList.get(0).getTitle());
            // The click handler reads orderList at tap time, because later failure or completion
            // callbacks may have cleared it. An empty list asks for completed orders instead, and
            // onCompleteOrderLoaded opens the first one returned.
            bottomOrderLl.setOnClickListener(view -> {
                if (orderList != null && orderList.size() > 0) {
                    Order order = orderList.get(0);
                    // status 4 and 1 open the progress screen, every other status the detail
                    if (order.getStatus().getId() == 4 || order.getStatus().getId() == 1) {
                        startActivity(OrderProgressActivity.newInstance(this, order));
                    } else {
                        startActivity(OrderDetailActivity.newIdInstance(this, order.getOrderId()));
                    }
                } else {
                    detailOrder.setText("Loading...");
                    mPresenter.loadCompletedOrders();
                }
            });
        });
    }

    @Override
    public void onOngoinOrderFailed() {
        runOnUiThread(() -> {
            bottomOrderLl.setVisibility(View.GONE);
            Log.d("order_list", "failed");
            orderList.clear();
            setVerifikasiAtribute();
        });
    }

    @Override
    public void onCompleteOrderLoaded(List<Order> itemList) {
        orderList.clear();
        runOnUiThread(() -> {
            if (itemList.size() > 0) {
                startActivity(OrderDetailActivity.newIdInstance(this, itemList.get(0).getOrderId()));
            } else {
                setVerifikasiAtribute();
            }
        });
    }

    @Override
    public void onCompleteOrderFailed() {
        orderList.clear();
        runOnUiThread(() -> {
            setVerifikasiAtribute();
            showSnackMessageLong("danger", "No Transaction");
        });
    }

    @Override
    public void onMitraSettingLoaded(String icon, String nusahSaldo) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            isSettingLoaded = true;
            hideLoadingDialog();
            if (icon != null) {
                Glide.with(this)
                        .load(icon)
                        .placeholder(R.drawable.ic_home_picture)
                        .error(R.drawable.ic_home_picture)
                        .into(ivHomeBg);
                ivDegradsi.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).load(R.drawable.ic_home_picture).into(ivHomeBg);
                ivDegradsi.setVisibility(View.GONE);
            }

            setNucashAtribute(nusahSaldo, false);

            if (getIntent().hasExtra("app_service")) {
                String appService = getIntent().getStringExtra("app_service");
                // The service ids map to screens: 5 opens food, 6 opens mart and 7 opens service.
                // Any other id, or a name getService cannot map, reports an invalid URL. The id
                // and product_id extras are passed on unchanged.
                Integer service = AppService.getService(Objects.requireNonNull(appService));
                if (service != null) {
                    if (service == 5) {
                        Intent intent = new Intent(HomeActivity.this, FoodActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("product_id", getIntent().getStringExtra("product_id"));
                        startActivity(intent);
                    } else if (service == 6) {
                        Intent intent = new Intent(HomeActivity.this, MartActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("product_id", getIntent().getStringExtra("product_id"));
                        startActivity(intent);
                    } else if (service == 7) {

                        Intent intent = new Intent(HomeActivity.this, ServiceActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("product_id", getIntent().getStringExtra("product_id"));
                        startActivity(intent);
                    } else {
                        showSnackMessageLong("danger", getString(R.string.url_invalid));
                    }

                } else {
                    Log.d("log_link", "2");
                    showSnackMessageLong("danger", getString(R.string.url_invalid));
                }
            } else if (getIntent().hasExtra("progres_order")) {
                Order order = ApiService.getGsonInstance().fromJson(getIntent().getStringExtra("progres_order"), Order.class);
                startActivity(OrderProgressActivity.newInstance(getApplicationContext(), order));
            } else if (getIntent().hasExtra("info")) {
                IntentUtil.openUrl(this, getIntent().getStringExtra("info"));
            }
        });
    }

    @Override
    public void onLoadMitraSettingFailed(String message) {
        runOnUiThread(() -> {
            isSettingLoaded = true;
            hideLoadingDialog();
            if (getIntent().hasExtra("app_service") || getIntent().hasExtra("progres_order")) {
                showSnackMessageLong("danger", message);
            }
        });
    }

    @Override
    public void onVersionLoaded(String versionCode, String versionName) {
        if (86 < Integer.parseInt(versionCode)) {
            runOnUiThread(() -> confirmUpdate(versionName));
        }
    }

    private void showAlertVerifikasi() {
        SweetAlertDialog alertVerikasi = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE);
        alertVerikasi.setTitle("Oops...");
        alertVerikasi.setContentText(getString(R.string.verified_phone_number));
        alertVerikasi.setConfirmText("Yes");
        alertVerikasi.setConfirmClickListener(sweetAlertDialog -> {
            startActivity(SmsActivity.newVerifikasiInstance(HomeActivity.this, 3, Account.getInstance().getPhone()));
            sweetAlertDialog.dismissWithAnimation();
        });
        alertVerikasi.setCancelText("No");
        alertVerikasi.setCancelClickListener(SweetAlertDialog::dismissWithAnimation);
        alertVerikasi.setCancelable(false);
        alertVerikasi.setCancelButtonBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.dark_red));
        alertVerikasi.setConfirmButtonBackgroundColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimaryDark));
        alertVerikasi.show();
    }

    @Override
    public void onWheaterLoaded(final JsonArray data) {
        if (data.size() > 0) {
            JsonObject jsonObject = CollectionsUtil.getForecast(data);
            if (jsonObject != null) {
                JsonObject item = data.get(0).getAsJsonObject();
                double minT = Double.parseDouble(item.get("lowTemperature").getAsString());
                double maxT = Double.parseDouble(item.get("highTemperature").getAsString());
                // Temperatures are truncated, not rounded: a low of "24.7" and a high of "31.9"
                // become "24 °C - 31 °C".
                String celcius = ((int) minT) + " °C - " + (int) maxT + " °C";
                runOnUiThread(() -> {
                    tvWheater.setText(celcius);
                    Glide.with(HomeActivity.this)
                            .asDrawable()
                            .load(item.get("iconLink").getAsString())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    tvWheater.setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null);
                                }
                            });
                    llWheater.setVisibility(View.VISIBLE);
                    wheater_iv.setVisibility(View.VISIBLE);
                    llWheater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row is disabled while showAlertWheater builds the dialog and
                            // re-enabled at its end, so a fast second tap cannot start a second
                            // build.
                            llWheater.setEnabled(false);
                            showAlertWheater(data);
                        }
                    });
                });
            }
        }
    }

    private void doClearChace() {
        FileUtils.deleteQuietly(getCacheDir());
        SharedPreferences dataSetting = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        String clearChace = dataSetting.getString("clear_chace", "on");
        if (null != clearChace && (clearChace.equals("on"))) {
            SharedPreferences.Editor editor = dataSetting.edit();
            editor.putString("clear_chace", "on");
            editor.apply();
        }
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Header of the forecast dialog taken from the first entry: icon (a placeholder until loaded),
     * truncated temperature range, then the formatted date, ", " and the grey day label. The full
     * array feeds the list below through WheaterAdapter.
     */
    private void showAlertWheater(JsonArray jsonArray) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.alert_wheater, null);
        JsonObject item = jsonArray.get(0).getAsJsonObject();
        ImageView itemImage = view.findViewById(R.id.wheater_iv);
        Glide.with(this)
                .asDrawable()
                .error(R.drawable.ic_yellow)
                .placeholder(R.drawable.ic_yellow)
                .load(item.get("iconLink").getAsString())
                .into(itemImage);
        TextView celcius = view.findViewById(R.id.celcius_tv);
        double minT = Double.parseDouble(item.get("lowTemperature").getAsString());
        double maxT = Double.parseDouble(item.get("highTemperature").getAsString());
        celcius.setText(((int) minT) + " °C - " + (int) maxT + " °C");
        TextView date_temp = view.findViewById(R.id.date_temperature_tv);
        String dayDisplay = CollectionsUtil.getDaySort(item.get("utcTime").getAsString(), this);
        SpannableString spanString = new SpannableString(dayDisplay);
        ForegroundColorSpan grey = new ForegroundColorSpan(getResources().getColor(R.color.grey_400));
        // The grey span covers only the day label; the date text before it keeps the default
        // colour.
        spanString.setSpan(grey, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        date_temp.setText(CollectionsUtil.getDateFmted(item.get("utcTime").getAsString(), this) + ", ");
        date_temp.append(spanString);
        RecyclerView rvList = view.findViewById(R.id.wheater_rv);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        WheaterAdapter mAdapter = new WheaterAdapter(this, jsonArray);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 0));
        rvList.getScrollState();
        rvList.setNestedScrollingEnabled(false);

        alertDialog.setCancelable(true);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        llWheater.setEnabled(true);
    }

    @Override
    public void onPrayerTimeLoaded(final JsonObject jsonObject) {
        runOnUiThread(() -> llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCity.setEnabled(false);
                showAlertPrayerTime(jsonObject);
            }
        }));
    }

    /**
     * Reads "timings" and "date" from the payload. The Gregorian date string is split on "-" and
     * read as day, month, year (index 0, 1, 2).
     */
    private void showAlertPrayerTime(JsonObject body) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.alert_prayer_time, null);
        JsonObject item = body.get("timings").getAsJsonObject();
        JsonObject date = body.get("date").getAsJsonObject();
        JsonObject gregorian = date.get("gregorian").getAsJsonObject();
        String masehiTgl = gregorian.get("date").getAsString();
        String[] masehiFmt = masehiTgl.split("-");
        TextView tvLocation = view.findViewById(R.id.location_tv);
        tvLocation.setText(location);
        TextView time_left = view.findViewById(R.id.time_left_tv);
        time_left.setText(CollectionsUtil.timeBefore(item, this));//remaining time
        TextView hijria_date = view.findViewById(R.id.hijria_date_tv);
        ISOChronology masehing = ISOChronology.getInstanceUTC();
        // The Gregorian date is fixed in ISO UTC, converted to its start of day, then viewed in
        // the Islamic chronology for the Asia/Jakarta zone to get the Hijri date shown with an "H"
        // suffix.
        IslamicChronology hijriahCalender = IslamicChronology.getInstance(DateTimeZone.forID("Asia/Jakarta"));
        LocalDate masehiDate = new LocalDate(Integer.parseInt(masehiFmt[2]), (Integer.parseInt(masehiFmt[1])), Integer.parseInt(masehiFmt[0]), masehing);
        LocalDate hijDate = new LocalDate(masehiDate.toDateTimeAtStartOfDay(), hijriahCalender);
        hijria_date.setText(CollectionsUtil.getDateHijri(hijDate, this) + " H");
        TextView masehi_date = view.findViewById(R.id.masehi_date_tv);
        masehi_date.setText(date.get("readable").getAsString());
        TextView imsak_time = view.findViewById(R.id.imsak_time_tv);
        imsak_time.setText(item.get("Imsak").getAsString());
        TextView subuh_time = view.findViewById(R.id.subuh_time_tv);
        subuh_time.setText(item.get("Fajr").getAsString());
        TextView terbit_time = view.findViewById(R.id.terbit_time_tv);
        terbit_time.setText(item.get("Sunrise").getAsString());
        TextView dzuhur_time = view.findViewById(R.id.dzuhur_time_tv);
        dzuhur_time.setText(item.get("Dhuhr").getAsString());
        TextView ashar_time = view.findViewById(R.id.ashar_time_tv);
        ashar_time.setText(item.get("Asr").getAsString());
        TextView terbenam_time = view.findViewById(R.id.terbenam_time_tv);
        terbenam_time.setText(item.get("Sunset").getAsString());
        TextView maghrib_time = view.findViewById(R.id.maghrib_time_tv);
        maghrib_time.setText(item.get("Maghrib").getAsString());
        TextView isya_time = view.findViewById(R.id.isya_time_tv);
        isya_time.setText(item.get("Isha").getAsString());
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Re-enables the city row that onPrayerTimeLoaded's click handler disabled, once the
        // dialog is on screen.
        llCity.setEnabled(true);
    }

    /**
     * Keeps navigation inside the wallet dialog and swaps the spinner, page and error text as
     * pages load. A finished page whose URL contains "/nucash/v1/close" ends the flow: the dialog
     * closes and the wallet is checked again with argument 1.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every link in the same WebView and returning true keeps navigation inside
            // the dialog instead of handing it to an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page stays hidden while loading so the spinner stands alone; onPageFinished or
            // onReceivedError swaps them back.
            webView.setVisibility(View.GONE);
            textError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (url.contains("/nucash/v1/close")) {
                if (alertDialogWebview != null) {
                    alertDialogWebview.cancel();
                }
                showLoadingDialog("Loading...");
                mPresenter.checkPelvorioNucash(1);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            textError.setVisibility(View.VISIBLE);
            textError.setText("Oops... \nTerjadi kesalahan saat memuat data. \nSilahkan periksa koneksi internet anda!!!");
        }
    }
}
