/*
 * Keeps the signed-in user's profile as one shared instance, stored as JSON in obscured shared
 * preferences. getInstance loads it lazily from storage. Setters change it only in memory, and
 * save writes the shared instance back. deleteCurrentUser removes the stored keys and drops the
 * instance, so the next getInstance reads storage again. edit and apply bracket a batch so that
 * removals share one editor and one write.
 */
package com.pelvorio.user.model.auth;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvorio.user.config.MyApplication;
import com.pelvorio.user.model.City;
import com.pelvorio.user.util.ObscuredSharedPreferences;

public class Account
{
    private int id;
    private String name;
    private String email;
    private String phone;
    private String phone_verified_at;
    private City city;

    private static Account instance;

    /**
     * Transient, so Gson leaves these out of the stored JSON; they track a batch opened by edit().
     */
    private transient boolean bulkUpdating = false;
    private transient SharedPreferences.Editor editor;

    public static Account getInstance()
    {
        if (instance == null)
        {
            ObscuredSharedPreferences preference = MyApplication.getInstance().getPreference();
            instance = new Gson().fromJson(preference.getString(Key.ACCOUNT, ""), Account.class);
        }

        // Covers parsing that yields null, as when nothing is stored under the key, so callers
        // always get an object.
        if (instance == null)
            instance = new Account();

        return instance;
    }

    /**
     * Serializes the static instance, not this, so it persists this object's changes only when
     * this is that instance; apply() writes in the background.
     */
    public Account save()
    {
        SharedPreferences.Editor editor = MyApplication.getInstance().getPreference().edit();
        editor.putString(Key.ACCOUNT, new Gson().toJson(instance));
        editor.apply();
        return instance;
    }

    public Account save(Account account)
    {
        instance = account;
        save();
        return instance;
    }

    public void deleteCurrentUser()
    {
        // Inside an edit()/apply() batch, the removals go into the batch editor and are written by
        // the caller's apply(); otherwise a fresh editor is opened here and applied below.
        doEdit();
        for (String key : Key.KEYS)
        {
            editor.remove(key);
        }
        doApply();
        // Clearing the instance makes the next getInstance reload from storage, which now falls
        // back to an empty Account.
        instance = null;
    }

    private Account()
    {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_verified_at() {
        return phone_verified_at;
    }

    public City getCity()
    {
        return city;
    }

    public Integer getCityId()
    {
        // Returns null, not zero, when no city is set.
        return city != null ? city.getId() : null;
    }

    public Account saveCity(City city)
    {
        this.city = city;
        save();
        return this;
    }

    /**
     * Like the other setters, this changes only memory and returns this for chaining; call save()
     * to persist.
     */
    public Account setName(String name)
    {
        this.name = name;
        return this;
    }

    public Account setEmail(String email)
    {
        this.email = email;
        return this;
    }

    public Account setPhone(String phone)
    {
        this.phone = phone;
        return this;
    }

    public Account setPhoneVerifiedAt(String phone_verified_at)
    {
        this.phone_verified_at = phone_verified_at;
        return this;
    }

    public void edit()
    {
        editor = MyApplication.getInstance().getPreference().edit();
        bulkUpdating = true;
    }

    /**
     * Must follow edit(); without it editor is null and this throws NullPointerException.
     */
    public void apply()
    {
        editor.apply();
        editor = null;
        bulkUpdating = false;
    }

    private void doEdit()
    {
        if (!bulkUpdating && editor == null)
            editor = MyApplication.getInstance().getPreference().edit();
    }

    private void doApply()
    {
        if (!bulkUpdating && editor != null)
        {
            editor.apply();
            editor = null;
        }
    }

    public static class Key
    {
        private static final String ACCOUNT = "account_key";
        /**
         * Every key that deleteCurrentUser removes.
         */
        private static final String[] KEYS = {ACCOUNT};
    }
}
