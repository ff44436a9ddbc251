package unnamed;

public interface ReportApi {
    /**
     * Sends name as a form-encoded field in a POST to this path.
     */
    @PostPath("/ajax/repOrplaceSearchReportire")
    @FormEncoded
    Call2<Object> reportSearch(@FormField("name") String name);
}
