/*
 * Lists departments for registration. The list is loaded by a DepartmentLoadTask started in
 * onCreate while the title bar shows progress, and filtered as the user types in the search view.
 * Tapping a department stores its id and name in the shared RegisterForm. When started with the
 * boolean extra "edit", the screen returns result 1 and finishes; otherwise it opens the
 * start-year choice. Department pairs an id with a name, prints its name, and carries a shared
 * JSON parser.
 */
package com.lantevik.mianliao.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.FilterableListAdapter;
import com.lantevik.mianliao.component.SearchView;
import com.lantevik.mianliao.net.JsonUtils;

import java.util.ArrayList;

/**
 * 搜索学院
 */
public class ChooseDepartmentActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, SearchView.SearchTextListener {

    private FilterableListAdapter<Department> departmentAdapter;
    /**
     * Id given to the extra "other department" entry.
     */
    private static final int DEFAULT_VALUE = 0;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_search_generic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().showTitleText(R.string.reg_choose_department, null);
        TextView hint = (TextView) findViewById(R.id.tv_search_hint);
        hint.setText(R.string.reg_choose_department_hint);

        SearchView search = (SearchView) findViewById(R.id.sv_search);
        search.setHint(R.string.reg_choose_department_search_hint);
        search.setOnSearchTextListener(this);
        getTitleBar().showProgress();
        new DepartmentLoadTask(this).start(new Void[0]);
    }

    void showDepartments(ArrayList<Department> data) {
        departmentAdapter = new FilterableListAdapter<Department>(
                getApplicationContext(), R.layout.list_item_tv_search_result,
                data);
        // Adds an "other department" entry with id DEFAULT_VALUE (0). The 5 is passed to the
        // adapter as it stands.
        departmentAdapter.setExtraItem(new Department(DEFAULT_VALUE, getString(R.string.reg_other_department)),
                5);
        PullToRefreshListView departmentListView = (PullToRefreshListView) findViewById(R.id.lv_search_result);
        // Pull-to-refresh is turned off, so the view acts as a plain list.
        departmentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) departmentListView.getRefreshableView()).addFooterView(new View(this));
        departmentListView.setAdapter(departmentAdapter);
        departmentListView.setOnItemClickListener(this);
    }

    @Override
    public void onSearchTextChanged(CharSequence text) {
        // The adapter exists only once the departments have loaded.
        if (departmentAdapter != null) {
            departmentAdapter.getFilter().filter(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reading from the parent applies any header rows and the current filter, so the position
        // maps to the item actually tapped.
        Department department = (Department) parent
                .getItemAtPosition(position);
        RegisterForm profile = RegisterForm.getInstance();
        profile.departmentId = department.id;
        profile.departmentName = department.name;
        // In edit mode the choice is returned to the caller with result 1 instead of continuing
        // the registration flow.
        if (getIntent().getBooleanExtra("edit", false)) {
            setResult(1);
            finish();
        } else {
            startActivity(new Intent(this, ChooseStartYearActivity.class));
        }
    }

    static class Department {
        int id;
        String name;
        static final JsonUtils.JsonObjectMapper<Department> PARSER = new DepartmentParser();

        Department(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            // The list rows display this name.
            return name;
        }
    }

}
