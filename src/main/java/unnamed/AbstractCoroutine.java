/*
 * Base for a job that also acts as a continuation: construction links it to the parent job from
 * the given context. resumeWith wraps failures, tries to complete with the result, and passes the
 * resulting state to onResumed.
 */
package unnamed;

public abstract class AbstractCoroutine extends JobBase implements Resumable, ScopeOwner {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(active);
        // The parent is read from the caller's context before this.context exists, so the job
        // found there is the outer one, not this coroutine.
        attachParent((Validatable) coroutineContext.get(ImageLoader.jobKey));
        this.context = coroutineContext.plus(this);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final String getCancelMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = ResultFactory.exceptionOrNull_impl(obj);
        if (exception != null) {
            // Wrapping failures lets tryComplete take one object for both outcomes.
            obj = new FailedValue(exception, false);
        }
        Object state = tryComplete(obj);
        // When completion is already under way, onResumed is skipped.
        if (state == Symbols.ALREADY_COMPLETING) {
            return;
        }
        onResumed(state);
    }

    @Override
    public final void setCancellationHandler(Failure failure) {
        AppPrefs.handleException(this.context, failure);
    }

    @Override
    public final void releaseState(Object obj) {
        if (obj instanceof FailedValue) {
            FailedValue failedValue = (FailedValue) obj;
            UnsafeAccess.unsafe.getIntVolatile(failedValue, FailedValue.handledOffset);
        }
    }
}
