/*
 * Both switches are fixed to true, so callers always offer the genre and special filters.
 */
package unnamed;

/**
 * Switches of this build's flavour for the artist list: whether the genre (school) filter and the
 * special-honours filter are offered.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean showGenres() {
        return true;
    }

    public static boolean showSpecial() {
        return true;
    }
}
