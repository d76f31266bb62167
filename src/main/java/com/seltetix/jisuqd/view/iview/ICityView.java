/*
 * Single callback that delivers a list of City objects to the implementing view.
 */
package com.seltetix.jisuqd.view.iview;

import com.seltetix.jisuqd.bean.City;

import java.util.List;

public interface ICityView {
    void onGetCitySuccess(List<City> list);
}
