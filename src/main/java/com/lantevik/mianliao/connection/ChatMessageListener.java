package com.lantevik.mianliao.connection;

import b.b.a.m;
import b.b.a.v;

import com.lantevik.mianliao.data.ChatMessage;

import java.net.URLDecoder;

class ChatMessageListener implements v {
	final ChatMonitor monitor;
	
	ChatMessageListener(ChatMonitor monitor) {
		super();
		this.monitor=monitor;
	}

	@Override
	public void a(m chat, b.b.a.d.g message) {
		// Only messages of type chat are handled; every other type is dropped.
		if(message.a()== b.b.a.d.g.c.chat){
			long timeStamp=System.currentTimeMillis();
            // Starts from the local clock, and the last matching extension in the list wins.
            for(b.b.a.d.i ex: message.p()){
                if(ex instanceof b.b.b.i.g){
                	timeStamp=((b.b.b.i.g)ex).f().getTime();
                }
            }
            // The id starts at 0. URLDecoder.decode(String) uses the platform default charset.
            ChatMessage msg=new ChatMessage(0L, b.b.a.i.t.f(chat.b())
					, b.b.a.i.t.f(message.n()), timeStamp
					, URLDecoder.decode(message.e()), false);
            //Message saving is asynchronous 
            for (ChatMonitor.ChatObserver obs:monitor.observers) {
				obs.onMessage(msg, true);
			}
            new SaveReceivedMessageTask(this).executeTask(msg);
		}
	}

}
