/*
 * Setting row that launches an activity on tap. It holds one Intent that callers configure through
 * setClass or getIntent, and a tap starts it only after a target component has been set.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.lantevik.mianliao.R;

public class IntentSetting extends SettingBase {
  private Intent intent;

  public IntentSetting(Context context) {
    this(context, null);
  }

  public IntentSetting(Context context, AttributeSet attrs) {
    super(context, attrs);
    intent = new Intent();
  }

  public Intent getIntent() {
    // Returns the held instance, so extras a caller adds go with every later launch.
    return intent;
  }

  public void setClass(Class<?> klass) {
    intent.setClass(getContext(), klass);
  }

  @Override
  protected int getWidgetLayoutResID() {
    return R.layout.setting_widget_intent;
  }

  @Override
  protected void restoreValue() {
  }

  @Override
  protected void onSettingClick() {
    // An Intent without a component is ignored rather than started.
    if (intent.getComponent() != null) {
      getContext().startActivity(intent);
    }
  }
}
