/*
 * Builds the example plug-in's single instance, registering its id and message bundle with the
 * shared base class, and offers a text prompt whose label comes from that bundle. Pages reach the
 * instance through getDefault, so the constructor must have run first; until then getDefault
 * returns null.
 */
package com.bralatro.jump.example;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Example consumer plug-in: its pages read their labels from messages.properties and keep their
 * values in this plug-in's preferences (defaults in preferences.ini).
 */
public class ExamplePlugin extends AbstractJumpCommonUIPlugin {

	public static final String PLUGIN_ID = "com.bralatro.jump.example"; //$NON-NLS-1$

	private static ExamplePlugin plugin;

	public ExamplePlugin() {
		plugin = this;
		setPluginId(PLUGIN_ID);
		setResourceBundle(PLUGIN_ID + ".messages"); //$NON-NLS-1$
	}

	public static ExamplePlugin getDefault() {
		return plugin;
	}

	/**
	 * Asks for a text with the message of clazz's key; returns null when the dialog is cancelled.
	 */
	public String ask(Shell shell, Class<?> clazz, String key, String initialValue) {
		// The plug-in name is the dialog title, and no validator is attached (null), so any text
		// is accepted, even empty text.
		InputDialog dialog = new InputDialog(shell, getName(), getResourceBundleString(clazz, key), initialValue, null);
		return dialog.open() == Window.OK ? dialog.getValue() : null;
	}
}
