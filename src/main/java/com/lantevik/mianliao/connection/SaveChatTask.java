/*
 * Writes one outgoing chat message to storage through DataManager.
 */
package com.lantevik.mianliao.connection;

import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.data.DataManager;
import com.lantevik.mianliao.net.BaseAsyncTask;

class SaveChatTask extends BaseAsyncTask<Void, Void, Void> {

	final ChatMonitor monitor;
	final ChatMessage message;
	
	SaveChatTask(ChatMonitor monitor, ChatMessage message) {
		super();
		this.monitor=monitor;
		this.message=message;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// While ChatMonitor has no context, which is the case before init, the message is not
		// stored.
		if(monitor.context!=null){
			DataManager.insertChatRecord(monitor.context,message);
		}
		return null;
	}

}
