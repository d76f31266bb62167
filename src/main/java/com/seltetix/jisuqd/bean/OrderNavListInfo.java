/*
 * Holds the tag list, where each DataBean pairs a title with an int type. The list is null when
 * absent.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 首页订单分类标签
 */
public class OrderNavListInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 订单分类标签项
     */
    public static class DataBean {
        private String title;
        /**
         * The tag's int type, which reads 0 when absent.
         */
        private int type;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
