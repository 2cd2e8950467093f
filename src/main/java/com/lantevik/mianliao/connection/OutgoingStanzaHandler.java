package com.lantevik.mianliao.connection;

import b.b.a.d.h;
import b.b.a.z;

final class OutgoingStanzaHandler implements z {
	@Override
	public void a(h packet) {
		// true marks the packet as outgoing.
		DebugLog.logStanza(packet, true);
	}
}
