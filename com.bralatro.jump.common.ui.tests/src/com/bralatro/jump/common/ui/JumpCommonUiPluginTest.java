/*
 * Checks the shared UI plug-in as the running framework started it. It covers the bundle's state
 * and identity, how message keys are looked up and formatted, how errors and warnings reach the
 * platform log, how list preferences are stored under a prefix, and how the active window, shell,
 * page and views are found. Every test after the first gets the plug-in through
 * UiTestSupport.plugin(). That call resets the plug-in id and message bundle, so a test that swaps
 * the bundle hands a normal plug-in to the next one.
 */
package com.bralatro.jump.common.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bralatro.jump.common.ui.utils.JumpCommonUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class JumpCommonUiPluginTest {

	@Test
	public void frameworkStartsThePluginAndItIsTheDefault() {
		JumpCommonUiPlugin plugin = JumpCommonUiPlugin.getDefault();
		// ACTIVE shows that the framework started the bundle before any test ran; the test never
		// builds the plug-in itself.
		assertEquals(Bundle.ACTIVE, plugin.getBundle().getState());
		assertSame(Platform.getBundle(UiTestSupport.PLUGIN_ID), plugin.getBundle());
		assertEquals(UiTestSupport.PLUGIN_ID, plugin.getId());
		assertEquals("Jump Common UI", plugin.getName());
	}

	@Test
	public void resourceStringsFormatPrefixAndFallBackToTheKey() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		// Passing an object uses the bare key, and the arguments are filled into the bundle text:
		// "Plain {0} and {1}" with "a" and 2 gives "Plain a and 2".
		assertEquals("Plain a and 2", plugin.getResourceString(this, "plain", new Object[] { "a", 2 }));
		assertEquals("It's x", plugin.getResourceString(this, "quoted", new Object[] { "x" }));
		// Passing a Class prefixes the key with the simple class name, so "title" is looked up as
		// "JumpCommonUiPluginTest.title".
		assertEquals("Prefixed y", plugin.getResourceString(getClass(), "title", new Object[] { "y" }));
		// A missing key comes back as the key itself, and a null argument array is accepted.
		assertEquals("absent", plugin.getResourceString(this, "absent", null));
		// The fallback is the unprefixed key "plain", even though the lookup used
		// "JumpCommonUiPluginTest.plain".
		assertEquals("plain", plugin.getResourceString(getClass(), "plain", null));
	}

	@Test
	public void resourceBundleStringsMarkMissesAndSkipFormatting() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		// Unlike getResourceString, the raw text comes back with its placeholders unfilled, and a
		// miss is wrapped in MISSING markers around the full, prefixed key.
		assertEquals("Plain {0} and {1}", plugin.getResourceBundleString("plain"));
		assertEquals("Prefixed {0}", plugin.getResourceBundleString(getClass(), "title"));
		assertEquals("MISSING :: absent :: MISSING", plugin.getResourceBundleString("absent"));
		assertEquals("MISSING :: JumpCommonUiPluginTest.plain :: MISSING",
				plugin.getResourceBundleString(getClass(), "plain"));
	}

	@Test
	public void aBundleThatCannotBeLoadedLeavesOnlyKeys() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		try {
			// An unloadable bundle name leaves the bundle null instead of throwing, and every
			// lookup then degrades to the key or the MISSING form.
			plugin.setResourceBundle("no.such.messages");
			assertNull(plugin.getResourceBundle());
			assertEquals("plain", plugin.getResourceString(this, "plain", null));
			assertEquals("title", plugin.getResourceString(getClass(), "title", null));
			assertEquals("MISSING :: plain :: MISSING", plugin.getResourceBundleString("plain"));
		} finally {
			// Reloads the test messages so that later tests do not inherit the null bundle.
			UiTestSupport.plugin();
		}
	}

	@Test
	public void errorsAndWarningsReachThePlatformLog() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		List<IStatus> logged = new ArrayList<IStatus>();
		// The platform log is shared by every bundle, so only statuses carrying this plug-in's id
		// are kept.
		ILogListener listener = (status, pluginId) -> {
			if (UiTestSupport.PLUGIN_ID.equals(status.getPlugin())) {
				logged.add(status);
			}
		};
		Platform.addLogListener(listener);
		try {
			RuntimeException cause = new RuntimeException("cause");
			plugin.logError("failed", cause);
			IStatus error = AbstractJumpCommonUIPlugin.printToErrorLog(plugin.getBundle(), cause, "printed");
			IStatus warning = AbstractJumpCommonUIPlugin.printWarningToErrorLog(plugin.getBundle(), null, "warned");
			// The three entries arrive in call order: logError, printToErrorLog,
			// printWarningToErrorLog.
			assertEquals(3, logged.size());
			assertStatus(logged.get(0), IStatus.ERROR, "failed", cause);
			assertStatus(logged.get(1), IStatus.ERROR, "printed", cause);
			assertStatus(logged.get(2), IStatus.WARNING, "warned", null);
			// Both static helpers return the very status object they logged, which lets a caller
			// log and reuse it.
			assertSame(error, logged.get(1));
			assertSame(warning, logged.get(2));
			assertStatus(plugin.getStatus(cause, "status"), IStatus.ERROR, "status", cause);
		} finally {
			// Removing the listener in finally keeps it from collecting entries during later
			// tests.
			Platform.removeLogListener(listener);
		}
	}

	private static void assertStatus(IStatus status, int severity, String message, Throwable exception) {
		assertEquals(severity, status.getSeverity());
		assertEquals(UiTestSupport.PLUGIN_ID, status.getPlugin());
		assertEquals(message, status.getMessage());
		assertSame(exception, status.getException());
	}

	@Test
	public void listPreferencesAreStoredPrefixedAndReadBackStripped() {
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		Preferences prefs = plugin.getPluginPreferences();
		prefs.setDefault("lp.default", "d");
		prefs.setValue("lp.old", "gone");
		prefs.setValue("other.key", "kept");
		Map<String, String> values = new HashMap<String, String>();
		values.put("a", "1");
		values.put("b", "2");
		// Seeds a default, a stale prefixed key and an unrelated key, then writes a map of
		// unprefixed keys under "lp.".
		plugin.setListPreferences("lp.", values);

		Map<String, String> expected = new HashMap<String, String>(values);
		expected.put("default", "d");
		// The read-back map has the prefix stripped and also includes keys that only have a
		// default, such as "lp.default" read back as "default" with value "d".
		assertEquals(expected, plugin.getListPreferences("lp."));
		assertEquals("2", plugin.getListPreference("lp.", "b"));
		// A prefixed key missing from the written map reads as empty and is absent from
		// getListPreferences, while keys outside the prefix keep their values.
		assertEquals("", prefs.getString("lp.old"));
		assertEquals("kept", prefs.getString("other.key"));

		// a key written again keeps its new value: the blanking comes before the writing
		values.remove("a");
		values.put("b", "3");
		plugin.setListPreferences("lp.", values);
		expected.remove("a");
		expected.put("b", "3");
		assertEquals(expected, plugin.getListPreferences("lp."));
	}

	@Test
	public void workbenchWindowShellPageAndAnOpenViewAreFound() throws Exception {
		IWorkbenchWindow window = AbstractJumpCommonUIPlugin.getActiveWorkbenchWindow();
		assertNotNull(window);
		assertSame(PlatformUI.getWorkbench().getWorkbenchWindows()[0], window);
		assertSame(window.getShell(), AbstractJumpCommonUIPlugin.getActiveWorkbenchShell());
		assertSame(window.getActivePage(), AbstractJumpCommonUIPlugin.getActiveWorkbenchPage());
		// The view is opened first so that findView has something to find; an unknown id yields
		// null, not an exception.
		IViewPart view = window.getActivePage().showView("org.eclipse.ui.views.TaskList");
		assertSame(view, JumpCommonUIUtils.findView("org.eclipse.ui.views.TaskList"));
		assertNull(JumpCommonUIUtils.findView("no.such.view"));
	}
}
