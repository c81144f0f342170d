/*
 * Base wizard page for grid layouts: subclasses call addLabel, addTextField and addCheckbox from
 * their control-building code to fill columns of a grid. Text fields can report each edit to the
 * wizard container so the Next and Finish buttons follow the page's state. Dialog settings given
 * to the constructor take priority over the wizard's own.
 */
package com.bralatro.eclipse.ui.wizard;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base wizard page with helpers that add labels, text fields and checkboxes to a grid. Every
 * control gets its own GridData, so callers can adjust spans, hints and alignment afterwards.
 */
public abstract class AbstractWizardPage extends WizardPage {

	/**
	 * The text limit that subclasses pass to addTextField.
	 */
	protected int _textFieldLimit;

	private IDialogSettings _dialogSettings;

	/**
	 * settings may be null, in which case getDialogSettings falls back to the wizard's settings.
	 */
	protected AbstractWizardPage(String pageName, IDialogSettings settings, int textFieldLimit) {
		super(pageName);
		_dialogSettings = settings;
		_textFieldLimit = textFieldLimit;
	}

	/**
	 * The settings given to the constructor, or the wizard's when none were given.
	 */
	@Override
	public IDialogSettings getDialogSettings() {
		return _dialogSettings != null ? _dialogSettings : super.getDialogSettings();
	}

	protected Label addLabel(Composite composite, String text, int horizontalSpan) {
		Label label = new Label(composite, SWT.NONE);
		label.setText(text);
		// Controls take the composite's font rather than the system default, so the page looks
		// uniform.
		label.setFont(composite.getFont());
		GridData gd = new GridData();
		// The span lets a label cover several grid columns, for example a heading across the whole
		// row.
		gd.horizontalSpan = horizontalSpan;
		label.setLayoutData(gd);
		return label;
	}

	/**
	 * A single-line field that fills its row. With doModifyListener, each change updates the
	 * wizard's buttons while this page is showing.
	 */
	protected Text addTextField(Composite composite, int textLimit, boolean doModifyListener, int horizontalSpan) {
		Text text = new Text(composite, SWT.SINGLE | SWT.BORDER);
		text.setTextLimit(textLimit);
		text.setFont(composite.getFont());
		// FILL_HORIZONTAL makes the field fill and grab the spare width of its row.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = horizontalSpan;
		text.setLayoutData(gd);
		if (doModifyListener) {
			text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					// Edits made while another page is shown do not refresh the buttons.
					if (isCurrentPage()) {
						getContainer().updateButtons();
					}
				}
			});
		}
		return text;
	}

	protected Button addCheckbox(Composite composite, String text) {
		Button checkbox = new Button(composite, SWT.CHECK);
		checkbox.setText(text);
		checkbox.setFont(composite.getFont());
		// Each checkbox gets its own GridData so callers can change it without affecting other
		// controls.
		checkbox.setLayoutData(new GridData());
		return checkbox;
	}
}
