/*
 * Adds how long ago and how far away each nearby user was to the rows built by ContactListAdapter,
 * with the distance text highlighted inside its sentence.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Logger;

class PersonAroundAdapter extends ContactListAdapter {

    final PersonAroundActivity activity;

    PersonAroundAdapter(PersonAroundActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo info = getItem(position);
        View view = super.getView(position, convertView, parent);
        TextView vTimeDelta = (TextView) view.findViewById(R.id.tv_time_delta);
        // timeDelta is read as seconds in the past: with timeDelta 300 the time is -300000 ms
        // against a now of 0, shown as five minutes ago, at minute resolution.
        vTimeDelta.setText(DateUtils.getRelativeTimeSpanString(-info.timeDelta * 1000, 0, DateUtils.MINUTE_IN_MILLIS));

        TextView vDistance = (TextView) view.findViewById(R.id.tv_distance);
        int distance = info.distance;
        String distanceDesc;
        // Above 1000 m the distance is given in km as a decimal, so 1500 becomes 1.5; exactly 1000
        // stays in meters.
        if (distance > 1000)
            distanceDesc = activity.getString(R.string.around_distance_km, distance / 1000.0d);
        else
            distanceDesc = activity.getString(R.string.around_distance_meter, distance);
        CharSequence csTipDistance = Logger.highlight(activity.getString(R.string.around_distance_desc, distanceDesc),
                distanceDesc, getHighlightColor());
        vDistance.setText(csTipDistance);
        return view;
    }
}
