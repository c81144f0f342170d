/*
 * Concrete plug-in whose constructor records the instance that getDefault returns; getDefault
 * returns null before construction.
 */
package com.bralatro.jump.common.ui;

public class JumpCommonUiPlugin extends AbstractJumpCommonUIPlugin {

  private static JumpCommonUiPlugin plugin;
  
  public JumpCommonUiPlugin() {
    plugin = this;
  }

  public static JumpCommonUiPlugin getDefault() {
    return plugin;
  }
}
