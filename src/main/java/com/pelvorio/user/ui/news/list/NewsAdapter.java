/*
 * Feeds News items into a RecyclerView as cards showing a thumbnail, a title and a like count. The
 * constructor keeps the caller's list as mItemList, so a caller that appends to that same list and
 * then calls notifyDataSetChanged sees the new rows. Each bind sizes the card from mWidthType,
 * loads the image through Glide, and wires a click that reports the bound item and its current
 * adapter position to the listener.
 */
package com.pelvorio.user.ui.news.list;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.ViewUtil;

import java.util.List;

public class NewsAdapter extends ListBaseAdapter<News> {

    /**
     * These are the width modes fixed at construction. PARTIAL_WIDTH calls
     * ViewUtil.scaleWidthByScreenRatio on the whole card with 0.7 and uses 8dp padding. Any other
     * value, FULL_WIDTH here, calls ViewUtil.scaleViewByRatio on the thumbnail with 1.5 and uses
     * 16dp padding.
     */
    public static final int PARTIAL_WIDTH = 1;
    public static final int FULL_WIDTH = 2;
    private int mWidthType;

    /**
     * The list is stored as given, so getItemCount and getItem read whatever the caller later puts
     * into that same object.
     */
    public NewsAdapter(List<News> itemList, int widthType, ItemClickListener listener) {
        this.mItemList = itemList;
        this.mWidthType = widthType;
        this.mListener = listener;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns Object, so this cast depends on the list holding only News, which the
        // constructor's List<News> parameter ensures.
        News item = (News) getItem(position);
        ((NewsViewHolder) holder).bindData(item);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumbnail;
        private TextView tvTitle;
        private TextView tvTotalLikes;

        NewsViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.news_thumbnail_iv);
            tvTitle = itemView.findViewById(R.id.news_title_tv);
            tvTotalLikes = itemView.findViewById(R.id.news_like_tv);
        }

        /**
         * This runs on every bind, including when a recycled holder is rebound. Padding, image,
         * texts, icon and click listener are therefore all set each time, so nothing is left over
         * from the previous item.
         */
        void bindData(final News data) {
            int padding;
            if (mWidthType == PARTIAL_WIDTH) {
                ViewUtil.scaleWidthByScreenRatio(this.itemView, 0.7f);
                padding = SystemUtil.convertDpToPx(this.itemView.getContext(), 8);
            } else {
                ViewUtil.scaleViewByRatio(ivThumbnail, 1.5f);
                padding = SystemUtil.convertDpToPx(this.itemView.getContext(), 16);
            }
            this.itemView.setPadding(padding, padding, padding, padding);

            // CenterInside runs before RoundedCorners(16), so the corners are rounded on the
            // already fitted image. The logo shows while loading, red shows on failure, and both
            // the source and the transformed result go to the disk cache.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation<>(new CenterInside(), new RoundedCorners(16)))
                    .placeholder(R.drawable.img_logo_pelvorio)
                    .error(R.color.red)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(this.itemView.getContext())
                    .load(data.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(ivThumbnail);

            tvTitle.setText(data.getTitle());

            // The news_like_format string gets the like total as its only argument.
            String likeFormat = String.format(itemView.getContext().getString(R.string.news_like_format), (data.getTotalLikes()));
            tvTotalLikes.setText(likeFormat);

            // A filled icon shows when the user has liked the item and an outline otherwise. It is
            // placed on the left, with no top, right or bottom drawable.
            int drawableLikeRes = (data.hasLiked()) ? R.drawable.ic_like_filled : R.drawable.ic_like_outline;
            tvTotalLikes.setCompoundDrawablesWithIntrinsicBounds(drawableLikeRes, 0, 0, 0);

            // The item is captured at bind time, but getAdapterPosition is read at click time. The
            // reported position therefore follows any insertions or removals made after binding.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(v, data, getAdapterPosition());
                }
            });

            Log.d("createdse", data.getCreatedAt());
        }
    }
}
