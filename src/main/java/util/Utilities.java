/*
 * Converts between a position and a whole percentage in both directions, using integer arithmetic
 * that truncates.
 */
package util;

/**
 * Conversions between a media position in milliseconds and the audio seek bar's 0-100 progress.
 */
public class Utilities {

    /**
     * Percentage (0-100) of currentDuration within totalDuration, both in milliseconds.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // A zero or negative total returns 0 rather than dividing by zero.
        if (totalDuration <= 0) {
            return 0;
        }
        // The value is multiplied before dividing so small fractions survive: 30000 of 120000
        // gives 3000000 / 120000 = 25.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * Position in milliseconds that a progress (0-100) stands for in a track of totalDuration ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        // progress is widened to long before multiplying, because 100 × 30000000 exceeds the int
        // range. For example, 25 of 240000 gives 6000000 / 100 = 60000.
        return (int) ((long) progress * totalDuration / 100);
    }
}
