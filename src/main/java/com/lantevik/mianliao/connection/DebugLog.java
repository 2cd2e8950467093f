package com.lantevik.mianliao.connection;

import com.lantevik.mianliao.net.Logger;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Packet;

/**
 * Logs every stanza of each new connection in debug builds. Loading the class installs it.
 */
final class DebugLog {
	private static final String TAG = "XMPP";

	static {
		Connection.addConnectionCreationListener(new DebugLogInstaller());
	}

	private DebugLog() {
	}

	static void install(Connection connection) {
		connection.addPacketListener(new IncomingStanzaHandler(), new AcceptAllFilter());
		connection.addPacketInterceptor(new OutgoingStanzaHandler(), new AcceptAllFilter());
	}

	static void logStanza(Packet packet, boolean outgoing) {
		Logger.debug(TAG, (outgoing ? "SENT " : "RECV ") + packet.toXML());
	}
}
