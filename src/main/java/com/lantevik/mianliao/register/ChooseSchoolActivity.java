/*
 * Lets the user pick a school from server search results, stores the pick in the shared
 * RegisterForm and moves on to department selection. Each text change restarts a one-second timer
 * on the Handler. When the timer fires, run() bumps searchGeneration and starts a SchoolSearchTask
 * at offset zero. Each task captures the generation current at its creation and drops its result
 * if a newer search has begun. With an empty keyword, pulling from the list end fetches further
 * pages of 20, which are appended to the schools list that backs the adapter.
 */
package com.lantevik.mianliao.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONArray;

import java.util.ArrayList;

public class ChooseSchoolActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    PullToRefreshBase.OnRefreshListener<ListView>, SearchView.SearchTextListener, Runnable {

  static class School {
    /**
     * Turns each object of the server's "response" array into a School through SchoolParser.
     */
    final static JsonUtils.JsonObjectMapper<School> PARSER = new SchoolParser();
    int id;
    String name;

    public School(int id, String name) {
      this.id = id;
      this.name = name;
    }

    /**
     * ArrayAdapter renders each item's toString(), so the list rows show the school name.
     */
    @Override public String toString() {
      return name;
    }
  }

  private static final long SEARCH_DELAY_MS = 1000;
  /**
   * Id given to the locally built "other school" entry, which is added when a result list is
   * shorter than a page.
   */
  private static final int OTHER_SCHOOL_ID = 3;

  PullToRefreshListView resultList;

  private ArrayList<School> schools = new ArrayList<School>();
  private BaseAdapter adapter;
  private String keyword;
  private Handler handler;
  private School otherSchoolItem;
  /**
   * Counter raised by run() for every new search; tasks compare their captured copy against it to
   * recognise stale replies.
   */
  private int searchGeneration;

  @Override protected int getContentLayoutResId() {
    return R.layout.activity_search_generic;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    otherSchoolItem = new School(OTHER_SCHOOL_ID, getString(R.string.reg_other_school));
    getTitleBar().setTitle(R.string.reg_choose_school, null);
    ((TextView) findViewById(R.id.tv_search_hint)).setText(R.string.reg_choose_school_hint);

    handler = new Handler();
    // The adapter wraps the schools list itself, so changing that list and calling
    // notifyDataSetChanged updates the rows.
    adapter = new ArrayAdapter<School>(this, R.layout.list_item_tv_search_result, schools);
    SearchView searchView = (SearchView) findViewById(R.id.sv_search);
    searchView.setHint(R.string.reg_choose_school_search_hint);
    searchView.setOnSearchTextListener(this);

    resultList = (PullToRefreshListView) findViewById(R.id.lv_search_result);
    resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    ((ListView) resultList.getRefreshableView()).addFooterView(new View(this));
    resultList.setOnRefreshListener(this);
    resultList.setAdapter(adapter);
    resultList.setOnItemClickListener(this);

    // The first search runs at once with a null keyword, which TextUtils.isEmpty treats as empty,
    // so the unfiltered first page loads and paging stays possible.
    getTitleBar().showProgress();
    run();
  }

  @Override public void onSearchTextChanged(CharSequence s) {
    getTitleBar().showProgress();
    keyword = s.toString();
    // Removing the pending callback before reposting means only the last change within a second
    // triggers a request; three keystrokes 300 ms apart send one search, one second after the
    // third.
    handler.removeCallbacks(this);
    handler.postDelayed(this, SEARCH_DELAY_MS);
  }

  @Override public void run() {
    searchGeneration++;
    SchoolSearchTask task = new SchoolSearchTask(0, keyword);
    task.executeTask(new Void[]{});
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    School school = (School) parent.getItemAtPosition(position);
    RegisterForm form = RegisterForm.getInstance();
    form.schoolId = school.id;
    form.schoolName = school.name;
    Intent intent = new Intent(this, ChooseDepartmentActivity.class);
    // In edit mode the department screen is started for a result, so that its RESULT_FIRST_USER
    // can also close this screen.
    if (getIntent().getBooleanExtra(RegisterForm.EXTRA_EDIT, false)) {
      intent.putExtra(RegisterForm.EXTRA_EDIT, true);
      startActivityForResult(intent, getUniqueId());
    } else {
      startActivity(intent);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes RESULT_FIRST_USER on to the caller and closes this screen once the edited department
    // screen reports it.
    if (resultCode == RESULT_FIRST_USER && requestCode == getUniqueId()) {
      setResult(RESULT_FIRST_USER);
      finish();
    }
  }

  @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    // Paging happens only for the unfiltered list. The offset is the current row count: after one
    // full page of 20, the next request asks for offset 20. No "other" entry is present at that
    // point, because a full page never gets one.
    if (TextUtils.isEmpty(keyword)) {
      SchoolSearchTask task = new SchoolSearchTask(schools.size(), keyword);
      task.executeTask(new Void[] {});
    }
  }

  private class SchoolSearchTask extends BaseAsyncTask {
    private static final int PAGE_SIZE = 20;

    private int offset;
    /**
     * Captured when the task is built, and tasks from onRefresh do not bump the counter. A page
     * load is therefore discarded if a new search starts while it is in flight.
     */
    private final int generation = searchGeneration;
    private String keyword;

    private SchoolSearchTask(int offset, String keyword) {
      this.offset = offset;
      this.keyword = keyword;
    }

    @Override protected Object doInBackground(Object[] objects) {
      return fetchSchools((Void[]) objects);
    }

    @Override protected void onPostExecute(Object o) {
      handleResult((MsResponse) o);
    }

    protected MsResponse fetchSchools(Void... params) {
      // Builds a query such as name=<encoded keyword>&offset=20&limit=20.
      String queryParams = "name=" + Logger.urlEncode(keyword)
          + "&offset=" + offset
          + "&limit=" + PAGE_SIZE;
      return ApiClient.request(getApplicationContext(), ApiUrls.SEARCH_SCHOOLS, queryParams);
    }

    protected void handleResult(MsResponse msResponse) {
      super.onPostExecute(msResponse);
      // For a stale reply the list and the title progress are left to the newer task; only the
      // refresh indicator is stopped.
      if (generation != searchGeneration) {
        resultList.onRefreshComplete();
        return;
      }
      getTitleBar().hideProgress();
      if (MsResponse.isSuccess(msResponse)) {
        JSONArray array = msResponse.json.optJSONArray("response");
        ArrayList<School> loaded = JsonUtils.parseObjectArray(array, School.PARSER);
        Logger.debug(getClassName(), "size: " + loaded.size());
        // A full page of 20 with no keyword may have more rows behind it, so pulling stays on. A
        // short page, or any keyword search, turns it off: 20 rows keep paging, 13 rows stop it.
        if (TextUtils.isEmpty(keyword) && loaded.size() == PAGE_SIZE) {
          resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
          resultList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Offset zero means a fresh search, so it replaces the old rows; later pages are appended.
        if (offset == 0) {
          schools.clear();
        }
        schools.addAll(loaded);
        // Offer the "other school" entry when the list is shorter than a page.
        if (schools.size() < PAGE_SIZE) {
          schools.add(otherSchoolItem);
        }
        adapter.notifyDataSetChanged();
      }
      // Stops the pull-to-refresh indicator, after a failed page load as well.
      resultList.onRefreshComplete();
    }
  }
}
