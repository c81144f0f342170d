/*
 * Preference page listing key/value properties stored under "example.list."; add, edit and delete
 * ask the user through the plugin's prompt and then change the row list kept by the base page.
 * Column names, widths and alignments are given as parallel arrays, one entry per column.
 */
package com.bralatro.jump.example;

import com.bralatro.jump.common.ui.preferences.pages.AbstractJumpListPreferencePage;
import com.bralatro.jump.common.ui.preferences.pages.Property;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Key/value rows kept in the list preferences under "example.list.".
 */
public class ExampleListPreferencePage extends AbstractJumpListPreferencePage {

	public ExampleListPreferencePage() {
		super(ExamplePlugin.getDefault(), true, true);
	}

	@Override
	protected void add(Shell shell) {
		String key = ask("addKey", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// The value is asked for only when a key was entered; a cancelled prompt gives null at
		// either step, and nothing is added.
		String value = key == null ? null : ask("addValue", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (value != null) {
			addProperty(key, value);
		}
	}

	@Override
	protected void edit() {
		Property property = getViewerSelectedElement();
		// The current value is offered as the starting text; on cancel the row is left unchanged.
		String value = ask("editValue", property.value); //$NON-NLS-1$
		if (value != null) {
			// The selected Property is changed in place, so the viewer is refreshed to show the
			// new value.
			property.value = value;
			refreshViewer();
		}
	}

	@Override
	protected void delete() {
		removeProperty(getViewerSelectedElement());
	}

	private String ask(String key, String initialValue) {
		return ExamplePlugin.getDefault().ask(getShell(), getClass(), key, initialValue);
	}

	@Override
	protected String[] getColumnNameKeys() {
		return new String[] { "key", "value" }; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected int[] getColumnWidths() {
		// Widths pair by index with the column keys: 150 for key and 250 for value.
		return new int[] { 150, 250 };
	}

	@Override
	protected int[] getColumnAlignments() {
		return new int[] { SWT.LEFT, SWT.LEFT };
	}

	@Override
	protected String getListPreferencePrefixKey() {
		return "example.list."; //$NON-NLS-1$
	}
}
