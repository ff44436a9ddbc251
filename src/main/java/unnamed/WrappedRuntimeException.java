/*
 * Unchecked exception carrying a message and the Exception that caused it.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Exception cause) {
        super(message, cause);
    }
}
