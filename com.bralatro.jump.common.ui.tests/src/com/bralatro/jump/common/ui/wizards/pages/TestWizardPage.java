/*
 * Concrete wizard page used by WizardPageTest: it builds a required name field with a tooltip, a
 * checkbox, a two-item combo, and a group holding a radio button, a file field and a Browse
 * button, then wires them together. Completeness and finishing both hinge on the name being
 * non-empty.
 */
package com.bralatro.jump.common.ui.wizards.pages;

import com.bralatro.jump.common.ui.UiTestSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class TestWizardPage extends AbstractJumpWizardPage {

	public TestWizardPage() {
		// 20 is the text limit WizardPageTest reads back from the name field.
		super(UiTestSupport.plugin(), "test", null, 20);
	}

	@Override
	protected void addWidgets(Composite control) {
		insertTextField(control, "name", true);
		addToolTipText("name");
		addCheckbox(control, "check");
		addComboField(control, "kind", true, SWT.DROP_DOWN).setItems(new String[] { "one", "two" });
		Group group = addGroup(control, "box");
		addRadioButton(group, "Use file", "useFile");
		Text file = insertTextField(group, "file", false);
		addPushButton(group, BROWSE_BUTTON_LABEL_KEY, getFileBrowseSelectionAdapter("File", file));
		// Ties the useFile radio to the file field and the browse button, so changing the radio's
		// selection enables or disables them.
		addBrowseGroupRadioListener("useFile", "file", BROWSE_BUTTON_LABEL_KEY);
		// The name starts empty, so the page starts incomplete and the dialog's Finish button
		// starts disabled.
		setPageComplete(pageValid());
	}

	@Override
	protected void setContextHelp() {
	}

	@Override
	public Object harvest() {
		return getControlText("name");
	}

	@Override
	public boolean canFinish() {
		return pageValid();
	}

	@Override
	public boolean pageValid() {
		// Valid only when the name field holds at least one character.
		return getControlText("name").length() > 0;
	}
}
