/*
 * Holds a suspended SuspendingCall's resume state: label, the saved int and object slots, and the
 * resume result, which is handed back to owner.execute.
 */
package unnamed;

/**
 * 挂起函数的续体，保存挂起点的状态与结果。
 */
public final class LoadSuspendContinuation extends BaseContinuation {
    final SuspendingCall owner;
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public LoadSuspendContinuation(SuspendingCall owner, CoroutineContinuation<? super LoadSuspendContinuation> completion) {
        super((CoroutineContinuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }

}
