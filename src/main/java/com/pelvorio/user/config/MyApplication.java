package com.pelvorio.user.config;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.ObscuredSharedPreferences;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        // The language the user chose in the app, again after each start of its process.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
    }

    /**
     * The app-wide preferences file "mitrasetting.conf", shared with the screens that open it by name.
     */
    public ObscuredSharedPreferences getPreference() {
        return new ObscuredSharedPreferences(getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE));
    }
}
