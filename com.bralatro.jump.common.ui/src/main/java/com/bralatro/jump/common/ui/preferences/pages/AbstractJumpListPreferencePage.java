/*
 * Shows prefixed plug-in preferences as key/value rows in a sortable two-column checkbox table,
 * with add, edit and delete buttons whose actions subclasses supply. The rows live in
 * _viewerInput, a sorted set of Property objects that is also the viewer's input, so the helper
 * methods change the set and then refresh the viewer. Rows are loaded from preferences whose names
 * start with getListPreferencePrefixKey(), with that prefix cut off, and performOk writes them
 * back under the prefix. A value may carry a one-character type tag and a bar in front; the table
 * hides the tag when drawing but keeps it for editing and saving.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import com.bralatro.eclipse.ui.viewers.TableSorter;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.constants.IJumpCommonUIPluginIconConstants;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.progress.UIJob;

/**
    Abstract preference page class for handling preferences which
    are managed in a simple table; allows adding, editing and deleting simple
    property key / value pairs that are shown as a list in the table.

 */
public abstract class AbstractJumpListPreferencePage extends AbstractJumpPreferencePage implements IWorkbenchPreferencePage, IJumpCommonUIPluginIconConstants {
    /**
     * Column positions read by getTextForColumn: the key is drawn in column 0 and the value in
     * column 1.
     */
    protected static final int PROPERTY_KEY_INDEX = 0;
	protected static final int PROPERTY_VALUE_INDEX = 1;

	/**
	 * Null until createContents runs createTableViewer, which is why the enablement code and the
	 * input job check it first.
	 */
	protected CheckboxTableViewer viewer;
	/**
	 * Filled from the abstract getters only while still null, so a subclass can set these arrays
	 * before createContents to override them.
	 */
	protected String[] columnNames;
	int[] columnWidths;
	int[] columnAlignments;

	protected Button addButton;
	protected Button editButton;
	protected Button deleteButton;
	
	/**
	 * One flag per column. The cell modifier reads entries 0 and 1, so the array needs at least
	 * two entries.
	 */
	private boolean[] _columnModifiable;
	
	/**
	 * A TreeSet without a comparator, so Property must be Comparable, and a row that compares
	 * equal to one already present is not added. initViewerInput replaces the set, and the viewer
	 * shows whichever set was last passed to setInput.
	 */
	protected SortedSet<Property> _viewerInput;
	
	protected ITableLabelProvider _tableLabelProvider;
	
    protected Composite _buttonComposite;
	
	protected abstract void edit();
	protected abstract void add(Shell shell);
	protected abstract void delete();
	
	protected abstract String[] getColumnNameKeys();
	protected abstract int[] getColumnWidths();
	protected abstract int[] getColumnAlignments();
	
	/**
	 * Called from the constructor, so an override runs before the subclass's own fields are
	 * initialized. Column text comes from getTextForColumn, and no images are drawn.
	 */
	protected ITableLabelProvider getTableLabelProvider() {
		return new ITableLabelProvider() {
			@Override
            public void addListener(ILabelProviderListener listener) { }
			@Override
            public void dispose() { }
			@Override
            public boolean isLabelProperty(Object element, String property) { return false; }
			@Override
            public void removeListener(ILabelProviderListener listener) { }
			@Override
            public String getColumnText(Object element, int columnIndex) { return getTextForColumn(element, columnIndex); }
			@Override
            public Image getColumnImage(Object element, int columnIndex) { return null; }
		};
	}

	protected abstract String getListPreferencePrefixKey();

    protected AbstractJumpListPreferencePage(AbstractJumpCommonUIPlugin plugin, boolean[] columnModifiable) {
		super(plugin);
		_columnModifiable = columnModifiable;
		_tableLabelProvider = getTableLabelProvider();
	}

