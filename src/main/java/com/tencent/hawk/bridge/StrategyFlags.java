/*
 * Keeps one static bit field, replaced whole by each setFlags call, and reads single bits from it:
 * bit 8 battery, 7 lifecycle, 6 step event, 2 coordinate, 1 native PSS, 0 flash.
 */
package com.tencent.hawk.bridge;

public final class StrategyFlags {
    private static int flagBits;

    public static void setFlags(int flag) {
        flagBits = flag;
    }

    public static boolean isBatteryFlag() {
        return ((flagBits >> 8) & 1) == 1;
    }

    public static boolean isLifecycleFlag() {
        return ((flagBits >> 7) & 1) == 1;
    }

    public static boolean isStepEventFlag() {
        return ((flagBits >> 6) & 1) == 1;
    }

    public static boolean isCoordinateFlag() {
        return ((flagBits >> 2) & 1) == 1;
    }

    public static boolean isNativePssFlag() {
        return ((flagBits >> 1) & 1) == 1;
    }

    public static boolean isFlashFlag() {
        return (flagBits & 1) == 1;
    }

    public static boolean hasAnyFlag() {
        // Mask 31 covers only bits 0 to 4, so 256 (battery bit alone) returns false.
        return (flagBits & 31) > 0;
    }
}
