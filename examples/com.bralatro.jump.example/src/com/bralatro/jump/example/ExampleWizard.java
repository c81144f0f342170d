/*
 * Runs a one-page wizard: init sets the title from the bundle, addPages builds the page, and
 * canFinish and performFinish defer to that page. addPages must run before canFinish, because
 * _page stays null until then. Finishing only logs the harvested values and always closes.
 */
package com.bralatro.jump.example;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * One-page new wizard; Finish is enabled while its page is valid.
 */
public class ExampleWizard extends Wizard implements INewWizard {

	private ExampleWizardPage _page;

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle(ExamplePlugin.getDefault().getResourceBundleString(ExampleWizard.class, "title")); //$NON-NLS-1$
	}

	@Override
	public void addPages() {
		_page = new ExampleWizardPage();
		addPage(_page);
	}

	@Override
	public boolean canFinish() {
		return _page.canFinish();
	}

	@Override
	public boolean performFinish() {
		ExamplePlugin.getDefault().getLog().info("Example wizard finished with " + _page.harvest()); //$NON-NLS-1$
		return true;
	}
}
