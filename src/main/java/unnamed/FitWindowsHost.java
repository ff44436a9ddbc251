/*
 * Lets a host accept a listener for fit-system-windows events.
 */
package unnamed;

public interface FitWindowsHost {
    void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);
}
