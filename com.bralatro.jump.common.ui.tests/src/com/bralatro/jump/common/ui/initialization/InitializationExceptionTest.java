/*
 * Checks that each constructor of the initialization exception passes its message and cause on to
 * the base exception.
 */
package com.bralatro.jump.common.ui.initialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

import org.junit.jupiter.api.Test;

public class InitializationExceptionTest {

	@Test
	public void messageAndCauseReachTheBaseException() {
		IllegalStateException cause = new IllegalStateException("inner");
		JumpBaseException both = new JumpDeveloperDesktopInitializationException("failed", cause);
		assertEquals("failed", both.getMessage());
		assertSame(cause, both.getCause());
		JumpBaseException fromCause = new JumpDeveloperDesktopInitializationException(cause);
		// With only a cause, the message becomes the cause's toString(), as java.lang.Throwable
		// does, here "java.lang.IllegalStateException: inner".
		assertEquals(cause.toString(), fromCause.getMessage());
		assertSame(cause, fromCause.getCause());
		JumpBaseException message = new JumpDeveloperDesktopInitializationException("only");
		assertEquals("only", message.getMessage());
		assertNull(message.getCause());
		// The no-argument constructor leaves the message null.
		assertNull(new JumpDeveloperDesktopInitializationException().getMessage());
	}
}
