/*
 * Binds chat rows to one row layout that holds a date divider, an incoming bubble and an outgoing
 * bubble, and shows one of them per row. A row flagged is_grouped is a divider; otherwise the
 * sender id, compared with the signed-in account, picks the outgoing or incoming side. The adapter
 * keeps the list it is given, so rows the caller appends to that list appear once the caller
 * notifies. Taps on either bubble go to the click listener with the row's message and position.
 */
package com.pelvorio.user.ui.chat;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.databases.ChatMessage;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LDate;

import java.util.List;

public class MessageAdapter extends ListBaseAdapter<ChatMessage> {


    /**
     * Holds the caller's list itself, not a copy, so every change to it must be followed by a
     * notify call.
     */
    public MessageAdapter(List<ChatMessage> itemList, ItemClickListener clickListener) {
        this.mItemList = itemList;
        this.mListener =  clickListener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_text_message, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage data = (ChatMessage) getItem(position);
        ((OrderViewHolder) holder).bindData(data);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    /**
     * Caches the views of one row; the same holder is rebound to different messages as the list
     * scrolls.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView messageInText, messageInTime,  messageOutText, messageOutTime,
                messageInReplayText,  messageOutReplayText, inlineTime;
        private LinearLayout bubbleIn, bubbleOut, inlineDate;
        private RelativeLayout rlIn, rlOut;
        private ImageView avatar;
        private Context context;

        OrderViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.messageUserAvatar);
            messageInText = (TextView) itemView.findViewById(R.id.messageInText);
            messageInTime = (TextView) itemView.findViewById(R.id.messageInTime);
            messageOutText = (TextView) itemView.findViewById(R.id.messageOutText);
            messageOutTime = (TextView) itemView.findViewById(R.id.messageOutTime);
            messageInReplayText = (TextView) itemView.findViewById(R.id.messageInReplayText);
            messageOutReplayText = (TextView) itemView.findViewById(R.id.messageOutReplayText);
            bubbleIn = (LinearLayout) itemView.findViewById(R.id.bubble_in);
            bubbleOut = (LinearLayout) itemView.findViewById(R.id.bubble_out);
            inlineDate = (LinearLayout) itemView.findViewById(R.id.inline_date);
            inlineTime = (TextView) itemView.findViewById(R.id.time_inline);
            rlIn = (RelativeLayout) itemView.findViewById(R.id.in_rl);
            rlOut = (RelativeLayout) itemView.findViewById(R.id.out_rl);
            context = itemView.getContext();

        }

        void bindData(final ChatMessage data) {
            // Both strings are built for every row. The time keeps only hours and minutes, so a
            // time part of 14:05:30 becomes 14:05, and the day is reformatted to day, full month
            // name and year for dividers.
            String time =  LDate.changeFormat(data.date,"yyyy-MM-dd HH:mm:ss","HH:mm");
            String dateText =  LDate.changeFormat(data.date_notime,"yyyy-MM-dd", "dd MMMM yyyy");
            Account account = Account.getInstance();

            if (data.is_grouped){
                inlineDate.setVisibility(View.VISIBLE);
                // Both bubbles are hidden on a divider row, since a recycled holder may still show
                // one from an earlier message.
                rlOut.setVisibility(View.GONE);
                rlIn.setVisibility(View.GONE);
                inlineTime.setText(dateText);
            }else {
                inlineDate.setVisibility(View.GONE);
                // Lines whose sender is the signed-in account go on the outgoing side; a line from
                // any other user is shown as incoming.
                if (data.user_id == account.getId()){
                    rlOut.setVisibility(View.VISIBLE);
                    rlIn.setVisibility(View.GONE);
                    // The text is rendered as HTML, so markup in a message is shown formatted
                    // rather than as tags.
                    messageOutText.setText(Html.fromHtml(data.message));
                    messageOutTime.setText(time);
                    // Visibility is set in both branches because holders are reused; without the
                    // GONE case a previous row's quote would stay visible.
                    if (data.message_forward.isEmpty()){
                        messageOutReplayText.setVisibility(View.GONE);
                    }else {
                        messageOutReplayText.setVisibility(View.VISIBLE);
                        messageOutReplayText.setText(data.message_forward);
                    }

                }else {
                    rlOut.setVisibility(View.GONE);
                    rlIn.setVisibility(View.VISIBLE);
                    messageInText.setText(Html.fromHtml(data.message));
                    messageInTime.setText(time);
                    if (data.message_forward.isEmpty()){
                        messageInReplayText.setVisibility(View.GONE);
                    }else {
                        messageInReplayText.setVisibility(View.VISIBLE);
                        messageInReplayText.setText(data.message_forward);
                    }
                }
            }

            // The listeners are replaced on each bind so that a tap reports the message now bound,
            // and the position is read at tap time.
            bubbleIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      mListener.onItemClicked(view, data, getAbsoluteAdapterPosition());
                }
            });

            bubbleOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClicked(view, data, getAbsoluteAdapterPosition());
                }
            });


        }
    }
}
