/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each method
 * returns a Call that does nothing until it is executed or enqueued. Paths are relative, so the
 * host depends on the base URL of the Retrofit instance that creates the interface. Return types
 * fall into three groups: APIResponse<T> wrappers that fit APIResponseCallback, raw ResponseBody
 * that the caller parses itself, and Void where only the status code matters. Methods returning
 * other model types, such as LinkAjaRes, ClaimRes, SearchRes and Auth, need their own Callback
 * implementations.
 */
package com.pelvorio.user.service.retrofit;

import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.model.APISettings;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountStatus;
import com.pelvorio.user.model.auth.Auth;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRating;
import com.pelvorio.user.model.order.OrderStatusMessage;
import com.pelvorio.user.model.voucher.ClaimRes;
import com.pelvorio.user.model.voucher.SearchRes;
import com.pelvorio.user.model.voucher.Voucher;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Annotations are read when Retrofit creates the implementation. A method with conflicting
 * annotations fails there, not at call time.
 */
public interface ApiClient {

    /**
     * The int argument is sent as the app_service query value, for example 3 becomes
     * ?app_service=3.
     */
    @GET("api/v1/asset_types")
    @Headers("Accept: application/json")
    Call<APIResponse<List<AssetType>>> getAssetTypes(@Query("app_service") int asset);

    @GET("api/v1/asset_categories")
    @Headers("Accept: application/json")
    Call<APIResponse<List<AssetCategory>>> getAssetCategories(@Query("app_service") int asset, @Query("city_id") Integer cityId);

    @GET("api/v1/account")
    @Headers("Accept: application/json")
    Call<APIResponse<Account>> getProfile();

    /**
     * Same path as getProfile. The Account is serialized into the request body by whatever
     * converter the Retrofit instance uses.
     */
    @PATCH("api/v1/account")
    @Headers("Accept: application/json")
    Call<APIResponse<Account>> updateProfile(@Body Account account);

    /**
     * The v1 variant returns the raw body for the caller to parse. A null maxDistanceInKm drops
     * the max_distance parameter.
     */
    @GET("api/v1/partners/nearby")
    @Headers("Accept: application/json")
    Call<ResponseBody> nearbyDriversJson(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                         @Query("max_distance") Integer maxDistanceInKm, @Query("asset_type") int assetType);

    /**
     * Any of the boxed Integer or String arguments may be null, and each null one is omitted from
     * the query string.
     */
    @GET("api/v2/partners/nearby")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Driver>>> nearbyDrivers(@Query("latitude") double latitude, @Query("longitude") double longitude,
                               @Query("max_distance") Integer maxDistanceInKm, @Query("asset_type") Integer assetType, @Query("sub_minute") Integer sub_minute,@Query("total_price") String total_price);

    @GET("api/v1/partners/driver/find")
    @Headers("Accept: application/json")
    Call<APIResponse<Driver>> findDriver(@Query("qr_code") String query, @Query("asset_type") int assetType);

    /**
     * A POST to the bare orders collection, used here to compute a price. The v2 and v3 paths
     * below take the same Order body.
     */
    @POST("api/v1/orders")
    Call<APIResponse<Order>> calculatePrice(@Body Order order);

    @POST("api/v2/orders")
    Call<APIResponse<Order>> requestOrderV2(@Body Order order);

    @POST("api/v3/orders")
    Call<APIResponse<Order>> requestOrderV3(@Body Order order);

    /**
     * The order id fills {order_id}. Path values are URL-encoded, so an id containing "/" would
     * not split the path.
     */
    @POST("api/v1/orders/{order_id}/request")
    Call<APIResponse<Order>> requestOrder(@Path("order_id") String orderId, @Body Order order);

    @GET("api/v1/orders/{id}")
    @Headers("Accept: application/json")
    Call<APIResponse<Order>> getOrderDetail(@Path("id") String orderId);

