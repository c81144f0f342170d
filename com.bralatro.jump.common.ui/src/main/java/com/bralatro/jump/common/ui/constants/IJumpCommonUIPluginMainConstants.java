/*
 * Declares no members, so implementing it brings in no constants or methods.
 */
package com.bralatro.jump.common.ui.constants;

public interface IJumpCommonUIPluginMainConstants {
}
