/*
 * Base for ascending (SWT.UP) sorters that carry a matching descending sorter. The inner inverse
 * negates this sorter's compare, reports SWT.DOWN, and returns this instance as its own inverse,
 * so calling getInverseSorter repeatedly toggles between the same two objects.
 */
package com.bralatro.jump.common.ui.views.sorting;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

public abstract class AbstractJumpCommonUIInvertableTableSorter extends AbstractJumpCommonUIInvertableViewSorter
{
	// Inverse sorter which negates this sorter's comparison
	private final AbstractJumpCommonUIInvertableViewSorter inverse = new AbstractJumpCommonUIInvertableViewSorter()
	{
		@Override
		public int compare(Viewer viewer, Object e1, Object e2)
		{
			// Negation flips the order: if this sorter returns 3, the inverse returns -3.
			return -1 * AbstractJumpCommonUIInvertableTableSorter.this.compare(viewer, e1, e2);
		}

		@Override
		public AbstractJumpCommonUIInvertableViewSorter getInverseSorter()
		{
			return AbstractJumpCommonUIInvertableTableSorter.this;
		}

		@Override
		public int getSortDirection()
		{
			return SWT.DOWN;
		}
	};

	@Override
	public AbstractJumpCommonUIInvertableViewSorter getInverseSorter()
	{
		return inverse;
	}

	@Override
	public int getSortDirection()
	{
		return SWT.UP;
	}
}
