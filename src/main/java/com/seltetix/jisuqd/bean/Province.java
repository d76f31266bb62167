/*
 * Serializable province with a string id and a name, so it can be passed whole between screens.
 */
package com.seltetix.jisuqd.bean;

import java.io.Serializable;

/**
 * 省份
 */
public class Province implements Serializable {
    private String province_id;
    private String name;

    public String getProvince_id() {
        return province_id;
    }

    public String getName() {
        return name;
    }
}
