/*
 * Runs a bottom-sheet place picker that hands the chosen place to a PlaceSelectorListener. Typing
 * in either search field starts a delayed presenter search. The landmark button and the map button
 * give two other ways to pick a place. Tapping a result either goes straight to the listener or is
 * first passed to the presenter to resolve or save. The presenter reports back through the
 * PlaceSelectorView callbacks to show progress, results, an empty message or an error. show() must
 * run first, because it sets the coordinates that every search and the history load use.
 */
package com.pelvorio.user.ui.order.selector;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvorio.user.R;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.ui.widget.EmptyViewHolder;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PlaceSelectorBottomSheet implements PlaceSelectorContract.PlaceSelectorView, View.OnClickListener {

    /**
     * Delay for the text searches: a query is sent only after 1000 ms pass with no further edits
     * in that field.
     */
    private static final int DELAYED_REQUEST_MILLISECONDS = 1000;

    private Context context;
    /**
     * The appService value. show() uses 1 or 2 for the taxi-ride question text and any other value
     * for fast cargo, and the value is also passed to the history load.
     */
    private int instance;
    /**
     * Set only by show(), so until then every search uses 0.0 for both coordinates.
     */
    private double mLat;
    private double mLng;
    @Nullable
    private Handler mHandler,mHandlerStreeet;
    /**
     * Both search fields write this keyword, so whichever field last reached 3 or more characters
     * decides it. Item clicks also pass it on.
     */
    @Nullable
    private String mKeyword;

    private View vBottomSheet;
    private EditText etSearchPlace, etSearchStreet;
    private TextView tvSearchMap, tvSearchLandmarks,tvHey,tvQuistion;


    private EmptyRecyclerView rvList;
    private View vEmptyView;
    private ProgressBar progressBar;

    private EmptyViewHolder emptyViewHolder;

    private PlaceSelectorListener mListener;
    private BottomSheetBehavior mSheetBehavior;
    private PlaceSelectorAdapter mAdapter;

    private PlaceSelectorPresenter mPresenter;
    /**
     * Last result list from onPlacesLoaded. It stays null until a search succeeds, and while it is
     * null show() loads the search history instead.
     */
    private List<LPlace> itemLists;
    private List<LPlace> searchhistory;

    private RelativeLayout qLayout;

    /**
     * Preconditions throws if view or listener is null. The view must also carry a
     * BottomSheetBehavior, or BottomSheetBehavior.from in init() throws.
     */
    public PlaceSelectorBottomSheet(View view, PlaceSelectorListener listener, int appService) {
        Preconditions.checkNotNull(view);
        Preconditions.checkNotNull(listener);
        context = view.getContext();
        vBottomSheet = view;
        mListener = listener;
        instance = appService;

        mPresenter = new PlaceSelectorPresenter(this, view.getContext(), appService);



        etSearchPlace = view.findViewById(R.id.place_search_et);
        etSearchStreet = view.findViewById(R.id.street_search_et);
        tvSearchMap = view.findViewById(R.id.place_map_tv);
        tvSearchLandmarks = view.findViewById(R.id.place_landmark_tv);
        rvList = view.findViewById(R.id.place_list);
        vEmptyView = view.findViewById(R.id.empty_container);
        progressBar = view.findViewById(R.id.progressBar);

        tvHey = view.findViewById(R.id.hey_tv);
        tvQuistion = view.findViewById(R.id.quistion_tv);
        qLayout = view.findViewById(R.id.quistion_layout);

        init();
    }

    private void init() {
        rvList.setEmptyView(vEmptyView);

        emptyViewHolder = new EmptyViewHolder(vEmptyView);
        emptyViewHolder.setIcon(R.drawable.img_searching_location);
        emptyViewHolder.showButton(false);
        emptyViewHolder.showMessage(true);

        tvSearchLandmarks.setOnClickListener(this);
        tvSearchMap.setOnClickListener(this);

        etSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                onKeywordPlaceTyped(s);
            }
        });
        etSearchStreet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                onKeywordStreetTyped(s);
            }
        });
        mSheetBehavior = BottomSheetBehavior.from(vBottomSheet);

        searchhistory = new ArrayList<>();
        searchhistory.clear();
        // The adapter starts on an empty backing list, and clicks are routed by marker text inside
        // the place fields.
        mAdapter = new PlaceSelectorAdapter(searchhistory, new ItemClickListener() {
            @Override
            public void onItemClicked(View v, Object item, int position) {
                // The cast assumes the adapter hands back LPlace items. If getTimeOpen() or
                // getVicinity() returns null, the contains checks throw.
                LPlace place = (LPlace) item;
                // Places without coordinates are resolved or saved first; others are selected directly
                if(place.getTimeOpen().contains("latlonnotsetgoogle")){
                    mPresenter.doLoadPlaceid(context,mLat,mLng,place.getPlaceId(),mKeyword);
                }else if(place.getTimeOpen().contains("latlonnotsethere")){
                    mPresenter.saveHereToLocal(place,mKeyword,context);
                }else if(place.getVicinity().contains("(H)") || place.getVicinity().contains("(G)")){
                    mPresenter.saveServerToLocal(place,mKeyword,context);
                }else{
                    mListener.onPlaceSelected(place);
                    mPresenter.doUpdateDateLocalSearch(String.valueOf(place.getCoordinate().getLatitude()),String.valueOf(place.getCoordinate().getLongitude()));
                }
                // The sheet closes right after every branch, including the ones that only hand
                // work to the presenter.
                hide();
            }
        },context);
        rvList.setAdapter(mAdapter);
        mAdapter.updateList(searchhistory);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity against the two views registered in init().
        if (v == tvSearchMap) {
            mListener.onSearchViaMapClicked();
            setLandmarkSelectedState(false);
        } else if (v == tvSearchLandmarks) {
            // Clearing both fields fires their watchers at length 0, which cancels any queued text
            // search, so the landmark search is not overtaken by it. The selected state is set
            // afterwards because those watchers reset it to false.
            etSearchPlace.setText(null);
            etSearchStreet.setText(null);
            mPresenter.searchLandmarks(mLat, mLng);
            setLandmarkSelectedState(true);
        }
    }

    private void setLandmarkSelectedState(boolean state) {
        tvSearchLandmarks.setSelected(state);
        tvSearchLandmarks.setCompoundDrawablesWithIntrinsicBounds(state ? R.drawable.ic_landmark_primary : R.drawable.ic_landmark, 0, 0, 0);
    }

    /**
     * Each edit cancels the queued search and posts a new one. For example, typing "a", "ab",
     * "abc", "abcd" quickly sends one search with "abcd" 1000 ms after the last key. Text shorter
     * than 3 characters only cancels the queued search.
     */
    private void onKeywordPlaceTyped(Editable text) {
        setLandmarkSelectedState(false);

        if (mHandler != null) {
            mHandler.removeCallbacks(mPlaceRunnable);
        }
        if (text != null && text.length() >= 3) {
            mKeyword = text.toString();
            if (mHandler == null) {
                // The no-argument Handler binds to the current thread's Looper, which is the UI
                // thread that runs text watchers, so the runnable also runs there.
                mHandler = new Handler();
            }
            mHandler.postDelayed(mPlaceRunnable, DELAYED_REQUEST_MILLISECONDS);
        }
    }

    private void onKeywordStreetTyped(Editable text) {
        setLandmarkSelectedState(false);

        if (mHandlerStreeet != null) {
            mHandlerStreeet.removeCallbacks(mStreetRunnable);
        }
        if (text != null && text.length() >= 3) {
            mKeyword = text.toString();
            if (mHandlerStreeet == null) {
                mHandlerStreeet = new Handler();
            }
            mHandlerStreeet.postDelayed(mStreetRunnable, DELAYED_REQUEST_MILLISECONDS);
        }
    }

    /**
     * Reads mKeyword when it runs, not when it was posted, so a later edit in the street field
     * changes the keyword this search uses.
     */
    private Runnable mPlaceRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.loadGmap(mLat,mLng,mKeyword,context);
        }
    };

    /**
     * The street field goes to the auto-suggest search, while the place field goes to loadGmap.
     */
    private Runnable mStreetRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.searchAutoSuggest(mLat,mLng,mKeyword,context);
        }
    };


    /**
     * Turning the indicator on hides the list. Turning it off only hides the bar, so setAsList or
     * setAsEmpty must restore the list.
     */
    @Override
    public void setPlacesProgressIndicator(final boolean active) {
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        if (active) {
            rvList.hideAll();
        }
    }

    @Override
    public void showPlacesEmpty(String caption) {
        if (vBottomSheet.getContext() == null) return;
        emptyViewHolder.setMessage(caption);
        rvList.setAsEmpty();
    }

    /**
     * An Activity context gets the styled error toast, and any other context gets a plain Toast.
     * The list is shown again in both cases.
     */
    @Override
    public void onPlacesIdFailed(String caption) {
        if(context instanceof Activity){
            ToastComposer.showErrorType((Activity) context,caption);
        }else{
            Toast.makeText(context,caption,Toast.LENGTH_SHORT).show();
        }

        rvList.setAsList();
    }

    @Override
    public void onPlacesLoaded(List<LPlace> items) {
        // Kept so the next show() reuses these results instead of reloading history.
        itemLists = items;
        rvList.setAsList();


        mAdapter.updateList(items);

    }

    @Override
    public void onPlacesIdLoaded(LPlace place) {

        // A resolved place ends the progress, goes to the listener, and closes the sheet.
        setPlacesProgressIndicator(false);
        rvList.setAsList();

        mListener.onPlaceSelected(place);
        hide();
    }

    /**
     * type 1 asks about pickup and type 2 about destination. Any other value leaves qLayout's
     * visibility as it was, which is GONE after a hide().
     */
    public void show(double lat, double lng,int type) {
        mLat = lat;
        mLng = lng;
        vBottomSheet.setVisibility(View.VISIBLE);
        mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // The cached places only seed an adapter that has no items yet.
        if (mAdapter.getItemCount() == 0) {
            List<LPlace> items = mPresenter.getPlaceCache(mLat, mLng);
            mAdapter.setItemList(items);
        }
        if(itemLists == null){
            mPresenter.doLoadSearchHistory(mLat,mLng,instance);
        }else{
            mAdapter.updateList(itemLists);
        }

        tvHey.setText("Hey, "+Account.getInstance().getName());

        if(type == 1){
            qLayout.setVisibility(View.VISIBLE);
            if(instance ==1 || instance ==2 ){
                tvQuistion.setText(R.string.quistion_search_pickup_taxi_ride);
            }else{
                tvQuistion.setText(R.string.quistion_search_pickup_fast_cargo);
            }

        }
        if(type == 2){
            qLayout.setVisibility(View.VISIBLE);
            if(instance ==1 || instance ==2 ){
                tvQuistion.setText(R.string.quistion_search_destination_taxi_ride);
            }else{
                tvQuistion.setText(R.string.quistion_search_destination_fast_cargo);
            }
        }

    }

    /**
     * Hides the keyboard for both the place field and the sheet root, then hides and collapses the
     * sheet along with the question row.
     */
    public void hide() {

        ViewUtil.hideKeyboardFrom(context, etSearchPlace);
        ViewUtil.hideKeyboardFrom(context, vBottomSheet);

        vBottomSheet.setVisibility(View.GONE);
        qLayout.setVisibility(View.GONE);
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    public boolean isExpanded() {
        return mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public interface PlaceSelectorListener {

        void onSearchViaMapClicked();

        void onPlaceSelected(LPlace place);

    }

    /**
     * The backing list is cleared before the new items are pushed. itemLists is not set here, so
     * the next show() loads the history again.
     */
    @Override
    public void onSearchHistoryLoaded(List<LPlace> items) {
        searchhistory.clear();
        mAdapter.updateList(items);

    }
}
