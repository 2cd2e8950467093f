/*
 * Navigation tab button with a titled normal icon, a separate active icon and a badge. It keeps
 * its own selected flag. A change of that flag is passed to the linked tab fragment and swaps
 * which of the two views is shown, while setBadgeVisible toggles the badge on its own. Attributes
 * 0, 1 and 2 give the title, the normal icon and the active icon.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.ResourceIds;
import com.lantevik.mianliao.tab.TabFragment;

public class NaviButton extends RelativeLayout {
  private ImageView activeIcon;
  private TextView titleView;
  private ImageView badgeView;

  private boolean selected;
  private TabFragment refTab;

  public NaviButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.btn_navi, this, true);

    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.NaviButton, 0, 0);
    String title = ta.getString(0);

    Drawable icon = ta.getDrawable(1);
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its intrinsic
    // size.
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    Drawable iconActive = ta.getDrawable(2);
    ta.recycle();

    activeIcon = (ImageView) findViewById(R.id.iv_active);
    activeIcon.setImageDrawable(iconActive);

    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText(title);
    // The normal icon sits above the title text.
    titleView.setCompoundDrawables(null, icon, null, null);

    badgeView = (ImageView) findViewById(R.id.iv_badge);
  }

  /**
   * Does not call super, so the selection state lives only in the selected field that isSelected
   * returns.
   */
  @Override
  public void setSelected(boolean select) {
    // Repeating the same value does nothing, so the tab is notified only of a real change.
    if (selected != select) {
      selected = select;

      if (refTab != null) {
        refTab.setSelected(selected);
      }

      updateIcons();
    }
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  public boolean hasBadge() {
    return badgeView.getVisibility() == VISIBLE;
  }

  public void setBadgeVisible(boolean visible) {
    // GONE removes the badge from layout entirely rather than just hiding it.
    int visibility = visible ? VISIBLE : GONE;
    if (badgeView.getVisibility() != visibility) {
      badgeView.setVisibility(visibility);
    }
  }

  public void setRefTab(TabFragment tab) {
    refTab = tab;
  }

  public TabFragment getRefTab() {
    return refTab;
  }

  private void updateIcons() {
    // When selected, only the active icon shows and the title with its normal icon is hidden; when
    // unselected it is the reverse. Until the first change, visibility is whatever the inflated
    // layout set.
    activeIcon.setVisibility(selected ? VISIBLE : GONE);
    titleView.setVisibility(selected ? GONE : VISIBLE);
  }
}
