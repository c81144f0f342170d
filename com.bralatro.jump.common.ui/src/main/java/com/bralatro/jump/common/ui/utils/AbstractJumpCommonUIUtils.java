package com.bralatro.jump.common.ui.utils;

import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class AbstractJumpCommonUIUtils {

	private final static String SEPARATOR = ", ";
	
	/**
	 * Creates Composite vertical button container with 0 margins. 
	 * @param parent
	 * @return Composite (vertical button container)
	 */
	public static Composite createVerticalButtonContainer(Composite parent) {
		return createVerticalButtonContainer(parent, null);
	}	

	/**
	 * Creates Composite vertical button container with 0 margins. 
	 * @param parent
	 * @param toolkit
	 * @return Composite (vertical button container)
	 */
	public static Composite createVerticalButtonContainer(final Composite parent, final FormToolkit toolkit) {
		// A toolkit-made composite takes on the form's look. Without a toolkit, a plain SWT
		// composite is used.
		Composite buttonContainer = (toolkit != null) ? toolkit.createComposite(parent) : new Composite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_VERTICAL);
		buttonContainer.setLayoutData(gd);
		GridLayout buttonLayout = new GridLayout();
		// Zero margins let the buttons line up with the edges of the widget next to them.
		buttonLayout.marginHeight = 0;
		buttonLayout.marginWidth = 0;
		buttonContainer.setLayout(buttonLayout);
		return buttonContainer;
	}

	public static Button createButton(final Composite parent, final String label, final String tip, final int style) {
		return createButton(parent, label, tip, style, null);
	}

	public static Button createButton(final Composite parent, final String label, final String tip, final int style, final FormToolkit toolkit) {
		Button button = null;
		if (toolkit != null) {
			button = toolkit.createButton(parent, label, style);
		} else {
			button = new Button(parent, style);
			button.setText(label);
		}
		button.setToolTipText(tip);
		// FILL_HORIZONTAL gives stacked buttons the width of the widest one.
		// VERTICAL_ALIGN_BEGINNING keeps each button at the top of its cell.
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.FILL_HORIZONTAL);
		button.setLayoutData(gd);
		return button;
	}

	public static Label createFormLabel(final FormToolkit toolkit, final Composite parent, final String text, final String tooltip) {
		return createFormLabel(toolkit, parent, text, tooltip, true);
	}

	public static Label createFormLabel(final FormToolkit toolkit, final Composite parent, final String text, final String tooltip, final boolean alterForeground) {
		Label label = toolkit.createLabel(parent, text);
		if (alterForeground) {
			// The TITLE colour marks the label as a form heading.
			label.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));
		}
		if (tooltip != null) {
			label.setToolTipText(tooltip);
		}
		return label;
	}

	/**
		 * Returns a string with all the items in the given array separated by
		 * commas. Arrays that are null are treated as empty.
		 *
		 * @param array an array or null
		 * @return the formatted string representation of the given array
		 */
	public static String formatArray(Object[] array, ILabelProvider labelProvider) {
		StringBuffer buf = new StringBuffer();
		// A null array gives the same result as an empty one: an empty string.
		int count = array == null ? 0 : array.length;
		for (int i = 0; i < count; i++) {
			buf.append(getLabel(array[i], labelProvider));
			buf.append(SEPARATOR);
		}
		// Removes the separator left after the last item, e.g. "a, b, " becomes "a, b".
		if (buf.length() >= SEPARATOR.length()) {
			buf.setLength(buf.length() - SEPARATOR.length());
		}	
		return buf.toString(); 
	}
	
	public static String getLabel(Object o, ILabelProvider labelProvider) {
		// When a label provider is given, it decides the text even for null items. Without one,
		// null items become "".
		if (labelProvider != null) {
			return labelProvider.getText(o);
		} else if (o != null) {
			return o.toString();
		} else {
			return "";
		}
	}
	
	public static void createColumn(Table table, String label, int id, int weight) {
		createColumn(table, label, id, weight, true);
	}
	
	public static void createColumn(Table table, String label, int id, int weight, boolean resizable) {
		createColumn(table, label, id, weight, resizable, null);
	}
	
	/**
	 * The table must use a TableLayout. The id is the insert position and must lie between 0 and
	 * the current column count.
	 */
	public static void createColumn(Table table, String label, int id, int weight, boolean resizable, SelectionListener l) {
		// Weights are relative, e.g. weights 1 and 3 give 25% and 75% of the width.
		ColumnWeightData c = new ColumnWeightData(weight);
		TableLayout.class.cast(table.getLayout()).addColumnData(c);
		TableColumn tc = new TableColumn(table, SWT.NONE, id);
		tc.setResizable(resizable);
		tc.setText(label);
		if (l != null) {
			tc.addSelectionListener(l);
		}
	}
	
	public static void createPixelColumn(Table table, String label, int id, int width, boolean resizable, SelectionListener l) {
		// The column gets a fixed pixel width and does not grow with the table.
		ColumnPixelData c = new ColumnPixelData(width, resizable);
		TableLayout.class.cast(table.getLayout()).addColumnData(c);
		TableColumn tc = new TableColumn(table, SWT.NONE, id);
		tc.setResizable(c.resizable);
		tc.setText(label);
		if (l != null) {
			tc.addSelectionListener(l);
		}
	}	

	/**
	 * Creates and returns a new Group with given name, parent and number of columns.
	 * Group's font will be the same as parent's.
	 * @param name Name of the group
	 * @param parent Parent container
	 * @param numCols number of columns
	 * @return Composite
	 */
	public static Composite createGroup(String name, Composite parent, int numCols) {
		Group group = new Group(parent, SWT.NONE);
		group.setFont(parent.getFont());
		group.setText(name);
	
		// false lets each column take its natural width instead of equal widths.
		group.setLayout(new GridLayout(numCols, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
		return group;
	}
}
