/*
 * Header click handler that connects table columns to a viewer's TableSorter: it picks or reverses
 * the sort column, shows the direction arrow on the header and re-sorts the rows.
 */
package com.bralatro.eclipse.ui.viewers;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Listens to the header columns of a viewer whose sorter is a TableSorter: a click sorts by that
 * column, a second click on the same column reverses the order.
 */
public class TableSorterHeaderListener extends SelectionAdapter {

	private TableViewer _viewer;

	public TableSorterHeaderListener(TableViewer viewer) {
		_viewer = viewer;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Must be registered on a TableColumn, and the viewer's sorter must be a TableSorter, or
		// these casts fail.
		TableColumn column = (TableColumn) e.widget;
		Table table = column.getParent();
		TableSorter sorter = (TableSorter) _viewer.getSorter();
		// setColumn runs before isAscending is read, so the arrow shows the direction just toggled
		// or reset.
		sorter.setColumn(table.indexOf(column));
		table.setSortColumn(column);
		table.setSortDirection(sorter.isAscending() ? SWT.UP : SWT.DOWN);
		// Refreshing the viewer applies the new order to the rows.
		_viewer.refresh();
	}
}
