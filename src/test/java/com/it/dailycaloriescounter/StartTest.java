/*
 * Checks that launching MainActivity puts the Goal screen in the container first and that its Next
 * button exists.
 */
package com.it.dailycaloriescounter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensGoal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Goal);
        assertNotNull(activity.findViewById(R.id.btn_next));
    }
}
