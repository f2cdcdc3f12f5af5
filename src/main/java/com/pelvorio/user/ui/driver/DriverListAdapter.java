/*
 * Fills driver rows in a RecyclerView with the avatar, the name with a gender icon, the rating,
 * the vehicle plate and brand, the distance with an estimated time, the last position update, the
 * accepted payment methods and a health status card. bindData sets content or visibility on its
 * views each time, so recycled rows don't keep the previous driver's state. Row taps go to the
 * ItemClickListener and taps on the avatar area of insured drivers go to the InfoClickListener,
 * both with the adapter position. The Context passed in supplies strings and colours.
 */
package com.pelvorio.user.ui.driver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.asset.vehicle.Vehicle;
import com.pelvorio.user.model.asset.vehicle.VehicleSubBrand;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.LNumber;

import java.util.List;

public class DriverListAdapter extends ListBaseAdapter<Driver> {

    /**
     * Receives taps on the avatar area of drivers who have insurance, together with the row
     * position.
     */
    DriverContract.InfoClickListener infoClickListener;
    /**
     * Used for the hours label, the health status strings and the card colours.
     */
    private Context mContext;
    DriverListAdapter(List<Driver> itemList, ItemClickListener listener, DriverContract.InfoClickListener listener1, Context context) {
        mItemList = itemList;
        mListener = listener;
        this.infoClickListener=listener1;
    this.mContext=context;
    }

