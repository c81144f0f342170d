/*
 * Sorts table viewer rows by the text shown in one column: TableSorterHeaderListener calls
 * setColumn on header clicks, and compare reads each row's cell text from the viewer's label
 * provider and flips the sign when descending.
 */
package com.bralatro.eclipse.ui.viewers;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders the rows of a TableViewer by the text its ITableLabelProvider gives them in the sort
 * column. Until a column is chosen the rows keep the input's order.
 */
public class TableSorter extends ViewerSorter {

	/**
	 * -1 means no column chosen yet; ascending is the state that the first pick of a column resets
	 * to.
	 */
	private int _column = -1;
	private boolean _ascending = true;

	/**
	 * Choosing the sort column again reverses the order; another column sorts ascending.
	 */
	public void setColumn(int column) {
		if (column == _column) {
			_ascending = !_ascending;
		} else {
			_column = column;
			_ascending = true;
		}
	}

	public boolean isAscending() {
		return _ascending;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (_column < 0) {
			return 0;
		}
		// The viewer must be a TableViewer whose label provider is an ITableLabelProvider, or
		// these casts throw ClassCastException.
		ITableLabelProvider labelProvider = (ITableLabelProvider) ((TableViewer) viewer).getLabelProvider();
		// Cell texts are compared with the inherited comparator; with ascending order "a" sorts
		// before "b", and after a second setColumn on the same column the sign flips so "b" comes
		// first.
		int result = getComparator().compare(getText(labelProvider, e1), getText(labelProvider, e2));
		return _ascending ? result : -result;
	}

	private String getText(ITableLabelProvider labelProvider, Object element) {
		String text = labelProvider.getColumnText(element, _column);
		return text == null ? "" : text; //$NON-NLS-1$
	}
}
