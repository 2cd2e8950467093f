package com.lantevik.mianliao.connection;

import b.b.a.r;
import b.b.a.t;

final class ChatMonitorInstaller implements t {
	@Override
	public void a(r sdkInit) {
		// INSTANCE is read when this runs, not when the installer is registered.
		sdkInit.r().a(ChatMonitor.INSTANCE);
	}
}
