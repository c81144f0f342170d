package com.bralatro.jump.common.ui.utils;

import com.bralatro.jump.common.core.utils.JumpCommonCoreStringUtils;
import com.bralatro.jump.common.ui.IJumpCommonUIPluginContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.internal.progress.ProgressManager;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.progress.IWorkbenchSiteProgressService;
import org.osgi.framework.Bundle;

/**
 * Static helpers for workbench dialogs, resource lookup, progress and jobs, and plugin bundle
 * locations.
 */
public class JumpCommonUIPluginUtils {

	/**
	 * Show an information message.
	 * 
	 * @param plugin - the plugin used to retrieve the name of the plugin
	 * @param shell - the shell used for the message
	 * @param msg - the message
	 */
	public static void showInformation(final IJumpCommonUIPluginContext plugin, final Shell shell, final String msg) {
		MessageDialog.openInformation(shell, plugin.getName(), msg);
	}

	/**
	 * Show a warning message.
	 * 
	 * @param plugin - the plugin used to retrieve the name of the plugin
	 * @param shell - the shell used for the message
	 * @param msg - the message
	 */
	public static void showWarning(final IJumpCommonUIPluginContext plugin, final Shell shell, final String msg) {
		MessageDialog.openWarning(shell, plugin.getName(), msg);
	}

	/**
	 * Show an error message.
	 * 
	 * @param plugin - the plugin used to retrieve the name of the plugin
	 * @param shell - the shell used for the message
	 * @param msg - the message
	 */
	public static void showError(final IJumpCommonUIPluginContext plugin, final Shell shell, final String msg) {
		MessageDialog.openError(shell, plugin.getName(), msg);
	}

	/**
	 * Show an exception in a dialog.  Does not add an error log message
	 * 
	 * @param plugin - the plugin used to retrieve the name of the plugin
	 * @param shell - the shell used for the message
	 * @param msg - the message
	 * @param reason - the reason that we'll be adding to the message
	 */
	public static void showError(final IJumpCommonUIPluginContext plugin, final Shell shell, final String msg, 
			final String reason) {
		// Builds a CoreException with no cause from the reason text and does not log it.
		showCoreException(plugin, 
				shell, 
				getCoreException(plugin, null, reason),
				msg, 
				false);
	}

	/**
	 * Shows an exception in an error dialog. An error log message is added
	 */
	public static void showException(final IJumpCommonUIPluginContext plugin, final Shell shell, final String msg, 
			final String reason, final Throwable t) {
		showCoreException(plugin, shell, getCoreException(plugin, t, reason), msg, true);
	}

	/**
	 * Displays a CoreException in an error dialog. An error log message is added
	 * 
	 * @param plugin - the plugin used to retrieve the name of the plugin
	 * @param shell - the shell used for the message
	 * @param c - the CoreException we want to display
	 * @param msg - the message
	 */
	public static void showCoreException(final IJumpCommonUIPluginContext plugin, final Shell shell, final CoreException c, final String msg) {
		showCoreException(plugin, shell, c, msg, true);
	}

	/**
	 * Displays a CoreException in an error dialog.
	 * 
	 * @param plugin - the plugin used to retrieve the name of the plugin
	 * @param shell - the shell used for the message
	 * @param c - the CoreException we want to display
	 * @param msg - the message we want to append
	 * @param addLogError - indicates whether we want a log message added as well
	 */
	public static void showCoreException(final IJumpCommonUIPluginContext plugin, final Shell shell, 
			final CoreException c, final String msg, boolean addLogError) {
		// Logging happens before the dialog opens, so the entry exists even while the modal dialog
		// blocks.
		if ( addLogError ) {
			plugin.logError(msg, c);
		}
		// The status shown is reshaped to a single ERROR status. Only one level of nested
		// CoreException is unwrapped.
		IStatus status = c.getStatus();
		if (status != null) {
			if ( status.getException() != null ) {
				if ( status.getException() instanceof CoreException ) {
					// use the status of the nested CoreException
					status = ((CoreException)status.getException()).getStatus();
				} else {
					// When the nested exception has an empty message, its toString() is used so
					// the detail area still shows the exception type.
					if ( !JumpCommonCoreStringUtils.isEmpty(status.getException().getMessage()) ) {
						status = new Status(IStatus.ERROR, 
								plugin.getId(), 
								IStatus.OK, 
								status.getException().getMessage(), null);
					} else {
						status = new Status(IStatus.ERROR, 
								plugin.getId(), 
								IStatus.OK, 
								status.getException().toString(), null);
					}
				}
			} else {
				// Keeps the message but forces the severity to ERROR and the code to OK.
				status = new Status(IStatus.ERROR, 
						plugin.getId(), 
						IStatus.OK, 
						status.getMessage(), null);
			}
		}
		if (status != null) {
			ErrorDialog.openError(shell, plugin.getName(), msg, status);
		} else {
			MessageDialog.openError(shell, plugin.getName(), msg);
		}
	}

