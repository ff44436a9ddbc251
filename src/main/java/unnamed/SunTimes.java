package unnamed;

public final class SunTimes {
    public static SunTimes cached;
    public long riseTime;
    public long setTime;
    public int state;

    /**
     * Fills riseTime and setTime in epoch milliseconds. When the sun never crosses the threshold,
     * both are -1, and state is 1 if the cosine is at least 1 and 0 if at most -1.
     */
    public final void computeRiseSet(double latitude, double longitude, long time) {
        // days since 2000-01-01 12:00 UTC
        float f = (time - 946728000000L) / 8.64E07F;
        // mean solar anomaly
        float f2 = 0.01720197F * f + 6.24006F;
        double anomaly = f2;
        double k2 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        k2 = Math.sin(2.0F * f2) * 0.00034906598739326 + k2;
        // ecliptic longitude
        k2 = Math.sin(f2 * 3.0F) * 5.236000106378924e-06 + k2 + 1.796593063 + 3.141592653589793;

        double lngFraction = -longitude / 360.0;
        // Nearest whole day adjusted for longitude; 8.64E07 ms is one day.
        double sin2 = Math.round(f - 0.0009F - lngFraction) + 0.0009F + lngFraction;

        // solar noon
        double sin22 = Math.sin(anomaly) * 0.0053 + sin2;
        double sin23 = Math.sin(2.0 * k2) * -0.0069 + sin22;

        // declination of the sun
        double sin24 = Math.sin(k2);
        double sin25 = Math.asin(Math.sin(0.4092797040939331) * sin24);

        double k3 = 0.01745329238474369 * latitude;
        // Angles are in radians: 0.01745 converts degrees, and -0.1047 rad is -6 degrees.
        double sin26 = (Math.sin(-0.10471975803375244) - Math.sin(sin25) * Math.sin(k3))
                / (Math.cos(sin25) * Math.cos(k3));

        if (sin26 >= 1.0) {
            state = 1;
            riseTime = -1L;
            setTime = -1L;
            return;
        }
        if (sin26 <= -1.0) {
            state = 0;
            riseTime = -1L;
            setTime = -1L;
            return;
        }

        double rise = (float) (Math.acos(sin26) / 6.283185307179586);
        // riseTime is noon plus the half-arc and setTime noon minus it, so riseTime is the later
        // one. state is 0 only strictly between them.
        riseTime = Math.round((sin23 + rise) * 8.64E07) + 946728000000L;
        setTime = Math.round((sin23 - rise) * 8.64E07) + 946728000000L;
        if (setTime < time && riseTime > time) {
            state = 0;
        } else {
            state = 1;
        }
    }
}
