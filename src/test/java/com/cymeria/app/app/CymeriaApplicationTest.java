/*
 * Checks that the static accessors of CymeriaApplication hand back the very instance Robolectric
 * created as the app's Application.
 */
package com.cymeria.app.app;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CymeriaApplicationTest {

    @Test
    public void manifestApplicationIsTheSingleton() {
        assertSame(RuntimeEnvironment.getApplication(), CymeriaApplication.getInstance());
        // The context accessor must return that same object too.
        assertSame(RuntimeEnvironment.getApplication(), CymeriaApplication.getContext());
    }
}
