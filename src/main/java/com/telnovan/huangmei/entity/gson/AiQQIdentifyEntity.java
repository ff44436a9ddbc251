/*
 * Holds the recognition reply. msg stays "" when the reply lacks it, but data and tag_list stay
 * null unless sent, so check both.
 */
package com.telnovan.huangmei.entity.gson;

import java.util.List;

/** The image recognition answer: msg "ok" and the labels found. */
public class AiQQIdentifyEntity {
    public String msg = "";
    public DataBean data;

    public static class DataBean {
        private List<TagsBean> tag_list;

        public List<TagsBean> getTag_list() {
            return tag_list;
        }

        public static class TagsBean {
            public String label_name;
        }
    }
}
