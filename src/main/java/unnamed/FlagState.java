/*
 * Three lifecycle flags; active means enabled plus started or resumed.
 */
package unnamed;

public final class FlagState {
    public boolean enabled;
    public boolean resumed;
    public boolean started;

    public final boolean isActive() {
        return (this.started || this.resumed) && this.enabled;
    }
}
