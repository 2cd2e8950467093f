/*
 * Feeds the chat activity's message list to a ListView. It reads the messages, selfId, the peer's
 * profile, messageGroups and the emoticon parser straight from ChatActivity fields, and keeps no
 * data of its own. Each row picks one of two layouts by sender. The activity must therefore change
 * its messages list before notifyDataSetChanged is called, or the counts and positions will not
 * match.
 */
package com.lantevik.mianliao.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.contact.UserInfo;

class ChatMessageAdapter extends BaseAdapter {
    final ChatActivity activity;

    ChatMessageAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.messages.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row types: 0 for messages whose fromId equals selfId, and 1 for all
        // others. getItemViewType must only return values below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = activity.messages.get(position);
        return message.fromId.equals(activity.selfId) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int viewFlag = getItemViewType(position);
        boolean byMe = viewFlag == 0;
        // A recycled view is reused as it is. ListView passes back only views of the same item
        // type, so a row for the user's own message never receives the other layout.
        if (view == null) {
            int layoutId = byMe ? R.layout.list_item_chat_me : R.layout.list_item_chat;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, parent, false);
        }

        UserInfo userInfo;
        if (byMe) {
            // The user's own rows use the current user from localStore; all other rows use
            // targetUser, which can still be null.
            userInfo = activity.localStore.getCurrentUser();
        } else {
            userInfo = activity.targetUser;
        }

        ProImageView headImage = (ProImageView) view.findViewById(R.id.iv_avatar);
        // If there is no user info for the row, the default male avatar resource is shown.
        if (userInfo == null) {
            headImage.setImageResource(R.drawable.ic_avatar_male);
        } else {
            headImage.loadImage(userInfo.avatar, userInfo.getDefaultAvatar());
        }

        ChatMessage message = activity.messages.get(position);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        // Only messages present in messageGroups show a time label, formatted relative to now.
        // Other rows use GONE so the label takes no space.
        if (activity.messageGroups.contains(message)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(activity.formatRelativeTime(message.timestamp));
        } else {
            tvTime.setVisibility(View.GONE);
        }

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        // Text containing emoticons is converted to a Spannable by the parser; plain text is set
        // directly.
        if (activity.emotionPaging.containsEmoticon(message.message)) {
            tvMessage.setText(activity.emotionPaging.toSpannable(message.message), TextView.BufferType.SPANNABLE);
        } else {
            tvMessage.setText(message.message);
        }

        return view;
    }
}
