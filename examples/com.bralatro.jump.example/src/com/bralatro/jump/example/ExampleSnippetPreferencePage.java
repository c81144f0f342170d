/*
 * Shows snippets as a two-column table of name and value and keeps them as properties under
 * "example.snippet.". The constructor loads the stored snippets at once. Add, edit and delete
 * change the shared _propertySnippets set and then refresh the viewer. Every prompt goes through
 * ExamplePlugin.ask with this class's message keys, so a cancelled dialog leaves the set
 * untouched.
 */
package com.bralatro.jump.example;

import com.bralatro.jump.common.ui.preferences.pages.AbstractJumpPropertiesSnippetPreferencePage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Snippets with a name and a value, kept as properties text under "example.snippet.".
 */
public class ExampleSnippetPreferencePage extends AbstractJumpPropertiesSnippetPreferencePage {

	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String VALUE = "value"; //$NON-NLS-1$

	public ExampleSnippetPreferencePage() {
		super(ExamplePlugin.getDefault(), new boolean[] { false, false });
		loadFromPreferences();
	}

	@Override
	protected void add(Shell shell) {
		String name = ask("addName", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// The value is asked for only when a name was given. Cancelling either prompt leaves value
		// null and adds nothing, while an empty name is still accepted.
		String value = name == null ? null : ask("addValue", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (value != null) {
			Map<String, String> properties = new HashMap<String, String>();
			properties.put(NAME, name);
			properties.put(VALUE, value);
			addPropertySnippet(properties);
			refreshViewer();
		}
	}

	@Override
	protected void edit() {
		PropertiesSnippet snippet = getSelectedSnippet();
		// Only the value can be edited; a snippet without a value opens with empty text.
		String value = ask("editValue", snippet.getProperty(VALUE, "")); //$NON-NLS-1$ //$NON-NLS-2$
		if (value != null) {
			// The set hashes snippets by content, so the snippet leaves it while it changes.
			_propertySnippets.remove(snippet);
			snippet.setProperty(VALUE, value);
			_propertySnippets.add(snippet);
			refreshViewer();
		}
	}

	@Override
	protected void delete() {
		_propertySnippets.remove(getSelectedSnippet());
		refreshViewer();
	}

	private PropertiesSnippet getSelectedSnippet() {
		// Returns the first selected row, or null when the selection is empty.
		return (PropertiesSnippet) viewer.getStructuredSelection().getFirstElement();
	}

	private String ask(String key, String initialValue) {
		return ExamplePlugin.getDefault().ask(getShell(), getClass(), key, initialValue);
	}

	@Override
	protected String[] getColumnNameKeys() {
		// The column order here must match getColumnWidths and getColumnAlignments: name is 150
		// pixels wide and value 250, both left-aligned.
		return new String[] { NAME, VALUE };
	}

	@Override
	protected int[] getColumnWidths() {
		return new int[] { 150, 250 };
	}

	@Override
	protected int[] getColumnAlignments() {
		return new int[] { SWT.LEFT, SWT.LEFT };
	}

	@Override
	protected String getListPreferencePrefixKey() {
		return "example.snippet."; //$NON-NLS-1$
	}
}
