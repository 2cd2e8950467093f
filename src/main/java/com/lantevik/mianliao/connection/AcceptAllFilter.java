/*
 * A packet filter that accepts every packet, whatever its type or content.
 */
package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

final class AcceptAllFilter implements PacketFilter {
	@Override
	public boolean accept(Packet packet) {
		return true;
	}
}
