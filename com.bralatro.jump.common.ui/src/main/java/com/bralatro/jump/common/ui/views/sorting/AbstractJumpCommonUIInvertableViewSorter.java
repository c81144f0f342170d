package com.bralatro.jump.common.ui.views.sorting;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * A {@code ViewerSorter} which can invert sorting.
 */
public abstract class AbstractJumpCommonUIInvertableViewSorter extends ViewerSorter
{
	/**
	 * Return the SWT sort constant representing the sort direction.
	 * @return
	 */
	public abstract int getSortDirection();

	/**
	 * Return the Inverse sorter of this sorter.
	 * @return
	 */
	public abstract AbstractJumpCommonUIInvertableViewSorter getInverseSorter();

	/**
	 * Re-declared abstract so every subclass must supply its own ordering instead of inheriting
	 * ViewerSorter's default comparison.
	 */
	@Override
	public abstract int compare(Viewer viewer, Object e1, Object e2);
}
