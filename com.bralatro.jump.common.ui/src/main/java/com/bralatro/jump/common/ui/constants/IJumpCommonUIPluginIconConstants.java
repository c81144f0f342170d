/*
 * Defines the resource paths of the UI plug-in's icon images as string constants, each built by
 * appending a file name to one of four folder prefixes. ICONS_BASE is the root, and the jumplets,
 * repo and other prefixes are subfolders of it, so every path starts with "/icons-cache/".
 * ContextHelpManager passes these paths, together with a class, to
 * JumpCommonUIImageUtils.getImageDescriptor to load images. Each value is a compile-time constant,
 * so the compiler copies it into every class that reads it.
 */
package com.bralatro.jump.common.ui.constants;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each line
 * add nothing; a class may implement this interface to use the names unqualified.
 */
public interface IJumpCommonUIPluginIconConstants
{

  /**
   * Root of every icon path, including the three subfolder prefixes derived from it, so changing
   * it moves all constants below. The values are inlined at compile time, so classes that read
   * them must be recompiled to see a change.
   */
  public static final String ICONS_BASE                                = "/icons-cache/";
  /**
   * Example: ICON_PREREQUISITE resolves to "/icons-cache/jumplets/prerequisite.png".
   */
  public static final String ICONS_JUMPLETS_BASE                       = ICONS_BASE + "jumplets/";
  /**
   * Prefix for the repository state overlays and source availability markers;
   * ICON_REPO_OK_OVERLAY, for instance, resolves to "/icons-cache/repo/overlay_repo_ok.gif".
   */
  public static final String ICONS_REPO_BASE                           = ICONS_BASE + "repo/";
  /**
   * Prefix for the device, weaved-source and remaining icons; every constant from
   * ICONS_TARGET_DEVICE_GIF to the end of the interface is built on it.
   */
  public static final String ICONS_OTHER_BASE                          = ICONS_BASE + "other/";

  /**
   * Stored directly in the root folder, like the group and general action icons that follow,
   * rather than in a subfolder.
   */
  public static final String ICON_LATERAL_JUMP_REFERENCE               = ICONS_BASE + "lateral_jump.png";

  /**
   * Files in the root folder mix .png and .gif formats, so the extension must be taken from each
   * constant and cannot be assumed.
   */
  public static final String ICON_APPLICATION_GROUP                    = ICONS_BASE + "application_group.png";
  public static final String ICON_JUMP_GROUP                           = ICONS_BASE + "jump-nature-overlay.gif";
  public static final String ICON_JUMPLET_GROUP                        = ICONS_BASE + "jumplet_group.gif";
  public static final String ICON_JUMP_PROJECT_GROUP                   = ICONS_BASE + "jump_group.gif";
  public static final String ICON_BLUE_BULLET                          = ICONS_BASE + "bullet_blue.png";
  public static final String ICON_PROJECT_SET                           = ICONS_BASE + "project_set.gif";
  
  public static final String ICON_LOGO                                  = ICONS_BASE + "logo.gif";
  public static final String ICON_DELETE                                = ICONS_BASE + "delete.gif";
  public static final String ICON_ADD                                   = ICONS_BASE + "add.png";
  public static final String ICON_SCORE_BAR                             = ICONS_BASE + "score-bar.png";
  public static final String ICON_EDIT                                  = ICONS_BASE + "edit.png";
  public static final String ICON_ACCEPT                                = ICONS_BASE + "accept.png";
  public static final String ICON_UNSELECTED                            = ICONS_BASE + "unselected.png";
  public static final String ICON_CONTRACT                              = ICONS_BASE + "contract.png";
  /**
   * ContextHelpManager uses this path as the image of the dynamic help toolbar actions it adds to
   * views and form editors.
   */
  public static final String ICON_HELP                                  = ICONS_BASE + "help.png";
  public static final String ICON_DETAILS                               = ICONS_BASE + "details.gif";
  public static final String ICON_ARROW_DOWN                            = ICONS_BASE + "arrow_down.png";
  public static final String ICON_ARROW_UP                              = ICONS_BASE + "arrow_up.png";
  public static final String ICON_CHECKIN                               = ICONS_BASE + "check_in.gif";
  public static final String ICON_DEVICE                                = ICONS_BASE + "device.gif";
  public static final String ICON_REFRESH                               = ICONS_BASE + "refresh.gif";
  public static final String ICON_EXPANDALL                             = ICONS_BASE + "expandall.gif";
  public static final String ICON_COLLAPSEALL                           = ICONS_BASE + "collapseall.gif";
  public static final String ICON_H_LAYOUT                              = ICONS_BASE + "layout_co.gif";
  public static final String ICON_DETAILS_VIEW                          = ICONS_BASE + "details_view.gif";
  public static final String ICON_WARNING_OVERLAY                       = ICONS_BASE + "warning_co.gif";
  public static final String ICON_ERROR                                 = ICONS_BASE + "error.gif";
  public static final String ICON_WARNING                               = ICONS_BASE + "error.png";
  public static final String ICON_JUMP                                  = ICONS_BASE + "jump.gif";
  public static final String ICON_JUMP_OVERLAY                          = ICONS_BASE + "jump_overlay.gif";
  public static final String ICON_DIST_OVERLAY                          = ICONS_BASE + "dist_overlay.gif";
  public static final String ICON_ANT_OVERLAY                           = ICONS_BASE + "ant_overlay.gif";
  public static final String ICON_CLEAR                                 = ICONS_BASE + "clear.gif";
  public static final String ICON_SEARCH                                = ICONS_BASE + "search-icon.png";
  /**
   * Uses the same file, search-icon.png, as ICON_SEARCH, so both constants resolve to the same
   * path until one of the two lines is edited.
   */
  public static final String ICON_ADVANCED_SEARCH                       = ICONS_BASE + "search-icon.png";
  
