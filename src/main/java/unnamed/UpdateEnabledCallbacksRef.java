/*
 * Bound function reference that calls updateEnabledCallbacks on its BackPressedDispatcher receiver
 * and returns UnitResult.INSTANCE.
 */
package unnamed;

public final class UpdateEnabledCallbacksRef extends FunctionRef implements NoArgFunction {
    public UpdateEnabledCallbacksRef(Object obj) {
        // Arity 0 with the dispatcher as receiver.
        super(0, obj, BackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0);
    }

    public final void invoke_2() {
        ((BackPressedDispatcher) this.receiver).updateEnabledCallbacks();
    }

    @Override
    public Object invoke() {
        invoke_2();
        return UnitResult.INSTANCE;
    }
}
