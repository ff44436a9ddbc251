/*
 * Callback receiving either the failure or the response of a Call2.
 */
package unnamed;

public interface ResponseCallback
{
     void onFailure(final Call2 call, final Throwable error);
    
    void onResponse(final Call2 call, final HttpResponse response);
}
