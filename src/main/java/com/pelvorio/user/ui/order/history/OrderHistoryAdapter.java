/*
 * Binds a list of Order objects to order-history rows in a RecyclerView, showing each order's
 * service icon and name, HTML title, colored status and localized creation date. Row clicks are
 * forwarded to the ItemClickListener with the clicked Order and its current adapter position.
 */
package com.pelvorio.user.ui.order.history;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.LocaleHelper;

import java.util.List;

public class OrderHistoryAdapter extends ListBaseAdapter<Order> {
    // Provide a suitable constructor (depends on the kind of dataset)
    public OrderHistoryAdapter(final List<Order> itemList, final ItemClickListener listener) {
        // The list is kept by reference, not copied; OrderHistoryFragment appends later pages to
        // the list it passed in and then calls notifyDataSetChanged.
        mItemList = itemList;
        mListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OrderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        final View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getItem returns Object, hence the cast; the holder cast holds because onCreateViewHolder
        // only ever creates OrderViewHolder.
        final Order item = (Order) getItem(position);
        ((OrderViewHolder) holder).bindData(item);
    }

    @Override
    public int getItemCount() {
        // Counts the held list directly, so rows appended by the fragment appear after its next
        // notify call.
        return mItemList.size();
    }

    @Override
    public Object getItem(final int position) {
        return mItemList.get(position);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvAppService;
        private TextView tvTitle;
        private TextView tvStatus;
        private TextView tvDate;

        OrderViewHolder(final View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.order_icon_iv);
            tvAppService = itemView.findViewById(R.id.app_service_name_tv);
            tvTitle = itemView.findViewById(R.id.order_name_tv);
            tvStatus = itemView.findViewById(R.id.order_status_tv);
            tvDate = itemView.findViewById(R.id.order_date_tv);
        }

        void bindData(final Order data) {
            final AppService appService = data.getAppService();

            // Glide loads the icon asynchronously into the reused ImageView for this row.
            Glide.with(itemView.getContext()).load(appService.getIcon()).into(ivIcon);
            tvAppService.setText(appService.getName());

            // render the title as HTML so no raw tags are shown
            tvTitle.setText(Html.fromHtml(data.getTitle()));

            tvStatus.setText(data.getStatus().getTitle());

            final int textColor;
            // Status id 5 gets the primary color and every other id gets red; for example an order
            // with status id 3 is shown in red.
            if (5 == data.getStatus().getId()) {
                textColor = R.color.colorPrimary;

            } else {
                textColor = R.color.red;
            }
            tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), textColor));
            String dateFormat;

            // Both branches use the same input and output formats for createdAt; only the language
            // code en uses changeFormat, and any other code goes through indonesianDateFormat.
            if (LocaleHelper.getLanguage(itemView.getContext()).equals("en")) {
                dateFormat = LDate.changeFormat(data.getCreatedAt(), LDate.defaultDateAndTimeFormat24Hour(),
                        LDate.dateAndTimeFormatddMMMyyyyWithDay());
            } else {
                dateFormat = LDate.indonesianDateFormat(data.getCreatedAt(), LDate.defaultDateAndTimeFormat24Hour(),
                        LDate.dateAndTimeFormatddMMMyyyyWithDay());
            }

            tvDate.setText(dateFormat);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position stays current if
                    // rows shift after binding, while data is the Order bound here.
                    mListener.onItemClicked(v, data, getAdapterPosition());
                }
            });
        }
    }
}
