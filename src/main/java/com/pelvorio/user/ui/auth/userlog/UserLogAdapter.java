/*
 * Shows the stored accounts as rows with avatar, name, phone and email. It keeps the list it is
 * given without copying it, so changes the activity makes to that list appear after a notify call.
 * Each text field is hidden when its value is null or empty; otherwise it is filled and shown.
 */
package com.pelvorio.user.ui.auth.userlog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.UserLog;

import java.util.ArrayList;

public class UserLogAdapter extends RecyclerView.Adapter<UserLogAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<UserLog> userLogArrayList;
    public UserLogAdapter(Context context, ArrayList<UserLog> userLogArrayLists) {
        this.context = context;
        this.userLogArrayList = userLogArrayLists;
    }
    /**
     * Looks up the row's views once, when the row is inflated, so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar_iv;
        public TextView name_tv, nohp_tv, email_tv;
        public MyViewHolder(View view) {
            super(view);
            avatar_iv = view.findViewById(R.id.avatar_iv);
            name_tv = view.findViewById(R.id.name_tv);
            nohp_tv = view.findViewById(R.id.nohp_tv);
            email_tv = view.findViewById(R.id.email_tv);



        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView while still applying the parent's
        // layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_userlog_item, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {



        UserLog userLog = userLogArrayList.get(position);


        // ic_user is both the placeholder and the error image, so a row never shows a stale avatar
        // from a recycled holder while loading.
        Glide.with(context).asDrawable().error(R.drawable.ic_user).
                placeholder(R.drawable.ic_user).load(userLog.avatar).into(holder.avatar_iv);


        // Visibility is set in every branch because holders are recycled. A row hidden for an
        // empty name must become visible again when a later entry has a non-empty one.
        if(userLog.name != null){
            if(userLog.name.equals("")){
                holder.name_tv.setVisibility(View.GONE);
            }else {
                holder.name_tv.setText(userLog.name);
                holder.name_tv.setVisibility(View.VISIBLE);
            }
        }else {
            holder.name_tv.setVisibility(View.GONE);
        }


        if(userLog.no_hp != null){
            if(userLog.no_hp.equals("")){
                holder.nohp_tv.setVisibility(View.GONE);
            }else {
                holder.nohp_tv.setText(userLog.no_hp);
                holder.nohp_tv.setVisibility(View.VISIBLE);
            }
        }else {
            holder.nohp_tv.setVisibility(View.GONE);
        }


        if(userLog.email != null){
            if(userLog.email.equals("")){
                holder.email_tv.setVisibility(View.GONE);
            }else {
                holder.email_tv.setText(userLog.email);
                holder.email_tv.setVisibility(View.VISIBLE);
            }
        }else {
            holder.email_tv.setVisibility(View.GONE);
        }



    }
    @Override
    public int getItemCount() {
        // The count follows the shared list, so it drops as soon as the activity removes an entry.
        return userLogArrayList.size();
    }
}
