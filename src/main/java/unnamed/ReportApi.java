/*
 * Retrofit interface that posts a search name as the form-encoded field "name" to the report
 * endpoint and returns an untyped Call.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportApi {
    @POST("/ajax/repOrplaceSearchReportire")
    @FormUrlEncoded
    Call<Object> reportSearch(@Field("name") String name);
}
