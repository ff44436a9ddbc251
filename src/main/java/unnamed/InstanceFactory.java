/*
 * Single-method factory whose newInstance returns an untyped Object.
 */
package unnamed;

public interface InstanceFactory {
    Object newInstance();
}
