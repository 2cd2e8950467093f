/*
 * Builds the developing screen with Robolectric from an intent whose title extra is set, then
 * checks that the title view shows that text unchanged. The test relies only on the activity's
 * extra key constant and the shared textOf helper.
 */
package com.lantevik.mianliao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DevelopingActivityTest extends AppTestCase {

    @Test
    public void showsTheTitleItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevelopingActivity.class)
                .putExtra(DevelopingActivity.EXTRA_TITLE3, "Second-hand market");
        Activity activity = Robolectric.buildActivity(DevelopingActivity.class, intent).setup().get();

        assertEquals("Second-hand market", textOf(activity, R.id.tv_title));
    }
}
