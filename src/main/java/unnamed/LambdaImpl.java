/*
 * Base class pairing a fixed arity with the completion passed to yl. Without a completion,
 * toString delegates to DebugStringer; otherwise it uses the inherited string.
 */
package unnamed;

public abstract class LambdaImpl extends yl implements p40 {
    private final int arity;

    public LambdaImpl(int arity) {
        this(arity, null);
    }

    public LambdaImpl(int arity, xl<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            mz0.a.getClass();
            return DebugStringer.stringify(this);
        }
        return super.toString();
    }
}
