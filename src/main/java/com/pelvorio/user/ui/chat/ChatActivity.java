/*
 * Shows the chat of one order: the partner's id, name and avatar arrive as intent extras, and
 * every start asks ChatPresenter to rebuild the list from the local database, which comes back
 * through setRecData. New lines arrive in two ways: onSubmit publishes the user's own line through
 * LocationService and appends it locally, and a local broadcast receiver appends incoming lines
 * for the same order. Both append to mItemList, which is the same list object the adapter holds,
 * so each append is followed by a matching notifyItemInserted. Tapping a bubble opens a menu to
 * copy a line or quote it as a reply in the input.
 */
package com.pelvorio.user.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.ChatMessage;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.ui.widget.EmptyViewHolder;
import com.pelvorio.user.ui.widget.EndlessRecyclerViewOnScrollListener;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.NotificationUtils;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements ChatContract.View,
        ItemClickListener, MessageInput.InputListener, MessageInput.AttachmentsListener {

    private LinearLayoutCompat llBack;
    private TextView toolbarTittle, toolbarStatus;
    private ImageView ivAvatar;
    private MessageAdapter mAdapter;
    private EmptyViewHolder emptyViewHolder;
    public static final String PARAM_PAGE = "page";
    public static final String AVATAR = "AVATAR";
    public static final String NAME = "NAME";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String USER_ID = "USER_ID";
    public static final String DATA = "DATA";
    public static final String CHAT_BROADCAST = "CHAT_BROADCAST";
    private EndlessRecyclerViewOnScrollListener scrollListener;
    private ChatPresenter mPresenter;
    private List<ChatMessage> mItemList;
    private EmptyRecyclerView rvList;
    private MessageInput input;
    /**
     * Page the endless scroll listener asks for next; showConnectionError treats 1 as the first
     * screen and uses the empty view instead of a snack.
     */
    private int mPageToLoad = 1;
    private String order_id, name, avatar;
    /**
     * Id of the chat partner, 0 when the extra is missing; it is stored as relasi_id on each line
     * sent from this screen.
     */
    private int user_id;
    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver chatReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_chat_message);
        mPresenter = new ChatPresenter(this, this);
        mBasePresenter = mPresenter;
        mItemList = new ArrayList<>();
        order_id = getIntent().getStringExtra(ORDER_ID);
        user_id = getIntent().getIntExtra(USER_ID, 0);
        name = getIntent().getStringExtra(NAME);
        avatar = getIntent().getStringExtra(AVATAR);
        if (savedInstanceState != null) {
            // Only the page counter is restored across recreation; the lines themselves are
            // rebuilt from the database in onStart.
            mPageToLoad = savedInstanceState.getInt(PARAM_PAGE);
        } else {
            mPageToLoad = 1;
        }
        toolbarTittle = (TextView) findViewById(R.id.toolbar_titles);
        toolbarStatus = (TextView) findViewById(R.id.toolbar_status);
        ivAvatar = (ImageView) findViewById(R.id.avatar_iv);
        llBack = (LinearLayoutCompat) findViewById(R.id.back_ll);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rvList = (EmptyRecyclerView) findViewById(R.id.message_list);
        rvList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        input =(MessageInput) findViewById(R.id.text_message_input);
        input.setInputListener(this);
        input.setAttachmentsListener(this);
        View emptyView = findViewById(R.id.empty_container);
        initEmptyView(emptyView);

        // Registered once per activity instance and kept until onDestroy, so lines keep arriving
        // while the screen is stopped but not yet destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                chatReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // messages for this order go into the list, others become a notification
                        String json = intent.getStringExtra(DATA);
                        // The broadcast carries one ChatMessage as JSON in the DATA extra, parsed
                        // with the app's shared Gson instance.
                        ChatMessage chatMessage =  ApiService.getGsonInstance().fromJson(json, ChatMessage.class);
                        // Only the order id is compared; matching lines are appended at the end
                        // with no date separator, and the list then scrolls to show them.
                        if (chatMessage.order_id.equals(order_id)){
                            mItemList.add(chatMessage);
                            mAdapter.notifyItemInserted(mItemList.size() - 1);
                            rvList.scrollToPosition(mItemList.size() - 1);
                        }else {
                            Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                            // The notification opens HomeActivity in a fresh task, clearing the
                            // task stack that was there.
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            NotificationUtils.showNotificationMessage(getApplicationContext(),  chatMessage.user_id, chatMessage.name, chatMessage.message, chatMessage.date, homeIntent, chatMessage.avatar, true);
                        }
                    }
                }, new IntentFilter(CHAT_BROADCAST));
    }

    @Override
    protected void onDestroy() {
        // A closed chat no longer takes the lines: LocationService then notifies them.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    public static Intent newInstance(Context context, String orderId, int userId, String name, String avatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(NAME, name);
        intent.putExtra(AVATAR, avatar);
        return intent;
    }

    /**
     * The chat of an order known only by its id (a chat push): the other party is taken from the
     * last stored line they sent.
     */
    public static Intent newInstance(Context context, String orderId) {
        ChatMessage partner = new ChatMessage();
        AppDataBases db = AppDataBases.getDatabase(context);
        // Walks every stored day of the order and every line in it. Each line from someone other
        // than the signed-in account replaces partner, so the last such line in query order wins:
        // lines from partner A then B leave B. If every line is the user's own, the field values
        // of the fresh ChatMessage are passed on.
        for (ChatMessage day : db.chatMessageDAO().allByOrderIdGroupByDateNoTime(orderId)) {
            for (ChatMessage line : db.chatMessageDAO().allByOrderIdAndDateNoTime(orderId, day.date_notime)) {
                if (line.user_id != Account.getInstance().getId()) partner = line;
            }
        }
        return newInstance(context, orderId, partner.user_id, partner.name, partner.avatar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the previous listener is removed first;
        // otherwise each restart would stack another one and load-more would fire several times
        // per scroll.
        if (scrollListener != null) rvList.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewOnScrollListener(rvList.getLayoutManager()) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // The next page is one past the listener's current page, e.g. currentPage 1 sets
                // mPageToLoad to 2.
                mPageToLoad = currentPage + 1;
                // loadData only checks connectivity and reports a failure; it fetches nothing
                // itself.
                loadData();
            }
        };
        rvList.addOnScrollListener(scrollListener);
        toolbarTittle.setText(name);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_user)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this)
                .load(avatar)
                .apply(options)
                .into(ivAvatar);
        // Re-reads all stored lines of the order on each start, replacing the list and the
        // adapter, so lines stored while the screen was stopped appear.
        mPresenter.loadChatMessage(user_id, order_id);

    }

    @Override
    public void setRecData(List<ChatMessage> itemList) {
        // Refills the existing list in place rather than replacing it, because the receiver and
        // onSubmit append to this same object; a new adapter wrapping it is attached on each call.
        mItemList.clear();
        mItemList.addAll(itemList);
        mAdapter = new MessageAdapter(mItemList, this);
        rvList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        rvList.scrollToPosition(mItemList.size() - 1);
    }

    private void loadData() {
        boolean isOnline = Connectivity.isConnected(this);
        if (!isOnline) {
            showConnectionError();
        }
    }

    @Override
    public void showErrorEmpty(String errMsg) {
        if (isFinishing()) return;
        rvList.setAsEmpty();
        showSnackMessageLong("danger", errMsg);
    }

    private void showConnectionError() {
        if (isFinishing()) return;
        // On the first page the error goes into the empty view; on later pages the loaded lines
        // stay and only a snack with a null message is shown.
        if (mPageToLoad == 1) {
            if (emptyViewHolder != null) emptyViewHolder.setMessage(R.string.internal_server_error);
            rvList.setAsEmpty();
        } else {
            showSnackMessageLong("danger", null);
        }
    }

    protected void initEmptyView(View emptyView) {
        if (emptyView != null) {
            // The recycler switches to this view when it has no items, and the view's button is
            // hidden.
            rvList.setEmptyView(emptyView);
            emptyViewHolder = new EmptyViewHolder(emptyView);
            emptyViewHolder.showButton(false);
        }
    }

    @Override
    public void onItemClicked(View view, Object data, int position) {
        // MessageAdapter passes the bound ChatMessage as data, so the cast holds for clicks coming
        // from it.
        ChatMessage chatMessage = (ChatMessage) data;
        showMenu(view, chatMessage);
    }

    private void showMenu(View v, ChatMessage chatMessage) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if ( item.getItemId() == R.id.action_copy) {
                    SystemUtil.copyToClipboard(getApplicationContext(), chatMessage.message);
                    showSnackMessageLong("success", getString(R.string.text_copied));
                }
                if ( item.getItemId() == R.id.action_replay) {
                    // Stores the quoted text and time in the input; onSubmit reads them back into
                    // message_forward and date_forward.
                    input.setReplayText(chatMessage.message, chatMessage.date);
                }
                return true;
            }
        });
        popup.inflate(R.menu.menu_item_chat);
        // MenuPopupHelper is used in place of popup.show() so that setForceShowIcon can make the
        // items show their icons.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this,
                (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    @Override
    public boolean onSubmit(CharSequence inputs) {
        // Both strings come from the current moment in two formats: date_notime groups lines by
        // day and date keeps the full time.
        String dateNoTime =  LDate.currentDate("yyyy-MM-dd");
        String dateStr =  LDate.currentDate("yyyy-MM-dd HH:mm:ss");
        final Account account = Account.getInstance();
        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.message = inputs.toString();
        chatMessage.date = dateStr;
        chatMessage.date_notime = dateNoTime;
        chatMessage.user_id = account.getId();
        chatMessage.name = account.getName();
        chatMessage.order_id = order_id;
        chatMessage.relasi_id = user_id;
        chatMessage.message_forward = input.getReplayText();
        chatMessage.date_forward = input.getReplayDate();
        // The local append below does not depend on the outcome of publishing.
        LocationService.publishChatMessage(chatMessage);
        // date separator, added when the day changes
        ChatMessage dataDate = new ChatMessage();
        dataDate.date =  dateStr;
        dataDate.date_notime = dateNoTime;
        dataDate.is_grouped = true;
        // A separator goes in when the list is empty or the last row, whether a line or a
        // separator, belongs to another day. For example, a last row dated yesterday gets today's
        // separator before the new line, while a last row from today gets none.
        if (mItemList.isEmpty()){
            mItemList.add(dataDate);
            mAdapter.notifyItemInserted(mItemList.size() - 1);
        }else if (!  mItemList.get(mItemList.size()-1).date_notime.equals(dateNoTime)){
            mItemList.add(dataDate);
            mAdapter.notifyItemInserted(mItemList.size() - 1);
        }
        mItemList.add(chatMessage);
        mAdapter.notifyItemInserted(mItemList.size() - 1);
        rvList.scrollToPosition(mItemList.size() - 1);
        // Clears the quote so that the next line is not sent as a reply again.
        input.setReplayText("", "");
        return true;
    }

    @Override
    public void onAddAttachments() {}
}
