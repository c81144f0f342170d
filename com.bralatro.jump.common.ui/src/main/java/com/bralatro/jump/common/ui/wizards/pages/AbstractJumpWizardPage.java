/*
 * Base for wizard pages that build their widgets by key. The helpers create a control, usually
 * take its label text from the plugin bundle under "<simple class name>.<key>.label", and store
 * the control, and usually its label, in a private map. Later code fetches, enables, fills or
 * reads them by that same key. createControl builds a two-column frame, then calls the subclass's
 * addWidgets and then setContextHelp. Modify listeners and the file-browse adapter feed pageValid
 * into setPageComplete, and canFlipToNextPage also answers from pageValid. The static GridData
 * setters catch ClassCastException and print its trace when a control's layout data is not a
 * GridData.
 */
package com.bralatro.jump.common.ui.wizards.pages;

import com.bralatro.eclipse.ui.wizard.AbstractWizardPage;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.constants.IJumpCommonUIPluginIconConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the icon constants interface so ICON_CREATEWIZARD can be used unqualified in the
 * constructor.
 */
public abstract class AbstractJumpWizardPage extends AbstractWizardPage
		implements IJumpCommonUIPluginIconConstants {
	/**
	 * Appended to a control key to form both the map key of its label and the bundle key of its
	 * label text; getLabelKey adds it at most once, so "name" and "name.label" both give
	 * "name.label".
	 */
	protected static final String LABEL_KEY_SUFFIX = ".label";
	/**
	 * Horizontal indent, in pixels, used by indentControl when the indent array is null or empty.
	 */
	protected static final Integer DEFAULT_INDENT = 40;
	protected static final String BROWSE_BUTTON_LABEL_KEY = "openBrowse";

	// Objects
	private Map<String, Control> controlMap = new HashMap<String, Control>();
	/**
	 * Supplies every resource string and the page image.
	 */
	protected AbstractJumpCommonUIPlugin plugin;

	protected Integer pageIndex;

	/**
	 * Title and description are looked up under the runtime subclass's simple name, so each
	 * concrete page needs its own bundle entries.
	 */
	public AbstractJumpWizardPage(AbstractJumpCommonUIPlugin plugin, String pageDefaultName, IDialogSettings settings,
			int textFieldLimit) {
		super(pageDefaultName, settings, textFieldLimit);
		// Assigned before the title and description lookups below, because getResourceString reads
		// plugin.
		this.plugin = plugin;

		setTitle(getResourceString("title")); // Page title is a localized string
		setDescription(getResourceString("description")); // Page description is a localized string

		setImageDescriptor(plugin.getImageDescriptor(ICON_CREATEWIZARD));
	}

	public final void createControl(Composite parent) {
		// Create the top level composite for the page
		Composite control = new Composite(parent, SWT.NONE);
		// FILL_BOTH plus both grab flags let the page take the whole content area, and zero
		// margins leave spacing to the inner controls.
		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		control.setLayoutData(data);
		GridLayout masterLayout = new GridLayout(2, false);
		masterLayout.marginHeight = 0;
		masterLayout.marginWidth = 0;

		control.setLayout(masterLayout);
		control.setFont(parent.getFont());

		// addWidgets runs before setControl, so the page control is set only once all widgets
		// exist; setContextHelp runs after both.
		addWidgets(control);

		setControl(control);
		setContextHelp();
	}

	protected abstract void addWidgets(Composite control);

	protected abstract void setContextHelp();

	public abstract Object harvest();

	/**
	 * Keys are scoped per subclass: getResourceString("title") on a class named ProjectPage reads
	 * "ProjectPage.title".
	 */
	protected String getResourceString(String key) {
		return plugin.getResourceBundleString(getClass().getSimpleName() + "." + key);
	}

	/**
	 * Same key prefix, but passes the page and args to the plugin for texts that take arguments.
	 */
	protected String getResourceString(String key, Object[] args) {
		return plugin.getResourceString(this, getClass().getSimpleName() + "." + key, args);
	}

	/**
	 * Label text for a key: "server" and "server.label" both read "<simple class
	 * name>.server.label".
	 */
	protected String getResourceLabelString(String key) {
		return plugin.getResourceBundleString(getClass().getSimpleName() + "." + getLabelKey(key));
	}

	/**
	 * A null title leaves the button without text; the button is stored under key, but no label
	 * entry is made.
	 */
	protected Button addRadioButton(Composite composite, String title, String key) {
		Button button = new Button(composite, SWT.RADIO);
		if (title != null) {
			button.setText(title);
		}
		GridData gridData = new GridData(GridData.BEGINNING);
		gridData.horizontalSpan = 1;
		button.setLayoutData(gridData);
		controlMap.put(key, button);
		return button;
	}

	/**
	 * Accepts either the control key or its label form; gives null when no label was stored under
	 * it.
	 */
	protected Label getLabelControl(String key) {
		return (Label) controlMap.get(getLabelKey(key));
	}

	/**
	 * These typed getters give null for an unknown key and throw ClassCastException when a
	 * different kind of control is stored under key.
	 */
	protected Button getButtonControl(String key) {
		return (Button) getControl(key);
	}

	protected Text getTextControl(String key) {
		return (Text) getControl(key);
	}

	protected Combo getComboControl(String key) {
		return (Combo) getControl(key);
	}

	protected Control getControl(String key) {
		return controlMap.get(key);
	}

	protected String getLabelKey(String key) {
		// This prevents adding LABEL_KEY_SUFFIX twice
		return key.endsWith(LABEL_KEY_SUFFIX) ? key : key + LABEL_KEY_SUFFIX;
	}

	/**
	 * Label text comes from the bundle; this method adds a modify listener to the field whatever
	 * doModifyListener is, and also passes doModifyListener on to addTextField.
	 */
	protected Text insertTextField(Composite composite, String key, boolean doModifyListener) {
		Text textField = addTextField(composite, key, getResourceLabelString(key), doModifyListener);
		addControlModifyListener(textField);
		return textField;
	}

	/**
	 * Multi-line, wrapping, scrolling field that fills the remaining space, numTextLines lines
	 * high. Its label is top-aligned so it sits beside the first line. With doModifyListener the
	 * page is re-validated on every change.
	 */
	protected Text insertTextField(Composite composite, String key, int numTextLines, boolean doModifyListener) {
		Text textField;
		Label label;
		String labelText;
		labelText = getResourceLabelString(key);
		if (labelText != null) {
			label = super.addLabel(composite, labelText, 1);
			GridData labelGridData = new GridData(GridData.BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
			label.setLayoutData(labelGridData);
			// Stored only when a label was created, so getLabelControl(key) is null otherwise.
			controlMap.put(getLabelKey(key), label);
		}

		textField = new Text(composite,
				SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// The hint is the line count times the line height: for example, 5 lines at 15 pixels give
		// 75 pixels. FILL_BOTH may still grow the field beyond that.
		gd.heightHint = numTextLines * textField.getLineHeight();
		textField.setLayoutData(gd);
		if (doModifyListener) {
			addControlModifyListener(textField);
		}

		controlMap.put(key, textField);
		return textField;
	}

	/**
	 * With a null displayName, no label is created or stored; the field comes from the superclass
	 * overload using the page's text field limit.
	 */
	protected Text addTextField(Composite composite, String name, String displayName, boolean doModifyListener) {

		Label label;
		if (displayName != null) {
			label = super.addLabel(composite, displayName, 1);
			controlMap.put(getLabelKey(name), label);
		}

		Text textField = addTextField(composite, _textFieldLimit, doModifyListener, 4);

		controlMap.put(name, textField);
		return textField;
	}

	/**
	 * Looks up the label text in the bundle and stores the checkbox under name, which the
	 * superclass one-key form does not.
	 */
	@Override
	protected Button addCheckbox(Composite composite, String name) {
		return addCheckbox(composite, getResourceLabelString(name), name);
	}

	protected Button addCheckbox(Composite composite, String displayName, String name) {
		Button checkbox = super.addCheckbox(composite, displayName);
		controlMap.put(name, checkbox);
		return checkbox;
	}

	/**
	 * Also switches the label stored for key.
	 */
	protected void enableControl(String key, Boolean isEnabled) {
		enableControl(key, isEnabled, true);
	}

	/**
	 * The control under key must exist because it is used without a null check; the label goes
	 * through the null-safe overload, so keys without a label are fine.
	 */
	protected void enableControl(String key, Boolean isEnabled, Boolean isLabelEnabled) {
		Control control = getControl(key);
		control.setEnabled(isEnabled);
		if (isLabelEnabled) {
			control = getLabelControl(key);
			enableControl(control, isEnabled);
		}
	}

	protected static void enableControl(Control control, Boolean isEnabled) {
		if (control != null) {
			control.setEnabled(isEnabled);
		}
	}
	
	/**
	 * Indent values are read as horizontal then vertical. A null or empty array means
	 * DEFAULT_INDENT horizontally, and without a second value the vertical indent is unchanged.
	 */
	protected static void indentControl(Control control, Integer... indent)
	{
		// If the layout data is not a GridData, the control is left unchanged and only the trace
		// is printed; the setters below follow the same pattern.
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			// For example, indentControl(c) gives 40; indentControl(c, 10) gives 10 and leaves the
			// vertical indent; indentControl(c, 10, 5) gives 10 and 5.
			gridData.horizontalIndent = (indent == null || indent.length == 0) ? DEFAULT_INDENT : indent[0];
			if ((indent != null) && (indent.length > 1) && (indent[1] != null))
			{
				gridData.verticalIndent = indent[1];
			}
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setGrabExcessHorizontalSpace(Control control)
	{
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			gridData.grabExcessHorizontalSpace = true;
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setVerticalSpan(Control control, int newSpan)
	{
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			gridData.verticalSpan = newSpan;
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setHorizontalSpan(Control control, int newSpan)
	{
		try
		{
			// Unlike the other setters, a control with no layout data first gets a FILL_HORIZONTAL
			// GridData, so the span can be set on a fresh control.
			if (control.getLayoutData() == null)
				control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			GridData gridData = (GridData) control.getLayoutData();
			gridData.horizontalSpan = newSpan;
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setHorizontalAlignment(Control control, int alignment)
	{
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			gridData.horizontalAlignment = alignment;
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setVerticalAlignment(Control control, int alignment)
	{
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			gridData.verticalAlignment = alignment;
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setHeightHint(Control control, int newHeight)
	{
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			gridData.heightHint = newHeight;
		}
		catch(ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	protected static void setWidthHint(Control control, int newWidth)
	{
		try
		{
			GridData gridData = (GridData) control.getLayoutData();
			gridData.widthHint = newWidth;
			// Left alignment keeps the control at the hinted width instead of letting a FILL
			// alignment stretch it.
			gridData.horizontalAlignment = SWT.LEFT;
		}
		catch (ClassCastException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reads "<simple class name>.<key>.toolTip"; the control must already be stored under key.
	 */
	protected void addToolTipText(String key) {
		getControl(key)
				.setToolTipText(plugin.getResourceBundleString(getClass().getSimpleName() + "." + key + ".toolTip"));
	}

	protected Button addPushButton(Composite composite, String name, SelectionListener adapter) {
		return addPushButton(composite, name, getResourceLabelString(name), adapter);
	}

	/**
	 * Indented 6 pixels within its cell; the listener is attached before the button is stored
	 * under name.
	 */
	protected Button addPushButton(Composite composite, String name, String displayName, SelectionListener adapter) {
		Button button = new Button(composite, SWT.PUSH);
		button.setText(displayName);
		button.setFont(composite.getFont());
		GridData gd = new GridData();
		gd.horizontalIndent = 6;
		button.setLayoutData(gd);
		button.addSelectionListener(adapter);
		controlMap.put(name, button);
		return button;
	}

	/**
	 * Here text is a key, not display text: a non-empty key is resolved to its label string, an
	 * empty one is passed through, and the Label is stored under the key's label form.
	 */
	@Override
	protected Label addLabel(Composite composite, String text, int horizontalSpan) {
		String labelText;
		labelText = text != null && text.length() > 0 ? getResourceLabelString(text) : text;

		Label label = super.addLabel(composite, labelText, horizontalSpan);
		controlMap.put(getLabelKey(text), label);
		return label;
	}

	/**
	 * Only NullPointerException is caught, so a null label just prints a trace; the button is
	 * first used when the label is clicked.
	 */
	protected static void addLabelSelectionListener(final Button associatedControl, final Control lbl) {
		try {
			// Clicking the label focuses the associated button and flips its selection if it is a checkbox.
			lbl.addMouseListener(new MouseAdapter() {
				public void mouseUp(MouseEvent e) {
					associatedControl.forceFocus();
					// setSelection sends no selection event, so listeners on the checkbox do not
					// run when the label is clicked.
					if ((associatedControl.getStyle() & SWT.CHECK) != 0) {
						boolean selection = associatedControl.getSelection();
						associatedControl.setSelection(!selection);
					}
				}
			});
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For example, a workspace URI path "/C:/ws" gives "C:/ws", and "/home/u/ws" gives
	 * "home/u/ws".
	 */
	protected String getWorkspacePath() {
		String path = ResourcesPlugin.getWorkspace().getRoot().getLocationURI().getPath();
		// Drop the leading "/" of the URI path
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		return path;
	}

	// Add one or more empty cells, with specific widths
	protected void addEmptyCells(Composite composite, int... widths) {
		// Each width adds one empty single-column cell; with no widths, nothing is added.
		for (int width : widths) {
			// Calls super.addLabel so the empty text is not resolved as a key and no label is
			// stored.
			Label label = super.addLabel(composite, "", 1);
			setWidthHint(label, width);
		}
	}

	/**
	 * Return answer to question: can all required data be acquired.
	 *
	 * @return
	 */
	public abstract boolean canFinish();

	/**
	 * Validate page, but do *not* popup message.
	 *
	 * @return false if invalid
	 */
	public abstract boolean pageValid();

	/**
	 * Returns the chosen file as an absolute path, or null when the dialog is cancelled or the
	 * trimmed name is empty; filters go straight to setFilterExtensions, for example "*.xml".
	 */
	protected String fileDialogHandler(String label, String currentValue, String... filters) {
		FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
		fileDialog.setText(label);
		fileDialog.setFileName(currentValue);
		fileDialog.setFilterExtensions(filters);

		String chosenFile = fileDialog.open();
		if (chosenFile != null) {
			chosenFile = chosenFile.trim();

			if (chosenFile.length() > 0) {
				return new File(chosenFile).getAbsolutePath();
			}
		}
		return null;
	}

	protected SelectionAdapter getFileBrowseSelectionAdapter(final String label, final Text control,
			final String... filters) {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				String newValue = fileDialogHandler(label, control.getText(), filters);
				if (newValue != null) {
					control.setText(newValue);
				}
				// Re-validates even when nothing was chosen.
				setPageComplete(pageValid());
			}
		};
	}

	/**
	 * Joins the chosen names with ";", so a.txt and b.txt give "a.txt;b.txt"; getFileNames returns
	 * names without their folder.
	 */
	protected String fileListDialogHandler(String label, String currentValue) {
		FileDialog fileListDialog = new FileDialog(getShell(), SWT.SAVE | SWT.MULTI);
		fileListDialog.open();
		StringBuilder sb = new StringBuilder();
		for (String filename : fileListDialog.getFileNames()) {
			sb.append(filename).append(";");
		}
		// Nothing chosen (e.g. dialog cancelled)
		if (sb.length() == 0) {
			return null;
		}
		// Removes the separator left after the last name.
		sb.deleteCharAt(sb.lastIndexOf(";"));
		return sb.toString();
	}

	/**
	 * Opens at currentValue and returns the chosen folder as an absolute path, or null when
	 * cancelled or empty.
	 */
	protected String dirDialogHandler(String label, String currentValue) {
		DirectoryDialog dirDialog = new DirectoryDialog(getShell(), SWT.OPEN);
		dirDialog.setText(label);
		dirDialog.setFilterPath(currentValue);
		String saveTarget = dirDialog.open();
		if (saveTarget != null && saveTarget.length() > 0) {
			return new File(saveTarget).getAbsolutePath();
		}
		return null;
	}

	/**
	 * Does not re-validate the page itself; setText triggers the field's modify listener, if the
	 * field has one.
	 */
	protected SelectionAdapter getDirBrowseSelectionAdapter(final String label, final Text control) {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				String newValue = dirDialogHandler(label, control.getText());
				if (newValue != null) {
					control.setText(newValue);
				}
			}
		};
	}

	protected SelectionAdapter getFileListBrowseSelectionAdapter(final String label, final Text control) {
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				String newValue = fileListDialogHandler(label, control.getText());
				if (newValue != null) {
					control.setText(newValue);
				}
			}
		};
	}

  /**
   * The radio must already be stored under radioKey; its selection then drives the field and the
   * optional browse button.
   */
  protected void addBrowseGroupRadioListener(String radioKey, String controlKey, String browseButtonKey)
  {
    getButtonControl(radioKey).addSelectionListener(new BrowseGroupRadioListener(radioKey, controlKey, browseButtonKey));
  }

  public class BrowseGroupRadioListener extends SelectionAdapter
  {
    String   radioKey;
    String   controlKey;
    String   browseButtonKey;

    protected BrowseGroupRadioListener(String radioKey, String controlKey, String browseButtonKey)
    {
      this.radioKey       = radioKey;
      this.controlKey     = controlKey;
      this.browseButtonKey = browseButtonKey;
    }

    /**
     * Radio buttons also send a selection event when they are deselected, so this handler enables
     * the controls on selection and disables them on deselection.
     */
    public void widgetSelected(SelectionEvent event) {
      boolean isEnabled = getButtonControl(radioKey).getSelection();

      // The browse button is optional
      if (browseButtonKey != null)
      {
        enableControl(browseButtonKey, isEnabled);
      }
      // isLabelEnabled is false here, so the field's label keeps its state.
      enableControl(controlKey, isEnabled, false);
    }
  }

	/*
	 * Re-validate the page whenever the control's text changes
	 */
	protected void addControlModifyListener(Combo control) {
		control.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				setPageComplete(pageValid());
			}
		});
	}

	/*
	 * Re-validate the page whenever the control's text changes
	 */
	protected void addControlModifyListener(Text control) {
		control.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				setPageComplete(pageValid());
			}
		});
	}

	/*
	 * Re-validate the page whenever the keyed text control changes
	 */
	protected void addTextControlModifyListener(String key) {
		addControlModifyListener(getTextControl(key));
	}

	/**
	 * The Next button is enabled only while the page is valid.
	 *
	 * @return
	 */
	public boolean canFlipToNextPage() {
		return pageValid();
	}

	/**
	 * Lets subclasses register controls built without these helpers, so the key-based getters and
	 * enableControl can find them; a key already in use is replaced.
	 */
	protected void putControl(String key, Control control) {
		controlMap.put(key, control);
	}

	/**
	 * Titled with the bundle label for key and laid out in one column; the group itself is not
	 * stored in the map.
	 */
	protected Group addGroup(Composite composite, String key) {
		Group group = new Group(composite, SWT.NONE);
		group.setText(getResourceLabelString(key));

		GridData groupGridLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		groupGridLayoutData.horizontalSpan = 1;
		group.setLayoutData(groupGridLayoutData);
		GridLayout groupGridLayout = new GridLayout(1, false);
		group.setLayout(groupGridLayout);

		return group;
	}

	/**
	 * Adds a Combo field, optionally preceded by its label.
	 *
	 * @param composite
	 * @param key
	 * @param doLabel
	 * @param style
	 * @return
	 */
	protected Combo addComboField(Composite composite, String key, boolean doLabel, int style) {
		// Create label for the field
		if (doLabel) {
			// Goes through this class's addLabel, so key is resolved to label text and the label
			// is stored under the key's label form.
			addLabel(composite, key, 1);
		}

		// Create the combo field
		Combo combo = new Combo(composite, style);
		// Fills the cell horizontally, grabs spare width and is centred vertically.
		GridData comboData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		combo.setLayoutData(comboData);
		controlMap.put(key, combo);

		return combo;
	}

	/**
	 * Returns the text of the Combo or Text control stored under {@code key}.
	 *
	 * @param key
	 * @return
	 */
	public String getControlText(String key) {
		Control control = getControl(key);
		// Any control that is not a Combo is cast to Text, so only those two kinds are expected
		// under key.
		return control instanceof Combo ? ((Combo) control).getText() : ((Text) control).getText();
	}

	/**
	 * Sets the text of the Combo or Text control stored under {@code key}.
	 *
	 * @param key
	 * @param text
	 */
	public void setControlText(String key, String text) {
		Control control = getControl(key);
		if (control instanceof Combo) {
			((Combo) control).setText(text);
		} else {
			((Text) control).setText(text);
		}
	}

	/**
	 * Returns "" when cancelled; otherwise returns the dialog's filter path, which SWT sets to the
	 * chosen folder when the dialog closes.
	 */
	protected String getFolder(String path) {
		DirectoryDialog dialog = new DirectoryDialog(getShell(), SWT.APPLICATION_MODAL | SWT.SAVE);

		dialog.setFilterPath(path);
		String destinationDir = dialog.open();
		String name;
		if (destinationDir == null) {
			name = "";
		} else {
			name = dialog.getFilterPath();
		}
		return name;
	}
}
