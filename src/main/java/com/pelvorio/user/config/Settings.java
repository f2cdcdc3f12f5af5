package com.pelvorio.user.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the server's settings give for this run of the app (API keys, search radius).
 */
public class Settings {

    private static Settings instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized Settings getInstance() {
        if (instance == null) instance = new Settings();
        return instance;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
