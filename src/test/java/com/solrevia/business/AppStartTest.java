/*
 * Checks under Robolectric that the running application is ZJApplication and that starting it
 * leaves a RegisterCallback in ZJApplication's static registerCallback field.
 */
package com.solrevia.business;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZJApplication);
        assertTrue(ZJApplication.registerCallback instanceof RegisterCallback);
    }
}
