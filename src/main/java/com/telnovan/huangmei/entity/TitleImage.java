/*
 * A read-only picture URL and caption filled from JSON; it is Serializable, so it can go into an
 * Intent or Bundle.
 */
package com.telnovan.huangmei.entity;

import java.io.Serializable;

/**
 * A picture with its caption (an item of AfHistory's images JSON).
 */
public class TitleImage implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
