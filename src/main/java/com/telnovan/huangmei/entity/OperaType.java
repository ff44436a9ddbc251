/*
 * Kinds of piece with fixed ids, as stored in Opera.type. Each id is one above ordinal(): FULL is
 * id 1 and ordinal 0.
 */
package com.telnovan.huangmei.entity;

/**
 * Kind of an opera piece: the value of Opera.type.
 */
public enum OperaType {
    FULL(1, "全剧"),
    EXCERPT(2, "选段"),
    TALK(3, "说戏"),
    SONG(4, "戏歌"),
    LESSON(5, "教唱"),
    QU_PAI(6, "曲牌");

    private final int id;
    private final String typeName;

    OperaType(int id, String typeName) {
        this.id = id;
        this.typeName = typeName;
    }

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
