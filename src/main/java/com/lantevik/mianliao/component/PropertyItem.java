/*
 * A row that shows a property name next to its value, each in its own TextView. Both texts can
 * come from the PropertyItem styleable attributes and can be replaced later from code.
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

/** Simple property display item component. */
public class PropertyItem extends LinearLayout {
    private TextView propName;
    private TextView propInfo;

    public PropertyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_property, this, true);
        propName = (TextView) findViewById(R.id.tv_prop_name);
        propInfo = (TextView) findViewById(R.id.tv_prop_info);

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.PropertyItem, 0, 0);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            // Cases follow the position in the styleable array: 0 sets the name and 1 sets the
            // value. Any other index is ignored.
            switch (attr) {
                case 0:
                    propName.setText(ta.getText(attr));
                    break;

                case 1:
                    propInfo.setText(ta.getText(attr));
                    break;
            }
        }
        // Returns the TypedArray for reuse; it must not be read after this call.
        ta.recycle();
    }

    public void setPropName(CharSequence propName) {
        this.propName.setText(propName);
    }

    public void setPropInfo(CharSequence propInfo) {
        this.propInfo.setText(propInfo);
    }
}
