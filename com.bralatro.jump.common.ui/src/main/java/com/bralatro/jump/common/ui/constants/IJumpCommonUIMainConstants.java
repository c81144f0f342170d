/*
 * Shared constants for the JUMP UI plug-ins: extension and view ids, file and folder names,
 * QualifiedName property keys, preference names and prefixes, colors, and push-subscription column
 * indexes. Implementing the interface brings these, along with the icon constants it extends, into
 * scope. String and int literals are compile-time constants copied into the code that uses them.
 * The Path, QualifiedName, Color, RGB and Boolean-derived fields are not, and reading any of those
 * runs this interface's initializer, which builds ERROR_BACKGROUND_COLOR on Display.getDefault().
 * Many ids repeat JDD_PLUGIN_ID's text as literals rather than building on that constant.
 */
package com.bralatro.jump.common.ui.constants;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public interface IJumpCommonUIMainConstants extends IJumpCommonUIPluginIconConstants {

  public static final String PROJECT_DESCRIPTOR_NAME             = ".project"; //$NON-NLS-1$
         /**
          * Although these lines carry no modifiers, this field and the ones that follow are still
          * public, static and final, as every interface field is.
          */
         final IPath JUMP_PROJECT_DESCRIPTOR_PATH  = new Path("jump.project"); //$NON-NLS-1$
         final String WEAVED_SOURCE_PROJECT_NAME_PREFIX            = ".tira."; //$NON-NLS-1$
         final String PPV_SEPARATOR           = ","; //$NON-NLS-1$
         final String JUMP_TARGET_CONFIG_EXT = "jfm"; //$NON-NLS-1$
         final String JAD_EXT = "jad"; //$NON-NLS-1$
         /**
          * Evaluated at compile time to "target.config.jfm", so changing JUMP_TARGET_CONFIG_EXT
          * also changes this file name.
          */
         final String JUMP_TARGET_CONFIG_FILENAME = "target.config." + JUMP_TARGET_CONFIG_EXT; //$NON-NLS-1$
         final String JDD_PLUGIN_ID = "com.bralatro.jumpdesktop.ui"; //$NON-NLS-1$
         final String INSTALL_CONFIG_PROPERTIES_FILENAME = "install.properties"; //$NON-NLS-1$
         /**
          * INSTALL_CONFIG_FILE_PREF_INDICATOR_REGEX is its regex form and must change with it.
          */
         final String INSTALL_CONFIG_PROPERTIES_FILE_PREFS_INDICATOR = ".prefs."; //$NON-NLS-1$
         final String ECLIPSE_ME_FILENAME = ".eclipseme"; //$NON-NLS-1$

  public static final String       DEFAULT_REFERENCE_LABEL               = "_default"; // $NON-NLS-1$
  /**
   * PROJECT_DESCRIPTOR_PATH and ECLIPSE_ME_DESCRIPTOR_PATH reuse the name constants above, while
   * CLASSPATH_DESCRIPTOR_PATH spells its name inline.
   */
  public static final IPath        PROJECT_DESCRIPTOR_PATH               = new Path(
                                                                             PROJECT_DESCRIPTOR_NAME);
  public static final IPath        CLASSPATH_DESCRIPTOR_PATH             = new Path(".classpath"); //$NON-NLS-1$
  public static final IPath        ECLIPSE_ME_DESCRIPTOR_PATH            = new Path(ECLIPSE_ME_FILENAME);
  /**
   * These ids begin with the same text as JDD_PLUGIN_ID but are literals, so changing that
   * constant's value would not change them.
   */
  public static final String       ADD_JUMPLET_PROJECT_TARGET_ID         = "com.bralatro.jumpdesktop.ui.addJumpletToTarget";                  //$NON-NLS-1$
  public static final String       CREATE_JUMPLET_PROJECT_TARGET_ID      = "com.bralatro.jumpdesktop.ui.addNewJumpletToTarget";     //$NON-NLS-1$
  public static final String       JUMP_NATURE_ID                        = "com.bralatro.jumpdesktop.ui.jumpProjectNature";                   //$NON-NLS-1$
  /**
   * Its prefix is "com.bralatro.jump.desktop", not the "com.bralatro.jumpdesktop.ui" used by the
   * nature and marker ids beside it.
   */
  public static final String       JUMP_BUILDER_ID                       = "com.bralatro.jump.desktop.builders.jumpProjectBuilder"; // $NON-NLS-1$
  public static final String       JUMP_MARKER_ID                        = "com.bralatro.jumpdesktop.ui.markers.jumpProjectMarker"; // $NON-NLS-1$
  public static final String       JUMPLET_NATURE_ID                     = "com.bralatro.jumpdesktop.ui.jumpletProjectNature"; // $NON-NLS-1$
  public static final String       JUMPLET_BUILDER_ID                    = "com.bralatro.jumpdesktop.ui.builders.jumpletProjectBuilder"; // $NON-NLS-1$
  public static final String       JUMPLET_MARKER_ID                     = "com.bralatro.jumpdesktop.ui.markers.jumpletProjectMarker"; // $NON-NLS-1$

  public static final String       WEAVED_SOURCE_FOLDER_NAME                = "weaved-src"; //$NON-NLS-1$
  public static final String       RESOURCES_FOLDER_NAME                 = "resources"; //$NON-NLS-1$
  public static final String       DIST_FOLDER_NAME                      = "dist"; //$NON-NLS-1$
  public static final String       ANT_FOLDER_NAME                 = "ant"; //$NON-NLS-1$
  public static final String       DEVICES_INFO_FOLDER_NAME              = "devices-info"; //$NON-NLS-1$
  public static final String       GHOST_BIN_DIR_NAME                    = "bin"; //$NON-NLS-1$

  public static final String       DEVICE_PROPERTIES_FILE_NAME           = "device.property"; //$NON-NLS-1$

  /* Perspectives */
  public static final String       JUMP_PERSPECTIVE_ID                            = "com.bralatro.jumpdesktop.ui.perspectives.jumpPerspective";  //$NON-NLS-1$

  /* Editors */
  public static final String       TARGET_EDITOR_ID                               = "com.bralatro.jumpdesktop.ui.editors.targetEditor";        //$NON-NLS-1$

  /* Views */
  public static final String       SEARCH_VIEW_ID                          = "com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchView"; // $NON-NLS-1$
  public static final String       JUMP_EXPLORER_VIEW_ID                  = "com.bralatro.jumpdesktop.ui.views.jumpExplorerView"; // $NON-NLS-1$
  public static final String       REPOSITORY_BROWSER_VIEW_ID              = "com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView"; // $NON-NLS-1$
  public static final String       TRANSFORM_PROPERTIES_VIEW_ID           = "com.bralatro.jumpdesktop.ui.views.transformProperties"; // $NON-NLS-1$
  public static final String       JUMPLET_EXPLORER_VIEW_ID               = "com.bralatro.jumpdesktop.ui.views.jumpletExplorerView"; // $NON-NLS-1$



  /* Jump Properties */
  public final static String       JUMPLET_CACHE_XML                     = "jumplet.cache.xml"; //$NON-NLS-1$
  public final static String       JUMPLET_META_XML                      = "jumplet.meta.xml"; //$NON-NLS-1$
  public final static String       JUMPLET_CONTROL_EXTENSION             = "tacx"; //$NON-NLS-1$

  public final static String       JUMP_ENV_FILE_NAME                    = "jump.environment"; //$NON-NLS-1$

  /* Persistent Session Preferences */
  public static final String       SPK_QUALIFIER                                  = "com.bralatro.jumpdesktop.ui"; //$NON-NLS-1$
  public static final String       PPK_QUALIFIER                                  = "com.bralatro.jumpdesktop.ui"; //$NON-NLS-1$

  public static final QualifiedName SPK_JUMPLET_PROJECT                             = new QualifiedName(
  																						  SPK_QUALIFIER,
																						  "jumplet-project"); //$NON-NLS-1$


  public static final QualifiedName SPK_TARGET_BUILDS_REFERENCING                   = new QualifiedName(
  																						  SPK_QUALIFIER,
																						  "target-builds-referencing"); //$NON-NLS-1$



  public static final QualifiedName SPK_TARGET_BUILD                                = new QualifiedName(
  																						  SPK_QUALIFIER,
																						  "target-build"); //$NON-NLS-1$



  public static final QualifiedName SPK_PROJECT_TO_TARGET                           = new QualifiedName(
  																						  SPK_QUALIFIER,
																						 "project-to-target"); //$NON-NLS-1$


  public static final QualifiedName SPK_REFERENCE_SOURCE                            = new QualifiedName(
  																						  SPK_QUALIFIER,
																						  "reference-source"); //$NON-NLS-1$

  public static final QualifiedName SPK_RELATED_PROJECTS                            = new QualifiedName(
  																						  SPK_QUALIFIER,
																						  "related-projects"); //$NON-NLS-1$

  public static final QualifiedName SPK_UNRESOLVED_PROJECT_WARNED                   = new QualifiedName(
  		  SPK_QUALIFIER,
		  "unresolved-project-warned"); //$NON-NLS-1$


  /* Persistant Project Preferences */
  public static final QualifiedName PPK_POLISH_JUMP_PROJECT                         = new QualifiedName(
  																						  PPK_QUALIFIER,
																						  "polish-jump-project"); //$NON-NLS-1$

  public static final QualifiedName PPK_DEFAULT_REFERENCE_LABEL                      = new QualifiedName(
  		  PPK_QUALIFIER,
		  "default-reference-label"); //$NON-NLS-1$

  public static final QualifiedName PPK_JUMPLET_PROJECT_TYPE                        = new QualifiedName(
  																						  PPK_QUALIFIER,
																						  "jumplet-project-type"); //$NON-NLS-1$



  /**
   * The local name is RESOURCES_FOLDER_NAME, so renaming that folder constant also changes this
   * key, and values stored under the old name are no longer read back through it.
   */
  public static final QualifiedName PPK_RESOURCES_FOLDER                            = new QualifiedName(
  																						  PPK_QUALIFIER,
																						 RESOURCES_FOLDER_NAME); //$NON-NLS-1$

  /**
   * Keyed the same way on DIST_FOLDER_NAME, "dist".
   */
  public static final QualifiedName PPK_DIST_FOLDER                            		    = new QualifiedName(
		  																				  PPK_QUALIFIER,
		  	  																			  DIST_FOLDER_NAME); //$NON-NLS-1$

  public static final QualifiedName PPK_JUMP_CONFIG_TARGET_TYPE                      = new QualifiedName(
  																						  PPK_QUALIFIER,
																						  "jump-config-target-type"); //$NON-NLS-1$





  public static final QualifiedName PPK_JUMPLETS_IMPORTED                           = new QualifiedName(
  																						  PPK_QUALIFIER,
																						  "jumplets-imported"); //$NON-NLS-1$


  /* Persistent Project Preference Values */
  public static final String       PPV_TRUE                              = Boolean.TRUE
                                                                             .toString();
  public static final String       PPV_FALSE                             = Boolean.FALSE
                                                                             .toString();

  /* App specific colors */
  final public static Color     ERROR_BACKGROUND_COLOR                = new Color(
                                                                             Display.getDefault(),
                                                                             new RGB(
                                                                                   255,
                                                                                   160,
                                                                                   122));

  /* Default color table */
  final public static RGB DEFAULT_COLORS[] = new RGB[] { new RGB(96, 180, 255), // Blue
      new RGB(235, 221, 249), // Purple
      new RGB(204, 254, 242),
      new RGB(204, 255, 208),
      new RGB(252, 250, 178),
  };

  /**
   * Selects DEFAULT_COLORS[0], RGB(96, 180, 255); it must stay below the array length of 5.
   */
  public static final int JUMPLET_BACKGROUND_COLOR_INDEX = 0;

  /* Jumplet types */
  public static final String JUMPLET_TYPE_PACKAGING   = "packaging";  //$NON-NLS-1$
  public static final String JUMPLET_TYPE_BYTECODE    = "bytecode";   //$NON-NLS-1$
  public static final String JUMPLET_TYPE_SOURCE      = "source";     //$NON-NLS-1$
  public static final String JUMPLET_TYPE_RESOURCE    = "resource";   //$NON-NLS-1$

  /** The JUMPLET explorer working set id */
  public static final String JUMPLET_WORKING_SET_ID = "com.bralatro.jumpdesktop.ui.jumpletsWorkingSet";
  /** The JUMP explorer working set id */
  public static final String JUMP_WORKING_SET_ID = "com.bralatro.jumpdesktop.ui.jumpProjectWorkingSet";

  /**
   * Has no doc comment. Like the other three working-set ids, it sits under
   * "com.bralatro.jumpdesktop.ui." and differs only in its last segment.
   */
  public static final String JUMP_SOURCE_WORKING_SET_ID = "com.bralatro.jumpdesktop.ui.jumpSourceWorkingSet";

  /** The NON-JUMP explorer working set id */
  public static final String NON_JUMP_WORKING_SET_ID = "com.bralatro.jumpdesktop.ui.nonJumpWorkingSet";
  

  
 
  
  /* User preferences */
  public static final String PREF_NAME_LINK_EDITOR_TO_JUMPLET_EXPLORER ="jump.jumpletExplorer.linkEditor";
  /**
   * None of these names starts with PREF_PREFIX, so a prefix scan in getListPreferences never
   * returns them.
   */
  public static final String PREF_NAME_BUNDLED_PROPERTIES_LOAD_STATE ="jump.bundledProperties.state";
  public static final String PREF_NAME_WARN_ON_JUMP_REFERENCE_SOURCE_CHANGE = "jump.source.name";
  public static final String PREF_NAME_SUPPORT_PORTAL_URL = "jump.support.url.name";
  public static final String PREF_NAME_DEVICE_ANYWHERE_URL = "jump.deviceAnywhere.url.name";
  public static final String PREF_NAME_UPGRADE_URL = "jump.upgrade.url.name";
  public static final String PREF_NAME_PREVIOUSLY_JUMPED_MAX_ENTRIES = "jump.prevJumpedMaxEntries.name";
  public static final String PREF_NAME_IMPORT_OLD_ADJUST = "jump.importold.lastdir";
  
    
  /* User Preference Syntax */
  final public static String PREF_PREFIX                          = "_preference.prefix";
  /**
   * Resolves to "_preference.prefix._plugins.". The trailing dot makes it a key prefix, so
   * getListPreferences(PREF_PREFIX_JUMP_PLUGINS) maps a stored key
   * "_preference.prefix._plugins.foo" to "foo".
   */
  final public static String PREF_PREFIX_JUMP_PLUGINS             = PREF_PREFIX + "._plugins.";
  /**
   * Resolves to "_preference.prefix._jumpletProperties.". Because the two prefixes differ after
   * PREF_PREFIX, a scan for one never picks up keys of the other.
   */
  final public static String PREF_PREFIX_JUMPLET_PROPERTIES       = PREF_PREFIX + "._jumpletProperties.";

  /* ClassPath stuff */
  public static final String JUMP_CLASSPATH_CONTAINER = "Jump Library";

  /**
   * Named in lowercase unlike its neighbours, but as an interface field it is still a public
   * static constant.
   */
  public final static String domain = "bralatro";
  
  /* Dialog / internal id */
  public static final int REPOSITORY_SCOPE_ISSUE = 1;
  public static final int REPOSITORY_SCOPE_JUMPLET = 2;
  /**
   * The value 3 is the bitwise OR of ISSUE (1) and JUMPLET (2).
   */
  public static final int REPOSITORY_SCOPE_JUMPLET_AND_ISSUE = 3;
  
  public static final String REVISION_FOLDER_PREFIX = 
    ""; //$NON-NLS-1$
  public static final String J2ME_POLISH_DEVICE_ID =  
    "103"; //$NON-NLS-1$
  
  public static final int MAX_TARGETS_TO_ADD = 999;
  public static final int MAX_NEW_TARGETS_TO_ADD = 10;

  /* The maximum number of items to display in a projects combo box. */
  public static final int MAX_VISIBLE_COMBO_ITEMS = 20;
  
  /*
   * Repository Browser related constants
   */
  public static final int MAX_SYNOPSIS_LENGTH = 64;
  public static final int MAX_DESCRIPTION_LENGTH = 5000;
  /**
   * A java.text.SimpleDateFormat-style pattern: abbreviated weekday and month, two-digit day,
   * four-digit year and 24-hour HH:mm:ss time. The weekday and month names follow the formatter's
   * locale.
   */
  public static final String CATEGORY_DATE_FORMATE = "EEE MMM dd yyyy HH:mm:ss";
  
  
  /* 
   * Jump enhanced features
   */
  public static final String JUMP_ENHANCED_FEATURE_SIGNATURE = "<ENHANCED_FEATURE_SIGNATURE>";
  public static final String JUMP_ENHANCED_FEATURE_REMOVE_ISSUE = "_removeissue";
  public static final String JUMP_ENHANCED_FEATURE_REMOVE_ISSUE_MENU_ID = "com.bralatro.jumpdesktop.ui.removeIssueFromRepository";
  public static final String JUMP_ENHANCED_FEATURE_REMOVE_JUMPLET = "_removejumplet";
  public static final String JUMP_ENHANCED_FEATURE_REMOVE_JUMPLET_MENU_ID = "com.bralatro.jumpdesktop.ui.removeJumpletFromRepository";
    
  /**
   * In these preference page ids, the first two sit under ota and workflow segments and the rest
   * under "com.bralatro.jumpdesktop.ui.preferences.". JUMP_PREFERENCE_PAGE_ID sits one level
   * deeper, in "pages".
   */
  public static final String OTA_PREFERENCES_OTAPREFERENCE_PAGE_ID =  "com.bralatro.jumpdesktop.ui.ota.preferences.OTAPreferencePage";
  
  public static final String WORKFLOW_PREFERENCES_WORKFLOW_PREFERENCE_PAGE_ID =  "com.bralatro.jumpdesktop.ui.workflow.preferences.WorkflowPreferencePage";

  public static final String EMULATORS_PREFERENCE_PAGE_ID = "com.bralatro.jumpdesktop.ui.preferences.EmulatorsPreferencePage";
  
  public static final String EMULATOR_TOOLKITS_PREFERENCE_PAGE_ID = "com.bralatro.jumpdesktop.ui.preferences.EmulatorsToolkitsPreferencePage";

  public static final String JUMPLET_PROPERTIES_PREFERENCE_PAGE_ID = "com.bralatro.jumpdesktop.ui.preferences.jumpletPropertiesPreferencePage";

  public static final String JUMP_PLUGINS_PREFERENCE_PAGE_ID = "com.bralatro.jumpdesktop.ui.preferences.jumpPluginsPreferencePage";
  
  public static final String JUMP_SERVICES_PREFERENCE_PAGE_ID = "com.bralatro.jumpdesktop.ui.preferences.jumpServicesPreferencePage";
  
  public static final String JUMP_PREFERENCE_PAGE_ID = "com.bralatro.jumpdesktop.ui.preferences.pages.JumpPreferencePage";
  
  /* Push subscription columns and keys */
  
  public static final String[]  PUSH_SUBSCRIPTION_COLUMN_KEYS         = {"applicationName", "referenceDevice", "targetDevice", "referenceName", "targetName"};
  public static final int       PUSH_SUBSCRIPTION_APP_INDEX           = 0;
  public static final int       PUSH_SUBSCRIPTION_REF_INDEX           = 1;
  public static final int       PUSH_SUBSCRIPTION_TARG_INDEX          = 2;
  /**
   * Shares value 1 with PUSH_SUBSCRIPTION_REF_INDEX, and TARG_ID_INDEX shares 2 with TARG_INDEX,
   * so each pair names the same column: referenceDevice and targetDevice.
   */
  public static final int       PUSH_SUBSCRIPTION_REF_ID_INDEX        = 1;
  public static final int       PUSH_SUBSCRIPTION_TARG_ID_INDEX       = 2;
  /**
   * Indices 3 and 4 select referenceName and targetName, the last two keys.
   */
  public static final int       PUSH_SUBSCRIPTION_REF_NAME_INDEX      = 3;
  public static final int       PUSH_SUBSCRIPTION_TARG_NAME_INDEX     = 4;

  public static final String    PUSH_PLUGIN_BUNDLE_ID                 = "com.bralatro.jump.push.ui";
  /**
   * Starts with a dot like the suffixes joined to PREF_PREFIX above, but it is declared on its own
   * without that prefix.
   */
  public static final String    PREF_PUSH_PREFERENCE_SUBSCRIPTION_PREFIX  = "._pushSubscriptions.";
  
  /**
   * Regex form of INSTALL_CONFIG_PROPERTIES_FILE_PREFS_INDICATOR. Each dot is escaped because an
   * unescaped '.' in a Java regex matches any character, so ".prefs." would also match "xprefsy".
   */
  public static final String    INSTALL_CONFIG_FILE_PREF_INDICATOR_REGEX  = "\\.prefs\\.";

  /**
   * GENERIC_DEVICE_ID and J2ME_POLISH_DEVICE_ID are numeric text held as String, so they compare
   * by equals and do not equal an int id without parsing.
   */
  public static final String GENERIC_DEVICE_ID = 
      "100";
  
  /**
   * UTF-8 is a charset every Java platform must support, so looking up a charset by this name does
   * not fail.
   */
  public static final String DEFAULT_COMMIT_ENCODING = "UTF-8";
}
