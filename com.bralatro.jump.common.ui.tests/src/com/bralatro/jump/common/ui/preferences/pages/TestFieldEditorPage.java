/*
 * Builds one field editor of each kind that the base page offers. References are kept in
 * package-visible fields so that PreferencePagesTest can read labels and set values.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import com.bralatro.jump.common.ui.UiTestSupport;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Group;

public class TestFieldEditorPage extends AbstractJumpPreferencePage {

	Group group;
	StringFieldEditor name;
	StringFieldEditor dir;
	BooleanFieldEditor flag;
	IntegerFieldEditor size;
	RadioGroupFieldEditor mode;
	ColorFieldEditor colour;

	public TestFieldEditorPage() {
		// The configured test plug-in supplies the label texts and the preference store the
		// editors write to.
		super(UiTestSupport.plugin());
	}

	@Override
	public void createFieldEditors() {
		group = createGroup("group");
		name = createFieldEditor("test.name", "name", group, false);
		dir = createFieldEditor("test.dir", "dir", group, true);
		// Both resets run after the group's editors exist, and the test reads the resulting
		// layout.
		resetGroupLayout(group);
		resetStringFieldGroup(group);
		flag = createBooleanFieldEditor("test.flag", "flag", getFieldEditorParent());
		size = createIntegerFieldEditor("test.size", "size", getFieldEditorParent());
		// The radio editor has two columns, and each entry is a label/value pair, so "A" stores
		// "a".
		mode = createRadioGroupFieldEditor("test.mode", "mode", 2,
				new String[][] { { "A", "a" }, { "B", "b" } }, getFieldEditorParent(), true);
		colour = createColorFieldEditor("test.colour", "colour", getFieldEditorParent());
	}
}
