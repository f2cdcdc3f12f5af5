/*
 * Loads merchant details for the view and reads fare settings for an app service from two
 * SharedPreferences files. loadMerchant turns the progress indicator on, requests the merchant
 * through AssetRepository, and on any outcome turns it off and passes either the data or the
 * message to the view. getPreferanceData collects integer settings into a map keyed by name and
 * always hands that map to the view, even when only part of it could be read.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;

public class MerchantDetailPresenter extends BasePresenter implements ShoppingContract.MerchantDetailAction {

    private ShoppingContract.MerchantDetailView view;
    private Context mContext;
    /**
     * mitra_setting holds price settings, several of them JSON objects keyed by service id;
     * nearby_driver holds distance and minute settings.
     */
    private SharedPreferences mitra_setting, nearby_driver;

    MerchantDetailPresenter(ShoppingContract.MerchantDetailView view, Context context) {
        this.view = view;
        mContext = context;
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        nearby_driver = context.getSharedPreferences("nearbydriver.conf", Context.MODE_PRIVATE);
    }

    @Override
    public void loadMerchant(int id) {
        view.setProgressIndicator(true);
        // The request is registered through the base presenter's addAsCancellableCall.
        // Data-not-available and failure are handled the same way.
        addAsCancellableCall(AssetRepository.merchantDetail(id, mContext, new RemoteCallback.Load<Merchant>() {
            @Override
            public void onDataLoaded(Merchant data) {
                view.setProgressIndicator(false);
                view.onMerchantLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        }));
    }

    @Override
    public void getPreferanceData(Integer appservice) {
        HashMap<String, Integer> response = new HashMap<String, Integer>();

        // Read outside the try, so a stored non-integer string makes Integer.parseInt throw out of
        // the method.
        response.put("price_local", parseInt(mitra_setting.getString("price_local", "1")));

        // Entries are added in order, and the first one that throws stops the rest. Entries
        // already put stay, and the map is still delivered below.
        try {
            // Keyed by the service id as a string, with a default of 5000.
            response.put("nearby_distance", nearby_driver.getInt(String.valueOf(appservice), 5000));
            response.put("sub_minute", parseInt(nearby_driver.getString("sub_minute", "2880")));

            String startingPriceDistance = mitra_setting.getString("starting_price_distance", "");
            // The setting is a JSON object whose keys are service ids. A stored {"3":"8000"} with
            // appservice 3 gives 8000. A missing setting, or a missing key, throws inside the try.
            response.put("starting_price_distance", parseInt(new JsonParser().parse(startingPriceDistance).getAsJsonObject().get(String.valueOf(appservice)).getAsString()));

            response.put("starting_price", parseInt(new JsonParser().parse(mitra_setting.getString("starting_price", "")).getAsJsonObject().get(String.valueOf(appservice)).getAsString()));

            response.put("price_per_km", parseInt(new JsonParser().parse(mitra_setting.getString("price_per_km", "")).getAsJsonObject().get(String.valueOf(appservice)).getAsString()));

            // An int keyed by the service id in mitra_setting, with a default of 20000.
            response.put("max_distance", mitra_setting.getInt(String.valueOf(appservice), 20000));
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached whether or not the try completed, so the view must cope with missing keys.
        view.onGetPreferenceData(response);
    }

    private Integer parseInt(String s){
        return Integer.parseInt(s);
    }
}
