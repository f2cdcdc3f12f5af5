package com.pelvorio.user.ui.delivery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.ui.BaseDialogFragment;

import org.parceler.Parcels;

import java.util.List;

/**
 * Dialog listing the vehicle (asset) types of a service. The tapped type is handed to the host
 * through AssetTypeListener and the dialog closes.
 */
public class AssetTypeDialogFragment extends BaseDialogFragment {

    private static final String PARAM_ASSET_TYPES = "asset_types";

    private AssetTypeListener mListener;

    public static AssetTypeDialogFragment newInstance(List<AssetType> assetTypes) {
        AssetTypeDialogFragment fragment = new AssetTypeDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_ASSET_TYPES, Parcels.wrap(assetTypes));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_asset_types, container, false);

        List<AssetType> assetTypes = Parcels.unwrap(requireArguments().getParcelable(PARAM_ASSET_TYPES));

        RecyclerView rvList = view.findViewById(R.id.list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(new AssetTypesAdapter(assetTypes, (v, item, position) -> {
            if (mListener != null) {
                mListener.onAssetTypeSelected((AssetType) item);
            }
            dismiss();
        }));

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        if (!(context instanceof AssetTypeListener)) {
            throw new RuntimeException("Context must implement " + AssetTypeListener.class.getSimpleName());
        }

        mListener = (AssetTypeListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface AssetTypeListener {

        void onAssetTypeSelected(AssetType assetType);

    }
}