	/**
	 * A null throwable gives a plain ERROR status carrying msg. An existing CoreException is
	 * returned as-is, and msg is dropped.
	 */
	public static CoreException getCoreException(IJumpCommonUIPluginContext plugin, final Throwable pThrowable, final String msg) {
		if ( pThrowable == null ) {
			return new CoreException(new Status(IStatus.ERROR, plugin.getId(), 
				IStatus.OK, msg, null));
		} else {
			Throwable t = pThrowable;
			// Unwraps nested InvocationTargetExceptions to the real cause. When a wrapper has no
			// cause, t ends up null and the status carries no exception.
			while( t instanceof InvocationTargetException )
				t = ((InvocationTargetException)t).getCause();

			CoreException e = null;
			if (t instanceof CoreException) {
				e = (CoreException) t;
			} else {
				e = new CoreException(new Status(IStatus.ERROR, 
						plugin.getId(), 
						IStatus.OK, msg, t));
			}
			return e;
		}
	}

	/**
	 * Try to find the currently selected resource that the resource related 
	 * UI actions act upon.
	 * 
	 * @param window - the window that is used to check whether the active page contains a resource
	 * @return the resource that should be "acted" upon
	 */
	public static IResource getActiveResource(ISelection selection, IWorkbenchWindow window) {
		// first the simple check: is something already selected
		IResource res = null;
		// A selection wins over the active editor. A non-structured selection is skipped, and the
		// editor is then tried. The window must not be null.
		if (selection instanceof IStructuredSelection) {
			res = getResourceFromSelection(selection);
		}

		// now, check active editor
		if (res == null && window.getActivePage() != null) {
			res = getResourceFromEditor(window.getActivePage().getActiveEditor());
		}
		return res;
	}

	/**
	 * A non-null selection must be an IStructuredSelection or the cast fails. An empty selection
	 * gives null. Only the first element is considered: an IResource is returned directly,
	 * otherwise its IResource adapter is used.
	 */
	public static IResource getResourceFromSelection(ISelection selection) {
		if ( selection == null ) {
			return null;
		}
		IStructuredSelection ss = (IStructuredSelection) selection;
		Object first = ss.getFirstElement();
		IResource resource = null;
		if (first instanceof IResource) {
			resource = (IResource) first;
		} else if (first instanceof IAdaptable) {
			resource = ((IAdaptable) first).getAdapter(IResource.class);
		}
		return resource;
	}

	public static File getFileFromEditor(IWorkbenchPart part) {
		return getFile(getResourceFromEditor(part));
	}

	public static IResource getResourceFromEditor(IWorkbenchPart part) {
		if (part == null) {
			return null;
		}
		if (part instanceof IEditorPart) {
			IEditorPart e = (IEditorPart) part;
			return e.getEditorInput().getAdapter(IResource.class);
		}
		return null;
	}

	public static File getFile(IResource res) {
		if (res == null) {
			return null;
		}
		// Null when the resource has no local file system location.
		IPath loc = res.getLocation();
		return loc != null ? loc.toFile() : null;
	}

	/** Return current selection in IStructuredSelection form, or null if
	 * it is something other than IStructuredSelection.  */
	 public static IStructuredSelection getCurrentSelection(IWorkbenchWindow window) {
		 ISelection selection = window.getSelectionService().getSelection();
		 if (selection instanceof IStructuredSelection)
			 return (IStructuredSelection) selection;
		 return null;
	 }

