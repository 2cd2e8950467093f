/*
 * Shows users near the device's current location. LocationTracker runs between onStart and onStop
 * and reports fixes to onLocation; the first fix loads the list, and later fixes only replace
 * lastLocation for the next request. Pulling down reloads from offset 0, and pulling up asks for
 * the rows after those already shown; both go through NearbyUsersTask, which replaces or appends
 * adapter rows. When GPS is off and the hint setting allows it, a dialog offers to open the system
 * location settings or to turn the hint off.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.LocationTracker;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.json.JSONArray;

public class PersonAroundActivity extends BaseActivity implements 
        DialogInterface.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, LocationTracker.LocationCallback {

    private View waitingView;
    private PullToRefreshListView listView;
    
    private LocationTracker locationTracker;
    private ContactListAdapter adapter;
    
    /**
     * Most recent fix, null until the first one arrives; it both gates loading and decides whether
     * the waiting view is shown.
     */
    private BDLocation lastLocation;
    /**
     * Created on first use and reused afterwards; onClick compares against it to know that a click
     * came from this dialog.
     */
    private ChoiceDialog gpsDialog;
    
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_person_around;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleText(R.string.adc_person_around, null);
        waitingView = findViewById(R.id.waiting_view);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_person_around);
        ((ListView) listView.getRefreshableView()).addFooterView(new View(this));
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        adapter = new PersonAroundAdapter(this, this, R.layout.list_item_person_around);
        listView.setAdapter(adapter);
        
        locationTracker = LocationTracker.getInstance(this);
        if (settings.isGpsHintEnabled() && !locationTracker.isGpsEnabled()) {
            showLocationSettingsDialog();
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        locationTracker.addCallback(this);
        locationTracker.startLocating(true);
        // The progress and waiting view appear only before any fix; after a restart with a known
        // location, the current list stays.
        if (lastLocation == null) {
            getTitleBar().showProgress();
            waitingView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onStop() {
        // Undoes the onStart registration, so locating and callbacks run only while the screen is
        // visible.
        locationTracker.removeCallback(this);
        locationTracker.stopLocating(true);
        super.onStop();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Location settings dialog
        if (dialog == gpsDialog) {
            // The negative button turns the hint off for good, and the positive button opens the
            // system location settings.
            if (DialogInterface.BUTTON_NEGATIVE == which) {
                // Do not remind
                settings.setGpsHintEnabled(false);
            } else if (DialogInterface.BUTTON_POSITIVE == which) {
                // Start settings activity
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo info = (UserInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("extra_user_info", info);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull down to refresh
        if (!loadNearby(true)) {
            // Without a location no task starts, so the refresh indicator is ended here instead of
            // in onPostExecute.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up to load more
        if (!loadNearby(false)) {
            listView.onRefreshComplete();
        }
    }
    
    @Override
    public void onLocation(BDLocation location) {
        // Load nearby users when first location obtained
        BDLocation oldLocation = lastLocation;
        lastLocation = location;
        // Only the first fix triggers a load; later fixes are kept for the next pull.
        if (oldLocation == null) {
            loadNearby(true);
        }
    }
    
    private boolean loadNearby(boolean startOver) {
        if (lastLocation == null) {
            return false;
        } else {
            // Paging uses the row count as the offset: with 20 users shown, a pull-up requests
            // offset 20 and appends, while startOver requests offset 0 and replaces.
            int offset = startOver ? 0 : adapter.getCount();
            // The task receives the location and offset now, so later fixes do not change a
            // request already made.
            new NearbyUsersTask(lastLocation, offset).executeTask();
            return true;
        }
    }
    
    private void showLocationSettingsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new ChoiceDialog(this);
            gpsDialog.setTitle(R.string.around_gps_hint_title);
            gpsDialog.setMessage(R.string.around_gps_hint_desc)
                .setNegativeButton(R.string.setting_no_hint, this)
                .setPositiveButton(R.string.setting_set_now, this);
        }
        gpsDialog.show();
    }
    
    private class NearbyUsersTask extends BaseAsyncTask<Void, Void, MsResponse> {
        
        private BDLocation location;
        private int offset;
        
        private NearbyUsersTask(BDLocation location, int offset) {
            this.location = location;
            this.offset = offset;
        }

        @Override
        protected MsResponse doInBackground(Void... params) {
            return ApiClient.get(getApplicationContext(), 
                    ApiUrls.PERSON_AROUND, buildQuery());
        }
        
        @Override
        protected void onPostExecute(MsResponse response) {
            // The progress and waiting view are cleared on success and failure alike.
            getTitleBar().hideProgress();
            waitingView.setVisibility(View.GONE);
            if (MsResponse.isSuccess(response)) {
                adapter.setNotifyOnChange(false);
                // Offset 0 is a reload, so the old rows are dropped; any other offset appends.
                if (offset == 0) {
                    adapter.clear();
                }
                JSONArray users = response.json.optJSONArray("response");
                for (int i = 0; users != null && i < users.length(); i++) {
                    UserInfo info = UserInfo.fromJson(users.optJSONObject(i));
                    // Entries that fromJson cannot turn into a UserInfo are skipped.
                    if (info != null) {
                        adapter.add(info);
                    }
                }
                
                adapter.notifyDataSetChanged();
            } else {
                Context context = getApplicationContext();
                showToast(MsResponse.buildErrorMessage(context, 
                        R.string.around_tst_search_failed, response.code));
            }
            // Always ends the pull indicator, whichever pull started the task.
            listView.onRefreshComplete();
        }
    
        private String buildQuery() {
            StringBuilder query = new StringBuilder();
            // Builds offset=20&location= followed by the longitude, a comma and the latitude,
            // taken from the fix captured by this task.
            query.append("offset=")
                 .append(offset)
                 .append("&location=")
                 .append(location.getLongitude()).append(",")
                 .append(location.getLatitude());
            return query.toString();
        }
    }
}
