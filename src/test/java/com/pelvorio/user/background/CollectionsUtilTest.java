/*
 * Pins down calculateDiffTime, which returns the gap between two "yyyy-MM-dd HH:mm:ss" strings as
 * a whole count of minutes, carried across hour and day boundaries.
 */
package com.pelvorio.user.background;

import static org.junit.Assert.assertEquals;

import com.pelvorio.user.util.CollectionsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The age the MQTT resend loops read from calculateDiffTime: total minutes, across hours and days. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsUtilTest {

    @Test
    public void theAgeOfAMessageCountsEveryMinute() {
        // A 90-second gap gives 1, so partial minutes are dropped rather than rounded.
        assertEquals(1, CollectionsUtil.calculateDiffTime("2024-03-03 17:20:00", "2024-03-03 17:21:30"));
        assertEquals(61, CollectionsUtil.calculateDiffTime("2024-03-03 17:20:00", "2024-03-03 18:21:00"));
        assertEquals(1440, CollectionsUtil.calculateDiffTime("2024-03-03 17:20:00", "2024-03-04 17:20:00"));
        // A start value that is not a date still returns 20 rather than throwing.
        assertEquals(20, CollectionsUtil.calculateDiffTime("kemarin", "2024-03-04 17:20:00"));
    }
}
