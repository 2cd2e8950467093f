/*
 * Hosts the main tabbed screen and wires it to background work: onCreate starts MianLiaoService,
 * location tracking, news and notice callbacks, the daily course alarm and the ViewPager of tabs,
 * and onDestroy removes those registrations. onStart sends the user to LoginActivity when there is
 * no session, checks UserState, asks the service to confirm the IM connection, and starts the
 * message load and the periodic refresh that onStop cancels. Unread counts come in through
 * onResult, which writes them to UnreadCounts, and go out through update, which sets tab badges.
 */
package com.lantevik.mianliao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.tencent.android.tpush.XGPushManager;
import com.lantevik.mianliao.component.NaviButton;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.login.LoginActivity;
import com.lantevik.mianliao.dialog.MessageLoader;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.LocationTracker;
import com.lantevik.mianliao.net.MsResponse;
import com.lantevik.mianliao.news.NewsManager;
import com.lantevik.mianliao.notice.NoticeManager;
import com.lantevik.mianliao.promotion.PromotionChecker;
import com.lantevik.mianliao.settings.SettingsManager;
import com.lantevik.mianliao.tab.TabPagerAdapter;

import java.util.Observable;
import java.util.Observer;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements
        View.OnClickListener,
        LocationTracker.LocationCallback, ApiAsyncTask.TaskCallback,
        Observer {

    /**
     * 启动时指定选中的Tab索引
     */
    public final static String EXTRA_ACTIVE_TAB_INDEX = "extra_active_tab_index";

    private LocationTracker locationHelper;

    /**
     * NewsManager在该类中监听新的新闻通知
     */
    NewsManager newsManager;

    /**
     * NoticeManager在该类中监听新的通知
     */
    NoticeManager noticeManager;

    /**
     * ViewPager主要用于水平切换Tab
     */
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private ImageLoader appEnv;

    /**
     * IM连接管理
     */
    private ConnectionManager connectionManager;

    /**
     * 缓存用户信息
     */
    private UserSession userSession;

    /**
     * 拉取消息
     */
    private MessageLoader messageLoader;

    /**
     * 拉取消息的监听器
     */
    private MessageLoader.LoadListener loadListener = new MainTabCallback(this);

    /**
     * 该Handler用于定时执行刷新任务
     */
    Handler handler = new Handler();

    /**
     * 定时刷新的间隔
     */
    private final static long DELAY_MS = 20 * 1000;

    /**
     * 刷新Tab的任务
     */
    private Runnable refreshTask = new PeriodicRefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置主视图
        setContentView(R.layout.activity_main);
        // 获取IM连接管理
        connectionManager = ConnectionManager.getInstance(getApplicationContext());
        // 获取图片缓存配置
        appEnv = ImageLoader.getInstance();

        // 启动MianLiaoService
        Intent intentService = new Intent(getApplicationContext(), MianLiaoService.class);
        // Started on every onCreate; repeated starts reach the service's onStartCommand, whose
        // initialized flag limits setup to one run.
        startService(intentService);

        // 跟踪当前位置
        locationHelper = LocationTracker.getInstance(this);
        locationHelper.addCallback(this);
        locationHelper.startLocating(true);

        // 跟踪新闻未读
        newsManager = NewsManager.getInstance(this);
        newsManager.setCallback(this);

        // 跟踪通知未读
        noticeManager = NoticeManager.getInstance(this);
        noticeManager.setCallback(this);

        // 创建MessageLoader用于拉取消息刷新未读数
        messageLoader = new MessageLoader(this);

        // 获取UserSession
        userSession = UserSession.getInstance(this);

        // 设置闹铃
        SettingsManager settings = SettingsManager.getInstance(this);
        // While enabled, the alarm is rescheduled from the saved hour, minute and weekdays on each
        // creation; AlarmReceiver later hands the fired intent back to AlarmScheduler.
        if (settings.isAlarmEnabled()) {
            AlarmScheduler scheduler = AlarmScheduler.getInstance(this);
            scheduler.scheduleDailyCourse(
                    settings.getAlarmHour(),
                    settings.getAlarmMinute(),
                    settings.getAlarmWeekdays());
        }

        // 初始化Tab页切换
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.initNaviButtons(findViewById(R.id.ll_footbar));
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        // A limit of 3 keeps up to three pages on each side of the current one alive, covering
        // indices 0 to 3 used by onClick.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);

        // Runs after setAdapter because ViewPager ignores setCurrentItem while it has no adapter.
        selectTabFromIntent(getIntent());

        // 检查是否需要显示推广页
        PromotionChecker checker = PromotionChecker.getInstance(this);
        if (checker.shouldShow()) {
            Intent promoIntent = new Intent(this, SplashActivity.class);
            promoIntent.putExtra("extra_show_only", true);
            startActivity(promoIntent);
            // Replaces the slide animation that the overridden startActivity just applied, so the
            // promotion screen appears without a transition.
            overridePendingTransition(0, 0);
        }

        // 监听未读通知的状态
        UnreadCounts unreadCounts = UnreadCounts.getInstance();
        unreadCounts.addObserver(this);

        XGPushManager.registerPush(getApplicationContext(), userSession.getAccount());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 检查用户是否已经登录
        if (!userSession.isLoggedIn()) {
            // openLogin finishes this activity, and returning here skips the state check, the
            // message load and the refresh task.
            openLogin();
            return;
        }

        // 检查当前状态是否正常，如果不正常就返回
        int state = UserState.getState();
        // Only a true result subscribes to UserState; onStop deletes the observer either way,
        // which java.util.Observable accepts for an observer never added.
        if (handleCode(state)) {
            UserState.getInstance().addObserver(this);
        } else return;

        // 通知MianLiaoService确认连接
        if (connectionManager.isAutoReconnect() && !connectionManager.isConnected()) {
            // MianLiaoService registers a receiver for this action; the broadcast goes out only
            // when auto-reconnect is on and the IM link is down.
            Intent intentService = new Intent(MianLiaoService.ACTION_CONFIRM_CONNECTION);
            sendBroadcast(intentService);
        }

        NotificationHelper.cancelNotification(this);

        // 开始拉取未读消息
        loadListener.active = true;
        messageLoader.load(false, loadListener);

        // 开始定时刷新
        handler.post(refreshTask);
    }

    /**
     * Opens the login screen through the overridden startActivity, so it slides in, and finishes
     * this activity so Back does not return to it.
     */
    final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserState.getInstance().deleteObserver(this);
        loadListener.active = false;
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 切换Tab
        selectTabFromIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsManager.removeCallback(this);
        noticeManager.removeCallback(this);
        locationHelper.removeCallback(this);
        locationHelper.stopLocating(true);
        UnreadCounts unreadCounts = UnreadCounts.getInstance();
        unreadCounts.deleteObserver(this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its tabs stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void onClick(View v) {
        // Page 0 is the default: nb_news gives 2, and any unlisted id gives 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.nb_forum:
                index = 1;
                break;
            case R.id.nb_news:
                index = 2;
                break;
            case R.id.nb_more:
                index = 3;
                break;
            default:
                break;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * 根据Intent参数active_tab_index选中相应Tab
     */
    private void selectTabFromIntent(Intent intent) {
        // -1 marks a missing extra; any negative value falls back to the saved tab index, e.g. no
        // extra and a saved index of 2 selects page 2.
        int index = intent.getIntExtra(EXTRA_ACTIVE_TAB_INDEX, -1);
        if (index < 0) {
            // 切换到保存的activeTabIndex
            SettingsManager settings = SettingsManager.getInstance(this);
            index = settings.getActiveTabIndex();
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onStart2(int code) {
    }

    @Override
    public void onResult(int code, MsResponse res) {
        // Failed responses leave every unread count unchanged, and codes other than 12, 13 and 256
        // are ignored.
        if (MsResponse.isSuccess(res)) {
            // 未读类型2对应nb_news的标记
            switch (code) {
                case 12:
                    UnreadCounts.setUnreadCount(2, 0);
                    newsManager.clearUnread();
                    break;
                case 13:
                    // res.data must hold an Integer here; the cast and unboxing fail otherwise,
                    // e.g. null data throws NullPointerException.
                    int newMsgCount = (Integer) res.data;
                    UnreadCounts.setUnreadCount(2, newMsgCount);
                    break;
                case 256:
                    boolean hasNewMsg = noticeManager.hasUnread();
                    // Notice unread state is stored as type 1 with a count of 0 or 1, not a number
                    // of notices.
                    UnreadCounts.setUnreadCount(1, hasNewMsg ? 1 : 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The checked argument shows or hides the badge on the NaviButton with this view id.
     */
    void setNaviChecked(int resId, boolean checked) {
        NaviButton btn = (NaviButton) findViewById(resId);
        btn.setBadgeVisible(checked);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here, login included, slides in from the right unless the
        // caller overrides the transition afterwards.
        overridePendingTransition(R.anim.activity_slide_right_in,
                R.anim.activity_slide_left_out);
    }

    /**
     * Returns true only for state 1, meaning the caller may go on; 1302 and 201 start their
     * handling on the UI thread and return false, and any other state returns false with no
     * action.
     */
    private boolean handleCode(int code) {
        switch (code) {
            case 1:
                return true;
            case 1302:
                onServerDisconnect();
                break;
            case 201:
                onAccountKicked();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * May be called from a background thread
     */
    public void onServerDisconnect() {
        // runOnUiThread runs the task at once on the UI thread, or queues it there from any other
        // thread.
        runOnUiThread(new StartInactiveRunnable(this));
    }

    /**
     * May be called from a background thread
     */
    public void onAccountKicked() {
        runOnUiThread(new LoginExpiredRunnable(this));
    }

    @Override
    public void onLocation(BDLocation location) {
        // A null fix is dropped; each non-null one starts its own upload task.
        if (location != null) {
            LocationUploadTask task = new LocationUploadTask(this, location);
            task.execute(new Void[0]);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UnreadCounts) {
            int unread = (Integer) data;
            // data is the unread type that changed: type 2 updates the news badge directly, types
            // 1 and 0 refresh the more badge on the UI thread, and other types are ignored.
            switch (unread) {
                case 2:
                    setNaviChecked(R.id.nb_news, UnreadCounts.hasUnread(unread));
                    break;
                case 1:
                case 0:
                    runOnUiThread(new UpdateMoreBadgeRunnable(this));
                    break;
            }
        } else if (observable instanceof UserState) {
            int state = (Integer) data;
            handleCode(state);
        }
    }
}
