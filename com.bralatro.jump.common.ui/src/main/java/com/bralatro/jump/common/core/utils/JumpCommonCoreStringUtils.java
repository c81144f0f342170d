/*
 * String helper with a null-safe emptiness check.
 */
package com.bralatro.jump.common.core.utils;

/**
 * String helpers of the core code.
 */
public class JumpCommonCoreStringUtils {

  /**
   * True for null or "".
   */
  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }
}
