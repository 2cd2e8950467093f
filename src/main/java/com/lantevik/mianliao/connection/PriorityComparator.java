package com.lantevik.mianliao.connection;

import b.b.a.d.l;

import java.util.Comparator;

final class PriorityComparator implements Comparator<l> {
	@Override
	public int compare(l lhs, l rhs) {
		return compareDescending(lhs, rhs);
	}
	
	/**
	 * Larger f() values sort first. For example, f() values 5 and 2 give 2 - 5 = -3, so the 5
	 * comes first.
	 */
	public int compareDescending(l lhs, l rhs) {
		return rhs.f() - lhs.f();
	}
}
