/*
 * Pairs the calls the screen makes on its presenter (NucashAction) with the callbacks the
 * presenter makes back on the screen (NucashView), which report success with parsed data or
 * failure with a possibly null message.
 */
package com.pelvorio.user.ui.nucash;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NucashContract {
    public interface NucashAction {
        void checkPelvorioNucash(Context context);
        void getUpgradeData(Context context, String base, String basic, String message);
        void getTopUpInfo(Context context);
    }

    public interface NucashView {
        void onLoadNucashFailed(String message);
        void onCheckPelvorioNuceshFinished(JsonArray data, JsonObject upgrade);
        void onSuccessGetUpgradeData(String data, String url, String authorization);
        void onGetUpgradeDataFailed(String message);
        void onSuccessGetTopUpInfo(String message, JsonArray isi);
        void onFailedGetTopUpInfo(String message);
    }
}