    @Override
    public DriverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver, parent, false);

        return new DriverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Driver data = (Driver) getItem(position);

        ((DriverViewHolder) holder).bindData(data);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public class DriverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivAvatar;
        private TextView tvDriverName;
        private TextView tvVehicleLicensePlate;
        private TextView tvVehicleBrand;
        private TextView tvDistance;
        private TextView tvTime;
        private TextView tvRate;
        private ImageView ivLike;
        private TextView tvLastUpdate;
        private RelativeLayout cash_rv,cashonly_rv,nucash_rv,linkaja_rv,ovo_rv,dana_rv,gopay_rv,qris_rv;
        private RelativeLayout driver_avatar_rl;
        private ImageView ivDriverProtection;
        private CardView cvHealtyStatus;
        private TextView tvHealtyStatus;

        /**
         * The driver last bound to this holder, read by onClick, because the row listener is the
         * holder itself.
         */
        private Driver mData;

        DriverViewHolder(View view) {
            super(view);

            ivAvatar = view.findViewById(R.id.driver_avatar_iv);
            ivLike = view.findViewById(R.id.driver_favorite_iv);
            tvVehicleLicensePlate = view.findViewById(R.id.vehicle_license_plate_tv);
            tvVehicleBrand = view.findViewById(R.id.vehicle_brand_tv);
            tvDriverName = view.findViewById(R.id.driver_name_tv);
            tvDistance = view.findViewById(R.id.driver_distance_tv);
            tvRate = view.findViewById(R.id.driver_rating_tv);
            tvLastUpdate = view.findViewById(R.id.driver_last_update_tv);

            cash_rv  = view.findViewById(R.id.cash_rv);
            cashonly_rv  = view.findViewById(R.id.cashonly_rv);
            nucash_rv = view.findViewById(R.id.nucash_rv);
            linkaja_rv  = view.findViewById(R.id.linkaja_rv);
            ovo_rv  = view.findViewById(R.id.ovo_rv);
            dana_rv = view.findViewById(R.id.dana_rv);
            gopay_rv  = view.findViewById(R.id.gopay_rv);
            qris_rv  = view.findViewById(R.id.qris_rv);

            driver_avatar_rl = view.findViewById(R.id.driver_avatar_rl);
            ivDriverProtection = view.findViewById(R.id.driver_protection_iv);
            tvTime = view.findViewById(R.id.distance_time_tv);
            cvHealtyStatus = view.findViewById(R.id.healty_status_cv);
            tvHealtyStatus = view.findViewById(R.id.healty_status_tv);
        }

        void bindData(final Driver data) {
            mData = data;

            Partner driver = data.getPartner();
            // A null asset leaves vehicle null, which clears the plate text and hides the brand
            // below.
            Vehicle vehicle = (Vehicle) data.getAsset();
            
            // The avatar is circle-cropped, with the logo as placeholder, and DATA disk caching
            // stores the fetched source data.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.ic_logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(itemView.getContext())
                    .load(driver.getAvatar())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(ivAvatar);

            // Insured drivers show the protection icon, and their avatar area opens the info
            // callback. Otherwise the listener is removed and the area made unclickable, so a
            // recycled row doesn't keep the previous driver's handler.
            if(driver.getInsurance()!=null){
                ivDriverProtection.setVisibility(View.VISIBLE);

                driver_avatar_rl.setOnClickListener(v->infoClickListener.onInfoClicked(v,getAdapterPosition()));

            } else {
                ivDriverProtection.setVisibility(View.GONE);
                driver_avatar_rl.setOnClickListener(null);
                driver_avatar_rl.setClickable(false);
            }

            tvDriverName.setText(driver.getName());
            // A rating of exactly 0 shows "New"; otherwise the rating and its count are shown, so
            // 4.5 and 20 give "4.5 (20)".
            if (driver.getRating() == 0) {
                tvRate.setText("New");
            } else {
                tvRate.setText(driver.getRating() + " (" + driver.getRatingCount() + ")");
            }
            tvVehicleLicensePlate.setText(vehicle != null ? vehicle.getLicensePlate() : null);

            int genderResId = 0;
            // "male" in any letter case picks the male icon, and any other non-empty value picks
            // the female icon. A null or empty gender leaves 0, which clears the end drawable.
            if (!TextUtils.isEmpty(driver.getGender())) {
                genderResId = "male".equalsIgnoreCase(driver.getGender()) ? R.drawable.ic_gender_male : R.drawable.ic_gender_female;
            }

            tvDriverName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, genderResId, 0);

            if (vehicle != null) {
                VehicleSubBrand subBrand = vehicle.getVehicleSubBrand();

                if (subBrand != null) {
                    tvVehicleBrand.setText(String.format("(%s)", subBrand.getName()));
                    tvVehicleBrand.setVisibility(View.VISIBLE);
                } else {
                    tvVehicleBrand.setVisibility(View.GONE);
                }
            } else {
                tvVehicleBrand.setVisibility(View.GONE);
            }


            // The distance is divided by 1000 to give km, and the time below is 6/5 of a km count,
            // labelled in minutes.
            double kmDistance = (double) data.getDistance() / 1000;

            // menghitung waktu
            double hourByTime = kmDistance * 6/ 5;

            // The minutes left after whole hours, used only by the branch for more than 60
            // minutes.
            double hours = hourByTime%60;


            Log.d("namess",driver.getName());
            Log.d("timinutes", String.valueOf(hourByTime));


            // Minutes are rounded up. 1000 gives 1.2, so timeMin is 1 with remainder 0.2, which
            // shows "2 min"; 2500 gives exactly 3.0 and stays "3 min".
            int timeMin =(int) hourByTime;

            String time;
            String t1 = timeMin+" min";
            String t2 = timeMin+1+" min";
            double rem = hourByTime-timeMin;
            if(rem>0) time = t2;
            else time = t1;



            // Above 60 the text becomes hours plus truncated minutes. 60000 gives 72, hours is 12
            // and h1 = (72 - 12) / 60 = 1, so the text is 1, the hours string, then "12 min".
            // Exactly 60 stays "60 min".
            if(hourByTime>60){
                int h1 = (int) ((hourByTime - hours) / 60);
                String h2 =  h1 + " "+mContext.getString(R.string.hours)+" " + (int) hours + " min" ;
                time = h2;
            }




            // The distance is limited to one decimal place by LNumber.decimalLimiter before being
            // shown in km.
            double finalDistance = LNumber.decimalLimiter(kmDistance, 1);
            tvDistance.setText(String.format("%s km", finalDistance));
            tvTime.setText(" (" + time + ")");
            ivLike.setVisibility(driver.isLiked() ? View.VISIBLE : View.INVISIBLE);

            // Without a position the last update text is cleared, so a recycled row shows nothing
            // stale.
            if (data.getPosition() != null) {
                String timeAgo = LDate.timeAgo(data.getPosition().getUpdatedAt(), LDate.defaultDateAndTimeFormat24Hour());

                tvLastUpdate.setText(String.format(itemView.getResources().getString(R.string.last_update_format), timeAgo));
            } else {
                tvLastUpdate.setText(null);
            }

            itemView.setOnClickListener(this);
            // Every payment row is hidden first, because rows are recycled and the checks below
            // only switch rows on, apart from hiding cash-only.
            for (View payRow : new View[]{cash_rv, cashonly_rv, nucash_rv, linkaja_rv, ovo_rv, dana_rv, gopay_rv, qris_rv}) payRow.setVisibility(View.GONE);
            // Code "9" shows the cash-only row. Any of "1" to "6" shows its own row plus the cash
            // row and hides cash-only, so when "9" and "1" are both present, cash-only ends
            // hidden. A null pay value shows only cash-only.
            if(driver.getPay()!=null) {
                if (driver.getPay().contains("9")) {
                    cashonly_rv.setVisibility(View.VISIBLE);
                }
                if (driver.getPay().contains("1")) {
                    nucash_rv.setVisibility(View.VISIBLE);
                    cash_rv.setVisibility(View.VISIBLE);
                    cashonly_rv.setVisibility(View.GONE);
                }
                if (driver.getPay().contains("2")) {
                    gopay_rv.setVisibility(View.VISIBLE);
                    cash_rv.setVisibility(View.VISIBLE);
                    cashonly_rv.setVisibility(View.GONE);
                }
                if (driver.getPay().contains("3")) {
                    ovo_rv.setVisibility(View.VISIBLE);
                    cash_rv.setVisibility(View.VISIBLE);
                    cashonly_rv.setVisibility(View.GONE);
                }
                if (driver.getPay().contains("4")) {
                    dana_rv.setVisibility(View.VISIBLE);
                    cash_rv.setVisibility(View.VISIBLE);
                    cashonly_rv.setVisibility(View.GONE);
                }
                if (driver.getPay().contains("5")) {
                    linkaja_rv.setVisibility(View.VISIBLE);
                    cash_rv.setVisibility(View.VISIBLE);
                    cashonly_rv.setVisibility(View.GONE);
                }
                if (driver.getPay().contains("6")) {
                    qris_rv.setVisibility(View.VISIBLE);
                    cash_rv.setVisibility(View.VISIBLE);
                    cashonly_rv.setVisibility(View.GONE);
                }
            } else { cashonly_rv.setVisibility(View.VISIBLE); }


            // Status 1 gets a green card and status 2 a red one. Any other value gets an orange
            // card with the status 0 text, and a null status hides the card.
            if (data.getStatus_kesehatan()!=null) {
                cvHealtyStatus.setVisibility(View.VISIBLE);
                switch (data.getStatus_kesehatan()) {
                    case 1:
                        cvHealtyStatus.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_500));
                        tvHealtyStatus.setText(mContext.getString(R.string.healty_status_1));
                        break;

                    case 2:
                        cvHealtyStatus.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.red_600));
                        tvHealtyStatus.setText(mContext.getString(R.string.healty_status_2));
                        break;

                    default:
                        cvHealtyStatus.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.orange));
                        tvHealtyStatus.setText(mContext.getString(R.string.healty_status_0));
                        break;


                }
            } else {
                cvHealtyStatus.setVisibility(View.GONE);
            }

        }



        @Override
        public void onClick(View v) {
            // Reports the driver stored by bindData and the position at the time of the tap.
            mListener.onItemClicked(v, mData, getAdapterPosition());
        }
    }
}
