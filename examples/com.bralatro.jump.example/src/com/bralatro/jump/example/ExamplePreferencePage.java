/*
 * Lays out the example preference page: two string editors in a labelled group, then boolean,
 * integer, radio and colour editors directly on the page. Each call pairs a preference key with a
 * message key. The plug-in handed to the base constructor supplies the labels and keeps the
 * values.
 */
package com.bralatro.jump.example;

import com.bralatro.jump.common.ui.preferences.pages.AbstractJumpPreferencePage;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Field editors of each kind, the text ones in a group.
 */
public class ExamplePreferencePage extends AbstractJumpPreferencePage {

	public ExamplePreferencePage() {
		super(ExamplePlugin.getDefault());
	}

	@Override
	public void createFieldEditors() {
		// The group's label comes from message key "group", and the two string editors below are
		// placed inside it.
		Group group = createGroup("group"); //$NON-NLS-1$
		createFieldEditor("example.name", "name", group, false); //$NON-NLS-1$ //$NON-NLS-2$
		createFieldEditor("example.dir", "dir", group, true); //$NON-NLS-1$ //$NON-NLS-2$
		// the field editors give the group its GridLayout
		resetGroupLayout(group);
		// Both resets run only after the editors have been added, so they replace the layout the
		// editors set.
		resetStringFieldGroup(group);
		Composite parent = getFieldEditorParent();
		createBooleanFieldEditor("example.enabled", "enabled", parent); //$NON-NLS-1$ //$NON-NLS-2$
		createIntegerFieldEditor("example.size", "size", parent); //$NON-NLS-1$ //$NON-NLS-2$
		// Two columns; each row is {label, stored value}, so choosing Fast stores "fast" under
		// example.mode.
		createRadioGroupFieldEditor("example.mode", "mode", 2, //$NON-NLS-1$ //$NON-NLS-2$
				new String[][] { { "Fast", "fast" }, { "Safe", "safe" } }, parent, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		createColorFieldEditor("example.colour", "colour", parent); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
