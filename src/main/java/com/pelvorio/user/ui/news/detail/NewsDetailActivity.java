/*
 * Shows one news article identified by a slug: it loads the article through NewsDetailPresenter,
 * binds the image, title, date, like count and HTML body, and lets the user toggle a like locally.
 * The like state at bind time is kept, and when the screen is left with a different state,
 * NewsLikeService is started with the new state and the updated News is set as the activity
 * result. Pull-to-refresh reloads the same slug.
 */
package com.pelvorio.user.ui.news.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.service.NewsLikeService;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.news.NewsContract;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.ViewUtil;
import com.pelvorio.user.util.network.Connectivity;

public class NewsDetailActivity extends BaseActivity implements
        NewsContract.NewsDetailView,
        SwipeRefreshLayout.OnRefreshListener
{

    public static final int RC_NEWS = 12345;

    private NewsDetailPresenter mPresenter;

    private String mSlug;
    private News mData;
    private boolean initialLikeStatus;

    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvDate;
    private WebView webView;
    private TextView tvLike;
    private SwipeRefreshLayout srlRefresh;
    private View vContentLayout;

    public NewsDetailActivity(){}

    /**
     * The extra key "slug" must match the key onCreate reads.
     */
    public static Intent newInstance(Context context, String slug){
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("slug", slug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.news);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Get Views
        srlRefresh = findViewById(R.id.refresh);
        vContentLayout = findViewById(R.id.content_layout);
        ivImage = findViewById(R.id.news_image_iv);
        tvTitle = findViewById(R.id.news_title_tv);
        tvDate = findViewById(R.id.news_date_tv);
        webView = findViewById(R.id.webview);
        tvLike = findViewById(R.id.news_like_tv);

        ViewUtil.scaleViewByRatio(ivImage, 1.5f);
        srlRefresh.setColorSchemeResources(R.color.colorAccent);
        srlRefresh.setOnRefreshListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        //get slug
        mSlug = getIntent().getStringExtra("slug");

        //Init Presenter;
        mPresenter = new NewsDetailPresenter(this, this);
        // Shares the presenter with BaseActivity through mBasePresenter.
        mBasePresenter = mPresenter;

        //Load Data
        loadData(mSlug);
    }

    private void loadData(String slug) {
        // When offline, the request is skipped and the refresh spinner is stopped so a
        // pull-to-refresh gesture does not spin forever.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            srlRefresh.setRefreshing(false);
            return;
        }
        mPresenter.loadNewsDetail(slug);
    }

    @Override
    public void onRefresh() {
        loadData(mSlug);
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posted to the refresh layout so the change runs on its message queue; content is hidden
        // while loading and only shown again by bindData.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(active);
                if (active)
                    vContentLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showError(String message) {
        if (!isFinishing()) {
            showSnackMessageLong("danger", message);
        }
    }

    @Override
    public void showEmpty(String msg) {
    }

    @Override
    public void onNewsLoaded(News result) {
        if(isFinishing()) return;
        // A null result closes the screen with a toast, so bindData and updateLikeView are never
        // given null.
        if(result==null) {
            ToastComposer.showErrorType(this, "No news data");
            finish();
            return;
        }
        mData = result;
        bindData(result);
    }

    private void bindData(final News data) {
        if(isFinishing()) return;

        vContentLayout.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary);

        Glide.with(this)
                .load(data.getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(ivImage);

        tvTitle.setText(data.getTitle());
        // mData is assigned in onNewsLoaded before this call, so it refers to the same object as
        // data.
        tvDate.setText(LDate.indonesianDateFormat(mData.getCreatedAt(), LDate.defaultDateFormat(), LDate.dateFormatddMMMMyyyy()));

        //Display like status and number of likes
        initialLikeStatus = mData.hasLiked();
        updateLikeView();

        String body = "<body style='margin:0;padding:0;'>";
        body = body + data.getContent();
        body = body + "</>";
        // The inline style limits images and iframes to the WebView width and keeps their aspect
        // ratio.
        webView.loadData("<style>img{display: inline;height: auto;max-width: 100%;}" +
                "iframe{display: inline;height: auto;max-width: 100%;}" +
                "</style>" + body, "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Only changes local state; the server is updated later through checkLikeStatusChange.
     */
    public void onLikeToggled(View view){
        if(mData==null) return;
        mData.toggleLiked();
        updateLikeView();
    }

    /**
     * Requires mData to be set; both callers guarantee it.
     */
    private void updateLikeView() {
        int iconRes = mData.hasLiked() ? R.drawable.ic_like_filled_big : R.drawable.ic_like_outline_big;
        tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        tvLike.setText(String.valueOf(mData.getTotalLikes()));
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so the result is set before the activity finishes.
        checkLikeStatusChange();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        checkLikeStatusChange();
        super.onDestroy();
    }

    private void checkLikeStatusChange() {
        // Nothing happens unless an article was loaded and its like state differs from the one
        // recorded when it was bound.
        if(mData!=null && initialLikeStatus!= mData.hasLiked()){
            Intent likeService = new Intent(this, NewsLikeService.class);
            likeService.putExtra("slug", mData.getSlug());
            likeService.putExtra("is_liked", mData.hasLiked());
            startService(likeService);

            Intent intent = new Intent();
            intent.putExtra("news", mData);
            setResult(Activity.RESULT_OK, intent);
        }
    }
}
