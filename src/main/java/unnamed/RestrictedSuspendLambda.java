/*
 * Base for suspend lambdas limited to the empty coroutine context. The constructor rejects any
 * completion whose context is something else, and getContext always reports EmptyContext.
 */
package unnamed;

public abstract class RestrictedSuspendLambda extends ContinuationBase {
   public RestrictedSuspendLambda(Continuation<Object> completion) {
      super(completion);
      if (completion != null && completion.getContext() != EmptyContext.INSTANCE) {
         Checks.illegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
         throw null;
      }
   }

   @Override
   public CoroutineContext getContext() {
      return EmptyContext.INSTANCE;
   }
}
