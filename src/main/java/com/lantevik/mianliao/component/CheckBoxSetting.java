/*
 * Setting row whose widget is a check box holding a persisted boolean. restoreValue loads the
 * stored state into the box, and both a tap on the row and setChecked update the box and persist
 * the new value.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.lantevik.mianliao.R;

public class CheckBoxSetting extends SettingBase {
  private CompoundButton checkBox;

  public CheckBoxSetting(Context context) {
    this(context, null);
  }

  public CheckBoxSetting(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The cast requires the inherited widgetView to be a CompoundButton.
    checkBox = (CompoundButton) widgetView;
  }

  @Override
  protected int getWidgetLayoutResID() {
    return R.layout.setting_widget_checkbox;
  }

  @Override
  protected void restoreValue() {
    checkBox.setChecked(getPersistedBoolean());
  }

  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
    persistBoolean(checked);
  }

  @Override
  protected void onSettingClick() {
    checkBox.toggle();
    // Persists after toggling, so a box that was unchecked stores true.
    persistBoolean(checkBox.isChecked());
  }
}
