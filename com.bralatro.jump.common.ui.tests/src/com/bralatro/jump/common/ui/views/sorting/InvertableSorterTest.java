/*
 * Checks that an invertable table sorter and its inverse sort the same elements in opposite
 * orders, report SWT.UP and SWT.DOWN, and refer back to each other as one pair.
 */
package com.bralatro.jump.common.ui.views.sorting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.junit.jupiter.api.Test;

public class InvertableSorterTest {

	@Test
	public void theInverseSortsDescendingAndInvertsBackToTheOriginal() {
		AbstractJumpCommonUIInvertableTableSorter sorter = new AbstractJumpCommonUIInvertableTableSorter() {
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				return ((String) e1).compareTo((String) e2);
			}
		};
		AbstractJumpCommonUIInvertableViewSorter inverse = sorter.getInverseSorter();
		Object[] elements = { "b", "c", "a", "b" };
		// A null viewer is fine here because this compare ignores its viewer; the duplicate "b"
		// values end up next to each other.
		sorter.sort(null, elements);
		assertArrayEquals(new Object[] { "a", "b", "b", "c" }, elements);
		inverse.sort(null, elements);
		assertArrayEquals(new Object[] { "c", "b", "b", "a" }, elements);
		// Equal elements still compare as 0 through the inverse, so it simply negates the
		// ordering.
		assertEquals(0, inverse.compare(null, "b", "b"));
		assertEquals(SWT.UP, sorter.getSortDirection());
		assertEquals(SWT.DOWN, inverse.getSortDirection());
		// The inverse's inverse is the original sorter instance, not a new one.
		assertSame(sorter, inverse.getInverseSorter());
		assertSame(inverse, sorter.getInverseSorter());
	}
}
