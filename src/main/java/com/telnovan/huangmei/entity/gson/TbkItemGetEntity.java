/*
 * Mirrors the reply's nesting: the items sit at tbk_item_get_response.results.n_tbk_item, and any
 * level is null when the reply lacks it.
 */
package com.telnovan.huangmei.entity.gson;

import com.telnovan.huangmei.entity.NTbkItemBean;

import java.util.List;

/** The Taobao open API's answer to taobao.tbk.item.get. */
public class TbkItemGetEntity {
    public Response tbk_item_get_response;

    public static class Response {
        public Results results;
    }

    public static class Results {
        public List<NTbkItemBean> n_tbk_item;
    }
}
