/*
 * Adapts the CourseActivity's classmates list to avatar views, reading the list on every call, so
 * the count and items follow the list as it stands. Each element is cast to UserInfo, and its uid
 * serves as the item id. getView inflates a new item_course_avatar view each time and loads the
 * avatar, falling back to the user's default image.
 */
package com.lantevik.mianliao.curriculum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.contact.UserInfo;

class CourseMemberAdapter extends BaseAdapter {
  final CourseActivity courseActivity;

  CourseMemberAdapter(CourseActivity courseActivity) {
    this.courseActivity = courseActivity;
  }

  public int getCount() {
    return this.courseActivity.classmates.size();
  }

  public UserInfo getMember(int position) {
    return (UserInfo) this.courseActivity.classmates.get(position);
  }

  public Object getItem(int position) {
    return getMember(position);
  }

  public long getItemId(int position) {
    return ((UserInfo) this.courseActivity.classmates.get(position)).uid;
  }

  /**
   * Together with isEnabled returning false for every position, this makes the avatars neither
   * clickable nor selectable.
   */
  public boolean areAllItemsEnabled() {
    return false;
  }

  public boolean isEnabled(int position) {
    return false;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ProImageView iv = (ProImageView) this.courseActivity.getLayoutInflater()
        .inflate(R.layout.item_course_avatar, parent, false);
    UserInfo user = getMember(position);
    iv.loadImage(user.avatar, user.getDefaultAvatar());
    return iv;
  }
}
