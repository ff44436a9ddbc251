/*
 * Continuation that, when resumed, rethrows a failed result and otherwise returns the result
 * unchanged.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public SuspendContinuation(Continuation<Object> continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
        // A null continuation throws NullPointerException through throw null, after the super
        // constructor has already run.
        if (continuation == null) {
            throw null;
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultsKt.throwOnFailure(result);
        return result;
    }
}
