/*
 * Keeps local data in step with who is logged in. onLoggedIn wipes stored data when a different
 * account signs in, then records the new user. logout ends the session and shuts the connection,
 * then stops the background service and re-registers push, either at once or from LogoutCallback
 * after the disconnect finishes. clearAllData resets each per-user store and manager the app
 * keeps.
 */
package com.lantevik.mianliao;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.lantevik.mianliao.chat.ChatManager;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.contact.ContactStore;
import com.lantevik.mianliao.curriculum.CurriculumManager;
import com.lantevik.mianliao.curriculum.search.CourseRequestManager;
import com.lantevik.mianliao.curriculum.widget.CourseWidgetHelper;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.CacheManager;
import com.lantevik.mianliao.net.LocationTracker;
import com.lantevik.mianliao.net.Logger;
import com.lantevik.mianliao.net.ShareHelper;
import com.lantevik.mianliao.news.NewsManager;
import com.lantevik.mianliao.notice.NoticeManager;
import com.lantevik.mianliao.settings.SettingsManager;

import java.util.ArrayList;

// 管理登录登出时的数据清理状态同步
public class LoginStateHelper {
    private static final String TAG = "LoginStateHelper";

    public static void onLoggedIn(Context context, String account, String password, UserInfo userInfo) {
        Logger.log(TAG, "onLoggedIn");
        final UserSession session = UserSession.getInstance(context);
        // The wipe runs when a previous user id is stored and differs, or when the session asks
        // for it. A stored uid 5 and a new uid 7 clear everything; a stored 0 does not, unless
        // shouldClearData is true.
        if ((session.getUid() != 0 && session.getUid() != userInfo.uid) || session.shouldClearData()) {
            clearAllData(context);
        }
        // Saving happens after any wipe so the new user's own contact entry and login are not
        // erased with the old data.
        ArrayList<UserInfo> contacts = new ArrayList<>();
        contacts.add(userInfo);
        ContactStore.getInstance(context).saveContacts(contacts);
        session.saveLogin(account, password, userInfo.uid);
    }

    public static void logout(Context context) {
        final boolean isLogin = UserSession.getInstance(context).isLoggedIn();
        Logger.log(TAG, "logout: " + isLogin);
        if (isLogin) {
            // The session is marked logged out before the connection work starts.
            UserSession.getInstance(context).logout();
            ConnectionManager manager = ConnectionManager.getInstance(context);
            // While the connection is still logged in, teardown waits for the disconnect callback;
            // otherwise it happens at once.
            if (manager.isLoggedIn()) {
                manager.disconnect(new LogoutCallback(context));
            } else {
                stopServicesAndUnregister(context);
            }
        }
    }

    static void stopServicesAndUnregister(Context context) {
        context.stopService(new Intent(context, MianLiaoService.class));
        ConnectionManager.getInstance(context).destroy();
        // Uses the application context and the fixed account "*" when calling registerPush.
        XGPushManager.registerPush(context.getApplicationContext(), "*");
    }

    public static void clearAllData(Context context) {
        Logger.log(TAG, "clearData");
        final UserSession session = UserSession.getInstance(context);
        // The session is cleared first, then each manager in the order below.
        session.clear();
        DataManager.clearAll(context);
        ChatManager.getInstance().clearData(context);
        CurriculumManager.getInstance(context).clearData();
        NewsManager.getInstance(context).clearData();
        CourseRequestManager.getInstance(context).clearData();
        NoticeManager.getInstance(context).clearData();
        SettingsManager.getInstance(context).clearData();
        AlarmScheduler.getInstance(context).cancelAllAlarms();
        // Widgets are refreshed after the curriculum data and alarms are cleared, so they no
        // longer show the old data.
        CourseWidgetHelper.refreshWidgets(context);
        CacheManager.getInstance(context).clearData();
        LocationTracker.getInstance(context).release();
        ShareHelper.getInstance().clearData();
        ContactNames.clearAll();
        // Drops all observers of UserState so listeners registered for the old user stop getting
        // updates.
        UserState.getInstance().deleteObservers();
    }
}
