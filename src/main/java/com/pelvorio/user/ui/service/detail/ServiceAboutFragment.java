/*
 * Shows the about tab for one service: its name, an optional description and an open-hours line.
 * newInstance stores the service as Gson JSON plus the detail map in the arguments, and onCreate
 * rebuilds both. onCreateView looks up the three text views and onViewCreated fills them, so the
 * views are bound only after both earlier steps have run.
 */
package com.pelvorio.user.ui.service.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.util.CollectionsUtil;

import java.util.HashMap;
import java.util.Objects;

public class ServiceAboutFragment extends Fragment {
    /**
     * Restored from the arguments in onCreate, so each instance keeps the map it was created with.
     */
    private HashMap<String, String> maps;

    /**
     * The service becomes a JSON string through the shared Gson instance, and the map goes in as a
     * Serializable; onCreate reads both back under the same "asset" and "maps" keys.
     */
    public static ServiceAboutFragment newInstance(AssetService assetService, HashMap<String, String> map){
        String json = ApiService.getGsonInstance().toJson(assetService);

        ServiceAboutFragment fragment = new ServiceAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("asset", json);
        bundle.putSerializable("maps", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tvName;
    private TextView tvDescription;
    private TextView tvOpen;
    private AssetService mAssetService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "asset" key is required; a null "maps" entry is allowed and just leaves the
        // open-hours line unset.
        if (getArguments() == null || !getArguments().containsKey("asset")) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " must be accessed through newInstance method");
        }

        String json = getArguments().getString("asset");
        mAssetService = ApiService.getGsonInstance().fromJson(json, AssetService.class);
        //noinspection unchecked
        maps = (HashMap<String, String>) getArguments().getSerializable("maps");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_about, container, false);
        tvName = view.findViewById(R.id.merchant_name_tv);
        tvDescription = view.findViewById(R.id.merchant_description_tv);
        tvOpen = view.findViewById(R.id.open_hours_tv);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvName.setText(mAssetService.getName());
        // Only null hides the description; an empty string keeps the view visible with no text.
        if(mAssetService.getDescription()==null){
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setText(mAssetService.getDescription());
        }

        // open_hours is only present when the service reports it
        if(maps!=null && maps.get("open_hours")!=null){
            // The value is the open_hours JSON array text written by ServiceDetailPresenter, and
            // the null check above means requireNonNull does not throw here.
            JsonArray jsonArray = new JsonParser().parse(Objects.requireNonNull(maps
                    .get("open_hours"))).getAsJsonArray();
            // With an empty array the open-hours view keeps whatever text the layout gives it.
            if(jsonArray.size()>0){
                tvOpen.setText(CollectionsUtil.isOpenSortByDate(jsonArray, requireActivity()));
            }
        }
    }

}