  // Search/Package view control icons
  public static final String ICON_SHOW_PACAKGE_VIEW                     = ICONS_BASE + "package_view.gif";
  public static final String ICON_CHECK_FOR_UPDATES                     = ICONS_BASE + "checkForUpdates.gif";
  public static final String ICON_TREE_VIEW                             = ICONS_BASE + "tree_view.gif";
  public static final String ICON_LIST_VIEW                             = ICONS_BASE + "list_view.gif";
  public static final String ICON_SHOW_DETAILS_PANE                     = ICONS_BASE + "show_details_pane.png";

  // Push overlay icons
  public static final String ICON_OVERLAY_PUSH_CREATED                  = ICONS_BASE + "overlay_push_created.gif";
  public static final String ICON_OVERLAY_PUSH_DELETED                  = ICONS_BASE + "overlay_push_deleted.gif";
  public static final String ICON_OVERLAY_PUSH_UPDATED                  = ICONS_BASE + "overlay_push_updated.gif";

  // Jumplet meta icons
  public static final String ICON_LIGHT_BULB                            = ICONS_BASE + "lightbulb.png";
  /**
   * Unlike ICON_LIGHT_BULB just above, which stays in the root folder, this and the other meta
   * icons live under the jumplets subfolder.
   */
  public static final String ICON_ANTIREQUISITE                         = ICONS_JUMPLETS_BASE + "antirequisite.png";
  public static final String ICON_PREREQUISITE                          = ICONS_JUMPLETS_BASE + "prerequisite.png";
  public static final String ICON_IN_CYCLE                              = ICONS_JUMPLETS_BASE + "cycle.png";
  public static final String ICON_PRE_EXECUTE                           = ICONS_JUMPLETS_BASE + "pre-execute.png";
  public static final String ICON_POST_EXECUTE                          = ICONS_JUMPLETS_BASE + "post-execute.png";

  // Jumplet representative icons
  public static final String ICON_RESOURCE_JUMPLET                      = ICONS_JUMPLETS_BASE + "resource_jumplet.gif";
  public static final String ICON_SOURCE_JUMPLET                        = ICONS_JUMPLETS_BASE + "source_jumplet.gif";
  public static final String ICON_BYTECODE_JUMPLET                      = ICONS_JUMPLETS_BASE + "bytecode_jumplet.gif";
  public static final String ICON_PACKAGING_JUMPLET                     = ICONS_JUMPLETS_BASE + "packaging_jumplet.gif";
  /**
   * The underlay and overlay sets mirror the four representative icons: resource, source, bytecode
   * and packaging each have a .gif icon, a .png underlay and a .gif overlay.
   */
  public static final String ICON_RESOURCE_UNDERLAY                     = ICONS_JUMPLETS_BASE + "resource_underlay.png";
  public static final String ICON_SOURCE_UNDERLAY                       = ICONS_JUMPLETS_BASE + "source_underlay.png";
  public static final String ICON_BYTECODE_UNDERLAY                     = ICONS_JUMPLETS_BASE + "bytecode_underlay.png";
  public static final String ICON_PACKAGING_UNDERLAY                    = ICONS_JUMPLETS_BASE + "packaging_underlay.png";
  /**
   * Overlay files here use the short suffix _ovr, unlike the overlay_ prefix used by the push and
   * repo overlays.
   */
  public static final String ICON_PACKAGING_OVERLAY                     = ICONS_JUMPLETS_BASE + "packaging_ovr.gif";
  public static final String ICON_SOURCE_OVERLAY                        = ICONS_JUMPLETS_BASE + "source_ovr.gif";
  public static final String ICON_RESOURCE_OVERLAY                      = ICONS_JUMPLETS_BASE + "resource_ovr.gif";
  public static final String ICON_BYTECODE_OVERLAY                      = ICONS_JUMPLETS_BASE + "bytecode_ovr.gif";

