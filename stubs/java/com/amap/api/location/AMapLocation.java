// Stands in for AMap's AMapLocation (AMap location service can't be had): a small replacement
// written from the app's calls.
package com.amap.api.location;

/**
 * A location result: its city, or null when it could not be resolved.
 */
public class AMapLocation {

    private final String city;

    public AMapLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
