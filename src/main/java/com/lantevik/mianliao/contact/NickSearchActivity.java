/*
 * Searches users by nickname once typing pauses. Each text change restarts a 500 ms timer on a
 * main-thread Handler, with the activity itself as the Runnable; when the timer fires, a
 * NickSearchTask queries the server. The results drop users who are already contacts and the
 * signed-in user, then replace the adapter's rows and set the keyword in it. Tapping a row opens
 * that user's profile. searchKeyword holds the latest text and lets a finished task tell whether
 * its result is still current.
 */
package com.lantevik.mianliao.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.profile.ProfileActivity;

import org.json.JSONArray;

/**
 * Performs a nick based user search when user stops typing.
 */
public class NickSearchActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, SearchView.SearchTextListener, Runnable {

    /**
     * Debounce delay: typing a, ab and abc with gaps under 500 ms cancels the first two posts, so
     * a single search for abc runs 500 ms after the last keystroke.
     */
    private static final long SEARCH_DELAY_MS = 500;

    private Handler handler;
    private ContactListAdapter adapter;
    private String searchKeyword;
    
    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_search_generic;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleText(R.string.adc_nick_search, null);
        ((TextView) findViewById(R.id.tv_search_hint)).setText(R.string.adc_search_hint);
        // Created in onCreate on the main thread, so run executes on that thread.
        handler = new Handler();
        
        SearchView searchView = (SearchView) findViewById(R.id.sv_search);
        searchView.setHint(R.string.adc_input_hint);
        searchView.setOnSearchTextListener(this);
        
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.lv_search_result);
        // Pulling is disabled, so the widget serves only as a plain list here.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) listView.getRefreshableView()).addFooterView(new View(this));
        listView.setOnItemClickListener(this);
        
        adapter = new ContactListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onSearchTextChanged(CharSequence s) {
        // Progress stays visible through the delay until the current keyword's result arrives or
        // the text is emptied.
        getTitleBar().showProgress();
        searchKeyword = s.toString();
        handler.removeCallbacks(this);
        handler.postDelayed(this, SEARCH_DELAY_MS);
    }
    
    @Override
    public void run() {
        // Empty text clears the results without making a request.
        if (TextUtils.isEmpty(searchKeyword)) {
            adapter.clear();  // clear if keyword is empty
            getTitleBar().hideProgress();
        } else {
            new NickSearchTask(searchKeyword).executeTask();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo info = (UserInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("extra_user_info", info);
        startActivity(intent);
    }
    
    private class NickSearchTask extends BaseAsyncTask<Void, Void, MsResponse> {
        
        private String keyword;
        
        private NickSearchTask(String keyword) {
            this.keyword = keyword;
        }
    
        @Override
        protected MsResponse doInBackground(Void... params) {
            // Requests at most 40 users, with the keyword URL-encoded into the query string.
            return ApiClient.get(getApplicationContext(), ApiUrls.NICK_SEARCH,
                    "limit=40&nick=" + Logger.urlEncode(keyword));
        }
        
        @Override
        protected void onPostExecute(MsResponse response) {
            super.onPostExecute(response);
            // A response for an older keyword is dropped without touching the progress or the
            // rows, since a newer search is still pending.
            if (!TextUtils.equals(keyword, searchKeyword)) {
                return;
            }
            getTitleBar().hideProgress();
            Context context = getApplicationContext();
            if (MsResponse.isSuccess(response)) {
                JSONArray users = response.json.optJSONArray("response");
                // A missing response array counts as zero users and leaves an empty list.
                int count = users == null ? 0 : users.length();
                // Notification is held back so that clearing and adding rows does not refresh the
                // list each time; the single notifyDataSetChanged below does the refresh.
                adapter.setNotifyOnChange(false);
                adapter.clear();
                if (count > 0) {
                    ContactManager contactManager = ContactManager.getInstance(context);
                    for (int i = 0; i < count; i++) {
                        UserInfo info = UserInfo.fromJson(users.optJSONObject(i));
                        if (info != null && !contactManager.isContact(info.jid)
                                && !info.isSelf(context)) {
                            adapter.add(info);
                        }
                    }
                }
                
                adapter.setKeyword(keyword);
                adapter.notifyDataSetChanged();
            } else {
                showToast(MsResponse.buildErrorMessage(context, R.string.adc_search_failed, response.code));
            }
        }
    }
}
