package com.lantevik.mianliao.curriculum;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantevik.mianliao.R;

/**
 * A course cell of the timetable: the course name on its colour, with a fold mark in the lower
 * right corner when the cell holds more than one course, and a closed mark in the upper right
 * corner when the course's weeks are over.
 */
public class CourseView extends TextView {
    private final Drawable foldIcon;
    private final Drawable closedIcon;
    private final int iconSize;
    private boolean showFold;
    private boolean courseClosed;

    public CourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        foldIcon = res.getDrawable(R.drawable.ic_course_fold);
        closedIcon = res.getDrawable(R.drawable.ic_course_closed);
        iconSize = res.getDimensionPixelSize(R.dimen.cur_cell_fold_size);
        // Each cell gets its own colour, so the background must not share its state with the
        // other cells inflated from the same resource.
        if (getBackground() != null) {
            getBackground().mutate();
        }
    }

    public void setShowFold(boolean showFold) {
        if (this.showFold != showFold) {
            this.showFold = showFold;
            invalidate();
        }
    }

    public void setCourseClosed(boolean closed) {
        if (courseClosed != closed) {
            courseClosed = closed;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        if (showFold) {
            foldIcon.setBounds(w - iconSize, getHeight() - iconSize, w, getHeight());
            foldIcon.draw(canvas);
        }
        if (courseClosed) {
            closedIcon.setBounds(w - iconSize, 0, w, iconSize);
            closedIcon.draw(canvas);
        }
    }
}
