package com.lantevik.mianliao.connection;

import b.b.a.aa;
import b.b.a.d.h;

final class IncomingStanzaHandler implements aa {
	@Override
	public void a(h packet) {
		// false marks the packet as incoming.
		DebugLog.logStanza(packet, false);
	}
}