    /**
        @param plugin                       The owner plug-in, used for preferences and resource strings.
        @param allowFirstColumnModifiable   Can the first column be edited
        @param allowSecondColumnModifiable  Can the second column be edited
     */
	protected AbstractJumpListPreferencePage(AbstractJumpCommonUIPlugin plugin, boolean allowFirstColumnModifiable, boolean allowSecondColumnModifiable) {
		// Turns the two flags into the array form; index 0 is the key column and index 1 is the
		// value column.
		this(plugin, new boolean[]{allowFirstColumnModifiable, allowSecondColumnModifiable});
	}

    /**
     * The order matters. The viewer and its column properties must exist before
     * setModifiableColumns builds the cell modifier, and the enablement is set last so edit and
     * delete start disabled while nothing is selected. The returned control is the inner
     * two-column composite, not the one from super.
     */
    @Override
	protected Control createContents(Composite parent) {
		Composite main = (Composite) super.createContents(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		main.setLayout(layout);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Composite composite = new Composite(main, SWT.NONE);
		// Two columns: the table on the left and the button column on the right.
		composite.setLayout(new GridLayout(2,  false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// add the table to fill the space not used by the buttons
		GridData gridData = new GridData(GridData.FILL_BOTH);
		
		createTableViewer(composite);
		viewer.getTable().setLayoutData(gridData);

		
		
		setModifiableColumns();

		_buttonComposite = new Composite(composite, SWT.NONE);
		_buttonComposite.setLayout(new GridLayout(1, true));
		GridData buttonCompositeData = new GridData(GridData.FILL_VERTICAL);
		// Fixes the button column at 90 pixels; each button fills that width.
		buttonCompositeData.widthHint = 90;
		_buttonComposite.setLayoutData(buttonCompositeData);

		// The add action is called with a null shell, so add implementations must not rely on the
		// argument here.
		addButton = createButton(_buttonComposite, "importButton.label", ICON_ADD, new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) { add(null); }
        });

		editButton = createButton(_buttonComposite, "editButton.label", ICON_EDIT, new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) { edit(); }
        });

