package com.lantevik.mianliao.connection;

import b.b.a.d.h;

final class AcceptAllFilter implements b.b.a.c.i {
	@Override
	public boolean a(h packet) {
		return true;
	}
}
