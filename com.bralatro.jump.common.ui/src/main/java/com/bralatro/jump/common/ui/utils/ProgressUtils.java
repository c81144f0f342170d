package com.bralatro.jump.common.ui.utils;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Static helpers for running jobs with a progress dialog and for showing dialogs with the result.
 */
public class ProgressUtils {

	/**
	 * Runs a job without modifying it.
	 *
	 * @param job
	 */
	public static void runJob(final Job job) {
		runJob(job, null, false);
	}

	/**
	 * Runs a job, optionally adding a default adapter which reports the result.
	 *
	 * @param job
	 * @param createDefaultAdapter
	 */
	public static void runJob(final Job job, final boolean createDefaultAdapter) {
		runJob(job, null, createDefaultAdapter);
	}

	/**
	 * Runs a job using {@code adapter}.
	 *
	 * @param job
	 * @param adapter
	 *            if not null the adapter is added to {@code job}
	 */
	public static void runJob(final Job job, final IJobChangeListener adapter)
	{
		runJob(job, adapter, false);
	}

	/**
	 * Utility routine which shows an error or informational dialog message.
	 *
	 * @param shell
	 *            parent shell; nothing is shown if null
	 * @param titleText
	 *            dialog title
	 * @param message
	 *            in dialog message
	 * @param isError
	 *            true for an error dialog
	 */
	public static void showDialogMessage(final Shell shell, final String titleText, final String message,
			final boolean isError)
	{
		// Returns quietly without a parent shell.
		if (shell == null)
		{
			return;
		}

		Display display = shell.getDisplay();

		// asyncExec posts the modal dialog to the UI thread from any thread, and the caller is
		// not blocked until the user closes it.
		display.asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				if (isError)
				{
					MessageDialog.openError(shell, titleText, message);
				}
				else
				{
					MessageDialog.openInformation(shell, titleText, message);
				}
			}
		});
	}

	/**
	 * Needs an active workbench window, whose shell becomes the parent of the progress dialog.
	 */
	public static void runJob(final Job job, final IJobChangeListener adapter,
			final boolean createDefaultAdapter)
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		IWorkbench wb = PlatformUI.getWorkbench();
		IProgressService ps = wb.getProgressService();
		IJobChangeListener localAdapter = adapter;

		// An adapter passed in by the caller takes precedence. The default one is built only when
		// none is given and createDefaultAdapter is true.
		if (localAdapter == null && createDefaultAdapter)
		{
			localAdapter = new JobChangeAdapter()
			{
				@Override
				public void done(IJobChangeEvent event)
				{
					if (event.getResult().isOK())
					{
						showInfoMessage(shell, "Success", "Successful operation");
					}
					else
					{
						showErrorMessage(shell, "Error", "An error occured");
					}
				}

			};
		}

		// The listener is added before schedule(), so a job that finishes quickly cannot complete
		// before its done callback is attached.
		if (localAdapter != null)
		{
			job.addJobChangeListener(localAdapter);
		}

		// showInDialog opens the dialog once the job starts running, so it must be called before
		// schedule().
		ps.showInDialog(shell, job);
		job.schedule();
	}

	/**
	 * Utility routine which shows an error dialog message.
	 *
	 * @param message
	 *            in dialog message
	 */
	public static void showErrorMessage(final Shell shell, final String titleText, final String message)
	{
		showDialogMessage(shell, titleText, message, true);
	}

	/**
	 * Utility routine which shows an informational dialog message.
	 *
	 * @param message
	 *            in dialog message
	 */
	public static void showInfoMessage(final Shell shell, final String titleText, final String message)
	{
		showDialogMessage(shell, titleText, message, false);
	}
}
