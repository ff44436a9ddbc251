/*
 * A two-argument function object shared through INSTANCE. The typed invoke hands back its first
 * argument unchanged. The untyped invoke returns null in both branches and calls Checks.fail when
 * the first argument is non-null.
 */
package unnamed;

public final class FirstNonNullFunction extends AbstractLambda implements BiInvoker {
    public static final FirstNonNullFunction INSTANCE = new FirstNonNullFunction();

    public FirstNonNullFunction() {
        super(2);
    }

    @Override
    public Object invoke(Object t, Object t1) {
        if (t == null) {
            invoke(null, (BindingComponent) t1);
            return null;
        }
        Checks.fail();
        return null;
    }

    public final BindingContract invoke(BindingContract t, BindingComponent t1) {
        if (t != null) return t;
        else return null;
    }
}
