/*
 * Singleton two-argument function that folds a BindingComponent into a CoroutineContext
 * accumulator with plus. The untyped invoke casts both arguments, so arguments of other types
 * throw ClassCastException.
 */
package unnamed;

public final class ContextCombiner extends AbstractLambda implements BiInvoker {
    public static final ContextCombiner INSTANCE = new ContextCombiner();

    public ContextCombiner() {
        super(2);
    }

    @Override
    public Object invoke(Object acc, Object element) {
        return invoke((CoroutineContext) acc, (BindingComponent) element);
    }

    // Folds one element into the accumulated context.
    public final CoroutineContext invoke(CoroutineContext acc, BindingComponent element) {
        return acc.plus(element);
    }
}
