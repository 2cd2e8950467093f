/*
 * A composite button made of a label and a progress bar inflated from a layout. The label's text,
 * color, size, drawable padding and left drawable come from styled attributes. setLoading swaps
 * the label for the spinner, and isLoading reads back the spinner's visibility. The setters return
 * this so calls can be chained.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.ResourceIds;

public class ProgressButton extends FrameLayout {
    private TextView label;
    private ProgressBar progressBar;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comp_progress_button, this, true);
        label = (TextView) findViewById(R.id.tv_content);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ProgressButton);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            // getIndex returns the attribute's position in the styleable array, so the case
            // numbers follow that array's order: text, color, size, drawable padding, left
            // drawable.
            switch (attr) {
                case 0:
                    setText(ta.getText(attr));
                    break;

                case 1:
                    label.setTextColor(ta.getColorStateList(attr));
                    break;

                case 2:
                    // The dimension is already converted to pixels, so the size is set in pixel
                    // units to avoid scaling it a second time.
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(attr, 18));
                    break;

                case 3:
                    label.setCompoundDrawablePadding(ta.getDimensionPixelSize(attr, 0));
                    break;

                case 4:
                    label.setCompoundDrawablesWithIntrinsicBounds(ta.getResourceId(attr, 0), 0, 0, 0);
                    break;
            }
        }
        // Returns the TypedArray to the system for reuse; ta must not be read after this call.
        ta.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state is passed to both children by hand so the label's enabled or disabled
        // look follows the button.
        label.setEnabled(enabled);
        progressBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public ProgressButton setLoading(boolean loading) {
        // The label becomes INVISIBLE rather than GONE, so it keeps taking up space and the
        // button's size stays the same while the spinner shows.
        label.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : View.GONE);
        return this;
    }

    public TextView getTextView() {
        return label;
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }

    public ProgressButton setText(CharSequence text) {
        label.setText(text);
        return this;
    }

    public ProgressButton setTextRes(int resId) {
        label.setText(resId);
        return this;
    }

    public ProgressButton setTextColor(int color) {
        label.setTextColor(color);
        return this;
    }
}
