/*
 * Orders SelectionItem objects by ascending index, so sorted lists keep their resource order.
 */
package com.lantevik.mianliao.net;

import com.lantevik.mianliao.data.SelectionItem;

import java.util.Comparator;

class ItemComparator implements Comparator {

	final SelectionManager selectionManager;

	ItemComparator(SelectionManager selectionManager) {
		this.selectionManager = selectionManager;
	}
	@Override
	public int compare(Object object1, Object object2) {
		return compareByIndex((SelectionItem) object1, (SelectionItem) object2);
	}

	public int compareByIndex(SelectionItem lhs, SelectionItem rhs) {
		// Returns a negative value when lhs comes first; for example, 2 - 5 gives -3.
		return lhs.index - rhs.index;
	}

}
