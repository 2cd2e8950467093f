/*
 * Sets up the IM side of the app on its first start command: it gets the connection and contact
 * singletons, binds call signalling, registers the call-signal IQ provider and two receivers,
 * connects the soft phone and routes chat messages to notifications. confirmConnection logs in or
 * reconnects only under the conditions it checks, and onDestroy releases the shared managers and
 * unregisters what setup registered.
 */
package com.lantevik.mianliao;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import org.jivesoftware.smack.provider.ProviderManager;

import com.lantevik.mianliao.chat.ChatManager;
import com.lantevik.mianliao.connection.ChatMonitor;
import com.lantevik.mianliao.connection.ConnectionManager;
import com.lantevik.mianliao.connection.NetworkCleaner;
import com.lantevik.mianliao.call.CallSignalManager;
import com.lantevik.mianliao.call.CallSignalProvider;
import com.lantevik.mianliao.call.SoftPhoneConnection;
import com.lantevik.mianliao.contact.ContactEventBus;
import com.lantevik.mianliao.contact.ContactManager;
import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.contact.ContactNames;
import com.lantevik.mianliao.contact.SubscriptionManager;
import com.lantevik.mianliao.data.UserSession;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImageLoader2;
import com.lantevik.mianliao.net.Logger;

/**
 * 负责监听IM连接状态，接收新消息
 */
public class MianLiaoService extends Service {

    /**
     * MainActivity sends this action from onStart; the receiver registered for it during setup
     * handles it.
     */
    public final static String ACTION_CONFIRM_CONNECTION = "com.lantevik.mianliao.confrim_connection";

    private final static String TAG = "MianLiaoService";

    /**
     * 管理IM相关连接
     */
    private ConnectionManager connectionManager;

    /**
     * 标记是否已经初始化
     */
    private boolean initialized = false;

    ContactManager contactManager;

    private ContactNames contactStore;

    /**
     * Starts false and is only read here, by confirmConnection, which does nothing while it stays
     * false; it is package-private so other code can set it.
     */
    boolean connected = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(TAG, "onStartCommand");

        Context context = getApplicationContext();
        UserSession session = UserSession.getInstance(context);

        if (!session.isLoggedIn()) {
            // 没有有效的后台服务器账号时不需要启动服务
            this.stopSelf();
        }

        // onStartCommand runs on every startService call, including each MainActivity creation, so
        // the flag keeps receivers, providers and listeners from being registered more than once.
        if (!initialized) {
            initialized = true;

            connectionManager = ConnectionManager.getInstance(context);
            contactManager = ContactManager.getInstance(context);
            contactStore = ContactNames.getInstance(context);
            CallSignalManager.init();
            // Call signalling is bound only if a connection object already exists at setup time.
            if (connectionManager.getConnection() != null) {
                CallSignalManager.getInstance().bindConnection(connectionManager.getConnection());
            }
            // Smack then parses IQ packets whose child element is cs in namespace tjut:ml:cs with
            // CallSignalProvider.
            ProviderManager.getInstance().addIQProvider("cs", "tjut:ml:cs", new CallSignalProvider());
            // Register network monitor
            registerReceiver(connectivityReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            // Register confirm connection broadcast
            registerReceiver(confirmReceiver, new IntentFilter(ACTION_CONFIRM_CONNECTION));

            SoftPhoneConnection softPhoneConnection = SoftPhoneConnection.getInstance(context);
            softPhoneConnection.connect();

            // 注册消息监听
            ChatManager chatManager = ChatManager.getInstance();
            chatManager.init(getApplicationContext());

            ChatMonitor chatMonitor = ChatMonitor.getInstance();
            chatMonitor.addObserver(chatManager);

            // Kept in a field so onDestroy can remove this exact listener.
            messageListener = new NotificationHelper(context);
            chatManager.addMessageListener(messageListener);

            CheckInHelper.register(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service is reached only through startService and
        // broadcasts.
        throw new UnsupportedOperationException("Binding not supported!");
    }

    /**
     * Both receivers are built with the service but registered only during setup, and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver confirmReceiver = new ServiceEventReceiver(this);

    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);


    private NotificationHelper messageListener;

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy()");
        ImageLoader2.release();
        ImageLoader.getInstance().release();
        SubscriptionManager.clearPendingSubscriptions();
        NetworkCleaner.clear();
        contactManager.release();
        ContactManager.destroyInstance();
        ContactManager2.destroyInstance();
        ContactEventBus.clearListeners();
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.removeMessageListener(messageListener);
        chatManager.release(getApplicationContext());
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(confirmReceiver);
        CheckInHelper.unregister(this);
        super.onDestroy();
    }

    final void confirmConnection() {
        Logger.log(TAG, "confirmConnection");
        // Acts only when all three hold, e.g. flag true, link down and no attempt running; a
        // connection already in progress is left alone so no second attempt starts.
        if (connected && !connectionManager.isConnected() && !connectionManager.isConnecting()) {
            // Without an IM login, a full connect uses the stored account and password and reports
            // to ServiceSessionCallback; with one, reconnect runs only while the user session is
            // still logged in.
            if (!connectionManager.isLoggedIn()) {
                Context context = getApplicationContext();
                UserSession session = UserSession.getInstance(context);
                connectionManager.connect(session.getAccount(), session.getPassword(), new ServiceSessionCallback(this, context));
            } else {
                if (UserSession.getInstance(this).isLoggedIn()) {
                    connectionManager.reconnect();
                }
            }
        }
    }
}
