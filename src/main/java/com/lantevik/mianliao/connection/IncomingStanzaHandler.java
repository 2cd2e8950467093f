/*
 * Passes each received packet to DebugLog with the flag false; the outgoing handler passes true.
 */
package com.lantevik.mianliao.connection;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class IncomingStanzaHandler implements PacketListener {
	@Override
	public void processPacket(Packet packet) {
		DebugLog.logStanza(packet, false);
	}
}
