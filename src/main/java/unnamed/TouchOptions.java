/*
 * Two shared toggle option instances, one off and one on, for callers to reuse.
 */
package unnamed;

public abstract class TouchOptions {

    public static final ToggleOption OFF = new ToggleOption(false);

    public static final ToggleOption ON = new ToggleOption(true);
}
