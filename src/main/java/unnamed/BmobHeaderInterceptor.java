/*
 * OkHttp interceptor that rebuilds each outgoing request with the Bmob application id, REST API
 * key and JSON content-type headers. It adds the current user's session token when a user is
 * logged in. The method and body are carried over from the original request.
 */
package unnamed;

import cn.bmob.v3.BmobUser;

import com.telnovan.huangmei.entity.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class BmobHeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        chain.getClass();
        // newBuilder keeps the URL and existing headers, and header() replaces any header of the
        // same name.
        Request.Builder builder = addHeaders(chain.request().newBuilder());
        Request request = chain.request();
        return chain.proceed(builder.method(request.method(), request.body()).build());
    }

    private static Request.Builder addHeaders(Request.Builder builder) {
        Request.Builder withHeaders = builder
            .header("X-Bmob-Application-Id", "YOUR_BMOB_APPLICATION_ID")
            .header("X-Bmob-REST-API-Key", "YOUR_BMOB_REST_API_KEY")
            .header("Content-Type", "application/json");

        User currentUser = (User) BmobUser.getCurrentUser(User.class);
        // With no logged-in user, the session header is omitted. A user whose session token is
        // null makes getClass throw NullPointerException.
        if (currentUser != null) {
            String sessionToken = currentUser.getSessionToken();
            sessionToken.getClass();
            withHeaders.header("X-Bmob-Session-Token", sessionToken);
        }
        return withHeaders;
    }
}
