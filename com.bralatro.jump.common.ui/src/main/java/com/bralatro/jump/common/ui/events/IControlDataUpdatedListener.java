package com.bralatro.jump.common.ui.events;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface IControlDataUpdatedListener {
  /**
   * Called to notify the listener that an active UI element has updated the control's data.
   */
  public void controlDataUpdated();
}
