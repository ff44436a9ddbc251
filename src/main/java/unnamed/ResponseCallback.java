package unnamed;

/**
 * Callbacks for a Call2: onFailure receives a Throwable and onResponse an HttpResponse.
 */
public interface ResponseCallback
{
     void onFailure(final Call2 p0, final Throwable p1);
    
    void onResponse(final Call2 p0, final HttpResponse p1);
}
