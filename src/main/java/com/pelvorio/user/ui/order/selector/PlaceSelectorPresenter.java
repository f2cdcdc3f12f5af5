/*
 * Finds places near a coordinate for a keyword by trying several sources in turn, and reports the
 * results to a PlaceSelectorView. The order is the local Search table, then the app server, then a
 * Google Places text query, then the HERE SearchEngine through resultListener. Each step moves on
 * to the next when it finds nothing or fails. Asynchronous callbacks add to the shared data list,
 * and any results are radius-filtered and sorted in getGooglePlaceDetailsTextQuery. The keywords
 * field holds the latest query so that late HTTP replies from an older query are ignored. Places
 * the user picks are written back to the Search table, and rows with status "0" are uploaded one
 * after another by sendGmapHistory and postGmapHistory.
 */
package com.pelvorio.user.ui.order.selector;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.AddressQuery;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Settings;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Search;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.heremap.PlaceRepository;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceSelectorPresenter implements PlaceSelectorContract.PlaceSelectorAction {

    /**
     * Receives every result, empty message, error and progress-indicator change. The HTTP
     * callbacks and the HERE callback call it from their own completion paths.
     */
    protected PlaceSelectorContract.PlaceSelectorView view;

    /**
     * Built once in each constructor and shared by searchHere and searchLandmarks. Both pass the
     * same resultListener, so its results all go to the one shared data list.
     */
    private SearchEngine searchEngine;
    /**
     * Set in the constructors, and set again from the caller's context in searchAutoSuggest,
     * loadGmap and sendGmapHistory before it is queried.
     */
    private AppDataBases db;
    private PlacesClient mPlacesClient;
    private Context context;
    /**
     * The "mitrasetting.conf" preferences hold three things: the search radius in meters under the
     * key String.valueOf(appservice), defaulting to 25000; the Google key under "google_apikey_2";
     * and the "statusloc" upload switch.
     */
    private SharedPreferences mitra_setting;
    /**
     * Shared accumulator for the current keyword or landmark search. It is cleared only by
     * searchAutoSuggest, loadGmap and searchLandmarks, and each fallback source appends to it
     * before handing it to getGooglePlaceDetailsTextQuery.
     */
    private List<LPlace> data;
    /**
     * Its string form is the preferences key for the search radius, so different values can have
     * different radii.
     */
    private int appservice=0;
    /**
     * Latest keyword passed to searchAutoSuggest or loadGmap. The server and Google callbacks
     * compare their own keyword with it and return early on a mismatch, so a slow reply from an
     * earlier query cannot add to data.
     */
    private String keywords="";

    /**
     * Variant that also keeps a PlacesClient. Otherwise it does the same setup as the second
     * constructor.
     */
    PlaceSelectorPresenter(PlaceSelectorContract.PlaceSelectorView placeSelectorView, PlacesClient placesClient, Context context1, int appservice) {
        view = placeSelectorView;
        mPlacesClient = placesClient;
        context=context1;
        db= AppDataBases.getDatabase(context);
        this.appservice=appservice;
        mitra_setting=context.getSharedPreferences("mitrasetting.conf",Context.MODE_PRIVATE);
        data=new ArrayList<>();
        try {
            // If the HERE engine cannot be built, the checked InstantiationErrorException is
            // rethrown as a RuntimeException carrying the error name, so no presenter ever exists
            // without an engine.
            searchEngine = new SearchEngine();
        } catch (InstantiationErrorException e) {
            throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
        }
    }

    /**
     * Same setup as the first constructor, without a PlacesClient, so mPlacesClient stays null
     * here.
     */
    PlaceSelectorPresenter(PlaceSelectorContract.PlaceSelectorView placeSelectorView, Context context1, int appservice) {
        view = placeSelectorView;
        context=context1;
        db= AppDataBases.getDatabase(context);
        this.appservice=appservice;
        mitra_setting=context.getSharedPreferences("mitrasetting.conf",Context.MODE_PRIVATE);
        data=new ArrayList<>();
        try {
            searchEngine = new SearchEngine();
        } catch (InstantiationErrorException e) {
            throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
        }
    }

    /**
     * Sets, on each cached place, the distance from the given point using
     * GeoCoordinates.distanceTo, and returns the same list. Example: a cached place 1200 m from
     * (lat, lon) gets a distanceMeter of 1200.
     */
    @Override
    public List<LPlace> getPlaceCache(double lat,double lon) {
        List<LPlace> r=PlaceRepository.getCache();
        GeoCoordinates geo=new GeoCoordinates(lat,lon);
        for(LPlace n : r ){
            n.setDistanceMeter(geo.distanceTo(n.getGeoCoordinate()));
        }
        return r;
    }

    /**
     * Starts a keyword search. The local table is tried first when any stored row matches the
     * keyword; otherwise the app server is asked directly. It differs from loadGmap only in
     * passing 1 as type.
     */
    @Override
    public void searchAutoSuggest(double latitude, double longitude, String keyword, Context context1) {

        // Must be set before any request starts, because the callbacks test against it to detect
        // stale replies.
        keywords = keyword;

        view.setPlacesProgressIndicator(true);
        // Clearing here stops results from the previous keyword from mixing into this one.
        data.clear();

        db = AppDataBases.getDatabase(context1);
        // The keyword is wrapped in % on both sides, the SQL LIKE wildcard form. This only checks
        // whether any row matches; loadListDriver runs its own query for the rows it shows.
        List<Search> search=db.searchDAO().searchList("%"+keyword+"%");
        if (!search.isEmpty()) {
            loadListDriver(latitude, longitude, keyword, context1,1);
        }else{
            searchToServer(latitude, longitude, keyword, context1,1);
        }
    }

    /**
     * Same flow as searchAutoSuggest, but passes 2 as type to loadListDriver and searchToServer.
     */
    @Override
    public void loadGmap(final double latitude, final double longitude, final String keyword, final Context context1) {
        keywords = keyword;
        view.setPlacesProgressIndicator(true);

        data.clear();
        db = AppDataBases.getDatabase(context1);
        List<Search> search=db.searchDAO().searchList("%"+keyword+"%");
        if (!search.isEmpty()) {
            loadListDriver(latitude, longitude, keyword, context1,2);
        }else{
            searchToServer(latitude, longitude, keyword, context1,2);
        }
    }

    /**
     * Builds places from matching local rows that lie within the configured radius, marks their
     * vicinity with " (L)", and shows them. When no row is close enough, it hands the keyword to
     * searchToServer with the same type.
     */
    private void loadListDriver(final double latitude, final double longitude,final String keyword, final Context context1,int type){
        // Location.distanceBetween writes the distance in meters into element 0; the array is
        // reused for every row.
        float[] distancek=new float[7];
        List<Search> search=db.searchDAO().searchListTextArr("%"+keyword+"%");
        for(Search b : search){
            // Stored coordinates are strings, so Double.valueOf throws NumberFormatException on a
            // row whose latitude or longitude is not numeric.
            Location.distanceBetween(latitude, longitude,Double.valueOf(b.latitude),Double.valueOf( b.longitude), distancek);

            Position position=new Position(Double.valueOf(b.latitude), Double.valueOf( b.longitude));

            // With the default radius of 25000 m, a row 18000 m away is kept and one 30000 m away
            // is skipped.
            if(distancek[0]<=mitra_setting.getInt(String.valueOf(appservice),25000)) {
                String status_open="";
                String time_open="";
                // A non-empty time_array is a stored JSON array of opening hours, so the open
                // status and hours are recomputed for the current time. Without it, the open_now
                // and time_open strings saved earlier are used as they are.
                if(b.time_array.length()>0) {
                    JsonArray arr = new JsonParser().parse(b.time_array).getAsJsonArray();
                    status_open = CollectionsUtil.newOpenNow(arr);
                    time_open =CollectionsUtil.getTimeOpen(arr,context1);
                }else{
                    status_open = b.open_now;
                    time_open = b.time_open;
                }
                LPlace place = new LPlace().setTitle(b.name).setVicinity(b.address+" (L)").settype(b.type).setStatusOpen(status_open).setPhoto(b.photo_reference).setPlaceId(b.map_id).setIcon(b.icon).setTimeOpen(time_open).setDistanceMeter(distancek[0]).setCoordinate(position);
                data.add(place);
            }
        }

        // Matching rows may all lie outside the radius, leaving data empty; only then is the
        // server asked.
        if(data.size() > 0){
            // Each successful local lookup also uploads one pending row, if there is one.
            sendGmapHistory(context1);
            getGooglePlaceDetailsTextQuery(data);
        }else{
            searchToServer(latitude, longitude, keyword, context1,type);
        }

    }

    /**
     * Last fallback for a keyword, used by searchGoogleTextQuery when Google gives no usable
     * answer. Results arrive asynchronously in resultListener, which filters them by distance and
     * shows them.
     */
    private void searchHere(final double latitude, final double longitude,final String query){
        GeoCoordinates geoCoordinates = new GeoCoordinates(latitude,
                longitude);
        AddressQuery stringquery = new AddressQuery(query, geoCoordinates);

        SearchOptions searchOptions = new SearchOptions();
        // Results are requested in Indonesian with at most 10 items. searchLandmarks uses 20.
        searchOptions.languageCode = LanguageCode.ID_ID;
        searchOptions.maxItems = 10;

        searchEngine.search(stringquery, searchOptions, resultListener);
    }

    @Override
    public void searchGoogleAutoComplete(AutocompleteSessionToken token, final double latitude, final double longitude, String keyword) {
    }

    /**
     * Calls the Google text-query endpoint with the keyword, the "lat,lon" location, the radius in
     * meters and the language from resources. Each prediction becomes a place without real
     * coordinates. Any failure or non-OK status goes on to searchHere.
     */
    @Override
    public void searchGoogleTextQuery(final double latitude, final double longitude, final String keyword, final Context context1) {

        // The Google key comes from the "google_apikey_2" preference, and falls back to the
        // "google_api_key" value in Settings when that preference is absent.
        ApiServices.getClient(context1, null, RetrofitHelper.urlSearchTextQuery()).create(ApiClient.class).getAutocompleteSearch(keyword, "", mitra_setting.getString("google_apikey_2",Settings.getInstance().getString("google_api_key")), latitude+ "," +longitude, String.valueOf(mitra_setting.getInt(String.valueOf(appservice),25000)), context1.getString(R.string.language_search)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A newer keyword search has replaced this one, so its results are dropped.
                if (!keyword.equals(keywords)) {
                    return;
                }
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            String rawResponse = response.body().string();
                            String status="";

                            // The body is parsed as a JSON object whose "status" string decides
                            // the branch; "OK" is the only value that produces places.
                            JsonObject rootobj = new JsonParser().parse(rawResponse).getAsJsonObject();
                            status = rootobj.get("status").getAsString();

                            if(status.equals("OK")){

                                JsonArray predictions = rootobj.getAsJsonArray("predictions");
                                String title="",vicinity="",type="";

                                for(JsonElement kitem : predictions) {
                                    JsonObject jsonobject = kitem.getAsJsonObject();

                                    String main_text="";
                                    JsonObject structured_formatting=jsonobject.get("structured_formatting").getAsJsonObject();
                                    main_text=structured_formatting.get("main_text").getAsString();
                                    vicinity=structured_formatting.get("secondary_text").getAsString();

                                    type="";
                                    if(jsonobject.has("types")){
                                        JsonArray types=jsonobject.getAsJsonArray("types");
                                        for(JsonElement ltype : types){
                                            // Each type gets a leading "|". Example:
                                            // ["point_of_interest","establishment"] gives
                                            // "|point_of_interest|establishment", and the next
                                            // line turns that into "point of interest |
                                            // establishment".
                                            type += "|"+ltype.getAsString();
                                        }
                                        type=type.substring(1,type.length()).replace("_"," ").replace("|"," | ");
                                    }

                                    String place_id="";
                                    if(jsonobject.has("place_id")){
                                        place_id=jsonobject.get("place_id").getAsString();
                                    }

                                    title=main_text;
                                    // Predictions carry no coordinates, so the caller's own
                                    // position and a distance of 0.0 are used. With the default
                                    // 25000 m radius the place always passes the radius filter.
                                    // The "latlonnotsetgoogle" time value marks it as needing a
                                    // detail lookup through doLoadPlaceid.
                                    Position position=new Position(latitude,longitude);
                                    // The " (A)" suffix on vicinity marks results from this source
                                    // in the list.
                                    LPlace place=new LPlace().setTitle(title).setVicinity(vicinity+" (A)").settype(type).setStatusOpen("").setPhoto("").setPlaceId(place_id).setIcon("").setTimeOpen("latlonnotsetgoogle").setDistanceMeter(0.0).setCoordinate(position);
                                    data.add(place);
                                }
                                Log.d("data_size",String.valueOf(data.size()));
                                if (data.isEmpty()) {
                                    view.showPlacesEmpty(context1.getString(R.string.distance_error));
                                    view.setPlacesProgressIndicator(false);
                                } else {
                                    getGooglePlaceDetailsTextQuery(data);
                                }

                            }else{

                                // A status other than "OK", such as no results, falls through to
                                // the HERE search with the same keyword.
                                searchHere(latitude,longitude,keyword);

                            }

                        }else{

                            searchHere(latitude,longitude,keyword);
                        }
                    }else{

                        searchHere(latitude,longitude,keyword);
                    }
                } catch (Exception e) {

                    // Parse errors, such as a missing structured_formatting or status field, are
                    // also sent to the HERE search rather than shown as errors.
                    searchHere(latitude,longitude,keyword);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Stale-query guard, as in onResponse. A network failure for the current keyword
                // goes on to the HERE search.
                if (!keyword.equals(keywords)) {
                    return;
                }
                searchHere(latitude,longitude,keyword);
            }
        });


    }

    /**
     * Loads the full Google details for one place id, builds a place with real coordinates and
     * distance, and saves or merges it into the Search table with status "0". It then triggers an
     * upload and reports the place. Every failure path reports through onPlacesIdFailed and stops
     * the progress indicator.
     */
    @Override
    public void doLoadPlaceid(final Context context1, final double latitude, final double longitude, final String placeid,final String keyword) {
        view.setPlacesProgressIndicator(true);
        ApiServices.getClient(context1, null, RetrofitHelper.urlSearchTextQuery()).create(ApiClient.class).getSerchTextqueryByID(placeid,mitra_setting.getString("google_apikey_2",Settings.getInstance().getString("google_api_key"))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            String rawResponse = response.body().string();
                            String status="";

                            JsonObject rootobj = new JsonParser().parse(rawResponse).getAsJsonObject();
                            status = rootobj.get("status").getAsString();

                            if(status.equals("OK")){

                                JsonObject result = rootobj.get("result").getAsJsonObject();

                                String name = result.get("name").getAsString();
                                String formatted_address = result.get("formatted_address").getAsString();
                                String types="";
                                if(result.has("types")) {
                                    JsonArray typearr = result.getAsJsonArray("types");
                                    for(JsonElement ltyperesult : typearr){
                                        types += "|"+ltyperesult.getAsString();
                                    }
                                    types=types.substring(1,types.length()).replace("_"," ").replace("|"," | ");
                                }

                                String open_now="";
                                String time_open="";
                                String typearray="";
                                if(result.has("opening_hours")) {
                                    JsonObject opening_hours = result.get("opening_hours").getAsJsonObject();
                                    // toString keeps the raw JSON form, so a boolean open_now is
                                    // stored as "true" or "false".
                                    open_now = opening_hours.get("open_now").toString();

                                    if(opening_hours.has("weekday_text")) {
                                        // The raw weekday_text JSON array is kept as a string and
                                        // saved as time_array, so later reads in loadListDriver
                                        // and doLoadSearchHistory can recompute whether the place
                                        // is open now.
                                        typearray= opening_hours.get("weekday_text").toString();
                                        time_open=CollectionsUtil.getTimeOpen(opening_hours.get("weekday_text").getAsJsonArray(),context1);
                                    }
                                }

                                String photo_reference = "";
                                if(result.has("photos")){
                                    JsonArray photos = result.getAsJsonArray("photos");
                                    // Only the first photo's reference is kept.
                                    photo_reference = photos.get(0).getAsJsonObject().get("photo_reference").getAsString();
                                }

                                String place_id = result.get("place_id").getAsString();

                                JsonObject jslocation = result.get("geometry").getAsJsonObject();
                                JsonObject jslatlon = jslocation.get("location").getAsJsonObject();
                                // Coordinates are kept as their JSON text, and these exact strings
                                // later serve as the lookup key for duplicate rows.
                                String lat = jslatlon.get("lat").toString();
                                String lon = jslatlon.get("lng").toString();

                                Position position = new Position(Double.valueOf(lat), Double.valueOf( lon));

                                String international_phone_number="";
                                if(result.has("international_phone_number")){
                                    international_phone_number = result.get("international_phone_number").getAsString();
                                }else if(result.has("formatted_phone_number")){
                                    international_phone_number = result.get("formatted_phone_number").getAsString();
                                }

                                String rating = "";
                                if(result.has("rating")){
                                    // toString keeps the number's JSON text, for example 4.5
                                    // becomes "4.5".
                                    rating = result.get("rating").toString();
                                }

                                String street_number="",route ="", administrative_area_level_5 = "", administrative_area_level_4 = "", administrative_area_level_3 = "", administrative_area_level_2 = "", administrative_area_level_1 = "", country = "", postal_code = "";

                                if(result.has("address_components")){
                                    JsonArray address_components = result.getAsJsonArray("address_components");
                                    for(JsonElement lresult : address_components){
                                        JsonObject lacomponents=lresult.getAsJsonObject();
                                        // Only the first entry of each component's types decides
                                        // its field. A later component with the same first type
                                        // overwrites an earlier one.
                                        String type=lacomponents.getAsJsonArray("types").get(0).getAsString();
                                        switch (type) {
                                            case "street_number":
                                                street_number = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "route":
                                                route = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "administrative_area_level_5":
                                                administrative_area_level_5 = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "administrative_area_level_4":
                                                administrative_area_level_4 = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "administrative_area_level_3":
                                                administrative_area_level_3 = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "administrative_area_level_2":
                                                administrative_area_level_2 = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "administrative_area_level_1":
                                                administrative_area_level_1 = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "country":
                                                country = lacomponents.get("long_name").getAsString();
                                                break;
                                            case "postal_code":
                                                postal_code = lacomponents.get("long_name").getAsString();
                                                break;
                                        }
                                    }

                                }

                                float[] distancek=new float[7];
                                // Real distance from the caller's position to the place, in
                                // meters, now that coordinates are known.
                                Location.distanceBetween(latitude, longitude,Double.valueOf(lat),Double.valueOf( lon), distancek);

                                Log.d("distancek",String.valueOf(distancek[0]));
                                String icon="";
                                if(result.has("icon")){
                                    icon=result.get("icon").getAsString();
                                }
                                LPlace lplace = new LPlace().setTitle(name).setVicinity(formatted_address).settype(types).setStatusOpen(open_now).setPhoto(photo_reference).setPlaceId(place_id).setIcon(icon).setTimeOpen(time_open).setDistanceMeter(distancek[0]).setCoordinate(position);

                                //save to db
                                Search searche=new Search();
                                searche.map_id=place_id;
                                searche.text_search=keyword;
                                searche.name=name;
                                searche.address=formatted_address;
                                searche.type=types;
                                searche.open_now=open_now;
                                searche.time_open=time_open;
                                searche.time_array=typearray;
                                searche.photo_reference=photo_reference;
                                searche.icon=icon;
                                searche.distance=String.valueOf(distancek[0]);
                                searche.latitude=lat;
                                searche.longitude=lon;
                                // The viewport object is stored as JSON text with northeast and
                                // southwest corners. resultListener builds the same shape for HERE
                                // places, so bounding_box is uniform across sources.
                                searche.bounding_box=jslocation.get("viewport").getAsJsonObject().toString();

                                searche.international_phone_number = international_phone_number;
                                searche.rating = rating;
                                searche.street_number = street_number;
                                searche.route = route;
                                searche.administrative_area_level_5 = administrative_area_level_5;
                                searche.administrative_area_level_4 = administrative_area_level_4;
                                searche.administrative_area_level_3 = administrative_area_level_3;
                                searche.administrative_area_level_2 = administrative_area_level_2;
                                searche.administrative_area_level_1 = administrative_area_level_1;
                                searche.country = country;
                                searche.postal_code = postal_code;

                                // Status "0" marks the row as not yet uploaded, which is what
                                // sendGmapHistory looks for.
                                searche.status="0";
                                searche.data_source="google";
                                searche.tanggal=CollectionsUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss");

                                Log.d("array_time",typearray);

                                // Rows are matched on the latitude and longitude strings. An
                                // existing row is updated, and the new keyword is appended to its
                                // text_search. Example: "cafe" plus keyword "coffee" becomes
                                // "cafe, coffee".
                                List<Search> searchcheck=db.searchDAO().allListSameLatLon(lat,lon);
                                if(searchcheck.isEmpty()){
                                    db.searchDAO().insert(searche);
                                }else{
                                    Search s=db.searchDAO().getOneSameLatLon(lat,lon);
                                    // The update resets status to "0", so the merged row is
                                    // uploaded again.
                                    db.searchDAO().updateData(place_id,typearray,time_open,open_now,international_phone_number,rating,street_number,route,administrative_area_level_5,administrative_area_level_4,administrative_area_level_3,administrative_area_level_2,administrative_area_level_1,country,postal_code,s.text_search+", "+keyword,"0","google",lat,lon);
                                }

                                // The upload starts before the view is told, and runs on its own.
                                sendGmapHistory(context1);

                                view.onPlacesIdLoaded(lplace);

                            }else{
                                view.onPlacesIdFailed("Results failed, please try agan");
                                view.setPlacesProgressIndicator(false);
                            }

                        }else{
                            view.onPlacesIdFailed("Data not found, please try agan");
                            view.setPlacesProgressIndicator(false);
                        }
                    }else{

                        // On an HTTP error, the error body text, when present, is passed to the
                        // view as the message.
                        if (response.body() != null) {
                            view.onPlacesIdFailed(response.body().string());
                        } else {
                            view.onPlacesIdFailed("Connection failed");
                        }
                        view.setPlacesProgressIndicator(false);
                    }
                } catch (Exception e) {
                    view.onPlacesIdFailed("Connection failed: "+e.getMessage());
                    view.setPlacesProgressIndicator(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.onPlacesIdFailed("EConnection failed: "+t.getMessage());
                view.setPlacesProgressIndicator(false);
            }
        });
    }

    /**
     * Searches around a coordinate with up to 20 results and reuses resultListener. data is
     * cleared first, as for a keyword search.
     */
    @Override
    public void searchLandmarks(double latitude, double longitude) {
        // Unlike keyword searches, this does not change keywords and has no stale-result guard, so
        // it relies on resultListener alone.
        view.setPlacesProgressIndicator(true);
        data.clear();
        GeoCoordinates geoCoordinates = new GeoCoordinates(latitude,
                longitude);

        SearchOptions searchOptions = new SearchOptions();
        searchOptions.languageCode = LanguageCode.ID_ID;
        searchOptions.maxItems = 20;

        // Searching by coordinates alone, with no text query, returns places around that point
        // through the same resultListener.
        searchEngine.search(geoCoordinates, searchOptions, resultListener);

    }

    //here map kit
    private SearchCallback resultListener = (searchError, list) -> {
        // Shared handler for the HERE searches from searchHere and searchLandmarks. It turns each
        // result that has a distance into a place, keeps those within the radius in data, and
        // passes data on to getGooglePlaceDetailsTextQuery. It shows an empty message on an error,
        // a null list, or when nothing is kept.
        if (searchError != null) {

            view.showPlacesEmpty( "Error: " + searchError.name());
            view.setPlacesProgressIndicator(false);
            return;
        }

        if (list == null) {
            view.showPlacesEmpty( "Error: Not Found");
            view.setPlacesProgressIndicator(false);
            return;
        }

        String title="",vicinity="",type="",open_now="",photo_reference="",maphere="";
        GeoCoordinates coordinate_here;
        LPlace place;

        for (Place searchResult : list) {

            String iconurl="";
            if(!searchResult.getDetails().images.isEmpty()) {
                // The first image's URL, if there is one, is used as the place icon.
                iconurl = searchResult.getDetails().images.get(0).source.href;
            }

            String boundingbox="";
            if(searchResult.getBoundingBox() != null) {
                // Builds the same northeast/southwest JSON shape as a Google viewport. It is kept
                // in the photo field, and saveHereToLocal later stores that field as bounding_box.
                boundingbox = "{\"northeast\":{\"lat\":" + String.valueOf(searchResult.getBoundingBox().northEastCorner.latitude) + ",\"lng\":" + String.valueOf(searchResult.getBoundingBox().northEastCorner.longitude) + "},\"southwest\":{\"lat\":" + String.valueOf(searchResult.getBoundingBox().southWestCorner.latitude) + ",\"lng\":" + String.valueOf(searchResult.getBoundingBox().southWestCorner.longitude) + "}}";
            }

            Integer dist = searchResult.getDistanceInMeters();
            // Results without a distance are skipped entirely.
            if(dist != null) {
                title=searchResult.getTitle();
                vicinity=searchResult.getAddress().addressText;
                type=searchResult.getPlaceType().name();
                open_now="";
                photo_reference=boundingbox;
                maphere="";

                if(searchResult.getGeoCoordinates()!=null){
                    coordinate_here=searchResult.getGeoCoordinates();
                }else{
                    // When a place has no geo coordinates, its first access point is used instead.
                    // This assumes the access-point list is not empty.
                    coordinate_here=searchResult.getAccessPoints().get(0);
                }

                // The empty place id and the "latlonnotsethere" time value mark this as a HERE
                // place with no Google id.
                place = new LPlace().setTitle(title).setVicinity(vicinity).setDistanceMeter(dist.intValue()).setCoordinate(coordinate_here).settype(type).setStatusOpen(open_now).setPhoto(photo_reference).setIcon(iconurl).setTimeOpen("latlonnotsethere").setPlaceId(maphere);

                int dismax=mitra_setting.getInt(String.valueOf(appservice),25000);
                // Example with the default radius: a result 24000 m away is added and one 26000 m
                // away is dropped.
                if(dist<=dismax) {
                    data.add(place);
                }

            }
        }
        if (data.isEmpty()) {
            view.showPlacesEmpty( context.getString(R.string.distance_error));
            view.setPlacesProgressIndicator(false);
        } else {
            getGooglePlaceDetailsTextQuery(data);
        }
    };

    private void getGooglePlaceDetails(final double latitude, final double longitude, final List<AutocompletePrediction> predictions) {
    }

    /**
     * Final step for every list source. It keeps places within the configured radius, sorts them
     * with LPlace.sortAsc, shows them or the distance error message, and always turns the progress
     * indicator off at the end.
     */
    private void getGooglePlaceDetailsTextQuery(List<LPlace> data){

        List<LPlace> placeArrayList = new ArrayList<>();

        for (LPlace place : data) {

            // The radius is read again here, so places added without a prior distance check, such
            // as server results, are filtered too.
            int dismax=mitra_setting.getInt(String.valueOf(appservice),25000);
            if(place.getDistanceMeter()<=dismax) {
                placeArrayList.add(place);
            }

        }

        if (placeArrayList.size() > 0) {
            Collections.sort(placeArrayList, LPlace.sortAsc);
            view.onPlacesLoaded(placeArrayList);
        } else {
            view.showPlacesEmpty( context.getString(R.string.distance_error));
        }
        view.setPlacesProgressIndicator(false);

    }

    /**
     * Stores a chosen HERE place in the Search table with source "here" and status "0", or appends
     * the keyword to the row already at the same coordinates. It then triggers an upload and
     * reports the place to the view.
     */
    @Override
    public void saveHereToLocal(LPlace place,String keyword,Context context1) {

        //save to db
        double latitude=place.getCoordinate().getLatitude();
        // Coordinates become the row key through String.valueOf(double). This can differ in form
        // from the JSON text used in doLoadPlaceid for the same spot.
        double longitude=place.getCoordinate().getLongitude();

        Search searche=new Search();
        searche.text_search=keyword;
        searche.name=place.getTitle();
        searche.address=place.getVicinity();
        searche.type=place.getType();
        searche.icon=place.getIcon();
        searche.distance=String.valueOf(place.getDistanceMeter());
        searche.latitude=String.valueOf(latitude);
        searche.longitude=String.valueOf(longitude);
        // For HERE places the photo field holds the bounding-box JSON built in resultListener, so
        // it is stored as bounding_box.
        searche.bounding_box=place.getPhoto();

        searche.status="0";
        searche.data_source="here";
        searche.tanggal= CollectionsUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss");

        List<Search> searchcheck=db.searchDAO().allListSameLatLon(String.valueOf(latitude),String.valueOf(longitude));
        if(searchcheck.isEmpty()){
            db.searchDAO().insert(searche);
        }else{
            Search s=db.searchDAO().getOneSameLatLon(String.valueOf(latitude),String.valueOf(longitude));
            // The update also resets status to "0", so sendGmapHistory will upload the row again.
            db.searchDAO().updateTextSearch(s.text_search+", "+keyword,"0",String.valueOf(latitude),String.valueOf(longitude),"here");
        }

        sendGmapHistory(context1);

        view.onPlacesIdLoaded(place);

    }

    /**
     * Stores a chosen server place locally with status "1", so it is never picked up for upload.
     * No upload is triggered here.
     */
    @Override
    public void saveServerToLocal(LPlace place, String keyword, Context context1) {

        Log.d("heres","server");

        //save to db
        double latitude=place.getCoordinate().getLatitude();
        double longitude=place.getCoordinate().getLongitude();

        Search searche=new Search();
        searche.text_search=keyword;
        searche.name=place.getTitle();
        // Removes the " (G)" and " (H)" source markers that searchToServer added to the address,
        // though the space before each marker stays.
        searche.address=place.getVicinity().replace("(H)","").replace("(G)","");
        searche.type=place.getType();
        searche.icon=place.getIcon();
        searche.distance=String.valueOf(place.getDistanceMeter());
        searche.latitude=String.valueOf(latitude);
        searche.longitude=String.valueOf(longitude);
        // For server places the photo field holds the time_array JSON, as set in searchToServer.
        searche.time_array=place.getPhoto();

        searche.data_source="server";
        searche.status="1";
        searche.tanggal= CollectionsUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss");

        List<Search> searchcheck=db.searchDAO().allListSameLatLon(String.valueOf(latitude),String.valueOf(longitude));
        if(searchcheck.isEmpty()){
            db.searchDAO().insert(searche);
        }else{
            Search s=db.searchDAO().getOneSameLatLon(String.valueOf(latitude),String.valueOf(longitude));
            // Passes null as the data source. How that affects the stored row depends on the DAO
            // query.
            db.searchDAO().updateTextSearch(s.text_search+", "+keyword,"1",String.valueOf(latitude),String.valueOf(longitude),null);
        }

        view.onPlacesIdLoaded(place);

    }

    /**
     * Refreshes tanggal for the row at these coordinate strings, and does nothing when no such row
     * exists.
     */
    @Override
    public void doUpdateDateLocalSearch(String latitude, String longitude) {
        List<Search> searchcheck=db.searchDAO().allListSameLatLon(latitude,longitude);
        if(!searchcheck.isEmpty()){
            db.searchDAO().updateDateSearch(CollectionsUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss"),latitude,longitude);
        }
    }

    /**
     * Builds places from every stored row within the radius for the given instance key, and sends
     * them to onSearchHistoryLoaded. If the table is empty the view is never called.
     */
    @Override
    public void doLoadSearchHistory(double lats, double lons,int instance) {

        SharedPreferences mitra_setting=context.getSharedPreferences("mitrasetting.conf",Context.MODE_PRIVATE);
        float[] distancek=new float[7];
        List<Search> search=db.searchDAO().allList();
        if(!search.isEmpty()){

            // A local list, separate from the shared data field, so loading history does not
            // disturb an ongoing keyword search.
            List<LPlace> data = new ArrayList<>();
            for(Search b : search){
                Location.distanceBetween(lats, lons,Double.valueOf(b.latitude),Double.valueOf( b.longitude), distancek);

                Position position=new Position(Double.valueOf(b.latitude), Double.valueOf( b.longitude));
                Log.d("statuss",String.valueOf(b.status));
                // The radius key is the instance argument rather than appservice, so history can
                // be filtered with a different radius than searches.
                if(distancek[0]<=mitra_setting.getInt(String.valueOf(instance),25000)) {
                    String status_open="";
                    String time_open="";
                    if(b.time_array.length()>0) {
                        JsonArray arr = new JsonParser().parse(b.time_array).getAsJsonArray();
                        status_open = CollectionsUtil.newOpenNow(arr);
                        time_open =CollectionsUtil.getTimeOpen(arr,context);
                    }else{
                        status_open = b.open_now;
                        time_open = b.time_open;
                    }
                    LPlace place = new LPlace().setTitle(b.name).setVicinity(b.address).settype(b.type).setStatusOpen(status_open).setPhoto(b.photo_reference).setPlaceId(b.map_id).setIcon(b.icon).setTimeOpen(time_open).setDistanceMeter(distancek[0]).setCoordinate(position);
                    data.add(place);
                }
            }

            view.onSearchHistoryLoaded(data);

        }
    }

    /**
     * Uploads one pending row (status "0") when the "statusloc" preference contains "on", which is
     * the default. postGmapHistory then continues with the remaining pending rows one at a time.
     */
    public void sendGmapHistory(Context context1){

        String statusloc = mitra_setting.getString("statusloc", "on");
        if (statusloc.contains("on")) {

            db = AppDataBases.getDatabase(context1);
            // The list only tells whether anything is pending; the row actually sent comes from
            // oneForSendDesc.
            List<Search> searching = db.searchDAO().allListArrForSend("0");
            if (!searching.isEmpty()) {
                Search sch = db.searchDAO().oneForSendDesc("0");
                postGmapHistory(context1, sch);
            }
        }

    }

    /**
     * Sends one row's fields to the app server. On a "kode" of 200 the row is marked "1" and the
     * next pending row is looked up. On any failure the row stays "0" and is retried at the next
     * sendGmapHistory.
     */
    private void postGmapHistory(final Context context1,final Search sch){
        ApiServices.getClient(context1, null, RetrofitHelper.apiMitraApp()).create(ApiClient.class).locationStore(sch.map_id,sch.text_search,sch.name,sch.address,sch.type,sch.latitude,sch.longitude,sch.icon,sch.time_array,sch.bounding_box,sch.street_number,sch.country,sch.postal_code,sch.rating,sch.data_source,sch.international_phone_number,sch.administrative_area_level_5,sch.administrative_area_level_4,sch.administrative_area_level_3,sch.administrative_area_level_2,sch.administrative_area_level_1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            String rawResponse = response.body().string();

                            JsonObject rootobj = new JsonParser().parse(rawResponse).getAsJsonObject();

                            if (rootobj.get("kode").getAsInt() == 200) {

                                db.searchDAO().updateStatus(sch.latitude, sch.longitude, "1");
                                // The chain goes on one request at a time, so two rows are never
                                // in flight from the same chain.
                                doLoadAnotherHistory(context1,sch.tanggal);
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Looks up a pending row chosen by the previous row's tanggal, posts it, and so continues the
     * upload chain until the lookup is empty.
     */
    private void doLoadAnotherHistory(final Context context1,String tanggal) {

        if (!db.searchDAO().oneByDateListForSend(tanggal, "0").isEmpty()) {
            //post gmap history again
            Search sch = db.searchDAO().oneByDateForSend(tanggal, "0");
            postGmapHistory(context1, sch);
        }

    }

    /**
     * Asks the app server for places near the coordinate within the radius matching the keyword. A
     * "kode" of "00" with items shows them. An empty list, any other kode, an HTTP error, a parse
     * error or a network failure goes on to searchGoogleTextQuery.
     */
    private void searchToServer(final double latitude, final double longitude,final String keyword, final Context context1, final int type) {
        ApiServices.getClient(context1, null, RetrofitHelper.apiMitraApp()).create(ApiClient.class).getSerchToServer(String.valueOf(latitude),String.valueOf(longitude), String.valueOf(mitra_setting.getInt(String.valueOf(appservice),25000)),keyword).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A newer keyword search has replaced this one, so its results are dropped.
                if (!keyword.equals(keywords)) {
                    return;
                }
                try {
                    if (response.isSuccessful() && response.body()!= null) {
                        String rawResponse = response.body().string();
                        JsonObject rootobj = new JsonParser().parse(rawResponse).getAsJsonObject();
                        // Here success is the string "00", while postGmapHistory expects the
                        // integer 200 from the same server base URL.
                        if((rootobj.get("kode").getAsString()).equals("00")){

                            JsonArray items = rootobj.getAsJsonArray("data");

                            LPlace place;

                            if(items.size() > 0){
                                for (JsonElement le : items) {

                                    String name="", address="", type="",place_id="",time_array="";

                                    JsonObject json = le.getAsJsonObject();
                                    // Null JSON values are skipped. A missing key makes get return
                                    // null, which throws and is caught below, and the search moves
                                    // on to Google.
                                    if(!json.get("name").isJsonNull()) {
                                        name = json.get("name").getAsString();
                                    }

                                    if(!json.get("address").isJsonNull()) {
                                        address = json.get("address").getAsString();
                                    }

                                    if(!json.get("type").isJsonNull()) {
                                        type = json.get("type").getAsString();
                                    }

                                    if(!json.get("text_search").isJsonNull()) {
                                        json.get("text_search").getAsString();
                                    }

                                    if(!json.get("place_id").isJsonNull()) {
                                        place_id = json.get("place_id").getAsString();
                                    }

                                    if(!json.get("time_array").isJsonNull()) {
                                        time_array = json.get("time_array").getAsString();
                                    }

                                    String lat=json.get("latitude").toString();
                                    String lon=json.get("longitude").toString();

                                    Position position=new Position(Double.valueOf(lat), Double.valueOf( lon));

                                    String status="";
                                    String data_source=json.get("data_source").getAsString();
                                    // Example: data_source "google" gives vicinity "address (G)",
                                    // "here" gives "address (H)", and any other value adds no
                                    // suffix.
                                    if(data_source.contains("google")){
                                        status=" (G)";
                                    }else if(data_source.contains("here")){
                                        status=" (H)";
                                    }

                                    float[] distancek=new float[7];
                                    Location.distanceBetween(latitude, longitude,Double.valueOf(lat),Double.valueOf( lon), distancek);

                                    String icon=json.get("icon").getAsString();

                                    String status_open="";
                                    String time_open="";
                                    // Items with a time_array get a current open status and hours.
                                    // Others keep empty strings.
                                    if(time_array.length()>0) {
                                        JsonArray arr = new JsonParser().parse(time_array).getAsJsonArray();
                                        status_open = CollectionsUtil.newOpenNow(arr);
                                        time_open =CollectionsUtil.getTimeOpen(arr,context1);
                                    }

                                    // time_array is carried in the photo field, where
                                    // saveServerToLocal reads it back.
                                    place = new LPlace().setTitle(name).setVicinity(address+status).settype(type).setStatusOpen(status_open).setPhoto(time_array).setPlaceId(place_id).setIcon(icon).setTimeOpen(time_open).setDistanceMeter(distancek[0]).setCoordinate(position);
                                    data.add(place);

                                }

                                // data cannot be empty here after a non-empty loop, so this
                                // reaches getGooglePlaceDetailsTextQuery, which applies the radius
                                // filter.
                                if (data.isEmpty()) {
                                    view.showPlacesEmpty( context1.getString(R.string.distance_error));
                                    view.setPlacesProgressIndicator(false);
                                } else {
                                    getGooglePlaceDetailsTextQuery(data);
                                }
                            }else{
                                searchGoogleTextQuery(latitude,longitude,keyword,context1);
                            }

                        }else{
                            searchGoogleTextQuery(latitude,longitude,keyword,context1);
                        }

                    }else{
                        searchGoogleTextQuery(latitude,longitude,keyword,context1);
                    }
                }catch (Exception e){
                    searchGoogleTextQuery(latitude,longitude,keyword,context1);
                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A failure for a keyword that is no longer current is dropped. Otherwise the
                // search continues with Google.
                if (!keyword.equals(keywords)) {
                    return;
                }
                searchGoogleTextQuery(latitude,longitude,keyword,context1);
            }
        });
    }

}
