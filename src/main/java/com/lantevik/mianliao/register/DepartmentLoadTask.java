/*
 * Background task that fetches the departments of the school stored in the shared RegisterForm and
 * hands them to ChooseDepartmentActivity. doInBackground sends the school_id query. onPostExecute
 * hides the title progress and, only for a successful reply, parses the "response" array with
 * Department.PARSER before calling showDepartments.
 */
package com.lantevik.mianliao.register;

import com.lantevik.mianliao.net.ApiClient;
import com.lantevik.mianliao.net.ApiUrls;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.net.JsonUtils;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.MsResponse;

import org.json.JSONArray;

import java.util.ArrayList;

class DepartmentLoadTask extends BaseAsyncTask {

  final ChooseDepartmentActivity activity;

  DepartmentLoadTask(ChooseDepartmentActivity activity) {
    this.activity = activity;
  }

  @Override protected Object doInBackground(Object[] objects) {
    return requestDepartments((Void[]) objects);
  }

  @Override protected void onPostExecute(Object o) {
    handleDepartments((MsResponse) o);
  }

  protected MsResponse requestDepartments(Void... params) {
    // schoolId is read when the request is built, so it reflects whatever school the form holds at
    // that moment.
    String queryParams = "school_id=" + RegisterForm.getInstance().schoolId;
    return ApiClient.request(activity.getApplicationContext(), ApiUrls.LIST_DEPARTMENTS, queryParams);
  }

  protected void handleDepartments(MsResponse msResponse) {
    super.onPostExecute(msResponse);
    activity.getTitleBar().hideProgress();
    // The reply's message is read before the success check, so this path expects a non-null
    // response.
    Logger.debug(activity.getClassName(), msResponse.message);
    if (MsResponse.isSuccess(msResponse)) {
      JSONArray array = msResponse.json.optJSONArray("response");
      ArrayList<ChooseDepartmentActivity.Department> departments = JsonUtils.parseObjectArray(array, ChooseDepartmentActivity.Department
          .PARSER);
      // On failure nothing is shown beyond hiding the progress indicator.
      activity.showDepartments(departments);
    }
  }
}
