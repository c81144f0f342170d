/*
 * Opens TestWizardPage in a real WizardDialog and checks the labelled controls it builds, how the
 * page's validity drives the Finish button, how controls are enabled together with their labels or
 * by a radio button, grid spans and indents, label click handling, and label key naming. Each test
 * opens its own dialog and closes it in a finally block.
 */
package com.bralatro.jump.common.ui.wizards.pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatro.jump.common.ui.UiTestSupport;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

public class WizardPageTest {

	/**
	 * Wraps the page in a one-page wizard whose finish always succeeds and opens it without
	 * blocking, so the test can go on driving the live dialog; the caller must close it.
	 */
	private static WizardDialog open(TestWizardPage page) {
		Wizard wizard = new Wizard() {
			@Override
			public boolean performFinish() {
				return true;
			}
		};
		wizard.addPage(page);
		WizardDialog dialog = new WizardDialog(UiTestSupport.shell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	@Test
	public void pageShowsItsLabelledControlsAndValidityDrivesFinish() {
		TestWizardPage page = new TestWizardPage();
		WizardDialog dialog = open(page);
		try {
			assertEquals("Wizard title", page.getTitle());
			assertEquals("Wizard description", page.getDescription());
			assertEquals("Name:", page.getLabelControl("name").getText());
			assertEquals("Type a name", page.getTextControl("name").getToolTipText());
			assertEquals(20, page.getTextControl("name").getTextLimit());
			assertEquals("Check", page.getButtonControl("check").getText());
			assertEquals("Kind:", page.getLabelControl("kind").getText());
			assertEquals("Box", ((Group) page.getTextControl("file").getParent()).getText());
			assertEquals("Browse", page.getButtonControl(AbstractJumpWizardPage.BROWSE_BUTTON_LABEL_KEY).getText());

			// The Finish button is found by its label; it starts disabled because the name is
			// empty.
			Button finish = UiTestSupport.findButton(dialog.getShell(), IDialogConstants.FINISH_LABEL);
			assertFalse(finish.isEnabled());
			// Typing triggers the field's modify listener, which re-evaluates the buttons, so
			// Finish turns on without any other call.
			page.getTextControl("name").setText("typed");
			assertTrue(finish.isEnabled());
			assertTrue(page.canFlipToNextPage());
			// Clearing through setControlText has the same effect as typing, switching Finish off
			// and leaving the page incomplete.
			page.setControlText("name", "");
			assertFalse(finish.isEnabled());
			assertFalse(page.isPageComplete());

			// For a combo, setControlText selects by text and getControlText reads it back.
			page.setControlText("kind", "two");
			assertEquals("two", ((Combo) page.getControl("kind")).getText());
			assertEquals("two", page.getControlText("kind"));
		} finally {
			dialog.close();
		}
	}

	@Test
	public void controlsAreEnabledWithTheirLabelsAndByTheirRadioButton() {
		TestWizardPage page = new TestWizardPage();
		WizardDialog dialog = open(page);
		try {
			// The two-argument form disables the label together with the field; the three-argument
			// form with false re-enables only the field, leaving the label as it was.
			page.enableControl("name", false);
			assertFalse(page.getTextControl("name").getEnabled());
			assertFalse(page.getLabelControl("name").getEnabled());
			page.enableControl("name", true, false);
			assertTrue(page.getTextControl("name").getEnabled());
			assertFalse(page.getLabelControl("name").getEnabled());

			Button radio = page.getButtonControl("useFile");
			Text file = page.getTextControl("file");
			// setSelection alone fires no event, so notifyListeners simulates the user's click
			// that the radio listener reacts to.
			radio.setSelection(false);
			radio.notifyListeners(SWT.Selection, new Event());
			assertFalse(file.getEnabled());
			assertFalse(page.getButtonControl(AbstractJumpWizardPage.BROWSE_BUTTON_LABEL_KEY).getEnabled());
			// Deselecting the radio disables the file field and browse button but leaves the
			// field's label enabled.
			assertTrue(page.getLabelControl("file").getEnabled());
			radio.setSelection(true);
			radio.notifyListeners(SWT.Selection, new Event());
			assertTrue(file.getEnabled());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void labelsAndEmptyCellsTakeTheirSpanAndIndentsDefault() {
		TestWizardPage page = new TestWizardPage();
		WizardDialog dialog = open(page);
		try {
			assertEquals(1, ((GridData) page.getLabelControl("kind").getLayoutData()).horizontalSpan);
			Composite parent = page.getTextControl("name").getParent();
			// Adds cells after the existing controls; judged by the last child, each added cell
			// spans a single column.
			page.addEmptyCells(parent, 30);
			Control[] children = parent.getChildren();
			assertEquals(1, ((GridData) children[children.length - 1].getLayoutData()).horizontalSpan);

			GridData data = (GridData) page.getTextControl("name").getLayoutData();
			// verticalIndent is set first to prove indentControl changes only the horizontal
			// indent.
			data.verticalIndent = 3;
			// Without an explicit amount, indentControl applies DEFAULT_INDENT.
			AbstractJumpWizardPage.indentControl(page.getTextControl("name"));
			assertEquals(AbstractJumpWizardPage.DEFAULT_INDENT, data.horizontalIndent);
			AbstractJumpWizardPage.indentControl(page.getTextControl("name"), 5);
			assertEquals(5, data.horizontalIndent);
			assertEquals(3, data.verticalIndent);
		} finally {
			dialog.close();
		}
	}

	@Test
	public void clickingALabelTogglesOnlyACheckbox() {
		TestWizardPage page = new TestWizardPage();
		WizardDialog dialog = open(page);
		try {
			Button radio = page.getButtonControl("useFile");
			radio.setSelection(true);
			AbstractJumpWizardPage.addLabelSelectionListener(radio, page.getLabelControl("file"));
			// A mouse-up on a label bound to an already selected radio leaves it selected: label
			// clicks do not toggle radio buttons.
			page.getLabelControl("file").notifyListeners(SWT.MouseUp, new Event());
			assertTrue(radio.getSelection());

			Button check = page.getButtonControl("check");
			AbstractJumpWizardPage.addLabelSelectionListener(check, page.getLabelControl("name"));
			page.getLabelControl("name").notifyListeners(SWT.MouseUp, new Event());
			// The same click on a label bound to an unselected checkbox selects it, so checkboxes
			// do toggle.
			assertTrue(check.getSelection());
		} finally {
			dialog.close();
		}
	}

	@Test
	public void labelKeysGetOneSuffix() {
		TestWizardPage page = new TestWizardPage();
		// getLabelKey appends ".label" only when the key does not already end with it, so it is
		// never added twice.
		assertEquals("name.label", page.getLabelKey("name"));
		assertEquals("name.label", page.getLabelKey("name.label"));
	}
}
