/*
 * Gives the tests one configured plug-in and helpers that pump the SWT event loop on the calling
 * thread. waitUntil spins until a condition holds, captureDialog reads and closes a shell that
 * would otherwise block, and texts and findButton walk control trees. The helpers use
 * Display.getCurrent(), so they must run on the thread that owns the display.
 */
package com.bralatro.jump.common.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The plug-in as the tests use it, with the fragment's messages, and helpers that drive the UI
 * thread.
 */
public class UiTestSupport {

	public static final String PLUGIN_ID = "com.bralatro.jump.common.ui";

	/**
	 * The plug-in that the framework started, set up as a consumer sets up its own.
	 */
	public static JumpCommonUiPlugin plugin() {
		JumpCommonUiPlugin plugin = JumpCommonUiPlugin.getDefault();
		// Setting both the id and the bundle on every call restores any state a test changed, such
		// as the unloadable bundle in JumpCommonUiPluginTest.
		plugin.setPluginId(PLUGIN_ID);
		plugin.setResourceBundle("com.bralatro.jump.common.ui.testmessages");
		return plugin;
	}

	public static Shell shell() {
		return AbstractJumpCommonUIPlugin.getActiveWorkbenchShell();
	}

	public static void waitUntil(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		// The timeout is 20 seconds. readAndDispatch returns false when no event is queued, and
		// the loop then sleeps 10 ms rather than spinning.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/**
	 * Runs opener, waits for the next shell that opens, and returns its title and the non-empty
	 * texts of its labels and text fields before closing it.
	 */
	public static List<String> captureDialog(Runnable opener) {
		Display display = Display.getCurrent();
		// The shells already open are recorded so that the poll only picks up a shell that opener
		// creates.
		List<Shell> before = Arrays.asList(display.getShells());
		List<String> texts = new ArrayList<String>();
		// One-element arrays let the lambda set a flag and reschedule itself, because captured
		// locals must be effectively final.
		boolean[] stopped = { false };
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			if (stopped[0]) {
				return;
			}
			for (Shell shell : display.getShells()) {
				if (!before.contains(shell) && shell.isVisible()) {
					texts.add(shell.getText());
					texts.addAll(texts(shell));
					shell.close();
					return;
				}
			}
			// The poll reschedules itself every 20 ms until a new visible shell appears. Timers
			// fire inside a dialog's own event loop, so closing the shell there is what lets a
			// blocking open() return.
			display.timerExec(20, poll[0]);
		};
		// The first poll is scheduled before opener runs, because a modal opener does not return
		// until its shell is closed.
		display.timerExec(20, poll[0]);
		try {
			opener.run();
			// For an opener that returns at once, waitUntil pumps events until the poll has
			// recorded the shell.
			waitUntil(() -> !texts.isEmpty());
		} finally {
			// The flag stops any pending timer from closing an unrelated shell after the capture
			// ends or fails.
			stopped[0] = true;
		}
		return texts;
	}

	/**
	 * The non-empty texts of the labels and text fields below composite, in order.
	 */
	public static List<String> texts(Composite composite) {
		List<String> texts = new ArrayList<String>();
		for (Control child : composite.getChildren()) {
			// Only Label and Text contribute text, so buttons are skipped. The walk is
			// depth-first, with a child's own text before the texts nested under it.
			String text = child instanceof Label ? ((Label) child).getText()
					: child instanceof Text ? ((Text) child).getText() : "";
			if (!text.isEmpty()) {
				texts.add(text);
			}
			if (child instanceof Composite) {
				texts.addAll(texts((Composite) child));
			}
		}
		return texts;
	}

	/**
	 * A depth-first search by exact button text that returns the first match, or null when none is
	 * found.
	 */
	public static Button findButton(Composite composite, String text) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				return (Button) child;
			}
			if (child instanceof Composite) {
				Button found = findButton((Composite) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static PreferenceDialog openPreferenceDialog(PreferencePage page) {
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("test", page));
		PreferenceDialog dialog = new PreferenceDialog(shell(), manager);
		// With blocking off, open() returns at once so the test can drive the page; the caller
		// must close the dialog.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}
}
