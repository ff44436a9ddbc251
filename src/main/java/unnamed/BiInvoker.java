/*
 * Two-argument function type: invoke takes two objects and returns a result.
 */
package unnamed;

public interface BiInvoker extends FunctionMarker {
    Object invoke(Object obj, Object obj2);
}
