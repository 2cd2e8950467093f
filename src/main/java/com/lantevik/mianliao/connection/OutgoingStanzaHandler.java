/*
 * Intercepts each packet before it is sent and passes it to DebugLog with the flag true.
 */
package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.PacketInterceptor;
import org.jivesoftware.smack.packet.Packet;

final class OutgoingStanzaHandler implements PacketInterceptor {
	@Override
	public void interceptPacket(Packet packet) {
		DebugLog.logStanza(packet, true);
	}
}
