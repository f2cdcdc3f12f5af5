/*
 * Builds the chat list for an order from the local database and hands it to the view in one call.
 */
package com.pelvorio.user.ui.chat;

import android.content.Context;

import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.ChatMessage;
import com.pelvorio.user.ui.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter extends BasePresenter implements ChatContract.Action{

    private ChatContract.View view;
    private Context mContext;
    private AppDataBases db;

    ChatPresenter(ChatContract.View view, Context context) {
        this.view = view;
        this.mContext = context;
        db = AppDataBases.getDatabase(context);
    }

    @Override
    public void loadChatMessage(final int user_id, final String order_id) {
        List<ChatMessage> messages =  new ArrayList<>();
        // One row per stored day of the order. Each is flagged as a separator and followed by that
        // day's lines, so two days with three and two lines give seven rows: a separator, three
        // lines, a separator, then two lines.
        List<ChatMessage> dataGroup  = db.chatMessageDAO().allByOrderIdGroupByDateNoTime(order_id);
        for (ChatMessage data: dataGroup){
            data.is_grouped = true;
            //set a date text
            messages.add(data);
            List<ChatMessage>  chatMessages = db.chatMessageDAO().allByOrderIdAndDateNoTime(data.order_id, data.date_notime);
            messages.addAll(chatMessages);
        }
        // Delivered synchronously on the calling thread, after all queries are done.
        view.setRecData(messages);


    }

}
