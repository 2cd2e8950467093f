/*
 * Lets a user enter a ticket code, checks its format locally and then submits it through
 * CheckTicketTask, which updates the input, store and record list shown here. The records list
 * comes from TicketStore and is read by WicketRecordAdapter and WicketItemClickListener through
 * this activity's fields.
 */
package com.lantevik.mianliao.news.wicket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;

import java.util.ArrayList;
import java.util.Locale;

public class WicketActivity extends BaseActivity implements View.OnClickListener {
    TicketStore store;
    ArrayList<TicketRecord> records;
    EditText ticketInput;
    /**
     * Built with the activity, but it reads records only when the list asks for items, which
     * happens after onCreate has set records.
     */
    BaseAdapter recordAdapter = new WicketRecordAdapter(this);

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_wicket;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle(R.string.tic_title, null);
        store = TicketStore.getInstance(this);
        records = store.getRecords();

        ticketInput = (EditText) findViewById(R.id.et_ticket);
        ListView listView = (ListView) findViewById(R.id.lv_wicket_record);
        listView.setAdapter(recordAdapter);
        listView.setOnItemClickListener(new WicketItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check) {
            String ticket = ticketInput.getText().toString().toUpperCase(Locale.US);
            // Input is uppercased first, so "tk-12345-6-1234567890" passes: TK-, at least five
            // digits, at least one digit and at least ten digits, separated by hyphens.
            if (!TextUtils.isEmpty(ticket) && ticket.matches("TK-\\d{5,}-\\d{1,}-\\d{10,}")) {
                // Button and input stay disabled until CheckTicketTask.onCheckinResult re-enables
                // them, so no second check starts meanwhile.
                v.setEnabled(false);
                ticketInput.setEnabled(false);
                getTitleBar().showProgress();
                new CheckTicketTask(this, ticket, v).executeTask(new Void[0]);
            } else {
                showMessageId(R.string.tic_input_correct_ticket);
            }
        }
    }

    final void showMessageId(int messageId) {
        showMessage(getString(messageId));
    }

    final void showMessage(String message) {
        showToast(message);
    }

}
