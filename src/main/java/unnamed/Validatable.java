/*
 * A BindingComponent that also reports whether it is valid.
 */
package unnamed;

public interface Validatable extends BindingComponent {
    boolean isValid();
}
