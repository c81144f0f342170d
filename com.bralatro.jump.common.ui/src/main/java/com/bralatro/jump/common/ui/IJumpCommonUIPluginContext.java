/*
 * Plug-in name, id and error-logging contract that AbstractJumpCommonUIPlugin implements.
 */
package com.bralatro.jump.common.ui;

public interface IJumpCommonUIPluginContext {

  public String getName();
  public String getId(); 
  public void logError(String msg, Throwable t);
}
