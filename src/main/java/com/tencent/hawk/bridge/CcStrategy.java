/*
 * Holds sampling and interval settings and turns them into concrete values: raw counts are scaled
 * into byte sizes and delays, and percentage rates are rolled against Math.random to decide
 * whether an optional collection runs this time. The four public booleans default to on; the int
 * fields start at zero except the two rates at 100, so with defaults the Java-level PSS and zipZag
 * rolls always hit and the flash rolls never do.
 */
package com.tencent.hawk.bridge;

public final class CcStrategy {
    int fileBuffer = 0;
    int nativePssIntervals = 0;
    int javaPssIntervals = 0;
    int javaLevelPssRand = 100;
    int zipZagGray = 100;
    int flashExternalInfoRand = 0;
    int extraRandThreshold = 0;

    public boolean batteryEnabled = true;
    public boolean lifecycleEnabled = true;
    public boolean stepEventEnabled = true;
    public boolean coordinateEnabled = true;

    /*
     * 判断是否命中外部存储信息采集随机数
     */
    public final boolean isExternalFlashHit() {
        boolean isHit = false;
        // Draws 1 to 100, so a rate of 50 hits only on 1 to 49 (49%), and a rate of 0 or 1 never
        // hits.
        int externalInfoHint = 1 + (int) (Math.random() * 100);
        HawkLogger.debug("External Flash Seed is :" + this.flashExternalInfoRand + " " + externalInfoHint);
        if (externalInfoHint < this.flashExternalInfoRand) {
            isHit = true;
        }
        return isHit;
    }

    public final int fileBufferBytes() {
        // Shifting left by 5 multiplies by 32, e.g. 4 gives 128.
        return this.fileBuffer << 5;
    }

    public final int nativePssDelay() {
        // Values of 10 or more collapse to 1; below that the count is multiplied by 16, e.g. 3
        // gives 48 and 0 gives 0.
        return this.nativePssIntervals >= 10 ? 1 : this.nativePssIntervals << 4;
    }

    public final int javaPssIntervalHigh() {
        // Zero selects a default of 16 here and 5 in the low variant; other values scale as in
        // nativePssDelay.
        if (this.javaPssIntervals == 0) {
            return 16;
        }
        return this.javaPssIntervals >= 10 ? 1 : this.javaPssIntervals << 4;
    }

    public final int javaPssIntervalLow() {
        if (this.javaPssIntervals == 0) {
            return 5;
        }
        return this.javaPssIntervals >= 10 ? 1 : this.javaPssIntervals << 4;
    }

    /*
     * 是否命中java level pss随机数
     */
    public final boolean rollJavaLevelPss() {
        // Draws 0 to 99, so the field acts as a percentage: 100 always hits, 0 never, 30 hits
        // about 30% of the time.
        return ((int) (Math.random() * 100.0d)) < this.javaLevelPssRand;
    }

    /*
     * 是否命中zipZag灰度随机数
     */
    public final boolean rollZipZagGray() {
        return ((int) (Math.random() * 100.0d)) < this.zipZagGray;
    }

    /*
     * 是否命中额外随机阈值
     */
    public final boolean rollExternalFlashInfo() {
        // Uses extraRandThreshold, not the flashExternalInfoRand read by isExternalFlashHit.
        return ((int) (Math.random() * 100.0d)) < this.extraRandThreshold;
    }

    @Override
    public final String toString() {
        return "CCstrategy: \n" +
                "sFileBuffer: " + this.fileBuffer + "\n" +
                "NativePssIntervals: " + this.nativePssIntervals + "\n" +
                "sJavaPssIntervals: " + this.javaPssIntervals + "\n" +
                "sJavaLevelPssRand: " + this.javaLevelPssRand + "\n" +
                "sZipZagGray: " + this.zipZagGray + "\n" +
                "sFlashExternalInfoRand: " + this.flashExternalInfoRand + "\n" +
                "isBatteryEnabled: " + this.batteryEnabled + "\n" +
                "isLifecycleEnabled: " + this.lifecycleEnabled + "\n" +
                "isStepEventEnabled: "+ this.stepEventEnabled + "\n" +
                "isCoordinatetEnabled: " + this.coordinateEnabled + "\n";
    }
}
