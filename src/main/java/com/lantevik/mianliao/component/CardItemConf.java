/*
 * Card row that adds a content text after the base title and sets its text, hint and single-line
 * mode from the same CardItem attributes. It also gives the row a selector background and vertical
 * padding.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.ResourceIds;

public class CardItemConf extends CardItemBase {
  protected TextView contentView;

  public CardItemConf(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated after the base constructor has added the title, so the content view follows the
    // title as a child.
    inflater.inflate(R.layout.ci_content_conf, this, true);

    contentView = (TextView) findViewById(R.id.tv_content);

    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CardItem);
    int attrCount = ta.getIndexCount();
    for (int i = 0; i < attrCount; i++) {
      int attr = ta.getIndex(i);
      // Indices 1, 3 and 4 are content, hint and single line; the base class already handled index
      // 0, and other indices are ignored here.
      switch (attr) {
        case 1:
          setContent(ta.getText(attr));
          break;

        case 3:
          setHint(ta.getText(attr));
          break;

        case 4:
          setSingleLine(ta.getBoolean(attr, false));
          break;
      }
    }
    ta.recycle();

    int paddingV = getResources().getDimensionPixelOffset(R.dimen.cif_padding_vertical);
    // Keeps the horizontal padding set by CardItemBase and replaces only top and bottom.
    setPadding(getPaddingLeft(), paddingV, getPaddingRight(), paddingV);
  }

  @Override
  protected int getBackgroundResId() {
    return R.drawable.selector_bg_card_item;
  }

  public void setContent(int resId) {
    contentView.setText(resId);
  }

  public void setContent(CharSequence content) {
    contentView.setText(content);
  }

  public void setHint(int resId) {
    contentView.setHint(resId);
  }

  public void setHint(CharSequence hint) {
    contentView.setHint(hint);
  }

  /**
   * Applies to the content text only; the title keeps its own line settings.
   */
  public void setSingleLine(boolean singleLine) {
    contentView.setSingleLine(singleLine);
  }
}
