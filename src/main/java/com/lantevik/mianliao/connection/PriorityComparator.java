package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.packet.PrivacyItem;

import java.util.Comparator;

final class PriorityComparator implements Comparator<PrivacyItem> {
	@Override
	public int compare(PrivacyItem lhs, PrivacyItem rhs) {
		return compareDescending(lhs, rhs);
	}
	
	/**
	 * Larger getOrder() values sort first. For example, getOrder() values 5 and 2 give 2 - 5 = -3, so the 5
	 * comes first.
	 */
	public int compareDescending(PrivacyItem lhs, PrivacyItem rhs) {
		return rhs.getOrder() - lhs.getOrder();
	}
}
