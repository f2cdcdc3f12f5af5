/*
 * Keeps a short list of places, newest first, in a static in-memory list backed by a JSON string
 * in Settings. getCache loads the list once, and addItem puts a new place in front, trims the list
 * and saves it. Every call shares and returns the same list instance.
 */
package com.pelvorio.user.model.heremap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvorio.user.config.Settings;

import java.util.ArrayList;
import java.util.List;

public class PlaceRepository {
    public static final String PARAM_PLACE = "here_map_place";
    private static final int
            MAX_CACHED_ITEMS = 5;
    private static List<LPlace> sCache;
    private static Gson sGson = new Gson();

    /**
     * Reads Settings only on the first call. If Gson returns null, as it does for missing data, an
     * empty list is used, and later calls return that same list.
     */
    public static List<LPlace> getCache() {
        if (sCache != null) {
            return sCache;
        }

        String data = Settings.getInstance().getString("places_cache_key");
        sCache = sGson.fromJson(data, new TypeToken<List<LPlace>>() {
        }.getType());
        if (sCache == null) {
            sCache = new ArrayList<>();
        }
        return sCache;
    }

    public static List<LPlace> addItem(LPlace newItem) {
        List<LPlace> cache = getCache();
        boolean isExists = false;
        // Places are matched by title only, and a duplicate is neither added nor moved to the
        // front.
        for (LPlace item : cache) {
            if (item.getTitle().equals(newItem.getTitle())) {
                isExists = true;
                break;
            }
        }
        if (!isExists) {
            cache.add(0, newItem);
        }

        // only the newest items are returned
        if (cache.size() > MAX_CACHED_ITEMS) {
            // With a limit of 5, adding to a full list gives 6 items, and subList(5, 6).clear()
            // drops the last, oldest entry.
            cache.subList(MAX_CACHED_ITEMS, cache.size()).clear();
        }

        saveCache();
        return cache;
    }

    private static void saveCache() {
        String data = sGson.toJson(getCache());
        Settings.getInstance().put("places_cache_key", data);
    }
}
