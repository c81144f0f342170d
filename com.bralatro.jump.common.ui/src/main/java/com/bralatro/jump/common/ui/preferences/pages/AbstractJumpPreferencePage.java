package com.bralatro.jump.common.ui.preferences.pages;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.help.ContextHelpManager;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Base page for preference pages of a plugin. Field editors read and write the plugin's preference
 * store. Labels are resource bundle strings looked up by the concrete subclass plus a key.
 */
public abstract class AbstractJumpPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	
	protected AbstractJumpCommonUIPlugin _plugin;
	
	public AbstractJumpPreferencePage(AbstractJumpCommonUIPlugin plugin) {
		// GRID lays field editors out in a grid of columns on the field editor parent, so every
		// widget added to that parent takes one grid cell.
		super(FieldEditorPreferencePage.GRID);
		this._plugin = plugin;
		setPreferenceStore(_plugin.getPreferenceStore());
		// The description is looked up with the key "description" against the concrete subclass,
		// so each subclass needs its own bundle entry.
		setDescription(_plugin.getResourceBundleString(this.getClass(), "description"));
	}

	/**
	 * Creates a new group labeled with labelKey using this class's name plus labelKey 
	 * as resource bundle key.
	 * @param labelKey
	 * @return the new group
	 */
	protected Group createGroup(String labelKey) {
		Group group = new Group(getFieldEditorParent(), SWT.NONE);
		group.setText(_plugin.getResourceBundleString(this.getClass(), labelKey));
		GridData groupGridLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning two columns keeps the group from being squeezed into one cell of the page's
		// label and control grid.
		groupGridLayoutData.horizontalSpan = 2;
		group.setLayoutData(groupGridLayoutData);
		return group;
	}

	/**
	 * Creates and adds a text or directory field editor to this preference page.
	 * @param name
	 * @param labelKey
	 * @param parent
	 * @param isDirBrowse
	 * @return StringFieldEditor
	 */
	protected StringFieldEditor createFieldEditor(String name, String labelKey, Composite parent, boolean isDirBrowse) {
		String label = _plugin.getResourceBundleString(this.getClass(), labelKey);
		StringFieldEditor fieldEditor = isDirBrowse ? new DirectoryFieldEditor(name, label, parent) : new StringFieldEditor(name, label, parent);
		// The page is told about validity and value changes so it can update its own valid state.
		fieldEditor.setPropertyChangeListener(this);
		// Only editors passed to addField are loaded, stored and reset by the page.
		addField(fieldEditor);
		GridData labelGd = new GridData();
		// A fresh GridData replaces the label's default layout data so the label keeps its natural
		// size.
		fieldEditor.getLabelControl(parent).setLayoutData(labelGd);
		// Directory editors keep their default text layout. Plain text fields get a 450 pixel
		// width hint and take extra horizontal space.
		if (!isDirBrowse) {
			// The cast needs the text control to already have GridData, which the field editor
			// sets when it is created.
			GridData.class.cast(fieldEditor.getTextControl(parent).getLayoutData()).widthHint = 450;
			GridData.class.cast(fieldEditor.getTextControl(parent).getLayoutData()).grabExcessHorizontalSpace = true;
		}
		return fieldEditor;
	}

	/**
	 * Creates and adds a check box field editor to this preference page.
	 * @param name
	 * @param labelKey
	 * @param parent
	 * @return BooleanFieldEditor
	 */
	protected BooleanFieldEditor createBooleanFieldEditor(String name, String labelKey, Composite parent) {
		String label = _plugin.getResourceBundleString(this.getClass(), labelKey);
		BooleanFieldEditor fieldEditor = new BooleanFieldEditor(name, label, parent);
		fieldEditor.setPropertyChangeListener(this);
		addField(fieldEditor);
		return fieldEditor;
	}
	
	/**
	 * Creates and returns a new integer field editor, adding it to this preference page.
	 * @param name property name constant
	 * @param labelKey text label resource key
	 * @param parent
	 * @return IntegerFieldEditor
	 */
	protected IntegerFieldEditor createIntegerFieldEditor(String name, String labelKey, Composite parent) {
		String label = _plugin.getResourceBundleString(this.getClass(), labelKey);
		IntegerFieldEditor fieldEditor = new IntegerFieldEditor(name, label, parent);
		fieldEditor.setPropertyChangeListener(this);
		addField(fieldEditor);
		GridData labelGd = new GridData();
		fieldEditor.getLabelControl(parent).setLayoutData(labelGd);
		GridData.class.cast(fieldEditor.getTextControl(parent).getLayoutData()).widthHint = 450;
		return fieldEditor;
	}
	
	 /**
	  * Creates and returns a new radio group field editor, adding it to this preference page.
	  * 
	  * @param name property name
	  * @return RadioGroupFieldEditor
	  */
	protected RadioGroupFieldEditor createRadioGroupFieldEditor(String name, String labelKey, int numColumns, String labelAndValues[][], Composite parent, boolean useGroup) {
		String label = _plugin.getResourceBundleString(this.getClass(), labelKey);
		RadioGroupFieldEditor fieldEditor = new RadioGroupFieldEditor(name, label, numColumns, labelAndValues, parent, useGroup);
		fieldEditor.setPropertyChangeListener(this);
		addField(fieldEditor);
		return fieldEditor;
	}
	
	/**
	 * Creates and returns a new {@link ColorFieldEditor}, adding it to this preference 
	 * page.
	 * @param parent
	 * @return ColorFieldEditor
	 */
	 public ColorFieldEditor createColorFieldEditor(String name, String labelKey, Composite parent) {
		String label = _plugin.getResourceBundleString(this.getClass(), labelKey);
		ColorFieldEditor editor = new ColorFieldEditor(name, label, parent);
		editor.setPropertyChangeListener(this);
		addField(editor);
		return editor;
	 }

	/**
	 * Creates relevant field editors for this preference page.
	 */
	public abstract void createFieldEditors();
	
	/**
	 * The group must already have a GridLayout. A group from createGroup has none until something
	 * sets one, and a missing layout ends in a NullPointerException.
	 */
	protected void resetGroupLayout(Group group) {
		GridLayout gl = GridLayout.class.cast(group.getLayout());
		gl.makeColumnsEqualWidth = false;
		gl.marginLeft = 5;
		gl.marginRight = 5;
		gl.marginTop = 5;
		gl.marginBottom = 5;
		gl.marginWidth = 5;

	}

	/**
	 * Three columns fit a directory editor's label, text field and browse button, so string and
	 * directory editors in the group line up.
	 */
	protected void resetStringFieldGroup(Group group) {
		GridLayout gl = GridLayout.class.cast(group.getLayout());
		gl.numColumns = 3;
	}
	
	public void init(IWorkbench workbench) {
		
	}
	
	@Override
	protected Control createContents(Composite parent) {
		// Context help and focus are applied only after the superclass has built the field
		// editors.
		Control control = super.createContents(parent);
        ContextHelpManager.setContextHelp(parent, this);
        parent.setFocus();
        return control;
	}

	@Override
	protected void contributeButtons(Composite parent) {
	}
}
