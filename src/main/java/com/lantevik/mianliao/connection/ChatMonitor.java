/*
 * Keeps one process-wide table of open chats, keyed by the participant's bare address, and passes
 * chat messages on to registered observers. The static block registers ChatMonitorInstaller, so
 * each new connection reports its created chats here. chatCreated stores each chat and attaches
 * the shared ChatMessageListener, which reports incoming messages with otherSide true.
 * dispatchMessage handles outgoing messages: it saves each one, then reports it with otherSide
 * false. The save tasks skip the insert while context is null, so init must run first.
 */
package com.lantevik.mianliao.connection;

import android.content.Context;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.util.StringUtils;

import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.net.Logger;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatMonitor implements ChatManagerListener {
    static{
    	Connection.addConnectionCreationListener(new ChatMonitorInstaller());
    };
    
    public interface ChatObserver{
        void onMessage(ChatMessage msg, boolean otherSide);
	}
    
    private static final String TAG="ChatMonitor";
    static ChatMonitor INSTANCE=new ChatMonitor();
    Context context;
    private ConcurrentHashMap<String, Chat> chats=new ConcurrentHashMap<String, Chat>();
    /**
     * A copy-on-write list lets observers be added or removed while a message is being delivered,
     * and the delivery loop still does not fail.
     */
    Collection<ChatObserver> observers=new CopyOnWriteArrayList<ChatObserver>();
    private MessageListener messageListener = new ChatMessageListener(this);
    
    private ChatMonitor(){
	}
    
    public static ChatMonitor getInstance(){
		return INSTANCE;
	}
    
    public static void init(Context context){
    	INSTANCE.context=context.getApplicationContext();
    }
    
	@Override
	public void chatCreated(Chat createdChat,boolean locallyCreated) {
		Logger.debug(TAG, "chatCreated: "+createdChat);
		// A later chat with the same bare address replaces the earlier entry, so getChat returns
		// the newest one.
		chats.put(StringUtils.parseBareAddress(createdChat.getParticipant()), createdChat);
		createdChat.addMessageListener(messageListener);
	}
	
	public void dispatchMessage(ChatMessage msg){
		// doInBackground is called directly, so the save runs on the calling thread and finishes
		// before any observer hears of the message.
		new SaveChatTask(this, msg).doInBackground();
		 for (ChatObserver obs:observers) {
			 obs.onMessage(msg, false);
		}
	}

	public void addObserver(ChatObserver chatObserver) {
		if(chatObserver!=null && !observers.contains(chatObserver)){
			observers.add(chatObserver);
		}
	}
	
	public void removeObserver(ChatObserver observer){
		if(observer!=null && observers.contains(observer)){
			observers.remove(observer);
		}
	}
	
	public void clear(){
		chats.clear();
	}
	
	public Chat getChat(String contactId) {
		return chats.get(contactId);
	}

}
