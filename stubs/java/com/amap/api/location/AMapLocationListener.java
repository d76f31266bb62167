// Stands in for AMap's AMapLocationListener (AMap location service can't be had): a small
// replacement written from the app's calls.
package com.amap.api.location;

/**
 * Receives location results on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
