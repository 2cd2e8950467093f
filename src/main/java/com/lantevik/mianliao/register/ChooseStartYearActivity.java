/*
 * Offers the current year and the 19 years before it as start years and stores the tapped year in
 * the shared RegisterForm. Opened with the edit extra, it returns RESULT_FIRST_USER and closes so
 * the caller can refresh. Otherwise it continues the signup flow to EduInfoActivity.
 */
package com.lantevik.mianliao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;

import java.util.Calendar;

public class ChooseStartYearActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  private static class YearItem {
    int year;
    String label;

    YearItem(int year, String label) {
      this.year = year;
      this.label = label;
    }

    @Override public String toString() {
      return label;
    }
  }

  /**
   * Read once when the class is initialised, so the list keeps that year for as long as the class
   * stays loaded.
   */
  private static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

  @Override protected int getContentLayoutResId() {
    return R.layout.activity_choose_start_year;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getTitleBar().setTitle(R.string.reg_choose_start_year, null);

    YearItem[] years = new YearItem[20];
    for (int i = 0; i < 20; i++) {
      // Entry i holds currentYear - i: index 0 is the current year and index 19 is nineteen years
      // earlier. The label formats the same number through reg_start_year_desc.
      years[i] = new YearItem(currentYear - i, getString(R.string.reg_start_year_desc, currentYear - i));
    }

    ListView startYearList = (ListView) findViewById(R.id.lv_start_year);
    startYearList.setAdapter(new ArrayAdapter<YearItem>(this, R.layout.list_item_tv_search_result, years));
    startYearList.setOnItemClickListener(this);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    YearItem item = (YearItem) parent.getItemAtPosition(position);
    RegisterForm.getInstance().startYear = item.year;
    if (getIntent().getBooleanExtra(RegisterForm.EXTRA_EDIT, false)) {
      setResult(RESULT_FIRST_USER);
      finish();
    } else {
      startActivity(new Intent(this, EduInfoActivity.class));
    }
  }
}
