/*
 * Contract for loading province and city lists; the boolean chooses between two endpoint sets, and
 * city lookups also take query parameters.
 */
package com.seltetix.jisuqd.model;

import com.lzy.okgo.callback.Callback;

import java.util.Map;

public interface ICountryModel {
    void selectProvince(boolean wholeCountry, Callback callback);

    void selectCity(boolean wholeCountry, Map<String, String> map, Callback callback);
}
