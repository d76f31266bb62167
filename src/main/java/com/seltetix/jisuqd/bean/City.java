/*
 * Serializable holder of one city name, so it can travel whole in an Intent extra.
 */
package com.seltetix.jisuqd.bean;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
