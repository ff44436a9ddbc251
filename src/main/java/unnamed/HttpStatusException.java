/*
 * Carries an HTTP status code, with a message built by IteratorUtil.concat from the code and
 * ERROR_INFO; the message-only form sets the code to -1.
 */
package unnamed;

public class HttpStatusException extends Exception {
    public static final String ERROR_INFO = "http status code error:";
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super(IteratorUtil.concat(statusCode, ERROR_INFO));
        this.statusCode = statusCode;
    }

    public HttpStatusException(String message) {
        super(message);
        this.statusCode = -1;
    }
}
