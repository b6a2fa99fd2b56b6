package com.syvetor.main.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DisplayLimiter: the first-day / daily-count rule of a user group. The group's rules and the first
 * day are kept under hidden keys, which are all "" here, so one value can't be both and
 * checkAndCount stops at its configuration check.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayLimiterTest {

    @Test
    public void withoutRulesNothingIsShown() {
        assertFalse(DisplayLimiter.checkAndCount(true));
        assertFalse(DisplayLimiter.checkAndCount(false));
    }

    /** firstDay applies to the day number, firstTime to today's count: 0 more than one, 1 exactly one, 2 any. */
    @Test
    public void rulesMatchTheDayAndTheDailyCount() {
        // (day, count today): (1,1) (1,2) (2,1) (2,2)
        int[][] days = {{1, 1}, {1, 2}, {2, 1}, {2, 2}};
        String[] expected = {
                "0001",            // (0,0): after the first day, from the second time on
                "0010",            // (0,1): after the first day, the first time
                "0011",            // (0,2): after the first day
                "0100",            // (1,0): the first day, from the second time on
                "1000",            // (1,1): the first day, the first time
                "1100",            // (1,2): the first day
                "0101",            // (2,0): any day, from the second time on
                "1010",            // (2,1): any day, the first time
                "1111"};           // (2,2): always
        for (int firstDay = 0; firstDay < 3; firstDay++) {
            for (int firstTime = 0; firstTime < 3; firstTime++) {
                StringBuilder got = new StringBuilder();
                for (int[] dayAndCount : days) {
                    got.append(DisplayLimiter.isWithinLimit(firstDay, firstTime, dayAndCount[0], dayAndCount[1]) ? '1' : '0');
                }
                assertEquals("rule (" + firstDay + "," + firstTime + ")", expected[firstDay * 3 + firstTime], got.toString());
            }
        }
        assertFalse("an unknown rule shows nothing", DisplayLimiter.isWithinLimit(3, 2, 5, 5));
    }
}
