/*
 * Stores a received message, passed as the task's first parameter, through DataManager.
 */
package com.lantevik.mianliao.connection;

import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.net.BaseAsyncTask;

class SaveReceivedMessageTask extends BaseAsyncTask<ChatMessage, Void, Void> {
	final ChatMessageListener listener; 
		
	SaveReceivedMessageTask(ChatMessageListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(ChatMessage... params) {
		// With no parameters, a null message or a monitor without context, the task stores
		// nothing.
		if(params.length>0)
			if(params[0] != null)
				if(listener.monitor.context != null){
						DataManager.insertChatRecord(listener.monitor.context, params[0]);		
				}
		return null;
	}
}
