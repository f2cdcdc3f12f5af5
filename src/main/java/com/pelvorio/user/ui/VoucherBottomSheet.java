/*
 * Bottom sheet that lists vouchers in one of two modes kept in its arguments. In promo mode it
 * loads promo vouchers, and a tap claims one. Otherwise it loads vouchers for the city and app
 * service, offers keyword search, and a tap hands the voucher to the host listener and closes the
 * sheet. The presenter reports back through the VoucherContract.View callbacks, which refill the
 * shared dataList the adapter draws from. listPosition holds the row a claim targets until the
 * claim result arrives.
 */
package com.pelvorio.user.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvorio.user.R;
import com.pelvorio.user.model.voucher.ClaimRes;
import com.pelvorio.user.model.voucher.Voucher;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;
import java.util.List;

public class VoucherBottomSheet extends BaseBottomSheetDialogFragment implements VoucherContract.View,
        ItemClickListener {

    /**
     * Set only when the host context implements VoucherSelectorListener; without it, taps in
     * choose mode do nothing.
     */
    private VoucherSelectorListener mListener;
    private LinearLayoutCompat loadingView;
    private TextView tvVoucherCount;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The same list instance is given to the adapter, so callbacks change it in place and then
     * notify the adapter.
     */
    private List<Voucher> dataList;
    private VoucherPresenter mPresenter;
    private VoucherListAdapter mAdapter;
    private String city_id;
    private String app_service_id;
    private boolean is_promo;
    /**
     * Null until the first claim tap; after that, it holds the row of the latest claim request.
     */
    private Integer listPosition;

    /**
     * The system recreates the sheet with this constructor; the values come back from its
     * arguments.
     */
    public VoucherBottomSheet() {
    }

    /**
     * is_promo decides the header, whether search is shown, which list is loaded, and what a tap
     * does. The values are kept as arguments so that they outlive a recreation.
     */
    public VoucherBottomSheet(String city_id, String app_service_id, boolean is_promo) {
        Bundle args = new Bundle();
        args.putString("city_id", city_id);
        args.putString("app_service_id", app_service_id);
        args.putBoolean("is_promo", is_promo);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is built here, not in onCreateView; init runs after setContentView, so the
        // inflated view already has its sheet container as parent.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(requireContext(), R.layout.bottom_sheet_voucher, null);
        dialog.setContentView(view);
        init(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return dialog;
    }

    private void init(View views) {
        if (requireContext() instanceof VoucherSelectorListener) {
            mListener = (VoucherSelectorListener) mContext;
        }
        city_id = requireArguments().getString("city_id");
        app_service_id = requireArguments().getString("app_service_id");
        is_promo = requireArguments().getBoolean("is_promo");
        dataList = new ArrayList<>();
        mPresenter = new VoucherPresenter(this, mContext);
        tvVoucherCount = views.findViewById(R.id.voucher_count_tv);
        loadingView = views.findViewById(R.id.loading_view);
        ((TextView) views.findViewById(R.id.empty_message_tv)).setText(getString(R.string.empty_voucher));
        TextView tvHeader = views.findViewById(R.id.header_tv);
        LinearLayoutCompat llSearch=views.findViewById(R.id.search_ll);
        if (is_promo) {
            tvHeader.setText(getString(R.string.claim_voucher));
            llSearch.setVisibility(View.GONE);
        } else {
            tvHeader.setText(getString(R.string.choose_voucher));
            llSearch.setVisibility(View.VISIBLE);
        }
        AppCompatEditText etSearch=views.findViewById(R.id.voucher_search_et);
        ImageView ivSearch=views.findViewById(R.id.search_btn_iv);
        // Offline or empty text shows a toast and sends no request; otherwise the spinner is
        // shown, and results come back through onSuccessGetVucher like a normal load.
        ivSearch.setOnClickListener(v -> {
            if (Connectivity.isConnected(mContext)) {
                if (etSearch.getText() != null){
                    if (etSearch.getText().toString().isEmpty()){
                        ToastComposer.loadError(mActivity, "Please input a text first!");
                        return;
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    mPresenter.searchVoucher(city_id, app_service_id, etSearch.getText().toString());
                }else {
                    ToastComposer.loadError(mActivity, "Input failed");
                }
            } else {
                ToastComposer.loadError(mActivity, mContext.getString(R.string.disconnect));
            }
        });
        // The empty-state button retries the load for the current mode.
        views.findViewById(R.id.empty_button).setOnClickListener(v -> loadData());
        EmptyRecyclerView rvList = views.findViewById(R.id.voucher_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter = new VoucherListAdapter(dataList, this, is_promo));
        rvList.setEmptyView(views.findViewById(R.id.empty_container));
        // Uses the container that setContentView placed the layout in, which is why init must run
        // after it.
        bottomSheetBehavior = BottomSheetBehavior.from((View) views.getParent());
        // BottomSheetBehavior treats -1 as its automatic peek height.
        bottomSheetBehavior.setPeekHeight(-1);
        // Passing null still marks the view clickable, so taps on it are consumed there.
        views.findViewById(R.id.recycle_ll).setOnClickListener(null);
        loadData();
    }

    /**
     * Offline shows a toast without showing the loading view; the mode flag picks promo or regular
     * vouchers.
     */
    private void loadData() {
        if (Connectivity.isConnected(mContext)) {
            loadingView.setVisibility(View.VISIBLE);
            if (is_promo) {
                mPresenter.getPromoVoucherList(city_id);
            } else {
                mPresenter.getVoucherList(city_id, app_service_id);
            }
        } else {
            ToastComposer.loadError(mActivity, mContext.getString(R.string.disconnect));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet reopens fully expanded after being backgrounded.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onItemClicked(View v, Object data, int pos) {
        // Offline claim taps are ignored silently, with no toast.
        if (data instanceof Voucher) {
            if (is_promo) {
                if (Connectivity.isConnected(mContext)) {
                    showLoadingDialog("Claim voucher...");
                    // Recorded before the request, so onSuccessClaimVucher knows which row to
                    // mark.
                    listPosition = pos;
                    Voucher voucher = (Voucher) data;
                    mPresenter.claimVoucher(voucher.getId(), city_id);
                }
            } else {
                if (mListener != null) {
                    mListener.onVoucherChoosed((Voucher) data);
                    dismiss();
                }
            }
        }
    }


    @Override
    public void onSuccessGetVucher(List<Voucher> data) {
        // The whole list is replaced, then counted; e.g. 3 vouchers show "3 Voucher".
        dataList.clear();
        dataList.addAll(data);
        mAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
        tvVoucherCount.setText(data.size() + " Voucher");
    }

    @Override
    public void onFailedGetVucher(String message) {
        loadingView.setVisibility(View.GONE);
        ToastComposer.loadError(mActivity, message);
    }

    @Override
    public void onSuccessClaimVucher(ClaimRes res) {
        hideLoadingDialog();

        // Marks the local copy claimed; on rebind, the adapter then greys the row and disables its
        // button.
        if (listPosition != null) {
            Voucher voucher = dataList.get(listPosition);
            voucher.setIsClaimed(true);
            dataList.set(listPosition, voucher);
            mAdapter.notifyDataSetChanged();
        }

        ToastComposer.showSuccessType(mActivity, res.getMessage());
    }

    @Override
    public void onFailedClaimVucher(String message) {
        // A failed claim leaves the row unchanged, so it can be tapped again.
        hideLoadingDialog();
        ToastComposer.loadError(mActivity, message);
    }
}
