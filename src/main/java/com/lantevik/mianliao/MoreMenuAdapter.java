/*
 * Feeds the More tab list from the fragment's menuItems, reading the list, the check-in flag and
 * the user info straight from MoreTabFragment each time a row is drawn. Each item's id picks one
 * of three row types: spacer, profile header or ordinary entry. Recycled views are reused only
 * within the same type, so inflation runs only when no view is given, while the binding step
 * always runs.
 */
package com.lantevik.mianliao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantevik.mianliao.component.NameView;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.net.Logger;

class MoreMenuAdapter extends BaseAdapter {
    /**
     * These three values are the type indices; getViewTypeCount must stay equal to how many there
     * are.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_BLANK = 1;
    private static final int TYPE_PROFILE = 2;

    final MoreTabFragment fragment;

    MoreMenuAdapter(MoreTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int type = getItemViewType(i);
        View itemView = view;
        if (view == null) {
            // Ordinary entries use the default layout; only blank and profile rows override it.
            int layoutId = R.layout.list_item_more;
            switch (type) {
                case TYPE_BLANK:
                    layoutId = R.layout.list_item_more_blank;
                    break;
                case TYPE_PROFILE:
                    layoutId = R.layout.list_item_more_profile;
                    break;
            }
            itemView = fragment.getActivity().getLayoutInflater().inflate(layoutId, viewGroup, false);
        }
        switch (type) {
            case TYPE_ITEM:
                final MoreTabFragment.MoreMenuItem item = fragment.menuItems.get(i);
                ImageView icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                icon.setImageResource(item.iconRes);
                // The badge is hidden with GONE, so it takes no space when there is nothing
                // unread.
                itemView.findViewById(R.id.iv_badge).setVisibility(item.hasBadge ? View.VISIBLE : View.GONE);
                // The check-in row shows a fixed literal label once checkedIn is true and its
                // normal text otherwise; every other row shows its textRes.
                Logger.setText(itemView, R.id.tv_title,
                        item.itemId == R.string.more_check_in ? fragment.checkedIn ? "已签到" : fragment.getString(item.textRes) :
                                fragment.getString(item.textRes));
                break;
            case TYPE_PROFILE:
                // Profile fields come from fragment.userInfo, which the fragment reloads after a
                // profile edit.
                ProImageView photo = (ProImageView) itemView.findViewById(R.id.av_avatar);
                photo.loadImage(fragment.userInfo.avatar, fragment.userInfo.getDefaultAvatar());
                NameView name = (NameView) itemView.findViewById(R.id.tv_name);
                name.setText(fragment.userInfo.getDisplayName(fragment.getActivity()));
                name.setMedal(fragment.userInfo.primaryBadgeImage);
                Logger.setText(itemView, R.id.tv_account, fragment.userInfo.account);
                break;
        }
        return itemView;
    }

    @Override
    public boolean isEnabled(int i) {
        final MoreTabFragment.MoreMenuItem item = fragment.menuItems.get(i);
        // Spacer rows are disabled so they cannot be clicked or selected.
        return item.itemId != R.integer.more_blank;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when items move.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return fragment.menuItems.get(i);
    }

    @Override
    public int getCount() {
        return fragment.menuItems.size();
    }

    @Override
    public int getItemViewType(int i) {
        int type = TYPE_ITEM;
        final MoreTabFragment.MoreMenuItem item = fragment.menuItems.get(i);
        switch (item.itemId) {
            case R.integer.more_blank:
                type = TYPE_BLANK;
                break;
            case R.integer.more_profile:
                type = TYPE_PROFILE;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE constants, or the list view may hand back a view with the
        // wrong layout.
        return 3;
    }
}
