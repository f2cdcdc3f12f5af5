package com.pelvorio.user.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pelvorio.user.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's language, one of R.array.language_options_values, kept in the app's preferences.
 */
public class LocaleHelper {

    private static final String KEY_LANGUAGE = "language";

    /** The chosen language; before any choice the device's, if the app offers it, else the first offered. */
    public static String getLanguage(Context context) {
        String[] values = context.getResources().getStringArray(R.array.language_options_values);
        String language = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        return Arrays.asList(values).contains(language) ? language : values[0];
    }

    /** Stores the language and applies it to the app's resources. */
    public static void setLocale(Context context, String language) {
        context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        update(context.getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
