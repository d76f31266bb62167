/*
 * Single callback that passes a list of Province objects to the implementing view.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.Province;

import java.util.List;

public interface IProvinceView {
    void onGetProvinceSuccess(List<Province> provinces);
}
