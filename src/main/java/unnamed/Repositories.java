/*
 * Eagerly creates one NewsRepository inside a singleton with a private constructor, reached
 * through INSTANCE.
 */
package unnamed;

/**
 * The app's data sources, one instance of each.
 */
public final class Repositories {
    public static final Repositories INSTANCE = new Repositories();

    public final NewsRepository repository = new NewsRepository();

    private Repositories() {
    }
}
