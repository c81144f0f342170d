/*
 * Checks the context-help manager: the shared and per-bundle instances, how context keys map to
 * help ids under a bundle's symbolic name, and how help is attached to controls, tray dialogs,
 * view toolbars and form toolbars. The tests bundle supplies the contexts file, while a bundle
 * without one leaves controls with no help listener.
 */
package com.bralatro.jump.common.ui.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatro.jump.common.ui.JumpCommonUiPlugin;
import com.bralatro.jump.common.ui.UiTestSupport;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class ContextHelpManagerTest {

	private static final String TESTS_ID = "com.bralatro.jump.common.ui.tests";

	private static Bundle testsBundle() {
		// Finds the tests bundle by symbolic name among all installed bundles; get() fails the
		// test if it is not installed.
		return Arrays.stream(JumpCommonUiPlugin.getDefault().getBundle().getBundleContext().getBundles())
				.filter(b -> TESTS_ID.equals(b.getSymbolicName())).findFirst().get();
	}

	@Test
	public void theBundlesContextsFileIsReadOnceAndControlsGetHelp() {
		ContextHelpManager manager = ContextHelpManager.getInstance();
		assertNotNull(manager);
		// Without a bundle argument, getInstance returns one shared instance.
		assertSame(manager, ContextHelpManager.getInstance());
		Button control = new Button(UiTestSupport.shell(), SWT.PUSH);
		try {
			ContextHelpManager.setContextHelp(control, "anyKey");
			// Listening for SWT.Help is the visible sign that setContextHelp attached a help
			// listener.
			assertTrue(control.isListening(SWT.Help));
		} finally {
			control.dispose();
		}
	}

	@Test
	public void contextKeysMapToIdsUnderTheBundleName() {
		ContextHelpManager manager = ContextHelpManager.getInstance(testsBundle());
		// An id is the bundle's symbolic name, a dot, and the id the contexts file gives for the
		// key.
		assertEquals(TESTS_ID + ".firstId", manager.getContextId("first"));
		assertEquals(TESTS_ID + ".late", manager.getContextId("twice"));
		// A key with no id, with no usable entry, or with no entry at all still yields an id: the
		// bundle name followed by ".null".
		assertEquals(TESTS_ID + ".null", manager.getContextId("noId"));
		assertEquals(TESTS_ID + ".null", manager.getContextId("other"));
		assertEquals(TESTS_ID + ".null", manager.getContextId("absent"));
	}

	@Test
	public void objectsGetHelpByTheirClassNameAndTrayDialogsAHelpButton() {
		Shell shell = UiTestSupport.shell();
		Button control = new Button(shell, SWT.PUSH);
		TrayDialog dialog = new TrayDialog(shell) {
		};
		try {
			// Help is keyed by the object's class name. With a plain object, the control gets a
			// listener.
			ContextHelpManager.setContextHelp(testsBundle(), control, shell);
			assertTrue(control.isListening(SWT.Help));
			// When the object is a TrayDialog, help is switched on for the dialog as well.
			ContextHelpManager.setContextHelp(testsBundle(), control, dialog);
			assertTrue(dialog.isHelpAvailable());
		} finally {
			control.dispose();
		}
	}

	@Test
	public void aBundleWithoutAContextsFileLeavesControlsWithoutHelp() {
		Button control = new Button(UiTestSupport.shell(), SWT.PUSH);
		try {
			// The core runtime bundle has no contexts file, so no listener is added.
			ContextHelpManager.setContextHelp(Platform.getBundle("org.eclipse.core.runtime"), control, control);
			assertFalse(control.isListening(SWT.Help));
		} finally {
			control.dispose();
		}
	}

	@Test
	public void viewsGetAHelpButtonWithTheBundlesIcon() throws Exception {
		IViewPart view = JumpCommonUiPlugin.getActiveWorkbenchPage().showView("org.eclipse.ui.views.TaskList");
		IToolBarManager toolBar = view.getViewSite().getActionBars().getToolBarManager();
		int before = toolBar.getItems().length;
		// Exactly one item is appended to the view's toolbar.
		ContextHelpManager.addDynamicHelpIcon(view);
		IContributionItem[] items = toolBar.getItems();
		assertEquals(before + 1, items.length);
		ImageDescriptor icon = ((ActionContributionItem) items[items.length - 1]).getAction().getImageDescriptor();
		// Creating the image proves that the icon resolves. It is then disposed because SWT images
		// hold OS handles.
		Image image = icon.createImage(false);
		assertNotNull(image);
		image.dispose();
		// The added item is removed so that later tests see the view's toolbar unchanged.
		toolBar.remove(items[items.length - 1]);
	}

	@Test
	public void formPagesGetADynamicHelpAction() {
		IWorkbenchWindow window = JumpCommonUiPlugin.getActiveWorkbenchWindow();
		// A proxy stands in for the editor site: only getWorkbenchWindow answers, and every other
		// method returns null. The test shows that this is enough for addDynamicHelpAction.
		IEditorSite site = (IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IEditorSite.class }, (proxy, method, args) -> method.getName()
						.equals("getWorkbenchWindow") ? window : null);
		FormPage page = new FormPage("page", "Page") {
			@Override
			public IEditorSite getEditorSite() {
				return site;
			}
		};
		Composite parent = new Composite(UiTestSupport.shell(), SWT.NONE);
		try {
			ManagedForm form = new ManagedForm(parent);
			form.setContainer(page);
			ContextHelpManager.addDynamicHelpAction(form, getClass());
			IContributionItem[] items = form.getForm().getToolBarManager().getItems();
			assertEquals(1, items.length);
			Image image = ((ActionContributionItem) items[0]).getAction().getImageDescriptor().createImage(false);
			assertNotNull(image);
			image.dispose();
		} finally {
			// Disposing the parent removes the form and its toolbar from the shared workbench
			// shell.
			parent.dispose();
		}
	}
}
