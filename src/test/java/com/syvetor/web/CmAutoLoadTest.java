package com.syvetor.web;

import static org.junit.Assert.assertEquals;

import com.syvetor.step.web.StepWebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/** The page's auto-load request (cmAutoLoadA), answered round by round through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CmAutoLoadTest {

    /** Asked to cache more positions than it names, the bridge answers one round and waits for the next. */
    @Test
    public void aRoundIsAnsweredWhenThePageAsksForMorePositionsThanItNames() throws Exception {
        List<Object> rounds = new ArrayList<>();
        new StepWebInterface().cmAutoLoadA("{\"positions\":[],\"adCount\":1}", new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(Object value) {
                rounds.add(value);
            }
        });
        assertEquals(1, rounds.size());
    }
}
