package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DelayInformation;

import com.lantevik.mianliao.contact.ContactManager2;
import com.lantevik.mianliao.data.ChatMessage;
import com.lantevik.mianliao.net.Logger;

class ChatMessageListener implements MessageListener {
	final ChatMonitor monitor;
	
	ChatMessageListener(ChatMonitor monitor) {
		super();
		this.monitor=monitor;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		// Only messages of type chat with a body are handled; every other message is dropped.
		if(message.getType()== Message.Type.chat && message.getBody()!=null){
			long timeStamp=System.currentTimeMillis();
            // Starts from the local clock, and the last matching extension in the list wins.
            for(PacketExtension ex: message.getExtensions()){
                if(ex instanceof DelayInformation){
                	timeStamp=((DelayInformation)ex).getStamp().getTime();
                }
            }
            // The id starts at 0. A body that cannot be decoded is kept as received.
            ChatMessage msg=new ChatMessage(0L, StringUtils.parseBareAddress(chat.getParticipant())
					, StringUtils.parseBareAddress(message.getFrom()), timeStamp
					, Logger.urlDecode(message.getBody()), false);
            // The sender's profile is fetched when it isn't stored, for the rows and notification titles.
            ContactManager2 profiles = ContactManager2.getInstance(monitor.context);
            if (profiles.getUserInfo(msg.target) == null) {
                profiles.requestUserInfo(msg.target);
            }
            //Message saving is asynchronous 
            for (ChatMonitor.ChatObserver obs:monitor.observers) {
				obs.onMessage(msg, true);
			}
            new SaveReceivedMessageTask(this).executeTask(msg);
		}
	}

}
