/*
 * Opera genres with fixed ids. Opera stores the id, so match on getId and not on ordinal():
 * HUANGMEI has ordinal 0 but id 1. getJzName gives the Chinese display name.
 */
package com.telnovan.huangmei.entity;

/**
 * Opera genre (剧种) of a piece: the value of Opera.juzhong.
 */
public enum Juzhong {
    HUANGMEI(1, "黄梅戏"),
    JING(2, "京剧"),
    YUE(3, "越剧"),
    KUN(4, "昆曲"),
    HUI_JU(5, "徽剧"),
    YANG_JU(6, "扬剧"),
    WU_JU(7, "婺剧"),
    QU_JU(8, "曲剧"),
    YUE_DIAO(9, "越调"),
    ZHUI_ZI(10, "坠子"),
    MEI_HU(11, "眉户"),
    WAN_WAN_QIANG(12, "碗碗腔"),
    LONG_JU(13, "龙江剧"),
    CHAO_JU(14, "潮剧"),
    HB_BANGZI(15, "河北梆子"),
    BJ_QU_JU(16, "北京曲剧"),
    YUE_QU(17, "粤曲");

    private final int id;
    private final String jzName;

    Juzhong(int id, String jzName) {
        this.id = id;
        this.jzName = jzName;
    }

    public int getId() {
        return id;
    }

    public String getJzName() {
        return jzName;
    }
}
