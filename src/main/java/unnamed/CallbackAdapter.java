/*
 * Turns callback-style results into a resumed continuation. HTTP callbacks resume with the
 * response body or a failure. The query callback resumes with a result that pairs the object with
 * its exception.
 */
package unnamed;

import cn.bmob.v3.exception.BmobException;

public final class CallbackAdapter implements QueryCallback, ResponseCallback {
    public final PendingContinuation continuation;

    public CallbackAdapter(PendingContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call2 call, Throwable error) {
        Object result = Outcome.constructor_impl(new FailureResult(error));
        this.continuation.resumeWith(result);
    }

    @Override
    public void onResponse(Call2 call, HttpResponse response) {
        Object result;
        // A non-success status becomes an HttpError failure wrapping the whole response, so the
        // body is not returned.
        if (response.raw.isSuccessful()) {
            result = Outcome.constructor_impl(response.body);
        } else {
            HttpError httpError = new HttpError(response);
            result = Outcome.constructor_impl(new FailureResult(httpError));
        }
        this.continuation.resumeWith(result);
    }

    @Override
    public void onSuccess(Object obj, BmobException bmobException) {
        PendingContinuation continuation = this.continuation;
        // Resume only while the continuation is still waiting.
        if (continuation.getState() instanceof IncompleteState) {
            // The exception travels inside QueryResult as a normal value, not as a failure
            // outcome.
            continuation.resumeWith(Outcome.constructor_impl(new QueryResult(obj, bmobException)));
        }
    }
}
