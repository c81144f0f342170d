/*
 * A snippet page under "test.snippet." whose buttons do nothing; the tests add snippets through
 * addPropertySnippet instead.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import com.bralatro.jump.common.ui.UiTestSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class TestSnippetPage extends AbstractJumpPropertiesSnippetPreferencePage {

	static final String PREFIX = "test.snippet.";

	public TestSnippetPage() {
		super(UiTestSupport.plugin(), new boolean[] { false, false });
		// Loading in the constructor means a new page reflects the store at that moment.
		// PreferencePagesTest relies on this to count what was saved.
		loadFromPreferences();
	}

	@Override
	protected void add(Shell shell) {
	}

	@Override
	protected void edit() {
	}

	@Override
	protected void delete() {
	}

	@Override
	protected String[] getColumnNameKeys() {
		return new String[] { "name", "value" };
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
