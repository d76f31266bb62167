/*
 * Mutable filter option: name, type and checked state all have setters, so screens can build these
 * locally and toggle them.
 */
package com.seltetix.jisuqd.bean;

/**
 * 首页筛选条件（资质）选项
 */
public class MainOption {
    private String qualityName;
    private String type;
    /**
     * Starts false and changes only when setChecked is called.
     */
    private boolean checked;

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