    @GET("api/v2/orders")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Order>>> getOrderList(@Query("page") int page, @Query("status") String status);

    /**
     * The fixed query string is part of the relative URL, so this always asks for ongoing orders
     * with details and takes no arguments.
     */
    @GET("api/v2/orders?status=ongoing&detail=true")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Order>>> getOnGoingOrder();

    /**
     * Uses PATCH with the Order as a JSON or other converter body, unlike the form-encoded rating
     * call below.
     */
    @PATCH("api/v2/orders/{order_id}")
    Call<APIResponse<Order>> updateOrderStatus(@Path("order_id") String orderId, @Body Order order);

    /**
     * Sent as form fields rate and note. A null note is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/v1/orders/{order_id}/rate")
    Call<APIResponse<OrderRating>> rateOrder(@Path("order_id") String orderId, @Field("rate") int star, @Field("note") String note);

    /**
     * The first argument is sent as an int. The sub-type id is a String and may be omitted by
     * passing null.
     */
    @GET("api/v1/order_status_type_messages")
    @Headers("Accept: application/json")
    Call<APIResponse<List<OrderStatusMessage>>> getOrderStatusMessages(@Query("order_status_type_id") int orderStatusTypeId, @Query("asset_sub_type_id") String asset_sub_type_id);

    /**
     * Void discards the body, so a caller can only judge success by the response code.
     */
    @FormUrlEncoded
    @PATCH("api/v1/account/fcm_token")
    Call<Void> updateFirebaseToken(@Field("fcm_token") String token);

    @Headers("Accept: application/json")
    @POST("api/v1/account/locale")
    Call<Void> updateLocale();

    /**
     * The result is not wrapped in APIResponse, so APIResponseCallback cannot be used with this
     * call or the next one.
     */
    @POST("api/v1/linkaja/status")
    Call<LinkAjaRes> linkAjaCek(@Body Cek cek);

    @POST("api/v1/linkaja/create")
    Call<LinkAjaRes> linkAjaCreate(@Body Create create);

    /**
     * The data payload is a single String inside the usual APIResponse wrapper.
     */
    @GET("gateway")
    @Headers("Accept: application/json")
    Call<APIResponse<String>> getBaseURl();

    /**
     * Every argument is a String, including strictbounds and radius. Callers format the numbers
     * themselves, such as location as "lat,lng" text.
     */
    @GET("autocomplete/json")
    Call<ResponseBody> getAutocompleteSearch(@Query("input") String input,
                                             @Query("strictbounds") String string
            , @Query("key") String key, @Query("location") String location, @Query("radius") String radius, @Query("language") String languageId);

    /**
     * The first page of a text search. getSerchTextsearchNext uses the same path but sends only
     * pagetoken and key.
     */
    @GET("textsearch/json")
    Call<ResponseBody> getSerchTextsearch(@Query("query") String input, @Query("key") String key, @Query("location") String location);

