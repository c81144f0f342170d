/*
 * Checks the utilities that open dialogs, unwrap exceptions, find workspace resources, run
 * operations and jobs, and invoke action delegates. Dialogs are read with
 * UiTestSupport.captureDialog, which records the new shell's title and texts and then closes it.
 * Closing makes question and confirm dialogs answer false. The resource, view and job tests need
 * the running workbench and workspace.
 */
package com.bralatro.jump.common.ui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatro.jump.common.ui.JumpCommonUiPlugin;
import com.bralatro.jump.common.ui.UiTestSupport;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.junit.jupiter.api.Test;

public class DialogUtilsTest {

	private static final String NAME = "Jump Common UI";

	@Test
	public void bundleKeyedDialogsTakeTitleAndMessageFromTheBundle() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		Class<?> clazz = getClass();
		// One bundle key, "ask", supplies both the title and the message.
		assertEquals(List.of("Ask title", "Ask message"), UiTestSupport.captureDialog(
				() -> JumpCommonUIMessageUtils.openError(plugin, clazz, "ask")));
		// The extra text goes after the message, separated by a blank line.
		assertEquals(List.of("Ask title", "Ask message\n\nmore"), UiTestSupport.captureDialog(
				() -> JumpCommonUIMessageUtils.openInformation(plugin, clazz, "ask", "more")));
		// An exception adds "Reason: " followed by its message; an exception without a message
		// adds "Unknown reason".
		assertEquals(List.of("Ask title", "Ask message\n\nReason: broken"), UiTestSupport.captureDialog(
				() -> JumpCommonUIMessageUtils.openError(plugin, clazz, "ask", new RuntimeException("broken"))));
		assertEquals(List.of("Ask title", "Ask message\n\nUnknown reason"), UiTestSupport.captureDialog(
				() -> JumpCommonUIMessageUtils.openError(plugin, clazz, "ask", new RuntimeException())));
		// Both answers start true, so reading false afterwards proves that closing the dialog
		// counted as no.
		boolean[] answers = { true, true };
		assertEquals(List.of("Ask title", "Ask message\n\nmore"), UiTestSupport.captureDialog(
				() -> answers[0] = JumpCommonUIMessageUtils.openQuestion(plugin, clazz, "ask", "more")));
		assertEquals(List.of("Ask title", "Ask message"), UiTestSupport.captureDialog(
				() -> answers[1] = JumpCommonUIMessageUtils.openConfirm(plugin, clazz, "ask")));
		assertFalse(answers[0] || answers[1]);
	}

	@Test
	public void popupInfoDialogOpensAtItsPoint() {
		Display display = Display.getCurrent();
		List<Shell> before = Arrays.asList(display.getShells());
		// The popup does not block, so it is found afterwards as the one new shell and is expected
		// at the given point.
		JumpCommonUIMessageUtils.displayPopupDialog("Popup", "Help text", new Point(40, 50));
		Shell popup = Arrays.stream(display.getShells()).filter(s -> !before.contains(s)).findFirst().get();
		try {
			assertEquals(new Point(40, 50), popup.getLocation());
			List<String> texts = UiTestSupport.texts(popup);
			assertTrue(texts.contains("Popup"), texts.toString());
			assertTrue(texts.contains("Help text"), texts.toString());
		} finally {
			popup.close();
		}
	}

	@Test
	public void pluginDialogsAreTitledWithThePluginName() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		Shell shell = UiTestSupport.shell();
		// These dialogs are titled with the plug-in's name, and the message is their only text.
		assertEquals(List.of(NAME, "info"),
				UiTestSupport.captureDialog(() -> JumpCommonUIPluginUtils.showInformation(plugin, shell, "info")));
		assertEquals(List.of(NAME, "warn"),
				UiTestSupport.captureDialog(() -> JumpCommonUIPluginUtils.showWarning(plugin, shell, "warn")));
		assertEquals(List.of(NAME, "err"),
				UiTestSupport.captureDialog(() -> JumpCommonUIPluginUtils.showError(plugin, shell, "err")));
	}

	private static String errorDialogText(Runnable opener) {
		List<String> texts = UiTestSupport.captureDialog(opener);
		assertEquals(NAME, texts.get(0));
		// Joining all texts with "|" lets one contains() search the title, message and details
		// together.
		return String.join("|", texts);
	}

	@Test
	public void coreExceptionDialogsShowTheInnermostReason() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		Shell shell = UiTestSupport.shell();
		boolean automated = ErrorDialog.AUTOMATED_MODE;
		// In automated mode ErrorDialog does not open a shell, so the mode is switched off for
		// captureDialog. It is a static flag, so it is restored in finally.
		ErrorDialog.AUTOMATED_MODE = false;
		try {
			assertCoreExceptionDialogs(plugin, shell);
		} finally {
			ErrorDialog.AUTOMATED_MODE = automated;
		}
	}

	private static void assertCoreExceptionDialogs(JumpCommonUiPlugin plugin, Shell shell) {
		String text = errorDialogText(() -> JumpCommonUIPluginUtils.showError(plugin, shell, "failed", "the reason"));
		assertTrue(text.contains("failed") && text.contains("the reason"), text);
		// The message comes from the exception, and the reason text "unused" never appears.
		text = errorDialogText(() -> JumpCommonUIPluginUtils.showException(plugin, shell, "failed", "unused",
				new IllegalStateException("from the cause")));
		assertTrue(text.contains("from the cause") && !text.contains("unused"), text);
		text = errorDialogText(() -> JumpCommonUIPluginUtils.showException(plugin, shell, "failed", "unused",
				new IllegalStateException()));
		assertTrue(text.contains("java.lang.IllegalStateException"), text);
		CoreException nested = new CoreException(new Status(IStatus.WARNING, "x", "nested status"));
		// The dialog shows the status of the innermost CoreException, "nested status", not the
		// outer one.
		text = errorDialogText(() -> JumpCommonUIPluginUtils.showCoreException(plugin, shell,
				new CoreException(new Status(IStatus.ERROR, "x", "outer", nested)), "failed"));
		assertTrue(text.contains("nested status") && !text.contains("outer"), text);
	}

	@Test
	public void coreExceptionsAreUnwrappedFromInvocationTargetExceptions() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		CoreException core = new CoreException(Status.error("core"));
		// Nested InvocationTargetExceptions are unwrapped down to the CoreException itself, which
		// is returned as the same instance.
		assertSame(core, JumpCommonUIPluginUtils.getCoreException(plugin,
				new InvocationTargetException(new InvocationTargetException(core)), "msg"));
		RuntimeException runtime = new RuntimeException("runtime");
		// Any other target is wrapped in a new ERROR status that carries the plug-in id, the
		// message and the target.
		IStatus status = JumpCommonUIPluginUtils.getCoreException(plugin, new InvocationTargetException(runtime), "msg")
				.getStatus();
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals(UiTestSupport.PLUGIN_ID, status.getPlugin());
		assertEquals("msg", status.getMessage());
		assertSame(runtime, status.getException());
		// A null target, or a null throwable, yields a status with no exception.
		assertNull(JumpCommonUIPluginUtils.getCoreException(plugin, new InvocationTargetException(null), "msg")
				.getStatus().getException());
		status = JumpCommonUIPluginUtils.getCoreException(plugin, null, "plain").getStatus();
		assertEquals("plain", status.getMessage());
		assertNull(status.getException());
	}

	@Test
	public void resourcesComeFromTheSelectionOrItsAdapter() throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
		// The workspace outlives a single test, so the project is created only when missing but
		// opened every time.
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		IAdaptable adaptable = new IAdaptable() {
			@Override
			public <T> T getAdapter(Class<T> adapter) {
				return adapter.cast(project);
			}
		};
		IWorkbenchWindow window = JumpCommonUiPlugin.getActiveWorkbenchWindow();
		// A selected resource is returned directly.
		assertSame(project, JumpCommonUIPluginUtils.getActiveResource(new StructuredSelection(project), window));
		// An adaptable is asked for its resource; a plain string or a null selection gives null.
		assertSame(project, JumpCommonUIPluginUtils.getResourceFromSelection(new StructuredSelection(adaptable)));
		assertNull(JumpCommonUIPluginUtils.getResourceFromSelection(new StructuredSelection("text")));
		assertNull(JumpCommonUIPluginUtils.getResourceFromSelection(null));
		assertNull(JumpCommonUIPluginUtils.getResourceFromEditor(null));
		// getFile maps a resource to its location on disk, for a file or a project alike.
		assertEquals(project.getLocation().append("f.txt").toFile(),
				JumpCommonUIPluginUtils.getFile(project.getFile("f.txt")));
		assertEquals(project.getLocation().toFile(), JumpCommonUIPluginUtils.getFile(project));
	}

	@Test
	public void blockingOperationsAndJobsRunOnAViewSite() throws Exception {
		IViewPart view = JumpCommonUiPlugin.getActiveWorkbenchPage().showView("org.eclipse.ui.views.TaskList");
		List<String> ran = new ArrayList<String>();
		// Both operations run before the assertion, in order; a null site still runs the
		// operation.
		JumpCommonUIPluginUtils.runViewSiteBlockingOperation(view.getSite(), monitor -> ran.add("site"));
		JumpCommonUIPluginUtils.runViewSiteBlockingOperation(null, monitor -> ran.add("global"));
		assertEquals(List.of("site", "global"), ran);
		Job job = Job.create("job", monitor -> {
			ran.add("job");
		});
		// With true, the job is marked as a user job, and join waits up to 10 seconds for it to
		// finish.
		JumpCommonUIPluginUtils.scheduleViewSiteJob(view.getSite(), job, true);
		assertTrue(job.isUser());
		job.join(10000, null);
		assertEquals(List.of("site", "global", "job"), ran);
	}

	@Test
	public void actionDelegatesAreInitializedSelectedRunAndDisposed() {
		List<Object> calls = new ArrayList<Object>();
		IWorkbenchWindowActionDelegate delegate = new IWorkbenchWindowActionDelegate() {
			public void init(IWorkbenchWindow window) { calls.add(window); }
			public void selectionChanged(IAction action, ISelection selection) { calls.add(selection); }
			public void run(IAction action) { calls.add(action); }
			public void dispose() { calls.add("dispose"); }
		};
		IWorkbenchWindow window = JumpCommonUiPlugin.getActiveWorkbenchWindow();
		IAction action = new Action() {
		};
		StructuredSelection selection = new StructuredSelection("s");
		// The delegate is called in a fixed order: init with the window, selectionChanged, run,
		// then dispose.
		JumpCommonUIPluginUtils.invokeActionDelegate(delegate, action, window, selection);
		assertEquals(List.of(window, selection, action, "dispose"), calls);
	}

	@Test
	public void pluginRootDirHoldsTheBundlesFiles() throws Exception {
		// The root directory is the plug-in's location on disk, which contains its contexts.xml.
		File root = JumpCommonUIPluginUtils.getPluginRootDir(UiTestSupport.PLUGIN_ID);
		assertTrue(new File(root, "contexts.xml").isFile());
	}

	@Test
	public void jobResultsAreReportedInADialog() throws Exception {
		// With true, the job's result is reported in a dialog whose title is "Success" for OK and
		// "Error" for an error status.
		assertEquals("Success", UiTestSupport.captureDialog(
				() -> ProgressUtils.runJob(Job.create("ok", monitor -> Status.OK_STATUS), true)).get(0));
		assertEquals("Error", UiTestSupport.captureDialog(
				() -> ProgressUtils.runJob(Job.create("bad", monitor -> { return Status.error("bad"); }), true)).get(0));
		IStatus[] result = new IStatus[1];
		Job job = Job.create("adapted", (IProgressMonitor monitor) -> Status.CANCEL_STATUS);
		// With a listener instead, the listener receives the job's own result instance, here
		// CANCEL_STATUS.
		ProgressUtils.runJob(job, new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				result[0] = event.getResult();
			}
		});
		job.join(10000, null);
		assertSame(Status.CANCEL_STATUS, result[0]);
	}
}
