/*
 * A plain holder with no behaviour; all three fields start as null.
 */
package com.telnovan.huangmei.mvvm.board;

/**
 * An opera reduced to three fields for export: a its objectId, b its avatar, c its title.
 */
public class SimpleOpera {
    public String a;
    public String b;
    public String c;
}
