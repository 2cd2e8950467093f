/*
 * Sends the device's Baidu location to the server on a background thread using the REPORT_LOCATION
 * call.
 */
package com.lantevik.mianliao;

import com.baidu.location.BDLocation;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.MsResponse;

class LocationUploadTask extends BaseAsyncTask {
    final MainActivity activity;
    final BDLocation location;

    LocationUploadTask(MainActivity activity, BDLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadLocation((Void[]) params);
    }

    protected MsResponse uploadLocation(Void... params) {
        // Longitude comes first, then latitude, joined by a comma, so 116.4 and 39.9 give
        // location=116.4,39.9; the response is returned without further handling.
        final MsResponse response = ApiClient.call(activity.getApplicationContext(), ApiUrls.REPORT_LOCATION,
                "location=" + location.getLongitude() + "," + location.getLatitude());
        return response;
    }
}