  // Jumplet private icons
  public static final String ICON_PRIVATE_YES                           = ICONS_JUMPLETS_BASE + "private_yes.gif";
  public static final String ICON_PRIVATE_NO                            = ICONS_JUMPLETS_BASE + "private_no.gif";
  
  // Jump Repo icons
  public static final String ICON_REPO_NEW_OVERLAY                      = ICONS_REPO_BASE + "overlay_repo_new.gif";
  /**
   * The five repo overlay constants differ only in the state word placed between overlay_repo_ and
   * .gif.
   */
  public static final String ICON_REPO_CHANGED_OVERLAY                  = ICONS_REPO_BASE + "overlay_repo_changed.gif";
  public static final String ICON_REPO_OK_OVERLAY                       = ICONS_REPO_BASE + "overlay_repo_ok.gif";
  public static final String ICON_REPO_UPDATE_AVAILABLE_OVERLAY         = ICONS_REPO_BASE + "overlay_repo_update_available.gif";
  public static final String ICON_REPO_INVALID_OVERLAY                  = ICONS_REPO_BASE + "overlay_repo_invalid.gif";
  public static final String ICON_TIRA_CERTIFIED                        = ICONS_REPO_BASE + "tira_certified.gif";
  public static final String ICON_SOURCE_AVAILABLE                      = ICONS_REPO_BASE + "source_available.gif";
  public static final String ICON_SOURCE_UNAVAILABLE                    = ICONS_REPO_BASE + "source_unavailable.gif";

  // Device icons
  public static final String ICONS_TARGET_DEVICE_GIF                   = ICONS_OTHER_BASE + "target_device.gif";
  /**
   * Target and reference devices each have an enabled and a disabled variant, told apart only by
   * the _disabled suffix in the file name.
   */
  public static final String ICONS_TARGET_DEVICE_DISABLED_GIF          = ICONS_OTHER_BASE + "target_device_disabled.gif";
  public static final String ICONS_REFERENCE_DEVICE_GIF                = ICONS_OTHER_BASE + "reference_device.gif";
  public static final String ICONS_REFERENCE_DEVICE_DISABLED_GIF       = ICONS_OTHER_BASE + "reference_device_disabled.gif";  
  
  // Weaved sources icons
  /**
   * @deprecated  Use ICONS_WEAVED_SOURCE_PNG
   */
  @Deprecated
  public static final String ICONS_WEAVED_JAVA_SOURCE_GIF              = ICONS_OTHER_BASE + "weaved_java_source.gif";
  /**
   * Replacement named by the deprecation note on ICONS_WEAVED_JAVA_SOURCE_GIF: a .png file with no
   * java in its name.
   */
  public static final String ICONS_WEAVED_SOURCE_PNG                   = ICONS_OTHER_BASE + "weaved_source.png";
  public static final String ICON_WEAVED_PACKAGE                       = ICONS_OTHER_BASE + "weaved_package.gif";

  /**
   * Resolves to "/icons-cache/other/native_lib_path_attrib.gif", so this jumplet constant lives in
   * the other folder, not the jumplets folder.
   */
  public static final String ICON_JUMPLET                               = ICONS_OTHER_BASE + "native_lib_path_attrib.gif";
  
  public static final String ICON_ISSUE                                 = ICONS_OTHER_BASE + "issue.gif";
  public static final String ICON_CATEGORY                              = ICONS_OTHER_BASE + "brand.png";

  public static final String ICON_JALWIZ                                = ICONS_OTHER_BASE + "wiz.gif";
  public static final String ICON_CREATEWIZARD                          = ICONS_OTHER_BASE + "createwizard.gif";
  
  public static final String ICON_RATING                                = ICONS_OTHER_BASE + "vote.gif";
}
