/*
 * Keeps a RatingBar at one star or more: any rating below 1.0, whether set by the user or by code,
 * is put back to 1.0.
 */
package com.lantevik.mianliao.curriculum;

import android.widget.RatingBar;

class MinRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CourseActivity activity;

    MinRatingListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {
        // 保证课程至少被评分一星
        if (rating < 1.0f) {
            ratingBar.setRating(1.0f);
        }
    }
}
