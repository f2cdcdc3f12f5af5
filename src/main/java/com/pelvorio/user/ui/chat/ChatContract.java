/*
 * Pairs the chat screen's callbacks with the presenter's single action that loads an order's
 * stored lines.
 */
package com.pelvorio.user.ui.chat;

import com.pelvorio.user.databases.ChatMessage;

import java.util.List;

class ChatContract {

    public interface View {

        void setRecData(List<ChatMessage> itemList);

        void showErrorEmpty(String errMessage);

    }

    public interface Action {

        void loadChatMessage(int user_id, String order_id);


    }
}
