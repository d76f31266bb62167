/*
 * Serializable item of id, title, picture address and link. The banner, advert and function-bar
 * wrappers all use it as their element type.
 */
package com.seltetix.jisuqd.bean;

import java.io.Serializable;

/**
 * 广告/轮播图/功能入口
 */
public class HomeBanner implements Serializable {
    private int id;
    private String title;
    private String pic;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
