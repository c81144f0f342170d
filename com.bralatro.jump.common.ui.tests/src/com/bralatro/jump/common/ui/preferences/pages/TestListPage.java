/*
 * A list page over preferences under "test.list.". Its add, edit and delete do fixed things, so
 * the tests can predict the saved map.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import com.bralatro.jump.common.ui.UiTestSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class TestListPage extends AbstractJumpListPreferencePage {

	static final String PREFIX = "test.list.";

	public TestListPage() {
		super(UiTestSupport.plugin(), false, true);
	}

	@Override
	protected void add(Shell shell) {
		// Every add inserts the same "added"="new" row.
		addProperty("added", "new");
	}

	@Override
	protected void edit() {
		// Edit changes the selected Property in place, so refreshViewer is needed for the table to
		// show it.
		getViewerSelectedElement().value = "edited";
		refreshViewer();
	}

	@Override
	protected void delete() {
		removeProperty(getViewerSelectedElement());
	}

	@Override
	protected String[] getColumnNameKeys() {
		// These keys resolve the header texts; "key" is shown as "Key".
		return new String[] { "key", "value" };
	}

	@Override
	protected int[] getColumnWidths() {
		return new int[] { 100, 100 };
	}

	@Override
	protected int[] getColumnAlignments() {
		return new int[] { SWT.LEFT, SWT.LEFT };
	}

	@Override
	protected String getListPreferencePrefixKey() {
		return PREFIX;
	}
}
