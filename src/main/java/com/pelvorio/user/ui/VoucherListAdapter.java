/*
 * Draws vouchers from a list it shares with its owner, so the owner edits that list and notifies
 * the adapter instead of passing new data. Each row shows the name, the note and the time left
 * until the condition's end date and time. The action button reads claim or use, depending on
 * isPromo. The button is greyed and made unclickable when the voucher has expired. In promo mode
 * it is also disabled when useUser is neither "FAILED" nor empty, or when the voucher is already
 * claimed.
 */
package com.pelvorio.user.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.voucher.Voucher;
import com.pelvorio.user.util.CollectionsUtil;

import java.util.Date;
import java.util.List;

public class VoucherListAdapter extends ListBaseAdapter<Voucher> {

    private ItemClickListener mListener;
    private boolean isPromo;

    public VoucherListAdapter(List<Voucher> dataList, ItemClickListener mListener, boolean isPromo) {
        // Keeps the caller's list reference rather than a copy, so outside edits show up after a
        // notify call.
        mItemList = dataList;
        this.mListener = mListener;
        this.isPromo = isPromo;
    }

    @Override
    public PaymentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher, parent, false);
        return new PaymentListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Voucher data = (Voucher) getItem(position);
        ((PaymentListViewHolder) holder).bindData(data, position);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mItemList.get(pos);
    }


    public class PaymentListViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private AppCompatTextView tvVoucherName, tvKeterangan, tvExpired, tvChooseClaim;
        private LinearLayoutCompat llVoucherContainer;

        PaymentListViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvVoucherName = itemView.findViewById(R.id.voucher_name_tv);
            tvKeterangan = itemView.findViewById(R.id.keterangan_tv);
            tvExpired = itemView.findViewById(R.id.expired_tv);
            tvChooseClaim = itemView.findViewById(R.id.choose_or_claim_tv);
            llVoucherContainer = itemView.findViewById(R.id.voucher_name_ll);
        }

        void bindData(final Voucher data, int position) {
            tvVoucherName.setText(data.getName());
            tvKeterangan.setText(data.getNote());
            // The listener captures this row's voucher and position at bind time and passes them
            // to the owner's onItemClicked.
            tvChooseClaim.setOnClickListener(v -> mListener.onItemClicked(v, data, position));

            // Date and time are joined with a space to fit the "yyyy-MM-dd HH:mm" pattern used for
            // both formatting and parsing below.
            String endDate = data.getCondition().getEndDate() + " " + data.getCondition().getEndTime();
            String currentDate = CollectionsUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm");
            String dayDiff = CollectionsUtil.calculateDiffTimeWithDays(currentDate, endDate, view.getContext(), "yyyy-MM-dd HH:mm");
            // The text from CollectionsUtil is appended directly after the expired_in string.
            tvExpired.setText(view.getContext().getString(R.string.expired_in)+ dayDiff);

            // The current time is formatted and then parsed again, so both dates have minute
            // precision; a voucher ending at 10:30 is not treated as expired until 10:31, since
            // after() is false for equal times.
            Date myEndDate = CollectionsUtil.getDateFromStrDate(endDate, "yyyy-MM-dd HH:mm");
            Date myCurrentDate = CollectionsUtil.getDateFromStrDate(currentDate, "yyyy-MM-dd HH:mm");

            if (isPromo) {
                tvChooseClaim.setText(view.getContext().getString(R.string.claim));
                // Checked before isClaimed: any useUser value other than "FAILED" or empty
                // disables the button, whatever the date.
                if (!data.getUseUser().equals("FAILED") && !data.getUseUser().equals("")) {
                    llVoucherContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray));
                    tvChooseClaim.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.gray_thin_bg));
                    // Every branch sets the background and clickability explicitly because holders
                    // are recycled; otherwise a row could keep a previous row's state.
                    tvChooseClaim.setClickable(false);
                } else if (data.isClaimed()) {
                    llVoucherContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray));
                    tvChooseClaim.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.gray_thin_bg));
                    tvChooseClaim.setClickable(false);
                } else {
                    if (myCurrentDate.after(myEndDate)) {
                        llVoucherContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray));
                        tvChooseClaim.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.gray_thin_bg));
                        tvChooseClaim.setClickable(false);
                    } else {
                        llVoucherContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorAccent));
                        tvChooseClaim.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.btn_style_secondary_red));
                        tvChooseClaim.setClickable(true);
                    }
                }

            } else {
                // In use mode, only the end date decides whether the button is enabled.
                tvChooseClaim.setText(view.getContext().getString(R.string.use));
                if (myCurrentDate.after(myEndDate)) {
                    llVoucherContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray));
                    tvChooseClaim.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.gray_thin_bg));
                    tvChooseClaim.setClickable(false);
                } else {
                    llVoucherContainer.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorAccent));
                    tvChooseClaim.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.btn_style_secondary_red));
                    tvChooseClaim.setClickable(true);
                }
            }
        }
    }
}