	 /**
	  * @param workbench - the workbench we are running
	  * @param url - the URL of the help we want to display
	  */
	 public static void showUrl(final IWorkbench workbench, String url) {
		 StringBuffer buf = new StringBuffer(url);
		 // One trailing slash is dropped before the parameter is appended, so "topic/" becomes
		 // "topic&noframes=true".
		 if( url.endsWith("/"))
			 buf.setLength(buf.length() -1);
		 buf.append("&noframes=true");
		 final String finalURL = buf.toString();
		 // Runs on the calling thread with a busy cursor until the help system returns.
		 BusyIndicator.showWhile(workbench.getDisplay(), new Runnable() {
			 public void run() {
				 workbench.getHelpSystem().displayHelpResource(finalURL);
			 }
		 });

	 }

	 /**
	  * Execute blocking operations.
	  */
	 public static void runViewSiteBlockingOperation(IWorkbenchSite site, 
			 IRunnableWithProgress runnable) throws InvocationTargetException, 
			 InterruptedException {

		 IProgressService service;
		 // The site's progress service is preferred so that the view itself shows it is busy.
		 // Without a site, or without that adapter, the global progress manager is used.
		 IWorkbenchSiteProgressService siteService = site == null ?
				 null : 
					 site.getAdapter(IWorkbenchSiteProgressService.class);

		 if (siteService != null) {
			 service = siteService;
		 } else {
			 service = ProgressManager.getInstance();
		 }

		 service.busyCursorWhile(runnable);

	 }

	 /**
	  * Schedule a job for a view with a delay.
	  */
	 public static void scheduleViewSiteJob(IWorkbenchSite site, Job job, long delay, boolean user) {

		 // The user flag must be set before the job is scheduled.
		 job.setUser(user);

		 IWorkbenchSiteProgressService siteProgress = site == null ?
				 null : site.getAdapter(IWorkbenchSiteProgressService.class);

		 if(siteProgress != null) {
			 // The delay only applies through the site service. The fallback schedules the job at
			 // once and ignores the delay.
			 siteProgress.schedule(job, delay, true /* use the half busy curser */);
		 } else {
			 job.schedule();
		 }

	 }

	 /**
	  * Schedule a job for a view.
	  */ 
	 public static void scheduleViewSiteJob(IWorkbenchSite site, Job job, boolean user) {		 
		 scheduleViewSiteJob(site, job, 0, user);
	 }

	 /**
	  * Invokes the specified workbench window action delegate on the given action and
	  * the current selection of the given workbench window.
	  * 
	  * @param delegate - the delegate
	  * @param action - the action
	  * @param window - the window
	  */
	 public static void invokeActionDelegate(IWorkbenchWindowActionDelegate delegate, IAction action,
			 IWorkbenchWindow window) {
		 // The order is init, then selection, then run, then dispose. The delegate is single-use
		 // and cannot be invoked again after this call. Its selection is null when the window's
		 // selection is not structured.
		 delegate.init(window);
		 delegate.selectionChanged(action, getCurrentSelection(window));
		 delegate.run(action);
		 delegate.dispose();
	 }

	 /**
	  * Invokes the specified workbench window action delegate on the given action and
	  * the given workbench window. Allows the caller to specify the selection that is
	  * passed to the delegate before it is run.
	  * 
	  * @param delegate - the delegate
	  * @param action - the action
	  * @param window - the window
	  * @param selection - selection
	  */
	 public static void invokeActionDelegate(IWorkbenchWindowActionDelegate delegate, IAction action,
			 IWorkbenchWindow window, ISelection selection) {
		 delegate.init(window);
		 delegate.selectionChanged(action, selection);
		 delegate.run(action);
		 delegate.dispose();
	 }
	 
	public static File getPluginRootDir(final String pluginBundleId) throws IOException {
		// Null when no bundle with this id is installed.
		Bundle bundle = Platform.getBundle(pluginBundleId);
		URL root = FileLocator.find(bundle, new Path("/"), null);
		// For a bundle packaged as a jar, toFileURL extracts it to a cache directory. The returned
		// directory may therefore not be the install location.
		return new File(FileLocator.toFileURL(root).getFile());
	}
}
