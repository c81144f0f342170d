/*
 * Maps short help keys to Eclipse context help IDs and attaches them to SWT controls, dialogs and
 * views. getInstance lazily creates one manager per OSGi bundle by parsing that bundle's
 * contexts.xml into a key-to-id table, then caches it in INSTANCES. The static setContextHelp
 * overloads resolve a bundle, fetch its manager and, if creation succeeded, register the derived
 * ID with the workbench help system. Keys are either given as strings or taken from a UI object's
 * simple class name.
 */
package com.bralatro.jump.common.ui.help;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.JumpCommonUiPlugin;
import com.bralatro.jump.common.ui.constants.IJumpCommonUIPluginIconConstants;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ContextHelpManager {
  /**
   * Names expected in contexts.xml: a root contexts element holding context children, each with
   * key and id attributes.
   */
  private static final String CONTEXTS_NODE_NAME = "contexts"; //$NON-NLS-1$
  private static final String CONTEXT_NODE_NAME = "context"; //$NON-NLS-1$
  private static final String ID_ATTRIBUTE_NAME = "id"; //$NON-NLS-1$
  private static final String KEY_ATTRIBUTE_NAME = "key"; //$NON-NLS-1$
  
  
  /**
   * Filled once by the constructor and only read afterwards; a duplicate key keeps the id of the
   * last context element carrying it.
   */
  private Map<String, String> _keyIdPairs = new HashMap<String, String>();
  private Bundle _bundle;
    
  
  /**
   * Throws rather than returning a partly built manager; getInstance turns any failure into a
   * logged warning and a null result.
   */
  private ContextHelpManager (Bundle bundle) throws IOException, ParserConfigurationException, SAXException  {  
    // Open the contexts.xml
    URL contextXmlUrl = bundle.getEntry( "contexts.xml"); //$NON-NLS-1$
    // The File-based parse below needs a local file, so FileLocator.toFileURL converts the bundle
    // entry URL into a file: URL first.
    File contextXmlFile = new File(FileLocator.toFileURL(contextXmlUrl).getFile());
        
    // Parse the contexts.xml file without resolving external entities
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
    factory.setExpandEntityReferences(false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    Document document = builder.parse(contextXmlFile);
    NodeList nodelist = document.getChildNodes();
    
    // Only top-level contexts elements that have children are scanned, and only their direct
    // context children are read; nested or differently named elements are ignored.
    for (int i=0; i<nodelist.getLength(); i++) // Loop through root   nodes
    {
      Node node = nodelist.item(i);
      if (node.hasChildNodes()) // If a contexts root node
      {
        if (CONTEXTS_NODE_NAME.equals(node.getNodeName()))
        {
          NodeList grandchildren = node.getChildNodes();
          for (int j=0; j<grandchildren.getLength(); j++) // Loop through context nodes
          {
            Node grandchild = grandchildren.item(j);
            // Text and comment nodes between elements return null attributes, which the check
            // below uses to skip them.
            NamedNodeMap attributes = grandchild.getAttributes();
            if (CONTEXT_NODE_NAME.equals(grandchild.getNodeName()) && attributes != null)
            {
              Node keyItem = attributes.getNamedItem(KEY_ATTRIBUTE_NAME);
              Node idItem = attributes.getNamedItem(ID_ATTRIBUTE_NAME);
              // A context element missing either attribute is skipped. Example: <context
              // key="MyView" id="view_help"/> stores MyView -> view_help.
              if ( (keyItem != null) && (idItem != null))
              {
                _keyIdPairs.put( keyItem.getNodeValue(), idItem.getNodeValue());
              }
            }
          }
        }
      }
    }
    
    _bundle = bundle;
    // Static switch: once any manager is built, help becomes available to all tray dialogs, not
    // only those registered here.
    TrayDialog.setDialogHelpAvailable(true);
  }
  
  public static ContextHelpManager getInstance() {    
    return getInstance(JumpCommonUiPlugin.getDefault());
  }
  /**
   * Retrieve the ContextHelpManager singleton based on bundle of Plugin - this variant
   * is mainly for convience. 
   * @param plugin - Assumes bundle and context help is same.  To use another bundle, call via Bundle variant
   */
  static ContextHelpManager getInstance(AbstractJumpCommonUIPlugin plugin) {
    return getInstance (plugin.getBundle());
  }
  
  /**
   * Lazy lookup per bundle without synchronization. A failed construction is logged but not
   * cached, so the next call for that bundle parses contexts.xml again.
   */
  static ContextHelpManager getInstance(Bundle bundle) {
    ContextHelpManager instance = INSTANCES.get(bundle);
    if  (instance == null) {
      try {
        instance = new ContextHelpManager(bundle);  
        INSTANCES.put( bundle, instance);
        
      } catch (Exception e) {
        AbstractJumpCommonUIPlugin.printWarningToErrorLog (bundle, e, "Unable to initialize context help keys."); //$NON-NLS-1$
        
      } 
    }
    return instance;
  }
  
  static void setContextHelp (Bundle bundle, Control control, Object object) {
    ContextHelpManager instance = getInstance(bundle);
    if (instance != null) {
      instance.setContextHelpForObject (control,object);
    }
  }
  
  /**
   * Public variants use the common UI plug-in's own bundle; the package-private ones let another
   * plug-in supply its bundle.
   */
  public static void setContextHelp (Control control, Object object) {
    setContextHelp (JumpCommonUiPlugin.getDefault().getBundle(), control, object);
  }
  
  static void setContextHelp(AbstractJumpCommonUIPlugin plugin, Control control, Object object) {
    setContextHelp (plugin.getBundle(), control, object);
  }
  
  public static void setContextHelp(Control control, String key) {
    setContextHelp(JumpCommonUiPlugin.getDefault(), control, key);
  }
  
  static void setContextHelp(AbstractJumpCommonUIPlugin plugin, Control control, String key) {
    ContextHelpManager instance = getInstance(plugin);
    if (instance != null) {
      instance.setContextHelpWithKey(control, key);
    }
  }
  
  private void setContextHelpWithKey (Control control,String contextHelpIdKey) {
    // Set the context help for the input control
    String contextId = getContextId (contextHelpIdKey);
    
    if (contextId != null) {
      PlatformUI.getWorkbench().getHelpSystem().setHelp (control,contextId);    
    } else {
      AbstractJumpCommonUIPlugin.printWarningToErrorLog (_bundle, null, 
          "Unable to set context help for control : " + contextHelpIdKey); //$NON-NLS-1$
    }
    
  }
  
  private void setContextHelpForObject (Control control, Object object) {
    // Example: an instance of a class named MyView gives the key "MyView", so contexts.xml must
    // use unqualified class names; object must be non-null.
    String contextKey = object.getClass().getSimpleName();
    setContextHelpWithKey (control, contextKey);
    
    // Special handling for tray dialogs and views
    if (object instanceof TrayDialog) {
      TrayDialog trayDialog = (TrayDialog)object;
      trayDialog.setHelpAvailable(true);
    } else if (object instanceof IViewPart) {
      addDynamicHelpIcon((IViewPart)object);
    }
  }
  
  /**
   * Holds one manager per bundle; entries are never removed.
   */
  private static Map<Bundle, ContextHelpManager> INSTANCES = new HashMap<Bundle, ContextHelpManager>();
  
  public static void addDynamicHelpAction (IManagedForm mform, Class clazz) {
    // The form's container must be a FormPage, or this cast throws ClassCastException; clazz is
    // the class passed to the image loader for the help icon.
    IWorkbenchAction helpAction = ActionFactory.DYNAMIC_HELP.create (((FormPage)mform.getContainer()).getEditorSite().getWorkbenchWindow());
    helpAction.setImageDescriptor(JumpCommonUIImageUtils.getImageDescriptor (clazz, IJumpCommonUIPluginIconConstants.ICON_HELP));
    mform.getForm().getToolBarManager().add (helpAction);
    // Refreshes the toolbar so that the action just added is shown.
    mform.getForm().updateToolBar();
  }
  
  public String getContextId(String key) {
    // Example: bundle my.plugin with key MyView mapped to view_help gives "my.plugin.view_help";
    // an unknown key gives the text null after the dot rather than a null result.
    return (_bundle.getSymbolicName() + "." + _keyIdPairs.get(key)); //$NON-NLS-1$
  }
  
  public void displayContextHelp(String contextHelpKey) {
    PlatformUI.getWorkbench().getHelpSystem().displayHelp (getContextId (contextHelpKey));
  }
  
  public static Bundle findBundle(String pluginBundleId) {
    return Platform.getBundle(pluginBundleId);
  }
  
  /**
   * Adds a help action to the view's toolbar
   */
  public static void addDynamicHelpIcon (IViewPart viewPart) { 
    // The action belongs to the view's own workbench window, and each call adds another one
    // without checking whether one is already there.
    IWorkbenchAction helpAction = ActionFactory.DYNAMIC_HELP.create (viewPart.getViewSite().getWorkbenchWindow());
    helpAction.setImageDescriptor(JumpCommonUIImageUtils.getImageDescriptor (JumpCommonUIImageUtils.class, IJumpCommonUIPluginIconConstants.ICON_HELP));
    viewPart.getViewSite().getActionBars().getToolBarManager().add (helpAction);    
  }
}
