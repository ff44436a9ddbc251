package unnamed;

public final class SunTimes {
    public static SunTimes cached;
    public long sunsetTime;
    public long sunriseTime;
    public int state;

    /**
     * Fills sunsetTime and sunriseTime in epoch milliseconds. When the sun never crosses the
     * threshold, both are -1, and state is 1 if the cosine is at least 1 and 0 if at most -1.
     */
    public final void computeRiseSet(double latitude, double longitude, long time) {
        // days since 2000-01-01 12:00 UTC
        float daysSince2000 = (time - 946728000000L) / 8.64E07F;
        // mean solar anomaly
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double eclipticLongitude = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        eclipticLongitude = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + eclipticLongitude;
        // ecliptic longitude
        eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + eclipticLongitude + 1.796593063 + 3.141592653589793;

        double lngFraction = -longitude / 360.0;
        // Nearest whole day adjusted for longitude; 8.64E07 ms is one day.
        double approxTransit = Math.round(daysSince2000 - 0.0009F - lngFraction) + 0.0009F + lngFraction;

        // solar noon
        double transitWithCenter = Math.sin(anomaly) * 0.0053 + approxTransit;
        double solarNoon = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitWithCenter;

        // declination of the sun
        double sinLongitude = Math.sin(eclipticLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);

        double latitudeRad = 0.01745329238474369 * latitude;
        // Angles are in radians: 0.01745 converts degrees, and -0.1047 rad is -6 degrees.
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRad))
                / (Math.cos(declination) * Math.cos(latitudeRad));

        if (cosHourAngle >= 1.0) {
            state = 1;
            sunsetTime = -1L;
            sunriseTime = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            state = 0;
            sunsetTime = -1L;
            sunriseTime = -1L;
            return;
        }

        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        // The sunset is noon plus the half-arc and the sunrise noon minus it. state is 0 only
        // strictly between them.
        sunsetTime = Math.round((solarNoon + hourAngle) * 8.64E07) + 946728000000L;
        sunriseTime = Math.round((solarNoon - hourAngle) * 8.64E07) + 946728000000L;
        if (sunriseTime < time && sunsetTime > time) {
            state = 0;
        } else {
            state = 1;
        }
    }
}
