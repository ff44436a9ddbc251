/*
 * Mutable box holding one Config reference that callers read and replace directly.
 */
package unnamed;

public final class ConfigHolder {
   public Config config;
}
