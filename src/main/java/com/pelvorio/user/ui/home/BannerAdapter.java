/*
 * A ViewPager adapter that shows one rounded, centred banner image per Banner in the list it is
 * given, loaded with Glide. Each page is a freshly built ImageView that is added to the pager's
 * container and returned as its own page key, then removed again in destroyItem. Tapping a page is
 * forwarded to the ItemClickListener only when the banner carries a non-zero item id.
 */
package com.pelvorio.user.ui.home;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.util.ViewUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private ItemClickListener mListener;
    private List<Banner> mItemList;
    private int screenWidth;
    /**
     * Keeps the list it is given, so getCount and instantiateItem read that same list; a null list
     * fails in getCount.
     */
    public BannerAdapter(List<Banner> itemList, ItemClickListener itemListener) {
        mItemList = itemList;
        mListener = itemListener;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Width is read from the display once and cached, which needs the container's context to
        // be an Activity.
        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)container.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        ImageView bannerImage = new ImageView(container.getContext());
        ViewUtil.scaleViewByRatio(bannerImage, 2f);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The view must be attached to the container before it is returned, or the pager has
        // nothing to show for this position.
        container.addView(bannerImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        final Banner banner = mItemList.get(position);
        // FitCenter runs before RoundedCorners(16), so the 16 px corners are cut on the already
        // fitted bitmap; the colour resources fill in while loading and on failure.
        RequestOptions options = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(16))
                .placeholder(R.color.colorPrimary)
                .error(R.color.red)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(container.getContext())
                .load(banner.getImage())
                .apply(options)
                .into(bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or 0 item id means the banner links nowhere, so the tap is ignored; for
                // example id 7 is forwarded with this banner and its position.
                if(!(banner.getItemId()==null|| banner.getItemId()==0))
                    BannerAdapter.this.mListener.onItemClicked(view, banner, position);
            }
        });
        return bannerImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
