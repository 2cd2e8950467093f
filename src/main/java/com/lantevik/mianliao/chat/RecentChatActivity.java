/*
 * Shows the recent conversations loaded by DataManager, with unread counts, presence and profile
 * data from ChatManager, ContactManager and ContactManager2. The recent-chat, chat monitor and
 * contact event listeners are registered in onCreate and removed in onDestroy. The
 * connection-state observer is kept only between onStart and onStop. Callbacks post Runnables to
 * the list view or the UI thread before touching views, and those Runnables reload or redraw the
 * list. A tap opens ChatActivity for the row's target. A long press records that target and shows
 * a menu, and deleteSelectedChat removes the recorded target's conversation from the list, storage
 * and unread counts.
 */
package com.lantevik.mianliao.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.connection.ChatMonitor;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.AddContactActivity;
import com.lantevik.mianliao.contact.ContactActivity;
import com.lantevik.mianliao.contact.ContactEventBus;
import com.lantevik.mianliao.contact.ContactManager;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;

/**
 * 最近聊天活动。
 */
public class RecentChatActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ChatManager.RecentChatListener,
        ContactEventBus.ContactEventListener, ConnectionManager.StateObserver {
    /**
     * Backing list for RecentChatAdapter, which reads it directly. ContactEventRunnable also reads
     * its size. It is refilled only by loadRecentChats and shrunk by deleteSelectedChat.
     */
    ArrayList<ChatMessage> recentChats = new ArrayList<ChatMessage>();
    RecentChatAdapter adapter;
    ContactManager contactManager;
    ContactManager2 userInfoCache;
    ListView listView;
    View emptyView;
    private EmoticonParser emojiHandler;
    private ChatManager unreadManager;
    private ChatMonitor messageNotifier;
    /**
     * A single instance is kept in a field, so the observer added in onCreate is the same object
     * removed in onDestroy.
     */
    private ChatMonitor.ChatObserver stateListener = new RecentChatMessageListener(this);
    // 尚未收到连接状态
    private int connectionState = -1;
    private ChoiceDialog menuDialog;
    /**
     * The target of the last long-pressed row; deleteSelectedChat acts on it.
     */
    private String selectedUserId;
    private String currentUserId;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_recent_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton managers are fetched with the application context, not the activity.
        Context context = this.getApplicationContext();
        contactManager = ContactManager.getInstance(context);
        userInfoCache = ContactManager2.getInstance(context);
        unreadManager = ChatManager.getInstance();
        messageNotifier = ChatMonitor.getInstance();
        UserSession currentUser = UserSession.getInstance(context);
        currentUserId = currentUser.getUserId();

        // Emoticons in message previews are drawn at this pixel size, taken from a dimension
        // resource.
        int emojiSize = getResources().getDimensionPixelSize(R.dimen.recent_chat_emo_size);
        emojiHandler = new EmoticonParser(this, emojiSize);

        // 初始化标题栏
        getTitleBar().setRightText(R.string.more_chat, null);
        // This activity is registered as the icon's click handler; the btn_right case in onClick
        // opens ContactActivity.
        getTitleBar().setRightIcon(R.drawable.btn_title_bar_contacts, this);

        // 初始化列表
        adapter = new RecentChatAdapter();
        listView = (ListView) this.findViewById(R.id.lv_recent_contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // The list is filled before the listeners are registered, so later callbacks refresh data
        // that is already loaded.
        loadRecentChats();
        if (recentChats.size() == 0) {
            showEmptyView();
        }

        unreadManager.addListener(this);
        messageNotifier.addObserver(stateListener);
        ContactEventBus.addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removal mirrors the registrations in onCreate, so the singletons stop calling back into
        // a destroyed activity.
        super.onDestroy();
        ContactEventBus.removeListener(this);
        messageNotifier.removeObserver(stateListener);
        unreadManager.removeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is redrawn on every start so unread counts and presence that changed while
        // the activity was stopped appear. getView reads them afresh.
        ConnectionManager.getInstance(this).addStateObserver(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        ConnectionManager.getInstance(this).removeStateObserver(this);
    }

    final void loadRecentChats() {
        // The list is cleared and refilled in place so the adapter keeps reading the same list
        // object. The adapter is not notified here; callers must do that.
        recentChats.clear();
        ArrayList<ChatMessage> messages = DataManager.loadRecentChats(this);
        for (ChatMessage msg : messages) {
            recentChats.add(msg);
        }
    }

    final void deleteSelectedChat() {
        // Only the first entry for the selected target is removed. The break also ends the
        // for-each right after remove, which avoids a ConcurrentModificationException.
        for (ChatMessage chat : recentChats) {
            if (chat.target.equals(selectedUserId)) {
                recentChats.remove(chat);
                break;
            }
        }
        // Stored records and the unread count are removed even if no list entry matched.
        DataManager.deleteChatRecords(this, selectedUserId);
        unreadManager.clearUnread(selectedUserId);
        refreshEmptyState();
    }

    private void showLongPressMenu(String userName) {
        // The dialog and its item listener are built on the first long press and reused; only the
        // title changes on later presses.
        if (menuDialog == null) {
            menuDialog = new ChoiceDialog(this);
            menuDialog.setItems(R.array.cht_long_press_menu, new RecentChatDialogListener(this));
        }
        menuDialog.setTitle(userName);
        menuDialog.show();
    }

    @Override
    public void onRecentChatChanged(ChatMessage msg) {
        // Posting to the list view runs the refresh on the UI thread after this callback returns.
        listView.post(new RecentChatAdapterRefresher(this));
    }

    @Override
    public void onContactEvent(ContactEventBus.ContactEvent event, Object eventData) {
        listView.post(new ContactEventRunnable(this, event));
    }

    final void refreshEmptyState() {
        if (recentChats.size() == 0) {
            showEmptyView();
        }
        // The adapter is notified whether or not the list became empty, so the rows always match
        // recentChats.
        adapter.notifyDataSetChanged();
    }

    final void showEmptyView() {
        // A ViewStub can be inflated only once. The inflated view is cached in emptyView, and
        // later calls only update its texts and visibility.
        if (emptyView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_no_chat);
            emptyView = stub.inflate();
            emptyView.findViewById(R.id.btn_show_contact).setOnClickListener(this);
        }

        TextView tvHint = (TextView) emptyView.findViewById(R.id.tv_no_chat);
        Button btnAddContact = (Button) emptyView.findViewById(R.id.btn_show_contact);
        // With at least one contact, the hint says there are no recent chats and the button opens
        // contacts. With no contacts, the button leads to finding contacts, matching the branch in
        // onClick.
        if (contactManager.getContacts().size() > 0) {
            btnAddContact.setText(R.string.cht_open_contacts);
            tvHint.setText(R.string.cht_no_chat_recently);
        } else {
            btnAddContact.setText(R.string.cht_find_contacts);
            tvHint.setText(R.string.cht_no_contact);
        }

        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showConnectionState(int state) {
        // runOnUiThread runs the update at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new ConnectionStatusRunnable(this, state));
    }

    @Override
    public void onStateChanged(int state, XMPPConnection client) {
        // Repeated identical states are ignored; for example, 6 then 6 updates the title bar only
        // once.
        if (connectionState != state) {
            connectionState = state;
            showConnectionState(connectionState);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent defaults to the contact list. For the empty view's button it is replaced with
        // AddContactActivity when there are no contacts.
        Intent intent = new Intent(this, ContactActivity.class);
        switch (v.getId()) {
            case R.id.btn_show_contact:
                if (contactManager.getContacts().size() > 0) {
                    startActivity(intent);
                } else {
                    intent = new Intent(this, AddContactActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_right:
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatMessage item = (ChatMessage) parent.getItemAtPosition(position);
        // Only a non-null item opens a chat. The row's target is passed as the chat target, and
        // the profile is shown.
        if (item != null) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("extra_chat_target", item.target);
            intent.putExtra("extra_show_profile", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu title is the cached display name. With no cached info, it is the part of the
        // JID before the @; for example, parseName of "name@server" gives "name".
        ChatMessage msg = (ChatMessage) parent.getItemAtPosition(position);
        UserInfo userInfo = userInfoCache.getUserInfo(msg.target);
        String userName = userInfo == null ? StringUtils.parseName(msg.target)
                : userInfo.getDisplayName(this);
        selectedUserId = msg.target;
        showLongPressMenu(userName);

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Inner, non-static adapter that reads recentChats and the activity's managers directly, so
     * every redraw reflects their current state.
     */
    class RecentChatAdapter extends BaseAdapter {
        private RecentChatAdapter() {}

        @Override
        public int getCount() {
            return recentChats.size();
        }

        @Override
        public Object getItem(int position) {
            return recentChats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return recentChats.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_recent_chat, parent, false);
            }

            ChatMessage msg = recentChats.get(position);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
            String message;
            // The user's own messages get the "me" string prepended before the emoticon check, so
            // the prefix becomes part of the spanned text.
            if (msg.fromId.equals(currentUserId)) {
                message = getString(R.string.me) + msg.message;
            } else {
                message = msg.message;
            }

            if (emojiHandler.containsEmoticon(message)) {
                tvMessage.setText(emojiHandler.toSpannable(message), TextView.BufferType.SPANNABLE);
            } else {
                tvMessage.setText(message);
            }

            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            // The time label is always visible here and is formatted relative to now from the
            // stored timestamp.
            tvTime.setText(Logger.formatRelativeTime(msg.timestamp));
            tvTime.setVisibility(View.VISIBLE);

            // If no user info is cached, the row shows the no-info string, no medal and the
            // default male avatar.
            UserInfo userInfo = userInfoCache.getUserInfo(msg.target);

            NameView tvName = (NameView) view.findViewById(R.id.tv_contact_name);
            String name = userInfo == null ? RecentChatActivity.this.getString(R.string.field_no_info)
                    : userInfo.getDisplayName(RecentChatActivity.this);
            tvName.setText(name);
            tvName.setMedal(userInfo == null ? null : userInfo.primaryBadgeImage);

            ProImageView ivAvatar = (ProImageView) view.findViewById(R.id.iv_contact_avatar);
            if (userInfo == null) {
                ivAvatar.setImageResource(R.drawable.ic_avatar_male);
            } else {
                ivAvatar.loadImage(userInfo.avatar, userInfo.getDefaultAvatar());
            }

            int unreadCount = unreadManager.getUnreadCount(msg.target);
            TextView tvUnreadBadge = (TextView) view.findViewById(R.id.tv_unread_badge);
            // The badge appears only for a positive unread count; zero hides it with GONE.
            if (unreadCount > 0) {
                tvUnreadBadge.setVisibility(View.VISIBLE);
                tvUnreadBadge.setText(String.valueOf(unreadCount));
            } else {
                tvUnreadBadge.setVisibility(View.GONE);
            }

            // The presence dot uses the online drawable when ContactManager reports the target as
            // online, and the offline drawable otherwise.
            int colorId = contactManager.isOnline(msg.target) ? R.drawable.ic_status_online
                    : R.drawable.ic_status_offline;
            View stateView = view.findViewById(R.id.v_connection_state);
            stateView.setBackgroundResource(colorId);
            return view;
        }
    }
}