    @GET("api/v1/account/status")
    @Headers("Accept: application/json")
    Call<APIResponse<AccountStatus>> getUserStatus(@Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * Looks up one place by the id passed as placeid and returns the raw JSON.
     */
    @GET("details/json")
    Call<ResponseBody> getSerchTextqueryByID(@Query("placeid") String input, @Query("key") String key);

    @GET("findplacefromtext/json")
    Call<ResponseBody> getSerchTextquery(@Query("input") String input,
                                         @Query("inputtype") String inputtype, @Query("language") String language, @Query("fields") String fields, @Query("key") String key, @Query("location") String location);

    @GET("textsearch/json")
    Call<ResponseBody> getSerchTextsearchNext(@Query("pagetoken") String input, @Query("key") String key);

    /**
     * Retrofit URL-encodes the redirect_uri value, so a full URL can be passed as is.
     */
    @GET("weboauth/customer/upgrade.xhtml")
    Call<ResponseBody> getUpgradeData(@Query("redirect_uri") String nextUrl);

    @GET("apk/userversion")
    Call<ResponseBody> getVersionApk();

    /**
     * All login values travel as query parameters on a GET. Any null argument is omitted rather
     * than sent empty.
     */
    @GET("login/app")
    Call<ResponseBody> doLoginWithEmail(@Query("type") String type,
                                        @Query("email") String email,
                                        @Query("iccid") String iccid,
                                        @Query("android_id") String androidId,
                                        @Query("app_version") String appVersion,
                                        @Query("device") String device);

    @GET("otp/android")
    Call<ResponseBody> doLoginWithIccId(@Query("key") String key);

    /**
     * A form POST with every value, coordinates included, passed as a String.
     */
    @FormUrlEncoded
    @POST("v3/setting")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    Call<ResponseBody> getMitraSettingPostV3(@Field("user_id") String userId,
                                             @Field("province_name") String province_name,
                                             @Field("city_name") String city_name,
                                             @Field("latitiude") String latitude,
                                             @Field("longitude") String longitude,
                                             @Field("type") String type);

    /**
     * Takes the same three arguments as getSettingTarif below, but returns the typed APISettings
     * wrapper instead of a raw body.
     */
    @GET("api/v2/settings")
    @Headers("Accept: application/json")
    Call<APIResponse<APISettings>> getSettings(@Query("city_name") String cityName,@Query("latitude") String latitude,@Query("longitude") String longitude);

    @GET("api/v1/city")
    @Headers("Accept: application/json")
    Call<ResponseBody> getSettingTarif(@Query("city_name") String cityName,@Query("latitude") String latitude,@Query("longitude") String longitude);


    /**
     * An OTP request built from query parameters. A null phone or email drops that parameter.
     */
    @GET("otp/recovery")
    Call<ResponseBody> sendOtp(@Query("key") String key,
                               @Query("phone") String phone,
                               @Query("email") String email,
                               @Query("name") String name);

    @GET("otp/verifikasi/confirm")
    @Headers("Accept: application/json")
    Call<ResponseBody> sendOtpVerifikasi(@Query("key") String key);


    /**
     * The first iccId argument is sent as "to" and iccId2 as "iccid", so they are two separate
     * parameters.
     */
    @GET("otp/send")
    @Headers("Accept: application/json")
    Call<ResponseBody> sendSms(@Query("role") String role,
                               @Query("to") String iccId,
                               @Query("type") String type,
                               @Query("android_id") String androidId,
                               @Query("iccid") String iccId2,
                               @Query("email") String email);

    @GET("otp/verifikasi")
    @Headers("Accept: application/json")
    Call<ResponseBody> sendSmsVerifikasi(@Query("hp") String hp,
                                         @Query("role") String role,
                                         @Query("iccid") String iccId,
                                         @Query("android_id") String androidId,
                                         @Query("user_id") String userId);

    /**
     * All six values are form fields sent as Strings. The amount is formatted by the caller.
     */
    @FormUrlEncoded
    @POST("transaction/request")
    Call<ResponseBody> nucashRequest(@Field("accountSrc") String accountSrc,
                                     @Field("accountDst") String accountDst,
                                     @Field("amount") String amount,
                                     @Field("description") String description,
                                     @Field("transactionCodeId") String transactionCodeId,
                                     @Field("clientRef") String clientRef);


    /**
     * Takes no arguments. The raw body is returned for the caller to inspect.
     */
    @GET("api/v1/nucash")
    @Headers("Accept: application/json")
    Call<ResponseBody> checkPelvorioNucash();


    @GET("api/v1/nucash/info/topup ")
    @Headers("Accept: application/json")
    Call<ResponseBody> getTopUpInfo();

    /**
     * Sends the phone number as a query parameter and returns the raw body.
     */
    @GET("api/v1/nucash/cek")
    @Headers("Accept: application/json")
    Call<ResponseBody> checkNucash(@Query("phone") String phone);

    /**
     * A registration form. Each null argument is omitted from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/v1/nucash/register")
    Call<ResponseBody> registerNucash(@Field("phone") String phone,
                                      @Field("name") String name,
                                      @Field("birthDate") String birthDate,
                                      @Field("birthPlace") String birthPlace,
                                      @Field("email") String email,
                                      @Field("gender") String gender,
                                      @Field("countryId") String countryId);


    /**
     * Coordinates, method and adjustment are all sent as Strings.
     */
    @GET("v1/timings")
    Call<ResponseBody> getPrayerTime(@Query("latitude") String latitude,
                                     @Query("longitude") String longitude,
                                     @Query("method") String method,
                                     @Query("adjustment") String adjustment);


    /**
     * Looks up the report by coordinates. getWeatherDemo uses the same path but selects the place
     * by name instead.
     */
    @GET("weather/1.0/report.json")
    Call<ResponseBody> getWeather(@Query("app_code") String appCode,
                                  @Query("app_id") String appId,
                                  @Query("product") String product,
                                  @Query("latitude") String latitude,
                                  @Query("longitude") String longitude);

    @GET("weather/1.0/report.json")
    Call<ResponseBody> getWeatherDemo(@Query("app_code") String appCode,
                                  @Query("app_id") String appId,
                                  @Query("product") String product,
                                  @Query("name") String name);
    /**
     * The boolean is sent as the text true or false.
     */
    @GET("api/v1/banners")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Banner>>> getBanners(@Query("app_service_type") int appBerandaService, @Query("is_main") boolean isMain);

    /**
     * Fetches the current position for one partner asset id as a raw body.
     */
    @GET("api/v1/partners/driver/position")
    @Headers("Accept: application/json")
    Call<ResponseBody> getDriverPosition(@Query("partner_asset_id") int partnerAssetId);

    /**
     * Both ids are Strings here, unlike the int ids used by some other endpoints.
     */
    @GET("api/v1/voucher")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Voucher>>> getListVoucher(@Query("city_id") String cityId,@Query("app_service_id") String appServiceId);


    @GET("api/v1/voucher/list")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Voucher>>> getListVoucherPromo(@Query("city_id") String cityId);


    /**
     * Form fields voucher_id and city_id. The reply uses ClaimRes rather than the APIResponse
     * wrapper.
     */
    @FormUrlEncoded
    @POST("api/v1/voucher/claim")
    Call<ClaimRes> claimVoucher( @Field("voucher_id") int id, @Field("city_id") String city_id);

    /**
     * The voucher code is a query parameter, so Retrofit URL-encodes characters such as spaces.
     */
    @GET("api/v2/voucher/search")
    @Headers("Accept: application/json")
    Call<SearchRes> searchVoucher(@Query("city_id") String string, @Query("app_service_id")String appId, @Query("code_voucher") String code_voucher);

    /**
     * Paged with page and per_page, for example page 2 with per_page 10.
     */
    @GET("api/v1/articles")
    @Headers("Accept: application/json")
    Call<APIResponse<List<News>>> newsList(@Query("page") int page, @Query("per_page") int perPage);

    @GET("api/v1/articles/{slug}")
    @Headers("Accept: application/json")
    Call<APIResponse<News>> newsDetail(@Path("slug") String slug);

    /**
     * Liking and unliking are plain GETs whose bodies are discarded through Void.
     */
    @GET("api/v1/articles/{slug}/like")
    @Headers("Accept: application/json")
    Call<Void> likeNews(@Path("slug") String slug);

    @GET("api/v1/articles/{slug}/unlike")
    @Headers("Accept: application/json")
    Call<Void> unlikeNews(@Path("slug") String slug);

    /**
     * Same path and map as getMerchants. Only the expected element type differs. A null map, key
     * or value makes Retrofit reject the call.
     */
    @GET("api/v1/assets")
    @Headers("Accept: application/json")
    Call<APIResponse<List<AssetService>>> getServices(@QueryMap Map<String, String> options);

    @GET("api/v1/assets")
    @Headers("Accept: application/json")
    Call<APIResponse<List<Merchant>>> getMerchants(@QueryMap Map<String, String> options);

    /**
     * One path is declared three times with different result types: raw, AssetService and
     * Merchant. The caller picks the one that matches the asset.
     */
    @GET("api/v1/assets/{id}")
    @Headers("Accept: application/json")
    Call<ResponseBody> getServiceDetailForLatLon(@Path("id") int id);

    @GET("api/v1/assets/{id}")
    @Headers("Accept: application/json")
    Call<APIResponse<AssetService>> getServiceDetail(@Path("id") int id);

    @GET("api/v1/assets/{id}")
    @Headers("Accept: application/json")
    Call<APIResponse<Merchant>> getMerchantDetail(@Path("id") int id);

    /**
     * The liked flag is sent as the form field like, with the text true or false.
     */
    @FormUrlEncoded
    @POST("api/v1/partners/{partner_id}/like")
    Call<Void> toggleDriverFavorite(@Path("partner_id") int partnerId, @Field("like") boolean liked);

    /**
     * Adds a literal header named "@" with the value NoAuth, which marks this request apart from
     * the authenticated ones.
     */
    @FormUrlEncoded
    @Headers("@: NoAuth")
    @POST("api/v1/login")
    Call<Auth> login(@Field("code") String code);

    /**
     * Also carries the NoAuth marker header. The client id is sent as an int, and the other token
     * parameters are sent as form Strings.
     */
    @FormUrlEncoded
    @Headers("@: NoAuth")
    @POST("oauth/token")
    Call<Auth> refreshToken(@Field("refresh_token") String refreshToken,
                            @Field("client_id") int clientId,
                            @Field("client_secret") String secret,
                            @Field("grant_type") String type,
                            @Field("scope") String scope,
                            @Field("provider") String provider);

    /**
     * Returns Auth rather than an Account, so a phone-number change yields the same type as login.
     */
    @FormUrlEncoded
    @PATCH("api/v1/account/phone_number")
    Call<Auth> updatePhoneNumber(@Field("code") String code);

    @POST("api/v1/logout")
    Call<Void> logout();

    /**
     * A form POST of a coordinate, a radius and the search text, all as Strings.
     */
    @FormUrlEncoded
    @POST("location")
    Call<ResponseBody> getSerchToServer(@Field("latitude") String latitude,
                                        @Field("longitude") String longitude,
                                        @Field("radius") String radius, @Field("text_search") String text_search);


    /**
     * Posts 21 form fields describing one place. The argument in second position goes out as
     * text_search, and any null argument is omitted from the form.
     */
    @FormUrlEncoded
    @POST("location/store")
    Call<ResponseBody> locationStore(@Field("place_id") String place_id,
                                               @Field("text_search") String lat,
                                               @Field("name") String name,
                                               @Field("address") String address,
                                               @Field("type") String type,
                                               @Field("latitude") String latitude,
                                               @Field("longitude") String longitude,
                                               @Field("icon") String icon,
                                               @Field("time_array") String time_array,
                                               @Field("bounding_box") String bounding_box,
                                               @Field("street_number") String street_number,
                                               @Field("country") String country,
                                               @Field("postal_code") String postal_code,
                                               @Field("rating") String rating,
                                               @Field("data_source") String data_source,
                                               @Field("international_phone_number") String internationalPhoneNumber,
                                               @Field("administrative_area_level_5") String administrativeAreaLevel5,
                                               @Field("administrative_area_level_4") String administrativeAreaLevel4,
                                               @Field("administrative_area_level_3") String administrativeAreaLevel3,
                                               @Field("administrative_area_level_2") String administrativeAreaLevel2,
                                               @Field("administrative_area_level_1") String administrativeAreaLevel1
                                               );

}
