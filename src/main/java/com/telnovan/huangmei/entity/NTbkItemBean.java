/*
 * One goods item, filled from JSON whose keys match the field names; the price stays text, as it
 * was sent.
 */
package com.telnovan.huangmei.entity;

/**
 * A goods item of the Taobao open API (taobao.tbk.item.get): volume is the month's sales, user_type
 * 1 a Tmall (official) shop.
 */
public class NTbkItemBean {
    private Long num_iid;
    private String title;
    private String pict_url;
    private String zk_final_price;
    private String provcity;
    private String nick;
    private long volume;
    private int user_type;

    public Long getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public String getProvcity() {
        return provcity;
    }

    public String getNick() {
        return nick;
    }

    public String getSoldCount() {
        // A volume of 1200 gives "月销1200", and a missing volume gives "月销0".
        return "月销" + volume;
    }

    public boolean isOfficial() {
        // Any user_type other than 1, including a missing one (0), counts as not official.
        return user_type == 1;
    }
}
