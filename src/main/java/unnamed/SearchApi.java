package unnamed;

public interface SearchApi {
    /**
     * Keyword search over GET; the referer header goes with every call.
     */
    @HttpGet("/searchajax.html")
    @RequestHeaders("referer:  https://search.damai.cn/search.html")
    Call2<Object> searchByKeyword(@QueryParam("keyword") String str);
}
