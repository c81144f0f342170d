/*
 * Static helpers for SWT layouts and the Eclipse workbench. zeroSpacing clears every spacing and
 * margin field of a GridLayout in place. enableComposite sets one enabled state on a composite and
 * all of its descendants. findView finds an already open view by id on the active page of the
 * first workbench window.
 */
package com.bralatro.jump.common.ui.utils;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Utility method for Jump Common UI plugin.
 */
public class JumpCommonUIUtils extends AbstractJumpCommonUIUtils
{
	/**
	 * Returns the same instance it was given, so it can wrap a constructor, as in zeroSpacing(new
	 * GridLayout(2, false)).
	 */
	public static GridLayout zeroSpacing(GridLayout gridLayout)
	{
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginBottom = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginLeft = 0;
		gridLayout.marginRight = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginWidth = 0;

		return gridLayout;
	}

	/**
	 * Recursively enable/disable (wizard) Composites, Buttons, Text Fields
	 *
	 * @param composite
	 * @param isEnabled
	 */
	public static void enableComposite(Composite composite, boolean isEnabled)
	{
		composite.setEnabled(isEnabled);
		for (Control control : composite.getChildren())
		{
			control.setEnabled(isEnabled);

			if (control instanceof Composite)
			{
				// A childless composite was already set on the line above, so recursion only goes
				// into composites that have children.
				if (((Composite) control).getChildren().length > 0)
				{
					JumpCommonUIUtils.enableComposite((Composite) control, isEnabled);
				}
			}
		}
	}

	public static IViewPart findView(String id)
	{
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench()
				.getWorkbenchWindows();
		IWorkbenchPage page = null;

		if (windows.length > 0)
		{
			// Only the first window is checked, which is not necessarily the active one.
			IWorkbenchWindow window = windows[0];

			page = window.getActivePage();
		}

		if (page == null)
		{
			return null;
		}

		IViewReference viewRef = page.findViewReference(id);

		if (viewRef != null)
		{
			// With false, the view is not restored, so a reference whose view was never created
			// gives null.
			return viewRef.getView(false);
		}
		else
		{
			return null;
		}
	}
}
