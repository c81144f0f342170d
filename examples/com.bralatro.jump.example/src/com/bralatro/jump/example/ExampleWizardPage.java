/*
 * Builds the wizard page's controls, each registered under a key that harvest and pageValid later
 * use to read it back. The page is complete only while the name text is non-empty. harvest joins
 * the four values with commas for the wizard's log line.
 */
package com.bralatro.jump.example;

import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.wizards.pages.AbstractJumpWizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field, a checkbox, a combo and a file field with a browse button; the page is valid
 * while the text field holds text.
 */
public class ExampleWizardPage extends AbstractJumpWizardPage {

	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String OPTION = "option"; //$NON-NLS-1$
	private static final String KIND = "kind"; //$NON-NLS-1$
	private static final String FILE = "file"; //$NON-NLS-1$

	public ExampleWizardPage() {
		super(ExamplePlugin.getDefault(), "examplePage", null, 100); //$NON-NLS-1$
	}

	@Override
	protected void addWidgets(Composite control) {
		insertTextField(control, NAME, true);
		setHorizontalSpan(addCheckbox(control, OPTION), 2);
		Combo combo = addComboField(control, KIND, true, SWT.READ_ONLY);
		combo.setItems(new String[] { "Library", "Application" }); //$NON-NLS-1$ //$NON-NLS-2$
		// Selecting the first item means KIND is never empty: it reads "Library" until the user
		// changes it.
		combo.select(0);
		Text file = insertTextField(control, FILE, false);
		addPushButton(control, BROWSE_BUTTON_LABEL_KEY,
				getFileBrowseSelectionAdapter(getResourceLabelString(FILE), file, "*.*")); //$NON-NLS-1$
		// Sets the initial state, so Finish starts disabled while the name is still empty.
		setPageComplete(pageValid());
	}

	@Override
	protected void setContextHelp() {
		ContextHelpManager.setContextHelp(getControl(), this);
	}

	@Override
	public Object harvest() {
		// Example: name "demo", box ticked, Application, no file gives "demo, true, Application,
		// ".
		return getControlText(NAME) + ", " + getButtonControl(OPTION).getSelection() + ", " //$NON-NLS-1$ //$NON-NLS-2$
				+ getControlText(KIND) + ", " + getControlText(FILE); //$NON-NLS-1$
	}

	@Override
	public boolean canFinish() {
		return pageValid();
	}

	@Override
	public boolean pageValid() {
		return getControlText(NAME).length() > 0;
	}
}
