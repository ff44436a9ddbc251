/*
 * Returns an InstanceFactory that creates objects of the given class.
 */
package unnamed;

public interface InstantiatorFactory {
    InstanceFactory newInstantiatorOf(Class cls);
}
