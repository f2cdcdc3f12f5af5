package com.pelvorio.user.ui.order.progress;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.ui.BaseDialogFragment;

import java.util.ArrayList;

/**
 * Dialog listing the items of an order (product, note, quantity, price).
 */
public class OrderDetailsDialogFragment extends BaseDialogFragment {

    private static final String PARAM_DETAILS = "order_details";

    public static OrderDetailsDialogFragment newInstance(ArrayList<OrderDetail> details) {
        OrderDetailsDialogFragment fragment = new OrderDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(PARAM_DETAILS, details);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_details, container, false);
        ArrayList<OrderDetail> details = requireArguments().getParcelableArrayList(PARAM_DETAILS);
        RecyclerView rvList = view.findViewById(R.id.list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(new OrderDetailsAdapter(details != null ? details : new ArrayList<>()));
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