		deleteButton = createButton(_buttonComposite, "deleteButton.label", ICON_DELETE, new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) { delete(); }
        });

		// Subclasses can add more buttons to _buttonComposite here, before the tooltips and
		// enablement are applied.
		addOtherButtons();
		setButtonToolTips();
		setEditAndDeleteEnablement();
		return composite;
	}

	protected void addOtherButtons() { }

	/**
	 * Key column example: key "a" is shown as "a". Value column example: "s|x" is shown as "x".
	 * Any other index, or a null element, yields null.
	 */
	protected String getTextForColumn(Object element, int columnIndex) {
		Property pref = (Property)element;
		if(pref == null)
			return null;
		if(columnIndex == PROPERTY_KEY_INDEX)
			return pref.key;
		else if(columnIndex == PROPERTY_VALUE_INDEX)
			return removePrefix(pref.value);
		return null;
	}

	protected void setButtonToolTips() {
	}

	/**
	 * Builds an editor only for columns flagged as modifiable and leaves null in the other slots.
	 * The modifier then matches columns by their property names, which are set in
	 * createTableViewer.
	 */
	protected void setModifiableColumns() {
		viewer.setCellModifier(new SimplePropertyTextCellModifier(viewer, _columnModifiable));

		TextCellEditor[] editors = new TextCellEditor[_columnModifiable.length];
		
		for(int i = 0; i < _columnModifiable.length; i++) {
		    if(_columnModifiable[i])
    			editors[i] = new TextCellEditor(viewer.getTable());
		}
		
        viewer.setCellEditors(editors);

	}

	// No field editors; the page builds its own table
	@Override
	public void createFieldEditors() { }
	
	protected void addColourProvider() { }



	/**
	 * Each column's property is its localized header text, looked up under "columnName." plus the
	 * key, so the cell modifier identifies columns by display text. The input is requested before
	 * the column properties are set, but it only reaches the viewer later through a UI job.
	 */
	private void createTableViewer(Composite composite) {
	    if(columnNames == null)
	        columnNames = getColumnNameKeys();

	    if(columnWidths == null)
	        columnWidths = getColumnWidths();

	    if(columnAlignments == null)
	        columnAlignments = getColumnAlignments();

		// SINGLE selection means getViewerSelectedElement sees at most one row.
		int styles = SWT.V_SCROLL|SWT.FULL_SELECTION|SWT.SINGLE|SWT.BORDER;
		Table table = new Table(composite, styles);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		viewer = new CheckboxTableViewer(table);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(_tableLabelProvider);
		
		// One listener is shared by all headers, so clicking any header sorts by that column.
		TableSorterHeaderListener headerListener = new TableSorterHeaderListener(viewer);
		viewer.setSorter(new TableSorter());
			
		
		String[] columnProperties = new String[columnNames.length];
		
		for(int i = 0; i < columnNames.length; i++) {
		    TableColumn tableCol = new TableColumn(table, columnAlignments[i]);
		    tableCol.setWidth(columnWidths[i]);
		    String columnName = _plugin.getResourceBundleString(getClass(), "columnName." + columnNames[i]);
		    tableCol.setText(columnName);
		    tableCol.addSelectionListener(headerListener);
		    columnProperties[i] = columnName;
		}
		
		initViewerInput();
		
		viewer.setColumnProperties(columnProperties);

	        
		// Re-evaluates edit/delete enablement on every selection change.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
            public void selectionChanged(SelectionChangedEvent event) {
				setEditAndDeleteEnablement();
			}  
		});
	}

	protected void setAddAndEditEnablement(boolean enabled) {
		addButton.setEnabled(enabled);
		editButton.setEnabled(enabled);
	}

	protected void setEditAndDeleteEnablement() {
	    setEditAndDeleteEnablement(true);
	}
	
	
	/**
	 * Edit and delete are enabled only when a non-empty selection exists and extraCondition is
	 * true. Calls made before the buttons exist are ignored.
	 */
	protected void setEditAndDeleteEnablement(boolean extraCondition) {
		if(deleteButton != null && editButton != null) {
		    boolean editAndDeleteEnabled = (this.viewer != null && this.viewer.getSelection() != null && !this.viewer.getSelection().isEmpty());
			deleteButton.setEnabled(editAndDeleteEnabled & extraCondition);
			editButton.setEnabled(editAndDeleteEnabled & extraCondition);
		}
	}

	/**
	 * The label and icon are resolved against the concrete subclass, so its resource bundle must
	 * define labelKey.
	 */
	protected Button createButton(Composite parent, String labelKey, String icon, SelectionListener selectionListener) {
		Button button = new Button(parent, SWT.PUSH);
		button.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		button.setText(_plugin.getResourceBundleString(getClass(), labelKey));
		button.setImage(JumpCommonUIImageUtils.getImage(getClass(), icon));
		button.addSelectionListener(selectionListener);
		return button;
	}

	/**
	 * The set is replaced at once, but the viewer is updated in a UIJob on the UI thread. The job
	 * skips the update if the viewer was never created or its table is already disposed.
	 */
	protected void initViewerInput(Map<String, String> listPreferences) {
		_viewerInput = new TreeSet<Property>();
		for(String key : listPreferences.keySet()) {
			_viewerInput.add(new Property(key, listPreferences.get(key)));
		}
		new UIJob("") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if(AbstractJumpListPreferencePage.this.viewer != null && !AbstractJumpListPreferencePage.this.viewer.getTable().isDisposed())
					AbstractJumpListPreferencePage.this.viewer.setInput(_viewerInput);
				return Status.OK_STATUS;
			}
		}.schedule();
		
	}

	/**
	 * Loads the stored entries for this page's prefix; the map's keys are expected to lack the
	 * prefix, since they are shown and saved as table keys.
	 */
	protected void initViewerInput() {
		Map<String, String> listPreferences = _plugin.getListPreferences(getListPreferencePrefixKey());
		initViewerInput(listPreferences);
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	/**
	 * Apply saves the same way OK does.
	 */
	@Override
	public void performApply() {
		performOk();
	}

	/**
	 * Example: with prefix "p.", stored names "p.a" and "p.b", and table keys a and c, "p.b" is
	 * reset to default, then "p.a" and "p.c" are set. Values are written with their type tag, and
	 * a key renamed in the table leaves its old name reset.
	 */
	public void saveToPreferences() {
		String prefixKey = getListPreferencePrefixKey();
		Map<String, String> propertyMap = getListPropertiesAsMapFromTable();
		
		Preferences preferences = _plugin.getPluginPreferences();
		for(String propertyName : preferences.propertyNames()) {
			// reset prefixed preferences that are no longer in the table
			if(propertyName.startsWith(prefixKey)) {
				String tableKey = propertyName.substring(prefixKey.length());
				if(!propertyMap.containsKey(tableKey)) {
					preferences.setToDefault(propertyName);
				}
			}
		}

		// Add the entries from the viewer
		for(Iterator<Map.Entry<String, String>> iter = propertyMap.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry<String, String> entry = iter.next();
			preferences.setValue(prefixKey + entry.getKey(), entry.getValue());
		}
	}

	/**
	 * If two rows share a key, the one later in the set's order wins. Without input, the map is
	 * empty.
	 */
	private Map<String, String> getListPropertiesAsMapFromTable() {
		Map<String, String> listPreferences = new HashMap<String, String>();

		if(this._viewerInput != null) {
			for(Property property : this._viewerInput) {
				listPreferences.put(property.key, property.value);
			}
		}
		return listPreferences;
	}

	/**
	 * Writes the table to preferences before the superclass runs, and always reports success.
	 */
	@Override
	public boolean performOk() {
		saveToPreferences();
		super.performOk();	
		return true;
	}

	protected Property addProperty(String key, String value, Object data) {
		Property property = new Property(key, value, data);
		return showPropertyInViewer(property);
	}
	/**
	 * The viewer must exist, because refresh is called on it directly.
	 */
	private Property showPropertyInViewer(Property property) {
		this._viewerInput.add(property);
		this.viewer.refresh();
		return property;
	}
	protected Property addProperty(String key, String value) {
		Property property = new Property(key, value);
		return showPropertyInViewer(property);
	}
	
	/**
	 * A linear scan that returns the first row, in the set's order, whose key equals the argument,
	 * or null.
	 */
	protected Property getProperty(String propertyKey) {
		for(Iterator<Property> iterator = this._viewerInput.iterator(); iterator.hasNext(); ) {
			Property property = iterator.next();
			if(property.key.equals(propertyKey))
				return property;
		}
		return null;
	}
	protected boolean isPropertyExistent(String propertyKey) {
		if(getProperty(propertyKey) != null)
			return true;
		return false;
	}
	/**
	 * If the set does not find the object by its ordering, removal falls back to the first row
	 * with the same key. The viewer is refreshed either way.
	 */
	public boolean removeProperty(Property property) {
		boolean removed = _viewerInput.remove(property);
		if(removed) {
			this.viewer.refresh();
			return true;
		}
		return removeProperty(property.key);
	}
	public boolean removeProperty(String key) {
		Property property = getProperty(key);
		boolean removed = false;
		if(property != null)
			removed = _viewerInput.remove(property);
		this.viewer.refresh();
		return removed;
	}
	/**
	 * Example: addPrefix("string", "x") gives "s|x". Only the first character of type is kept.
	 */
	public static String addPrefix(String type, String value) {
		return type.charAt(0) + "|" + value;
	}

	/**
	 * The tag is stripped only when the first bar is at index 1. "s|x" becomes "x", while "ab|x",
	 * "|x" and null come back unchanged.
	 */
	public static String removePrefix(String value) {
		if(value != null && value.indexOf("|") == 1)
			value = value.substring(2);
		return value;
	}

	/**
	 * Returns 's' for "s|x", and the zero char when the value has no tag in that position.
	 */
	public static char getPrefix(String value) {
		if(value != null && value.indexOf("|") == 1)
			return value.charAt(0);
		return 0;
	}

	/**
	 * Only the first two columns are considered. A column is editable when its flag is set and its
	 * header-text property is listed here.
	 */
	protected class SimplePropertyTextCellModifier implements ICellModifier {
		TableViewer viewer;
		Collection<String> editableFields;

		protected SimplePropertyTextCellModifier(TableViewer viewer, boolean[] cellModifiable) {
			this.viewer = viewer;
			this.editableFields = new ArrayList<String>();
			
			if(cellModifiable[0])
			    editableFields.add((String)viewer.getColumnProperties()[0]);
			if(cellModifiable[1])
			    editableFields.add((String)viewer.getColumnProperties()[1]);
		}
		
		@Override
        public boolean canModify (Object element, String columnProperty) {
			return editableFields.contains(columnProperty);
		}

		@Override
        public Object getValue (Object element, String columnProperty) {
			Property property = (Property)element; 
			
			if(viewer.getColumnProperties()[0].equals(columnProperty)) {
				return property.key;
			}
			else if(viewer.getColumnProperties()[1].equals(columnProperty)) {
				return property.value;
			}
			return null;
		}
		

		 @Override
         public void modify (Object element, String columnProperty, Object value) {
			TableItem tableItem = (TableItem)element;
			Property property = (Property) tableItem.getData();

			if(viewer.getColumnProperties()[0].equals(columnProperty)) {
				property.key = (String) value;
			}
			else if(viewer.getColumnProperties()[1].equals(columnProperty)) {
				property.value = (String) value;
			}
			refreshViewer();
		}

	}

	/**
	 * Returns the single selected Property, or null when nothing is selected.
	 */
	protected Property getViewerSelectedElement() {
		return (Property)((IStructuredSelection) viewer.getSelection()).getFirstElement();
	}


	protected void refreshViewer() {
		viewer.refresh();
	}


	protected Preferences getListPluginPreferences() {
		return _plugin.getPluginPreferences();
	}

	/**
	 * Both name lists are scanned, and in both loops the default value is read; only non-empty
	 * defaults are kept. Example: with prefix "p." and the default "p.a" = "s|x", the row shown is
	 * a / x. The table is replaced but not written until performOk.
	 */
	@Override
    public void performDefaults() {
		super.performDefaults();

		String listPrefPrefixKey = getListPreferencePrefixKey();
		Preferences prefs = _plugin.getPluginPreferences();
		Map<String, String> prefMap = new HashMap<String, String>();
		
		for(String propertyName : prefs.propertyNames()) {
			// only add the preference if it starts with the specified key
			if(propertyName.startsWith(listPrefPrefixKey)) {
				String value = prefs.getDefaultString(propertyName);
				if(StringUtils.isNotEmpty(value))
					prefMap.put(propertyName.substring(listPrefPrefixKey.length()), value);
			}
		}
		for(String propertyName : prefs.defaultPropertyNames()) {
			// only add the preference if it starts with the specified key
			if(propertyName.startsWith(listPrefPrefixKey)) {
				String value = prefs.getDefaultString(propertyName);
				if(StringUtils.isNotEmpty(value))
					prefMap.put(propertyName.substring(listPrefPrefixKey.length()), value);
			}
		}
		
		// Add the entries from the defaults
		initViewerInput(prefMap);
	}

    /**
     * Sets all three buttons together, and does nothing until each of them has been created.
     */
    protected void enableButtons(boolean enable) {
	    if(addButton != null && editButton != null && deleteButton != null) {
	        addButton.setEnabled(enable);
	        editButton.setEnabled(enable);
	        deleteButton.setEnabled(enable);
        }
    }
}
