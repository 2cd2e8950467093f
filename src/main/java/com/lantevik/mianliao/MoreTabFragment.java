/*
 * Runs the More tab: builds its menu from a resource array, shows it through MoreMenuAdapter and
 * opens the matching screen when an entry is tapped. It watches UnreadCounts to toggle badges on
 * the chat and notice entries. It also tracks whether the user is checked in and starts a check-in
 * request; CheckInCallback writes the result back into checkedIn and checkInTask. Package-private
 * fields are read directly by the adapter, the callback and RefreshAdapterRunnable. The quit entry
 * asks for confirmation, then disconnects, stops the background service and finishes the activity.
 */
package com.lantevik.mianliao;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lantevik.mianliao.chat.RecentChatActivity;
import com.lantevik.mianliao.component.ChoiceDialog;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.curriculum.CurriculumActivity;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.job.JobsActivity;
import com.lantevik.mianliao.net.RequestCallback;
import com.lantevik.mianliao.notice.NoticeSummaryActivity;
import com.lantevik.mianliao.profile.ProfileActivity;
import com.lantevik.mianliao.qa.QaActivity;
import com.lantevik.mianliao.question.QuestionActivity;
import com.lantevik.mianliao.scan.ScanActivity;
import com.lantevik.mianliao.settings.SettingsActivity;
import com.lantevik.mianliao.tab.TabFragment;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MoreTabFragment extends TabFragment implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, Observer {
    /**
     * One menu entry built from two consecutive array slots.
     */
    static class MoreMenuItem {
        int itemId;
        int textRes;
        int iconRes;
        boolean hasBadge;

        MoreMenuItem(TypedArray ta, int index) {
            final TypedValue value = new TypedValue();
            // The resource id in the slot becomes the item id, which the adapter and
            // onMenuItemSelected compare against R.string and R.integer ids.
            itemId = ta.getResourceId(index, 0);
            ta.getValue(index, value);
            // Only string entries take their text from this slot and their icon from the next
            // slot. Other entries, such as integer markers, keep textRes and iconRes at 0.
            if (value.type == TypedValue.TYPE_STRING) {
                textRes = itemId;
                iconRes = ta.getResourceId(index + 1, 0);
            }
        }
    }

    /**
     * Request code for the profile screen; onActivityResult handles only this code.
     */
    private static final int REQUEST_PROFILE_EDIT = 1000;
    UserInfo userInfo;
    ArrayList<MoreMenuItem> menuItems = new ArrayList<MoreMenuItem>();
    boolean checkedIn;
    /**
     * Non-null while a check-in request runs; CheckInCallback sets it back to null.
     */
    AsyncTask checkInTask;
    private ListView listView;
    private ChoiceDialog quitDialog;
    /**
     * Created with the fragment, so one listener serves every check-in request.
     */
    private RequestCallback checkInListener = new CheckInCallback(this);
    BaseAdapter menuAdapter = new MoreMenuAdapter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array stores pairs, so the loop steps by 2: six slots give items from indices 0, 2
        // and 4, each reading its icon from the following slot.
        final TypedArray ta = getResources().obtainTypedArray(R.array.more_menu);
        userInfo = UserSession.getInstance(getActivity()).getUserInfo();
        final int count = ta.length();
        for (int i = 0; i < count; i += 2) {
            menuItems.add(new MoreMenuItem(ta, i));
        }
        // Recycled after all items are read, since the items keep only ids and not the array.
        ta.recycle();
        // Badges are set from the current counts before observing, so the list is right even if no
        // update ever arrives.
        setBadgeVisible(R.string.more_chat, UnreadCounts.hasUnread(0));
        setBadgeVisible(R.string.more_notice, UnreadCounts.hasUnread(1));
        // Registered here and removed in onDestroy, so it follows the fragment's lifetime rather
        // than its view's.
        UnreadCounts.getInstance().addObserver(this);
        checkedIn = CheckInHelper.isCheckedIn(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UnreadCounts.getInstance().deleteObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        titleBar.setTitle(R.string.tab_more, null);
        listView = (ListView) v.findViewById(R.id.lv_more_tab);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling listView lets setBadgeVisible skip posting once the view is gone. Badge flags
        // still change and show when the view is rebuilt.
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);
        listView = null;
    }

    @Override
    public void trackPageStart() {
        super.trackPageStart();
        // Skipped while detached. Re-reading the stored state catches check-ins done elsewhere,
        // and the list is redrawn only when the state changed.
        if (getActivity() != null) {
            final boolean checkedIn = CheckInHelper.isCheckedIn(getActivity());
            if (this.checkedIn != checkedIn) {
                this.checkedIn = checkedIn;
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getNaviId() {
        return R.id.nb_more;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.main_tab_more;
    }

    @Override
    public String getPageName() {
        return "MoreTabFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PROFILE_EDIT:
                // Only result code 1 reloads the user info for the profile row; other results keep
                // the cached copy.
                if (resultCode == 1) {
                    userInfo = UserSession.getInstance(getActivity()).getUserInfo();
                    menuAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showQuitDialog() {
        // The dialog is built once and reused on later quits.
        if (quitDialog == null) {
            quitDialog = new ChoiceDialog(getActivity());
            quitDialog.setTitle(R.string.more_quit);
            quitDialog.setMessage(R.string.more_quit_desc)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.yes, this);
        }
        quitDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                final ConnectionManager manager = ConnectionManager.getInstance(getActivity());
                // The disconnect is requested before the service is stopped and the activity
                // finished; QuitConfirmCallback destroys the manager when the disconnect
                // completes.
                manager.disconnect(new QuitConfirmCallback(this, manager));
                getActivity().stopService(new Intent(getActivity(), MianLiaoService.class));
                getActivity().finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItemAtPosition returns the adapter's MoreMenuItem, so the cast holds.
        onMenuItemSelected((MoreTabFragment.MoreMenuItem) adapterView.getItemAtPosition(i));
    }

    public void onMenuItemSelected(MoreMenuItem item) {
        switch (item.itemId) {
            // The current user info goes to the profile screen, which can report an edit back
            // through REQUEST_PROFILE_EDIT.
            case R.integer.more_profile:
                final Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("extra_user_info", userInfo);
                startActivityForResult(intent, REQUEST_PROFILE_EDIT);
                break;
            case R.string.more_chat:
                openActivity(RecentChatActivity.class);
                break;
            case R.string.more_check_in:
                // The tap is ignored when already checked in or when a request is in flight, so
                // repeated taps start only one request.
                if (!checkedIn && checkInTask == null) {
                    checkInTask = CheckInHelper.checkIn(getActivity(), checkInListener);
                }
                break;
            case R.string.more_curriculum:
                openActivity(CurriculumActivity.class);
                break;
            case R.string.more_jobs:
                openActivity(JobsActivity.class);
                break;
            case R.string.more_notice:
                openActivity(NoticeSummaryActivity.class);
                break;
            case R.string.more_qa:
                openActivity(QaActivity.class);
                break;
            case R.string.more_question:
                openActivity(QuestionActivity.class);
                break;
            case R.string.more_quit:
                showQuitDialog();
                break;
            case R.string.more_scan:
                openActivity(ScanActivity.class);
                break;
            case R.string.more_settings:
                openActivity(SettingsActivity.class);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof UnreadCounts) {
            // The argument names the counter that changed: 0 drives the chat badge, 1 the notice
            // badge, and any other value is ignored.
            switch ((Integer) o) {
                case 0:
                    setBadgeVisible(R.string.more_chat, UnreadCounts.hasUnread(0));
                    break;
                case 1:
                    setBadgeVisible(R.string.more_notice, UnreadCounts.hasUnread(1));
                    break;
            }
        }
    }

    private void setBadgeVisible(int itemId, boolean visible) {
        // Only the first item with the matching id is changed.
        for (MoreMenuItem item : menuItems) {
            if (item.itemId == itemId) {
                if (item.hasBadge != visible) {
                    item.hasBadge = visible;
                    if (listView != null) {
                        // The redraw is posted to the list view rather than done inline, and only
                        // when the flag actually changed.
                        listView.post(new RefreshAdapterRunnable(this));
                    }
                }
                break;
            }
        }
    }
}
