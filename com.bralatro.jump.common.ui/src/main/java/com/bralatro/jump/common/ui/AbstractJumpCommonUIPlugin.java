/*
 * Extends the Eclipse UI plug-in base with resource-bundle message lookup, status and error-log
 * helpers, workbench window lookups, and map-like preferences stored under a shared key prefix.
 * The plug-in id and bundle are set through setPluginId and setResourceBundle; until then
 * _pluginId and _resourceBundle are null, and lookups fall back to the key itself or to a
 * MISSING-marked key. The static window, page and shell helpers all go through
 * getActiveWorkbenchWindow. getListPreferences and setListPreferences work as a pair over
 * getPluginPreferences: writing blanks every prefixed entry first, and reading skips blank
 * explicit entries and strips the prefix from each key.
 */
package com.bralatro.jump.common.ui;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public abstract class AbstractJumpCommonUIPlugin extends AbstractUIPlugin
    implements IJumpCommonUIPluginContext {

  private static String MISSING = "MISSING"; //$NON-NLS-1$
  
  /**
   * Null until setPluginId runs. getStatus and getImageDescriptor use it, while getId and logError
   * use the bundle's symbolic name, so the two ids can differ.
   */
  protected String _pluginId;
  protected ResourceBundle        _resourceBundle;

  /**
   * Formats the entry for key with MessageFormat, filling {0}, {1} from subtextArray; for example
   * the entry "Saved {0} files" with {3} gives "Saved 3 files". With no bundle or no such key, the
   * key comes back unformatted.
   */
  public String getResourceString(Object object, String key, Object[] subtextArray) {
    try {
      if(_resourceBundle == null) {
        return key;
      }
      return MessageFormat.format(_resourceBundle.getString(key), subtextArray);
    } catch(MissingResourceException ex) {
      return key;
    }
  }
  
  public Status getStatus(Throwable t, String message) {
    return new Status(IStatus.ERROR, _pluginId, IStatus.OK, message, t);
  }  
  
  /**
   * The entry is read under the class's simple name plus a dot, so Foo with "title" reads
   * "Foo.title". A miss returns just "title".
   */
  public String getResourceString(Class<? extends Object> clazz, String key, Object[] subtextArray) {
    try {
      if(_resourceBundle == null) {
        return key;
      }
      return MessageFormat.format(_resourceBundle.getString(clazz.getSimpleName() + "." + key), subtextArray); //$NON-NLS-1$
    } catch(MissingResourceException ex) {
      return key;
    }
  }

  public ResourceBundle getResourceBundle() {
    return _resourceBundle;
  }
  
  public ImageDescriptor getImageDescriptor(String path) {
    return AbstractUIPlugin.imageDescriptorFromPlugin(_pluginId, path);
  }

  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
  }
    
  @Override
  public void stop(BundleContext context) throws Exception {
    super.stop(context);
  }

  public String getPluginId() {
    return _pluginId;
  }


  public String getResourceBundleString(Class<? extends Object> clazz, String key) {
    return getResourceBundleString(clazz.getSimpleName() + "." + key);
  }
  
  /**
   * Unlike getResourceString, the entry is not formatted. A miss or an absent bundle yields
   * "MISSING :: key :: MISSING" through appendMissingLabels.
   */
  public String getResourceBundleString(String key) {
    ResourceBundle bundle = getResourceBundle();
    try {
      return bundle != null ? bundle.getString(key) : appendMissingLabels(key);
    } catch (MissingResourceException x) {
      return appendMissingLabels(key);
    }
  }

  private String appendMissingLabels(String key) {
    return MISSING + " :: " + key + " :: " + MISSING; //$NON-NLS-1$ //$NON-NLS-2$
  }

  public String getId() {
    return getBundle().getSymbolicName();
  }

  public void logError(String msg, Throwable t) {
    getLog().log(new Status(IStatus.ERROR, getId(), 0, msg, t));
  }

  public String getName() {
    return (String) getBundle().getHeaders().get(Constants.BUNDLE_NAME);
  }
  
  /**
   * Answers the currently active <code>IWorkbenchWindow</code>, or the first
   * workbench window if none is active.
   * <p>
   * Answers <code>null</code> if there is no workbench window at all.
   * </p>
   * 
   * @return the active workbench window
   */
  public static IWorkbenchWindow getActiveWorkbenchWindow() {
    // With no active window the first open one is used; the result is null only when no windows
    // exist.
    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    if (window == null) {
      IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
      if (windows != null && windows.length > 0) {
        window = windows[0];
      }
    }
    return window;
  }
  /**
   * Answers the shell of the window returned by {@link #getActiveWorkbenchWindow()}.
   * <p>
   * Answers <code>null</code> if there is no such workbench window.
   * </p>
   * 
   * @return the active workbench shell
   */
  public static Shell getActiveWorkbenchShell() {
      IWorkbenchWindow window = getActiveWorkbenchWindow();
      if (window == null)
          return null;
      return window.getShell();
  }
  
  public static IWorkbenchPage getActiveWorkbenchPage() {
    IWorkbenchWindow window = getActiveWorkbenchWindow();
    return window != null ? window.getActivePage() : null;
  }
  
  public void setPluginId(String pluginId) {
    _pluginId = pluginId;
  }
  
  public void setResourceBundle(String resourceBundleName) {
    try {
      // Always loads the Locale.US variant through the subclass's class loader. If the bundle
      // cannot be found, the trace is printed and _resourceBundle is cleared, so later lookups
      // fall back to the key or the MISSING-marked key.
      _resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.US, getClass().getClassLoader());
    } catch(MissingResourceException ex) {
      ex.printStackTrace();
      _resourceBundle = null;
    }
  }
  
  public static IStatus printToErrorLog(Bundle bundle, Exception e, String message) {
    ILog log = Platform.getLog(bundle);
    IStatus status = getStatus(bundle, e, message);
    log.log(status);
    return status;
  }
  
  public static IStatus printWarningToErrorLog(Bundle bundle, Exception e, String message) {
    ILog log = Platform.getLog(bundle);
    IStatus status = new Status(IStatus.WARNING, bundle.getSymbolicName(), IStatus.OK, message, e);
    log.log(status);
    return status;
  }
  
  public static Status getStatus(Bundle bundle, Exception e, String message) {
    return new Status(IStatus.ERROR, bundle.getSymbolicName(), IStatus.OK, message, e);
  }
  
  public Map<String, String> getListPreferences(String preferencePrefix) {
    Preferences prefs = getPluginPreferences();
    Map<String, String> keyValueMap = new HashMap<String, String>();
    for(String listPrefKey: getListPreferenceKeys(preferencePrefix, prefs)) {
      // Strips the prefix from each key: with prefix "p." the key "p.color" is stored as "color".
      // Values come from getString, so a key blanked by setListPreferences reads as "".
      keyValueMap.put(listPrefKey.substring(preferencePrefix.length()), prefs.getString(listPrefKey));
    }
    return keyValueMap;
  }
  
  private static Set<String> getListPreferenceKeys(String preferencePrefix, Preferences pref) {
    Set<String> preferenceKeys = new HashSet<String>();
    
    // Add default keys which are always declared.
    for(String prefKey: pref.defaultPropertyNames()) {
      // Keys declared with a default are kept whatever their current value, so a defaulted key
      // that setListPreferences blanked still appears, with value "".
      if(prefKey.startsWith(preferencePrefix)) {
        preferenceKeys.add(prefKey);
      }
    }
    // Add explicitly set keys with the prefix, skipping those whose value is empty.
    for(String prefKey: pref.propertyNames()) {
      // The blank values that setListPreferences writes to clear old entries are dropped here,
      // unless the defaults loop above already added the key.
      if(prefKey.startsWith(preferencePrefix) && !pref.getString(prefKey).equals("")) {
        preferenceKeys.add(prefKey);
      }
    }
    return preferenceKeys;
  }
  
  public String getListPreference(String preferencePrefix, String prefKey) {
    return getPluginPreferences().getString(preferencePrefix + prefKey);
  }
  
  public void setListPreferences(String preferencePrefix, Map<String, String> keyValueMap) {
    Preferences uiPreferences = getPluginPreferences();
    // Blank out the existing entries with the prefix rather than removing them,
    // then write the new values.
    for(String propertyName: uiPreferences.propertyNames()) {
      if(propertyName.startsWith(preferencePrefix)) {
        uiPreferences.setValue(propertyName, "");
      }
    }
    // Runs after the blanking loop so the new values replace the blanks. A prefixed key absent
    // from keyValueMap stays blank, and getListPreferences omits it unless a default declares it.
    for(String key: keyValueMap.keySet()) {
      uiPreferences.setValue(preferencePrefix  + key, keyValueMap.get(key));
    }
  }  
}
