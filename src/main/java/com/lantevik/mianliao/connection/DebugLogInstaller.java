package com.lantevik.mianliao.connection;

import b.b.a.r;
import b.b.a.t;

import com.lantevik.mianliao.net.Logger;

final class DebugLogInstaller implements t {
	@Override
	public void a(r sdkInit) {
		// Outside Logger.DEBUG builds, DebugLog is never installed.
		if(Logger.DEBUG){
			DebugLog.install(sdkInit);
		}
	}
}
