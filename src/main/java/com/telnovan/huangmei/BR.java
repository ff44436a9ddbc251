/*
 * Fixed ids that callers pass to a binding's setVariable; the bindings here each take only item
 * (2) and return false for any other id.
 */
package com.telnovan.huangmei;

/**
 * Ids of the data-binding variables (what the data-binding compiler generates): every item
 * layout binds its row object as {@code item} and may take its host screen as {@code activity}.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int item = 2;
}
