/*
 * Turns elapsed real time into whole game ticks to run this frame, plus a leftover fraction used
 * for rendering. The constructor records both clocks, and each updateTimer call measures the time
 * since the previous call. That time is scaled by a correction factor learned by comparing the two
 * clocks, then added to a tick accumulator.
 */
package unnamed;

import net.minecraft.client.Minecraft;

public class TickTimer
{
    private long lastSyncTimeMs;
    private long lastUpdateTimeMs;
    public float timerSpeed = 1.0F;
    /**
     * Smoothed ratio of getSystemTime milliseconds to nanoTime milliseconds over windows of about
     * a second, starting at 1.
     */
    private double smoothedTickLength = 1.0D;
    public int elapsedTicks;
    private static int[] maxTicksPerFrame;
    float tickRate;
    public float renderPartialTicks;
    public float tickAccumulator;
    private double lastUpdateSeconds;
    private long elapsedMsSinceSync;

    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }

    public void updateTimer()
    {
        final long j = Minecraft.getSystemTime();
        final long k = j - this.lastUpdateTimeMs;
        final long l = System.nanoTime() / 1000000L;
        final double d0 = l / 1000.0;

        // Only gaps of 0 to 1000 ms feed calibration; a longer gap or a backward clock step takes
        // the else branch.
        if (isNotPositive(compareLong(k, 1000L)) && !isNegative(compareLong(k, 0L)))
        {
            this.elapsedMsSinceSync += k;

            if (isPositive(compareLong(this.elapsedMsSinceSync,1000L)))
            {
                final long i1 = l - this.lastSyncTimeMs;
                final double d1 = (double) this.elapsedMsSinceSync / i1;
                // Moves 20% of the way toward the latest ratio, so one noisy window cannot swing
                // the rate far.
                this.smoothedTickLength += (d1 - this.smoothedTickLength) * 0.20000000298023224D;
                this.lastSyncTimeMs = l;
                this.elapsedMsSinceSync = 0L;
            }

            if (isNegative(compareLong(this.elapsedMsSinceSync, 0L)))
            {
                this.lastSyncTimeMs = l;
            }
        }
        else
        {
            // Setting lastUpdateSeconds to d0 makes d2 zero below, so this frame adds no ticks.
            this.lastUpdateSeconds = d0;
        }

        this.lastUpdateTimeMs = j;
        double d2 = (d0 - this.lastUpdateSeconds) * this.smoothedTickLength;
        this.lastUpdateSeconds = d0;
        // At most one second counts per call, so at tickRate 20 a stall yields at most 20 ticks
        // before the cap.
        d2 = FastMath.clamp(d2, 0.0, 1.0);
        // Example: tickRate 20, timerSpeed 1, 0.05 s elapsed and accumulator 0.3 give 1.3, so one
        // tick runs and 0.3 remains.
        this.tickAccumulator = (float)(this.tickAccumulator + d2 * this.timerSpeed * this.tickRate);
        this.elapsedTicks = (int)this.tickAccumulator;
        this.tickAccumulator -= this.elapsedTicks;

        // cap the number of ticks run in a single frame
        if (isGreater(this.elapsedTicks,maxTicksPerFrame[0]))
        {
            // Ticks over the cap are dropped, not carried, since only the fraction stays in the
            // accumulator.
            this.elapsedTicks = maxTicksPerFrame[0];
        }

        this.renderPartialTicks = this.tickAccumulator;
    }

    private static int compareLong(long n, long b2) {
        return (n < b2) ? -1 : ((n == b2) ? 0 : 1);
    }
    
    private static boolean isGreater(int n, int b2) {
        return n > b2;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }

    public TickTimer(float tickRate)
    {
        this.tickRate = tickRate;
        this.lastUpdateTimeMs = Minecraft.getSystemTime();
        // The first calibration window starts at construction, on the nanoTime clock.
        this.lastSyncTimeMs = System.nanoTime() / 1000000L;
    }

    private static void initMaxTicksPerFrame() {
        maxTicksPerFrame = new int[1];
        maxTicksPerFrame[0] = 10;
    }

    static {
        initMaxTicksPerFrame();
    }
}
