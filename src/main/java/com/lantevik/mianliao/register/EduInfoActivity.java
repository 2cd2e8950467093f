/*
 * Summary screen for the school, department and start year held in the shared RegisterForm.
 * Tapping a row opens its chooser with the edit extra and the getUniqueId() request code. When a
 * chooser returns RESULT_FIRST_USER, the summary is redrawn from the form. The confirm button
 * moves on to AccountBasicActivity.
 */
package com.lantevik.mianliao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.CardItemConf;

public class EduInfoActivity extends BaseActivity {

  /**
   * The same singleton the choosers write into, so reading it again after they return shows their
   * changes.
   */
  private RegisterForm form = RegisterForm.getInstance();

  @Override protected int getContentLayoutResId() {
    return R.layout.activity_eduinfo;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTitleBar().setTitle(R.string.reg_edu_info, null);
    refreshSummary();
  }

  private void refreshSummary() {
    ((CardItemConf) findViewById(R.id.cic_school)).setContent(form.schoolName);
    ((CardItemConf) findViewById(R.id.cic_department)).setContent(form.departmentName);
    // startYear is an int; until a year is chosen, a new form holds 0 and the label shows that
    // number.
    String yearDesc = getString(R.string.reg_start_year_desc, form.startYear);
    ((CardItemConf) findViewById(R.id.cic_year)).setContent(yearDesc);
  }

  public void onClick(View view) {
    Class<?> cls = null;
    switch (view.getId()) {
      case R.id.btn_confirm:
        startActivity(new Intent(this, AccountBasicActivity.class));
        break;
      case R.id.cic_school:
        cls = ChooseSchoolActivity.class;
        break;
      case R.id.cic_department:
        cls = ChooseDepartmentActivity.class;
        break;
      case R.id.cic_year:
        cls = ChooseStartYearActivity.class;
        break;
    }
    // cls stays null for the confirm button and for any other id, so only the three summary rows
    // open a chooser.
    if (cls != null) {
      Intent intent = new Intent(this, cls);
      intent.putExtra(RegisterForm.EXTRA_EDIT, true);
      startActivityForResult(intent, getUniqueId());
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Matching both the result code and this screen's request code limits redraws to chooser
    // results from this screen.
    if (resultCode == RESULT_FIRST_USER && requestCode == getUniqueId()) {
      refreshSummary();
    }
  }
}
