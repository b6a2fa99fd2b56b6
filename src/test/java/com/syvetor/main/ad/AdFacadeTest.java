package com.syvetor.main.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvetor.basis.componentprovider.syh.AdInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * AdFacade loads an ad through the ad layer with a 5-second limit and passes the ad layer's
 * answers on. The ad layer has no ad to give here and says so at once, so the limit itself can't
 * be reached; the answer must come once, not again when the limit would have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {

    @Test
    public void theAdLayersAnswerComesOnce() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> answers = new ArrayList<>();
        AdFacade facade = new AdFacade(app, "main-test-position", new AdInfo2() {
            @Override
            public void onAdLoaded() {
                answers.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                answers.add("failed");
            }
        });
        assertSame(app, facade.getAdRequest().getContext());
        assertEquals("main-test-position", facade.getAdRequest().getPositionId());

        facade.loadAdWithDefaultTimeout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("failed"), answers);
        facade.destroy();
    }
}
