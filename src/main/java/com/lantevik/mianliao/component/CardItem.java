/*
 * Custom view that adds a content text and an optional image button below the title row that its
 * base class sets up. The constructor inflates card_item into itself and looks up both child views
 * before it reads the XML attributes, because the attribute handlers write straight into those
 * views. Setters change the content text and the button's visibility and click listener
 * afterwards, and getButton exposes the button itself.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.ResourceIds;

/**
 * Title row followed by a content text with an optional action button at its end (cardBtnSrc,
 * cardBtnBackground, cardBtnVisibility as a View visibility value).
 */
public class CardItem extends CardItemBase {
  protected TextView contentView;
  protected ImageView buttonView;

  public CardItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.card_item, this, true);
    contentView = (TextView) findViewById(R.id.tv_content);
    buttonView = (ImageView) findViewById(R.id.iv_button);

    // getIndexCount and getIndex list only the attributes actually set in the XML, so each case's
    // default matters only when a value cannot be read. An attribute that is absent leaves the
    // layout's own setting in place.
    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CardItem);
    int attrCount = ta.getIndexCount();
    for (int i = 0; i < attrCount; i++) {
      int attr = ta.getIndex(i);
      // Index 0, the title, is read by the base class.
      switch (attr) {
        case 1:
          setContent(ta.getText(attr));
          break;

        case 2:
          contentView.setTextIsSelectable(ta.getBoolean(attr, false));
          break;

        case 3:
          contentView.setHint(ta.getText(attr));
          break;

        case 4:
          contentView.setSingleLine(ta.getBoolean(attr, false));
          break;

        case 5:
          buttonView.setImageResource(ta.getResourceId(attr, 0));
          break;

        case 6:
          buttonView.setBackgroundResource(ta.getResourceId(attr, 0));
          break;

        case 7:
          setButtonVisibility(ta.getInt(attr, View.GONE));
          break;
      }
    }
    // The TypedArray must not be read after recycle(), so all reads stay inside the loop above.
    ta.recycle();
  }

  public void setContent(CharSequence content) {
    contentView.setText(content);
  }

  public void setButtonVisibility(int visibility) {
    buttonView.setVisibility(visibility);
  }

  public void setButtonListener(View.OnClickListener listener) {
    buttonView.setOnClickListener(listener);
  }

  public View getButton() {
    return buttonView;
  }
}
