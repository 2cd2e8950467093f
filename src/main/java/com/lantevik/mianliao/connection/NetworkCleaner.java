package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.PrivacyListManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.PrivacyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The "temporary chat" choice on the IM server, as a privacy list: when strangers may not chat,
 * only messages from contacts with a mutual subscription get through. clear() forgets the list
 * applied in this session, so the next submit sends it again.
 */
public class NetworkCleaner {
	static final String LIST_NAME = "temporary_chat";
	private static String activeList;

	/**
	 * Applies the choice on the current connection; false when there is none or the server
	 * refuses.
	 */
	public static Boolean submit(boolean allowStrangers) {
		ConnectionManager manager = ConnectionManager.instance;
		XMPPConnection connection = manager == null ? null : manager.getConnection();
		if (connection == null || !connection.isAuthenticated()) {
			return false;
		}
		// Already applied in this session: nothing to send.
		if (LIST_NAME.equals(activeList) != allowStrangers) {
			return true;
		}
		List<PrivacyItem> items = new ArrayList<PrivacyItem>();
		if (!allowStrangers) {
			PrivacyItem contacts = new PrivacyItem(PrivacyItem.Type.subscription.name(), true, 1);
			contacts.setValue("both");
			contacts.setFilterMessage(true);
			items.add(contacts);
			PrivacyItem others = new PrivacyItem(null, false, 2);
			others.setFilterMessage(true);
			items.add(others);
		}
		try {
			PrivacyListManager privacy = PrivacyListManager.getInstanceFor(connection);
			if (items.isEmpty()) {
				privacy.declineActiveList();
				activeList = null;
			} else {
				privacy.updatePrivacyList(LIST_NAME, items);
				privacy.setActiveListName(LIST_NAME);
				activeList = LIST_NAME;
			}
			return true;
		} catch (XMPPException e) {
			return false;
		}
	}

	public static void clear() {
		activeList = null;
	}
}
