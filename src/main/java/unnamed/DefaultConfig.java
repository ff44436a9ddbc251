/*
 * Config entity whose factory sets api to a TencentApi built with 24 and false. Equality also
 * requires the other object to be a DefaultConfig, and the hash uses only api.
 */
package unnamed;

public final class DefaultConfig extends BaseEntity {
    public static DefaultConfig create() {
        DefaultConfig config = new DefaultConfig();
        config.api = new TencentApi(24, false);
        return config;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DefaultConfig && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        return api.hashCode();
    }
}
