/*
 * Shows the conversation with one contact whose ID comes from the launching intent, and sends what
 * the user types to that contact. onCreate loads the newest page of stored messages, builds the
 * time-group list, restores the saved draft and registers for connection and contact events;
 * onDestroy unregisters them and saves the draft. The chat object is attached only after the
 * connection manager reports a connected state, and sending is refused while disconnected. Each
 * message change goes through groupMessages before the adapter is notified, so messages and
 * messageGroups stay in step. onStart and onStop mark this contact as the active chat.
 */
package com.lantevik.mianliao.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;

import com.lantevik.mianliao.NotificationHelper;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.component.MlEditText;
import com.lantevik.mianliao.component.PageIndicator;
import com.lantevik.mianliao.component.TitleBar;
import com.lantevik.mianliao.connection.ChatMonitor;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.call.SoftPhoneConnection;
import com.lantevik.mianliao.contact.ContactEventBus;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.PageTracker;
import com.lantevik.mianliao.settings.SettingsManager;

import java.util.ArrayList;

/**
 * Displays chat history with a single user and handles user input.
 */
public class ChatActivity extends FragmentActivity
        implements EmoticonPagerAdapter.EmoticonParserProvider, ContactEventBus.ContactEventListener,
        ConnectionManager.StateObserver {
    private static final String TAG = "ChatActivity";
    public static final String EXTRA_CHAT_TARGET = "extra_chat_target";
    public static final String EXTRA_SHOW_PROFILE = "extra_show_profile";
    /**
     * Number of messages read from storage per load, both on open and for each "Load more"
     * request.
     */
    private static final int PAGE_SIZE = 25;

    /**
     * A message starts a new time group when it is more than 15 minutes (900000 ms) after the
     * start of the current group.
     */
    private static final long GROUP_GAP_MS = 15 * 60 * 1000;

    private Animation fadeInAnimation;
    private ConnectionManager connection;
    private ListView chatList;
    private View moreHeader;
    View emotionPanel;
    EmoticonParser emotionPaging;
    UserSession localStore;
    ContactNames contactNames;
    private String targetTitle;
    private UserInfo currentUser;
    String targetId;
    Chat conversation;
    UserInfo targetUser;
    String selfId;
    TitleBar titleBar;
    private ChatMonitor messageStore;
    /**
     * True between onStart and onStop.
     */
    boolean visible = false;
    View callCheckingView;
    TextView callCheckingHint;
    private MlEditText messageInput;
    /**
     * Starts at -1 so that the first state reported always counts as a change in
     * setConnectionState and updates the UI.
     */
    int connectionState = -1;
    /**
     * All loaded messages, oldest first; new history is inserted at index 0 and sent messages are
     * appended.
     */
    ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * Messages that each begin a time group, rebuilt from messages by groupMessages.
     */
    ArrayList<ChatMessage> messageGroups = new ArrayList<ChatMessage>();
    BaseAdapter messageAdapter = new ChatMessageAdapter(this);
    ChoiceDialog callChoiceDialog;

    private MessageListener conversationListener = new ChatMessageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, or the
        // platform rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        Context appContext = getApplicationContext();

        titleBar = (TitleBar) findViewById(R.id.rl_title_bar);
        titleBar.setRightButton(R.drawable.btn_title_bar_call, new ChatMoreClickListener(this));
        Intent intent = getIntent();
        // When the intent asks for it, the left title button opens the profile instead of going
        // back.
        if (intent.getBooleanExtra(EXTRA_SHOW_PROFILE, false)) {
            titleBar.setLeftButton(R.drawable.btn_title_bar_profile, new ProfileClickListener(this));
        } else {
            titleBar.setLeftButton(R.drawable.btn_title_bar_back, new BackClickListener(this));
        }

        contactNames = ContactNames.getInstance(this);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        callCheckingView = findViewById(R.id.lo_call_checking);
        callCheckingHint = (TextView) callCheckingView.findViewById(R.id.tv_hint);
        messageStore = ChatMonitor.getInstance();
        connection = ConnectionManager.getInstance(appContext);
        selfId = UserSession.getInstance(this).getUserId();
        targetId = intent.getStringExtra(EXTRA_CHAT_TARGET);
        ContactManager2 contactManager = ContactManager2.getInstance(appContext);
        targetUser = contactManager.getUserInfo(targetId);
        // An unknown contact is still shown under a title made from its ID.
        if (targetUser == null) {
            // If the user is unknown, query online for user information
            contactManager.requestUserInfo(targetId);
        }
        // Without user info, the title falls back to the name part of the target JID.
        targetTitle = (targetUser == null) ? StringUtils.parseName(targetId) :
                contactNames.getDisplayName(targetUser);

        // Load the latest chat messages
        messages.addAll(DataManager.loadMessages(this, targetId, 0, PAGE_SIZE));
        // Runs before the adapter is attached, so the first draw already has the time groups.
        groupMessages();

        chatList = (ListView) findViewById(R.id.lv_chat);
        chatList.setOnTouchListener(new ChatTouchListener(this));
        moreHeader = getLayoutInflater().inflate(R.layout.chat_more, null);
        chatList.addHeaderView(moreHeader);
        chatList.setAdapter(messageAdapter);
        // Scrolls toward the newest message; the list includes the "Load more" header as well as
        // the messages.
        chatList.setSelection(messages.size() - 1);
        updateLoadMoreVisibility();

        // Get the current user's information
        localStore = UserSession.getInstance(this);
        currentUser = localStore.getCurrentUser();

        connection.addStateObserver(this);
        ((TextView) findViewById(R.id.tv_title)).setText(targetTitle);
        messageInput = (MlEditText) findViewById(R.id.et_message);
        // Restores the text saved for this contact in onDestroy.
        messageInput.setText(localStore.getDraft(targetId));

        // With send-on-enter enabled, the keyboard action key sends instead of adding a new line.
        if (SettingsManager.getInstance(this).isSendOnEnter()) {
            messageInput.setMlImeOptions(EditorInfo.IME_ACTION_SEND);
            messageInput.setOnEditorActionListener(new SendOnEnterListener(this));
        }

        initEmotionPanel();
        ContactEventBus.addListener(this);
    }

    /**
     * Groups messages based on their timings.
     */
    private void groupMessages() {
        // With no messages, nothing is cleared and messageGroups keeps its previous contents.
        if (messages.size() == 0) {
            return;
        }
        messageGroups.clear();
        long lastGroupTime = messages.get(0).timestamp;
        messageGroups.add(messages.get(0));

        // The first message is also visited here, but its gap is 0, so it is not added twice.
        // Example: timestamps 0, 10, 20 and 40 minutes give groups starting at 0, 20 and 40; the
        // 10-minute message stays in the first group.
        for (ChatMessage message : messages) {
            if (message.timestamp - lastGroupTime > GROUP_GAP_MS) {
                messageGroups.add(message);
                lastGroupTime = message.timestamp;
            }
        }
    }

    /**
     * Loads more messages when the user clicks on the "Load more" header.
     * @param view The view not used.
     */
    public void loadMoreChats(View view) {
        // Reads up to PAGE_SIZE messages older than the current oldest one and puts them in front
        // of the list.
        ArrayList<ChatMessage> newChats = DataManager.loadMessages(
                this, targetId, messages.get(0).timestamp, PAGE_SIZE);
        int oldSize = newChats.size();
        messages.addAll(0, newChats);
        groupMessages();
        updateLoadMoreVisibility();
        messageAdapter.notifyDataSetChanged();
        // Moves the selection by the number of messages just added in front, so the view stays
        // near where the user was instead of jumping to the top.
        chatList.setSelection(oldSize);
    }

    private void updateLoadMoreVisibility() {
        if (messages.size() > 0) {
            ChatMessage oldest = messages.get(0);
            // The "Load more" text is shown only while storage still holds older messages for this
            // target. With an empty list, its visibility is left unchanged.
            if (DataManager.hasMessagesBefore(getApplicationContext(),
                    oldest.target, oldest.timestamp)) {
                moreHeader.findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
            } else {
                moreHeader.findViewById(R.id.tv_more).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
        NotificationHelper.cancelNotification(this);

        // Asks for a connection check by broadcast only when auto-reconnect is on and the
        // connection is down.
        if (connection.isAutoReconnect() && !connection.isConnected()) {
            sendBroadcast(new Intent("com.lantevik.mianliao.confrim_connection"));
        }
        callCheckingView.setVisibility(View.GONE);
        // Registers this contact as the active chat; onStop clears it again.
        ChatManager.getInstance().setActiveChat(targetId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
        // Tells the phone connection to skip the next hangup event once this screen is no longer
        // visible.
        SoftPhoneConnection.getInstance(getApplicationContext()).ignoreNextHangup();
        ChatManager.getInstance().setActiveChat(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactEventBus.removeListener(this);
        connection.removeStateObserver(this);
        if (conversation != null) {
            conversation.removeMessageListener(conversationListener);
        }
        // The unsent input is kept per target and restored the next time onCreate runs for it.
        localStore.saveDraft(targetId, messageInput.getText());
    }

    void startCall(com.zalralix.softphone.PhoneCall.CallType callType) {
        SoftPhoneConnection phoneServer = SoftPhoneConnection.getInstance(
                getApplicationContext());
        // Shows the "checking availability" overlay with a fade-in; CallStatusListener receives
        // the result of the call attempt.
        callCheckingView.setVisibility(View.VISIBLE);
        callCheckingHint.setText(R.string.call_checking_availability);
        callCheckingView.startAnimation(fadeInAnimation);

        // Both parties are addressed by full JIDs with the fixed "/MianLiao" resource.
        phoneServer.call(currentUser.jid + "/MianLiao",
                targetId + "/MianLiao",
                targetTitle, callType, new CallStatusListener(this));
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoticon panel; a second press leaves the
        // screen.
        if (emotionPanel.getVisibility() == View.VISIBLE) {
            emotionPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity uses the slide-back transition, including the finish in
        // onBackPressed and the one for an unsubscribe.
        overridePendingTransition(R.anim.activity_slide_left_in, R.anim.activity_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
    }

    /**
     * Triggered when the user clicks on the "Send" button.
     * @param view The view not used.
     */
    public void sendMessage(View view) {
        String msgText = messageInput.getText().toString();
        // An empty input is ignored. When disconnected, the text stays in the input so that it is
        // not lost.
        if (msgText.length() < 1) return;
        if (!connection.isConnected()) {
            showToast(R.string.disconnected);
            return;
        }
        ChatMessage msgSent = new ChatMessage(0, targetId, selfId,
                System.currentTimeMillis(), msgText, false);
        // The message is shown and handed to ChatMonitor before the network send, so it appears at
        // once; SendMessageTask then does the actual send.
        appendMessage(msgSent);
        messageStore.dispatchMessage(msgSent);
        new SendMessageTask(this).executeTask(msgSent);
        messageInput.setText("");
    }

    void processUnsentChat(ChatMessage msg) {
        Logger.debug(TAG, "processUnsentChat: " + msg.message);
    }

    /**
     * Appends the message to the current messages list and notifies the adapter.
     * @param chat The message to append.
     */
    void appendMessage(ChatMessage chat) {
        // The whole list is regrouped after each append, so the cost grows with the number of
        // loaded messages.
        messages.add(chat);
        groupMessages();
        messageAdapter.notifyDataSetChanged();
    }

    private void setConnectionState(int state) {
        // Repeated reports of the same state are dropped; only a change posts StateRunnable to the
        // UI thread.
        if (connectionState != state) {
            connectionState = state;
            runOnUiThread(new StateRunnable(this));
        }
    }

    private void initEmotionPanel() {
        Resources res = getResources();
        int emotionSize = res.getDimensionPixelSize(R.dimen.chat_emotion_icon_size);
        this.emotionPaging = new EmoticonParser(this, emotionSize);
        this.emotionPanel = findViewById(R.id.ll_emotions);
        ViewPager emotionPager = (ViewPager) this.emotionPanel.findViewById(R.id.vp_emotions);
        int numColumns = res.getInteger(R.integer.chat_emotion_num_columns);
        EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(
                this.getSupportFragmentManager(), this.emotionPaging, numColumns);
        emotionPager.setAdapter(adapter);

        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.pi_emotions);
        // Three rows per page, the last cell is kept for the delete key
        pageIndicator.setNumPages(emotionPaging.getPageCount(numColumns * 3 - 1));
        pageIndicator.setCurrentPage(0);
        emotionPager.setOnPageChangeListener(new PageIndicatorListener(this, pageIndicator));

        // Tapping or focusing the text input hides the emoticon panel through these listeners.
        this.messageInput.setOnClickListener(new HideViewClickListener(this));
        this.messageInput.setOnFocusChangeListener(new FocusHideListener(this));
    }

    @Override
    public EmoticonParser getEmoticonParser() {
        return emotionPaging;
    }

    final void hideKeyboardAndEmotions() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        if (emotionPanel.getVisibility() == View.VISIBLE) {
            emotionPanel.setVisibility(View.GONE);
        }
    }

    public void toggleEmotionInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (emotionPanel.getVisibility() == View.VISIBLE) {
            messageInput.requestFocus();
            if (imm.isAcceptingText()) {
                // Brings the keyboard back before the panel is hidden.
                imm.toggleSoftInputFromWindow(messageInput.getWindowToken(), 0, 0);
            }
            // The panel is shown or hidden 80 ms later, after the keyboard has changed, so the two
            // do not fight for the space.
            emotionPanel.postDelayed(new HideViewRunnable(this), 80);
        } else {
            emotionPanel.postDelayed(new ShowViewRunnable(this), 80);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onStateChanged(int state, XMPPConnection connection) {
        // The null check means conversationListener is attached only once, however often this
        // state is reported. Here connection is the XMPPConnection parameter, not the ConnectionManager field.
        if (state == ConnectionManager.STATE_CONNECTED && conversation == null) {
            // Uses the chat that ChatMonitor already tracks for this target; a new one is created
            // only if there is none.
            this.conversation = messageStore.getChat(targetId);
            if (conversation == null) {
                this.conversation = connection.getChatManager().createChat(targetId, null);
            }
            this.conversation.addMessageListener(conversationListener);
        }
        setConnectionState(state);
    }

    /**
     * Returns a human-readable date and time string.
     * @param when The timestamp in milliseconds.
     * @return The formatted relative date and time.
     */
    CharSequence formatRelativeTime(long when) {
        // Times within a minute to a week are shown as relative strings, and older ones as a date
        // and time.
        return DateUtils.getRelativeDateTimeString(this, when, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, 0);
    }

    final ChoiceDialog getCallChoiceDialog() {
        // The dialog is built on first use and reused afterwards.
        if (callChoiceDialog == null) {
            callChoiceDialog = new ChoiceDialog(this);
            callChoiceDialog.setTitle(R.string.cht_choose_call);
            callChoiceDialog.setOnCancelListener(new DialogCancelListener(this));
            callChoiceDialog.setItems(R.array.cht_call_choices, new CallDialogClickListener(this));
        }
        return callChoiceDialog;
    }

    @Override
    public void onContactEvent(ContactEventBus.ContactEvent event, Object data) {
        // Closes the screen when the target contact unsubscribes. Unsubscribe events for other
        // users, or whose data is not a String, are ignored.
        if (event == ContactEventBus.ContactEvent.Unsubscribe) {
            if (data instanceof String) {
                String user = (String) data;
                if (targetId.equals(user)) {
                    this.finish();
                }
            }
        } else if (event == ContactEventBus.ContactEvent.UserInfo) {
            // New user info may change the title or avatars, so the refresh runs on the UI thread.
            runOnUiThread(new RefreshUserRunnable(this));
        }
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
