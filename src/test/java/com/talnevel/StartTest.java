/*
 * Checks that launching the app under Robolectric ends on startActivity once the splash hands
 * over.
 */
package com.talnevel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToTheStartScreen() throws Exception {
        // If the launcher starts nothing within two seconds, launch returns the launcher itself
        // and this fails.
        assertEquals(startActivity.class, Start.launch().getClass());
    }
}
