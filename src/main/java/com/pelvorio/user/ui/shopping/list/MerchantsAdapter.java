/*
 * Binds a list of Merchant objects to RecyclerView rows. Each adapter uses either a horizontal
 * card or a vertical row layout, chosen once by the type given to the constructor.
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder fetches the item through
 * getItem and hands it to MerchantViewHolder.bindData, which loads the thumbnail with Glide, fills
 * the name, categories, distance and closed state, and passes row clicks to the shared
 * ItemClickListener. The tipe string, also fixed per adapter, decides whether the badge is hidden.
 */
package com.pelvorio.user.ui.shopping.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.ViewUtil;

import java.util.List;

/**
 * Adapter for merchants recyclerview
 */

public class MerchantsAdapter extends ListBaseAdapter<Merchant> {

    /**
     * Values for the constructor's type argument; any value other than HORIZONTAL inflates the
     * vertical layout.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    /**
     * Source tag of the list; only the exact value "promo" leaves the badge as the layout sets it.
     */
    private String tipe;
    private int mType;
    private Context context;

    /**
     * @param itemList
     * @param type @MerchantsAdapter.HORIZONTAL / @MerchantsAdapter.VERTICAL
     * @param listener
     * @param context
     */
    @SuppressWarnings("unchecked")
    public MerchantsAdapter(List<Merchant> itemList, int type, ItemClickListener listener, Context context, String tipe) {
        mItemList = itemList;
        mType = type;
        mListener = listener;
        this.context = context;
        this.tipe = tipe ;
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = mType == HORIZONTAL
                ? R.layout.item_merchant_horizontal
                : R.layout.item_merchant_vertical;
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new MerchantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // getItem returns Object, so the item is cast back to Merchant before binding.
        final Merchant item = (Merchant) getItem(position);
        ((MerchantsAdapter.MerchantViewHolder) holder).bindData(item, position);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads straight from the list passed to the constructor, so positions must stay below
        // getItemCount.
        return mItemList.get(position);
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivThumbnail, ivBadge;
        private TextView tvName, tvCategory, tvDistance, tvClosed;

        MerchantViewHolder(View view) {
            super(view);

            // findViewById gives null for an id missing from the inflated layout; of these views
            // only tvClosed is null-checked before use.
            this.ivThumbnail = (ImageView) view.findViewById(R.id.merchant_image_iv);
            this.tvName = (TextView) view.findViewById(R.id.merchant_name_tv);
            this.tvCategory = (TextView) view.findViewById(R.id.merchant_category_tv);
            this.tvDistance = (TextView) view.findViewById(R.id.merchant_distance_tv);
            this.tvClosed = (TextView) view.findViewById(R.id.merchant_closed_tv);
            this.ivBadge = (ImageView) view.findViewById(R.id.product_badge_iv);

        }

        void bindData(final Merchant data, int position) {
            // Horizontal cards are made square at 40% of screen width just before their next draw,
            // e.g. a 1080 px wide screen gives 432 x 432 px. The listener removes itself so it
            // runs once per registration, and returning true lets that draw go ahead.
            if (mType == HORIZONTAL) {
                ivThumbnail.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                ivThumbnail.getViewTreeObserver().removeOnPreDrawListener(this);
                                int size = (int) (ViewUtil.getScreenWidth(ivThumbnail.getContext()) * 0.4f);
                                ivThumbnail.getLayoutParams().width = size;
                                ivThumbnail.getLayoutParams().height = size;
                                return true;
                            }
                        });
            }

            // Each image is center-cropped, then rounded with a 16 px corner radius. The same
            // placeholder shows while loading and on failure, and both the source and the
            // transformed result are kept in the disk cache.
            RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(16)))
                    .placeholder(R.drawable.nujekdefault)
                    .error(R.drawable.nujekdefault)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(itemView.getContext())
                    .load(data.getImageUrl())
                    .apply(requestOptions)
                    .into(ivThumbnail);


            this.tvName.setText(data.getName());
            // Category names are joined with ", ", so categories A, B, C give "A, B, C". An empty
            // but non-null list shows a visible empty label, while a null list hides it.
            if (data.getCategories() != null) {
                String category = "";
                for (int i = 0; i < data.getCategories().size(); i++) {
                    AssetCategory assetCategory = data.getCategories().get(i);
                    if (i == 0) {
                        category = category.concat(assetCategory.getName());
                    } else {
                        category = category.concat(", " + assetCategory.getName());
                    }
                }
                this.tvCategory.setText(category);
                this.tvCategory.setVisibility(View.VISIBLE);
            } else {
                this.tvCategory.setVisibility(View.GONE);
            }

            // Distance is shown only when positive: it is divided by 1000, trimmed to one decimal
            // by LNumber.decimalLimiter, then given a km suffix. Zero or a negative value hides
            // the label.
            if (data.getDistance() > 0) {
                double limit = LNumber.decimalLimiter(data.getDistance() / 1000, 1);
                this.tvDistance.setText(String.format("%s km", limit));
                this.tvDistance.setVisibility(View.VISIBLE);
            } else {
                this.tvDistance.setVisibility(View.GONE);
            }

            // The closed label and the grayscale thumbnail are set on every bind, both ways, so a
            // recycled row never keeps the state of a previous merchant.
            boolean isClosed = !data.isTodayOpen();
            if (tvClosed != null) {
                tvClosed.setVisibility(isClosed ? View.VISIBLE : View.GONE);
            }
            ViewUtil.grayScaleImageView(ivThumbnail, isClosed);

            // getAdapterPosition is read at click time rather than the bound position, so the
            // listener gets the row's current position even after the list shifts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClicked(view, data, getAdapterPosition());
                }
            });

            // Nothing here makes the badge visible. Since tipe is the same for every row of an
            // adapter, either all rows hide it or all keep the layout's visibility.
            if(!tipe.equals("promo")) {
                ivBadge.setVisibility(View.GONE);
            }

            // A TextView must be selected for a marquee ellipsize to scroll, so this lets a long
            // category line scroll if the layout uses marquee.
            this.tvCategory.setSelected(true);
        }
    }

}
