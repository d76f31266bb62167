// Stands in for AMap's AMapLocationClient (AMap location service can't be had): a small
// replacement written from the app's calls, on Android's LocationManager and Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * startLocation takes the last known fix (GPS, then network, then passive), resolves its city with
 * Geocoder on a background thread and reports it on the main thread. No fix, no report.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private volatile boolean mStarted;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStarted = true;
        new Thread(() -> {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Location fix = null;
            for (int i = 0; i < PROVIDERS.length && fix == null; i++) {
                fix = lm.getLastKnownLocation(PROVIDERS[i]);
            }
            if (fix == null) {
                return;
            }
            String city = null;
            try {
                List<Address> list = new Geocoder(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    city = list.get(0).getLocality();
                }
            } catch (IOException e) {
                // The fix is still reported, without a city.
            }
            AMapLocation location = new AMapLocation(city);
            mHandler.post(() -> {
                if (mStarted && mListener != null) {
                    mListener.onLocationChanged(location);
                }
            });
        }).start();
    }

    public void stopLocation() {
        mStarted = false;
    }
}
