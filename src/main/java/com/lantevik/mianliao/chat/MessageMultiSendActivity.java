/*
 * Lets the user pick several contacts and sends one text, taken from the launching intent, to each
 * of them. Once contacts are checked and the connection is up, MultiSendTask sends in the
 * background, one message per recipient, and collects the contacts that succeeded. Only those
 * successful sends are recorded in ChatMonitor, and the screen then closes. If none succeeds, the
 * controls are enabled again so that the user can retry.
 */
package com.lantevik.mianliao.chat;

import android.os.Bundle;
import android.text.TextUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.connection.ChatMonitor;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.CheckableContactsActivity;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-select contact list for the user to select the destination contacts
 * for a message to be sent to.
 */
public class MessageMultiSendActivity extends CheckableContactsActivity {
    private static final String TAG = "MessageMultiSendActivity";
    public static final String EXTRA_MESSAGE = "extra_message";

    private String message;
    private String selfId;
    private ConnectionManager connection;
    private ChatMonitor messageStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = getIntent().getStringExtra(EXTRA_MESSAGE);
        // A missing or empty message shows a toast and ends the activity; the fields below are
        // still set up.
        if (TextUtils.isEmpty(message)) {
            showToast(R.string.cht_multi_send_tst_no_msg);
            finish();
        }
        connection = ConnectionManager.getInstance(this);
        messageStore = ChatMonitor.getInstance();
        selfId = UserSession.getInstance(this).getUserId();
    }

    @Override
    protected int getTitleResId() {
        return R.string.cht_multi_send_title;
    }

    @Override
    protected void onContactsChecked(List<ContactItem> recipients) {
        // When disconnected, nothing is sent and the checked contacts remain for another try.
        if (!connection.isConnected()) {
            showToast(R.string.disconnected);
        } else {
            new MultiSendTask(recipients).executeTask(new Void[0]);
        }
    }

    private class MultiSendTask extends BaseAsyncTask<Void, Void, List<ContactItem>> {
        private List<ContactItem> recipients;

        public MultiSendTask(List<ContactItem> recipients) {
            this.recipients = recipients;
        }

        @Override
        protected void onPreExecute() {
            // Shows progress and disables the send button while the task runs; both are restored
            // only if every send fails.
            getTitleBar().showProgress();
            getTitleBar().setRightTextEnabled(false);
        }

        @Override
        protected List<ContactItem> doInBackground(Void... voids) {
            return sendToAll(voids);
        }

        protected List<ContactItem> sendToAll(Void... voids) {
            List<ContactItem> succeeded = new ArrayList<ContactItem>();
            Chat chat;
            for (ContactItem recipient : recipients) {
                // Reuses the chat that ChatMonitor tracks for this contact, and creates one on the
                // live connection only if none exists.
                chat = messageStore.getChat(recipient.jid);
                if (chat == null) {
                    chat = connection.getConnection().getChatManager().createChat(recipient.jid, null);
                }
                if (chat != null) {
                    try {
                        chat.sendMessage(Logger.formatOutgoing(message));
                        succeeded.add(recipient);
                    } catch (XMPPException e) {
                        // A failed recipient is logged and left out of the result, and the loop
                        // goes on with the next contact.
                        Logger.error(TAG, "Failed sending message: " + e.getMessage());
                    }
                }
            }
            return succeeded;
        }

        @Override
        protected void onPostExecute(List<ContactItem> result) {
            showResult(result);
        }

        protected void showResult(List<ContactItem> sentList) {
            if (sentList.isEmpty()) {
                getTitleBar().hideProgress();
                getTitleBar().setRightTextEnabled(true);
                showToast(R.string.cht_multi_send_tst_failed);
            } else {
                for (ContactItem recipient : sentList) {
                    // Records a sent message only for the contacts that succeeded, so chat
                    // histories do not show failed sends.
                    ChatMessage chat = new ChatMessage(0, recipient.jid, selfId,
                            System.currentTimeMillis(), message, false);
                    messageStore.dispatchMessage(chat);
                }
                showToast(R.string.cht_multi_send_tst_success);
                finish();
            }
        }
    }
}
