/*
 * Contract between the search screen and its presenter. SearchAction starts a merchant or service
 * search with a keyword, city, page and location. SearchView receives each result list, on top of
 * the remote-view callbacks it inherits.
 */
package com.pelvorio.user.ui;

import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.Merchant;

import java.util.List;

public class SearchContract {

    public interface SearchView extends BaseContract.RemoteView {
        void onMerchantsLoaded(List<Merchant> merchantList);

        void onServicesLoaded(List<AssetService> services);
    }

    public interface SearchAction {
        void searchMerchants(String keyword, Integer cityId, int page, double latitude, double longitude, int appServiceId);

        void searchServices(String keyword, Integer cityId, int page, double latitude, double longitude, int appServiceId);
    }

}
