/*
 * Marker interface that adds nothing beyond BindingComponent.
 */
package unnamed;

public interface BindingContract extends BindingComponent {

}
