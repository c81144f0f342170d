package com.bralatro.jump.common.ui.utils;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog helpers whose titles and messages come from the plugin resource bundle under
 * "<key>.title" and "<key>.message", using the caller's class.
 */
public class JumpCommonUIMessageUtils {

	/**
	 * Popup a information dialog.
	 * @param title 
	 * @param helpText
	 * @param location
	 * @param initialSize 
	 */
	public static void displayPopupDialog(final String title, final String helpText, final Point location,
			final Rectangle initialSize) {
		// The initial size only sets the text hints. A null size falls back to a 150x150 layout
		// hint.
		new PopupInfoDialog(title, helpText, location, initialSize).open();
	}

	public static void displayPopupDialog(final String title, final String helpText, final Point location) {
		displayPopupDialog(title, helpText, location, null);
	}

	public static void displayPopupDialog(final Shell shell, final String title, final String helpText, final Point location) {
		new PopupInfoDialog(shell, title, helpText, location).open();
	}

	/**
	 * Opens an error dialog using the message taken from the plugin's resource bundle
	 * @param plugin - the plugin responsible for opening this dialog
	 * @param clazz - the class calling this dialog; I18N for this class must be provided in the resource bundle
	 * @param key - the key to be used for the I18N of message and title
	 */
	public static void openError(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key) {
		MessageDialog.openError(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message"));
	}

	/**
	 * Opens an error dialog using the message taken from the plugin's resource bundle. An additional information message 
	 * is added at the end of the message
	 * @param plugin - the plugin responsible for opening this dialog
	 * @param clazz - the class calling this dialog; I18N for this class must be provided in the resource bundle
	 * @param key - the key to be used for the I18N of message and title
	 * @param extraInfo - additional information we want to add to the message
	 */
	public static void openError(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key, String extraInfo) {
		// A blank line separates the bundle message from the extra text.
		MessageDialog.openError(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message") + "\n\n" + extraInfo);
	}

	/**
	 * Opens an information dialog using the message taken from the plugin's resource bundle. An additional information message 
	 * is added at the end of the message
	 * @param plugin - the plugin responsible for opening this dialog
	 * @param clazz - the class calling this dialog; I18N for this class must be provided in the resource bundle
	 * @param key - the key to be used for the I18N of message and title
	 * @param extraInfo - additional information we want to add to the message
	 */
	public static void openInformation(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key, String extraInfo) {
		MessageDialog.openInformation(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message") + "\n\n" + extraInfo);
	}

	/**
	 * Opens an error dialog using the message taken from the plugin's resource bundle. An additional information message 
	 * based on the error thrown is added to the message
	 * @param plugin - the plugin responsible for opening this dialog
	 * @param clazz - the class calling this dialog; I18N for this class must be provided in the resource bundle
	 * @param key - the I18N key to be used for the message and title
	 * @param e - the error whose message we want to append
	 */
	public static void openError(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key, Throwable e) {
		// The prefix "reason" and the fallback "reasonUnknown" are looked up for this class, not
		// for the caller's class. Both entries must therefore exist for JumpCommonUIMessageUtils.
		// The parameter e must not be null.
		String msg = null;
		if ( e.getMessage() != null ) {
			msg = plugin.getResourceBundleString(JumpCommonUIMessageUtils.class, "reason") + 
			e.getMessage();
		} else {
			// With no message to show, the stack trace is printed so the cause is not lost
			// entirely.
			e.printStackTrace();
			msg = plugin.getResourceBundleString(JumpCommonUIMessageUtils.class, "reasonUnknown");
		}
		openError(plugin, clazz, key, msg);
	}

	/**
	 * Opens an information dialog using the message taken from the plugin's resource bundle. 
	 * @param plugin - the plugin responsible for opening this dialog
	 * @param clazz - the class calling this dialog; I18N for this class must be provided in the resource bundle
	 * @param key - the key to be used for the I18N of message and title
	 */
	public static void openInformation(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key) {
		MessageDialog.openInformation(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message"));
	}

	/**
	 * Opens an question dialog using the message taken from the plugin's resource bundle. 
	 * @param plugin - the plugin responsible for opening this dialog
	 * @param clazz - the class calling this dialog; I18N for this class must be provided in the resource bundle
	 * @param key - the need to have the I18N provided for the title and message entries
	 */
	public static boolean openQuestion(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key) {
		return MessageDialog.openQuestion(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message"));
	}

	/**
	 * Displays a Confirm message.
	 */
	public static boolean openConfirm(AbstractJumpCommonUIPlugin plugin, Class<? extends Object> clazz, String key) {
		return MessageDialog.openConfirm(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message"));
	}

    /**
     * A subclass of PopupDialog that does not have an information area.
     */
    private static class PopupInfoDialog extends PopupDialog {
    	
    	/**
    	 * Returned as-is from getInitialLocation, so the computed size of the popup has no effect
    	 * on where it opens.
    	 */
    	Point popupPoint;
        String helpText;
		/**
		 * Null when the dialog is built without a size, which selects the 100/150 defaults below.
		 */
		Rectangle initSize;

        PopupInfoDialog(String title, String helpText, Point location) {
            // Parents the popup to the active workbench shell. The shell-taking constructor exists
            // for callers that need a different parent.
            super(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(),
                    SWT.NONE,
                    true,
                    true,
                    true,
                    true,
                    true,
                    title,
                    "");
            popupPoint = location;
            this.helpText = helpText;
        }
        
        PopupInfoDialog(Shell shell, String title, String helpText, Point location) {
            super(shell,
                    SWT.NONE,
                    true,
                    true,
                    true,
                    true,
                    true,
                    title,
                    "");
            popupPoint = location;
            this.helpText = helpText;
        }

        PopupInfoDialog(String title, String helpText, Point location, Rectangle initialSize) {
            super(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(),
                    SWT.NONE,
                    true,
                    true,
                    true,
                    true,
                    true,
                    title,
                    "");
            popupPoint = location;
            this.helpText = helpText;
            this.initSize = initialSize;
        }

        public boolean hasInfoArea()
        {
            return false;
        }

        public Point getInitialLocation(Point size)
        {
            return popupPoint;
        }
        
        @Override
        public Control createDialogArea(Composite parent)
        {
            Composite control = (Composite)super.createDialogArea(parent);
            Text text = new Text(control, SWT.MULTI | SWT.WRAP);
            if ( this.initSize != null ) {
	            text.setSize(this.initSize.width, this.initSize.height);
            } else {
	            text.setSize(100, 100);
            }
            // Matching the dialog background makes the read-only text blend into the popup.
            text.setBackground(control.getBackground());
            text.setEditable(false);
            text.setText(
            		helpText
            		);

            GridData gd = new GridData(GridData.FILL_BOTH);
            if ( this.initSize != null ) {
            	// The layout hint is 1.5 times the requested size, so a 200x100 size gives hints
            	// of 300x150.
            	gd.widthHint = (this.initSize.width*3/2);
            	gd.heightHint = (this.initSize.height*3/2);
            } else {
            	gd.widthHint = 150;
            	gd.heightHint = 150;
            }

            text.setLayoutData(gd);
            return control;
        }
    }

	public static boolean openQuestion(AbstractJumpCommonUIPlugin plugin,
			Class<? extends Object> clazz, String key, String extraInfo) {
		return MessageDialog.openQuestion(AbstractJumpCommonUIPlugin.getActiveWorkbenchShell(), 
				plugin.getResourceBundleString(clazz, key + ".title"), 
				plugin.getResourceBundleString(clazz, key + ".message") + "\n\n" + extraInfo);
	}
}
