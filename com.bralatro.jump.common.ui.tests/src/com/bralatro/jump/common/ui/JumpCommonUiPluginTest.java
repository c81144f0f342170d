package com.bralatro.jump.common.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class JumpCommonUiPluginTest {

	@Test
	public void frameworkStartsThePluginAndItIsTheDefault() {
		JumpCommonUiPlugin plugin = JumpCommonUiPlugin.getDefault();
		assertEquals(Bundle.ACTIVE, plugin.getBundle().getState());
		assertSame(Platform.getBundle("com.bralatro.jump.common.ui"), plugin.getBundle());
		assertEquals("com.bralatro.jump.common.ui", plugin.getId());
		assertEquals("Jump Common UI", plugin.getName());
	}
}
