/*
 * Abstract subtype of BindingErrors that declares no members of its own.
 */
package unnamed;

public abstract class AbstractSurface extends BindingErrors {
}
