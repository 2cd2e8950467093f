package com.lantevik.mianliao.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Logger;

/**
 * A list of users (search results, recommendations, people around, forum members). A row shows
 * the avatar (iv_contact_avatar, a ProImageView), the name with its icon and medal
 * (tv_contact_name, a NameView; the keyword, if set, highlighted) and the short description
 * (tv_short_desc). Subclasses add what their own row layout holds.
 */
public class ContactListAdapter extends ArrayAdapter<UserInfo> {

    private final LayoutInflater inflater;
    private final int layoutId;
    private final int highlightColor;
    private String keyword;

    public ContactListAdapter(Context context) {
        this(context, R.layout.list_item_user_info);
    }

    public ContactListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.highlightColor = context.getResources().getColor(R.color.txt_keyword);
    }

    /**
     * The text to highlight in the names; null or empty for none.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        UserInfo info = getItem(position);
        ((ProImageView) convertView.findViewById(R.id.iv_contact_avatar))
                .loadImage(info.avatar, info.getDefaultAvatar());

        NameView nameView = (NameView) convertView.findViewById(R.id.tv_contact_name);
        // setMedal clears the compound drawables, so the name icon is set after it.
        nameView.setMedal(info.primaryBadgeImage);
        nameView.setCompoundDrawablesWithIntrinsicBounds(info.getNameIcon(), 0, 0, 0);
        nameView.setText(Logger.highlight(info.getDisplayName(getContext()), keyword, highlightColor));

        ((TextView) convertView.findViewById(R.id.tv_short_desc)).setText(info.shortDesc);
        return convertView;
    }
}
