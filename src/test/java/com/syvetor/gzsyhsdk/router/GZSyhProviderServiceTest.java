/*
 * Checks under Robolectric that ComponentManager's syh service is a GZSyhProviderService, and that
 * asking for it twice gives back the very same object.
 */
package com.syvetor.gzsyhsdk.router;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GZSyhProviderServiceTest {

    @Test
    public void componentManagerHandsOutTheAdLayerProvider() {
        assertTrue(ComponentManager.getInstance().getSyhService() instanceof GZSyhProviderService);
        // Identity rather than equality: the provider is one shared instance.
        assertSame(ComponentManager.getInstance().getSyhService(), ComponentManager.getInstance().getSyhService());
    }
}
