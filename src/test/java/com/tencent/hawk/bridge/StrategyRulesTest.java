/*
 * Checks CcStrategy and StrategyFlags only through their results: sizes and intervals derived from
 * a strategy's fields, its random rolls at the ends of their ranges, its toString text, and which
 * bit of the flag word each check reads. Each test builds a fresh CcStrategy. StrategyFlags keeps
 * one shared flag word, which setFlags overwrites before the checks read it.
 */
package com.tencent.hawk.bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StrategyRulesTest {

    @Test
    public void sizesAndIntervals() {
        CcStrategy strategy = new CcStrategy();
        // These are the defaults before any field is set: delay 0, high interval 16, low interval
        // 5.
        assertEquals(0, strategy.nativePssDelay());
        assertEquals(16, strategy.javaPssIntervalHigh());
        assertEquals(5, strategy.javaPssIntervalLow());

        strategy.fileBuffer = 4;
        strategy.nativePssIntervals = 3;
        strategy.javaPssIntervals = 9;
        // A buffer of 4 gives 128 bytes, 3 native intervals give a delay of 48, and 9 java
        // intervals give 144 for both the high and the low interval.
        assertEquals(128, strategy.fileBufferBytes());
        assertEquals(48, strategy.nativePssDelay());
        assertEquals(144, strategy.javaPssIntervalHigh());
        assertEquals(144, strategy.javaPssIntervalLow());

        strategy.nativePssIntervals = 10;
        strategy.javaPssIntervals = 10;
        // At 10 intervals all three results drop to 1, so they are not plain multiples of the
        // field.
        assertEquals(1, strategy.nativePssDelay());
        assertEquals(1, strategy.javaPssIntervalHigh());
        assertEquals(1, strategy.javaPssIntervalLow());
    }

    @Test
    public void rollsNeverAndAlwaysHitAtTheirEnds() {
        CcStrategy never = new CcStrategy();
        never.javaLevelPssRand = 0;
        never.zipZagGray = 0;
        never.extraRandThreshold = 0;
        never.flashExternalInfoRand = 1;
        // javaLevelPssRand and zipZagGray keep their default of 100, as the toString test shows,
        // so with these two thresholds every roll must hit.
        CcStrategy always = new CcStrategy();
        always.extraRandThreshold = 100;
        always.flashExternalInfoRand = 101;
        // Two hundred rounds make it very likely that a roll not fixed at these ends would fail at
        // least once.
        for (int i = 0; i < 200; i++) {
            assertFalse(never.rollJavaLevelPss() || never.rollZipZagGray()
                    || never.rollExternalFlashInfo() || never.isExternalFlashHit());
            assertTrue(always.rollJavaLevelPss() && always.rollZipZagGray()
                    && always.rollExternalFlashInfo() && always.isExternalFlashHit());
        }
    }

    @Test
    public void toStringNamesEachSetting() {
        CcStrategy strategy = new CcStrategy();
        strategy.fileBuffer = 4;
        strategy.batteryEnabled = false;
        String text = strategy.toString();
        assertTrue(text.startsWith("CCstrategy: \nsFileBuffer: 4\n"));
        assertTrue(text.contains("sJavaLevelPssRand: 100\nsZipZagGray: 100\n"));
        assertTrue(text.contains("isBatteryEnabled: false\n"));
    }

    @Test
    public void flagBits() {
        StrategyFlags.setFlags(0);
        assertFalse(StrategyFlags.hasAnyFlag());

        StrategyFlags.setFlags((1 << 8) | (1 << 7) | (1 << 6));
        assertTrue(StrategyFlags.isBatteryFlag() && StrategyFlags.isLifecycleFlag() && StrategyFlags.isStepEventFlag());
        assertFalse(StrategyFlags.isCoordinateFlag() || StrategyFlags.isNativePssFlag() || StrategyFlags.isFlashFlag());
        // Bits 6 to 8 switch on their own checks but do not count toward hasAnyFlag.
        assertFalse(StrategyFlags.hasAnyFlag());

        StrategyFlags.setFlags(1 << 2);
        assertTrue(StrategyFlags.isCoordinateFlag() && StrategyFlags.hasAnyFlag());
        assertFalse(StrategyFlags.isBatteryFlag());
        // Each setFlags replaces the whole word, so the bit set before no longer reads as set.
        StrategyFlags.setFlags(1 << 1);
        assertTrue(StrategyFlags.isNativePssFlag() && !StrategyFlags.isCoordinateFlag());
        StrategyFlags.setFlags(1);
        assertTrue(StrategyFlags.isFlashFlag() && !StrategyFlags.isNativePssFlag());
        StrategyFlags.setFlags(1 << 4);
        assertTrue(StrategyFlags.hasAnyFlag());
        // hasAnyFlag counts bit 4, but not bit 5.
        StrategyFlags.setFlags(1 << 5);
        assertFalse(StrategyFlags.hasAnyFlag());
    }
}
