/*
 * Shows payment methods as rows in a RecyclerView list and marks which one is selected. The
 * constructor takes the method list and the selected id, and opens the mitrasetting.conf
 * preferences that the view holder reads on every bind. For each position, onBindViewHolder
 * fetches the Data item through getItem and hands it to PaymentListViewHolder.bindData. That
 * method picks the icon, the balance line and the selection or activate marker from three things:
 * the item's id, the stored selected id and the stored nucash_saldo value.
 */
package com.pelvorio.user.ui.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;

import java.util.List;

public class PaymentListAdapter extends ListBaseAdapter<Data> {

    /**
     * This is the same preferences file that PaymentPresenter.checkPelvorioNucash writes. Whether
     * its nucash_saldo string is present decides if the id 1 row shows a balance or an activate
     * prompt.
     */
    private SharedPreferences mitra_setting;
    /**
     * Id of the currently selected payment method. Only the row whose item id equals it can get
     * the check mark.
     */
    private int id;
    private List<Data> mOriginalList;

    public PaymentListAdapter(Context mContext, List<Data> mItemList, int id) {
        mOriginalList = mItemList;
        // generateCombinedList returns its argument unchanged, so mItemList and mOriginalList are
        // the same list object and a change to one shows in both.
        this.mItemList = generateCombinedList(mContext, mItemList);
        this.id = id;

        mitra_setting = mContext.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public PaymentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_list, parent, false);
        return new PaymentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Data item = (Data) getItem(position);
        ((PaymentListViewHolder) holder).bindData(item, position);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    private List<Data> generateCombinedList(Context context, List<Data> paymentList) {
        return paymentList;
    }


    public class PaymentListViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon, ivSelected;
        private TextView tvName, tvSaldo, tvActivate;
        private View view;

        PaymentListViewHolder(View view) {
            super(view);
            this.view = view;
            ivIcon = view.findViewById(R.id.icon_iv);
            ivSelected = view.findViewById(R.id.selected_iv);
            tvName = view.findViewById(R.id.name_tv);
            tvSaldo = view.findViewById(R.id.saldo_tv);
            tvActivate = view.findViewById(R.id.activate_tv);
        }

        void bindData(final Data data, final int position) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_payment_cash)
                    .error(R.drawable.ic_payment_cash)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            // Id 1 gets the ic_nucash icon and, when stored, its formatted balance. Id 5 gets
            // ic_linkaja, and any other id loads no icon here. Both the placeholder and the error
            // image are ic_payment_cash.
            if(data.getId() == 1) {
                Glide.with(view.getContext())
                        .load(R.drawable.ic_nucash)
                        .apply(options)
                        .into(ivIcon);

                // nucash_saldo is absent until the presenter has stored a profile. While it is
                // absent, the balance view is not touched in this branch.
                String nucash_saldo = mitra_setting.getString("nucash_saldo", null);
                if(nucash_saldo!=null) {
                    tvSaldo.setText(LNumber.currencyFormat(Double.parseDouble(nucash_saldo), LNumber.getRupiahCurrencySymbols(false)));
                    tvSaldo.setVisibility(View.VISIBLE);

                    // The presenter writes this value from an int, so parseInt reads it as a whole
                    // number. Example: 750 turns the balance red, while 1000 or 1500 keep
                    // colorPrimary.
                    if (Integer.parseInt(nucash_saldo) < 1000) {
                        tvSaldo.setTextColor(ContextCompat.getColor(view.getContext(), R.color.red));
                    } else {
                        tvSaldo.setTextColor(ContextCompat.getColor(view.getContext(),R.color.colorPrimary));
                    }
                }
            } else if(data.getId() == 5) {
                Glide.with(view.getContext())
                        .load(R.drawable.ic_linkaja)
                        .apply(options)
                        .into(ivIcon);
            }

            // Only the id 1 row can show the balance and activate views; every other row hides
            // both.
            if(data.getId() != 1) {
                tvSaldo.setVisibility(View.GONE);
                tvActivate.setVisibility(View.GONE);
            }

            tvName.setText(data.getName());
            // A selected id 1 row shows the check mark when a balance is stored. Without one, it
            // shows the activate prompt in its place. A selected row with any other id just shows
            // the check mark.
            if(data.getId() == id) {
                if(data.getId() == 1) {
                    String nucash_saldo = mitra_setting.getString("nucash_saldo", null);
                    if(nucash_saldo != null) {
                        ivSelected.setVisibility(View.VISIBLE);
                        tvActivate.setVisibility(View.GONE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                        tvActivate.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivSelected.setVisibility(View.VISIBLE);
                }
            } else {
                // An unselected id 1 row still shows the activate prompt when no balance is
                // stored. Every unselected row hides the check mark.
                if(data.getId() == 1) {
                    String nucash_saldo = mitra_setting.getString("nucash_saldo", null);
                    if(nucash_saldo != null) {
                        tvActivate.setVisibility(View.GONE);
                    } else {
                        tvActivate.setVisibility(View.VISIBLE);
                    }
                }

                ivSelected.setVisibility(View.GONE);
            }
        }
    }
}
