/*
 * Base row for a card list. It inflates a title layout, sets the title from the first CardItem
 * attribute, and applies a background chosen by subclasses plus horizontal padding; subclasses add
 * their content after the title and set their own vertical padding.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.ResourceIds;

public class CardItemBase extends LinearLayout {
  protected TextView titleView;

  public CardItemBase(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.ci_title, this, true);

    titleView = (TextView) findViewById(R.id.tv_title);

    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CardItem);
    int attrCount = ta.getIndexCount();
    for (int i = 0; i < attrCount; i++) {
      int attr = ta.getIndex(i);
      // Index 0 of the CardItem styleable is the title; subclasses read the other indices from the
      // same attribute set.
      switch (attr) {
        case 0:
          setTitle(ta.getText(attr));
          break;
      }
    }
    ta.recycle();

    // Called from the constructor, so an override runs before the subclass's own fields are
    // initialised and must not depend on them.
    setBackgroundResource(getBackgroundResId());

    int paddingH = getResources().getDimensionPixelOffset(R.dimen.ci_padding_horizontal);
    // Vertical padding is zero here; CardItemConf replaces it.
    setPadding(paddingH, 0, paddingH, 0);
  }

  protected int getBackgroundResId() {
    // 0 leaves the row without a background.
    return 0;
  }

  public void setTitle(int resId) {
    titleView.setText(resId);
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
