/*
 * Retrofit interface issuing one GET search request with a keyword query parameter and a fixed
 * referer header.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SearchApi {
    @GET("/searchajax.html")
    @Headers("referer:  https://search.damai.cn/search.html")
    Call<Object> searchByKeyword(@Query("keyword") String keyword);
}
