/*
 * Binds a list of BountyTask objects to list rows showing the poster's avatar, name and credit
 * level, plus the reward, creation time, description, status and place, optionally with a
 * distance. The tasks list may be null until setTasks is called, and it then counts as empty.
 * Clickable row views carry their target object in their tag, so this one listener opens
 * ProfileActivity for the user or BountyCreditsActivity for the credits.
 */
package com.lantevik.mianliao.bounty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.data.bounty.Credits;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Utils;
import com.lantevik.mianliao.profile.ProfileActivity;

import java.util.ArrayList;

public class BountyTaskAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    private ArrayList<BountyTask> tasks;
    /**
     * When true, the place line becomes a bty_distance_desc string combining a formatted distance
     * with the place.
     */
    private boolean showDistance = false;

    public Object getItem(int position) {
        return getTask(position);
    }

    public BountyTaskAdapter(Activity activity) {
        this.activity = activity;
    }

    public ArrayList<BountyTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<BountyTask> tasks) {
        // Only swaps the reference. The list refreshes only after the caller invokes
        // notifyDataSetChanged.
        this.tasks = tasks;
    }

    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public BountyTask getTask(int i) {
        return tasks.get(i);
    }

    public long getItemId(int i) {
        return tasks.get(i).id;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_bounty,
                    viewgroup, false);
        }
        // Set on every bind, because a recycled view may move to or from the last position.
        view.setBackgroundResource((i == (getCount() - 1)) ?
                R.drawable.selector_list_item_white_last : R.drawable.selector_list_item_white);

        BountyTask task = tasks.get(i);
        Credits credits = task.credits;
        UserInfo user = credits.user;
        ProImageView ivAvatar = (ProImageView) view.findViewById(R.id.av_avatar);
        ivAvatar.loadImage(user.avatar, user.getDefaultAvatar());
        ivAvatar.setOnClickListener(this);
        // The tag carries the user to onClick, so one listener can serve every row.
        ivAvatar.setTag(user);

        TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserName.setText(user.getDisplayName(activity));
        tvUserName.setOnClickListener(this);
        tvUserName.setTag(user);

        TextView tvCreditLevel = (TextView) view.findViewById(R.id.tv_credit_level);
        tvCreditLevel.setText(activity.getString(R.string.bty_credit_level, credits.getLevel(true)));
        tvCreditLevel.setOnClickListener(this);
        tvCreditLevel.setTag(credits);

        Utils.setText(view, R.id.tv_reward, task.reward);
        // createTime is in seconds and is converted to milliseconds for formatting.
        Utils.setText(view, R.id.tv_time, Utils.formatTime(task.createTime * 1000L));
        Utils.setText(view, R.id.tv_desc, task.desc);
        Utils.setText(view, R.id.tv_status, activity.getString(task.getStatusResId()));

        TextView tvPlace = (TextView) view.findViewById(R.id.tv_place);
        // INVISIBLE rather than GONE keeps the row layout stable when the place is empty.
        tvPlace.setVisibility(TextUtils.isEmpty(task.place) ? View.INVISIBLE : View.VISIBLE);
        String desc = task.place;
        if (showDistance) {
            // Distances above 1000 are shown in kilometers, so 2500 becomes 2.5 km. Values up to
            // 1000 use the meter string.
            String distance = task.distance > 1000 ?
                    activity.getString(R.string.around_distance_km, task.distance / 1000.0) :
                    activity.getString(R.string.around_distance_meter, task.distance);
            desc = activity.getString(R.string.bty_distance_desc, distance, task.place);
        }
        tvPlace.setText(desc);
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.av_avatar:
            case R.id.tv_user_name:
                UserInfo user = (UserInfo) view.getTag();
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("extra_user_info", user);
                activity.startActivity(intent);
                break;

            case R.id.tv_credit_level:
                Credits credits = (Credits) view.getTag();
                Intent i = new Intent(activity, BountyCreditsActivity.class);
                i.putExtra("Credits", credits);
                activity.startActivity(i);
                break;
        }
    }
}
