/*
 * Checks that the adapter forwards each progress call, with its arguments and in order, to the
 * wrapped Eclipse monitor, and that it returns that monitor.
 */
package com.bralatro.jump.common.ui.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.junit.jupiter.api.Test;

public class ProgressMonitorAdapterTest {

	@Test
	public void everyCallIsForwardedToTheEclipseMonitor() {
		List<String> calls = new ArrayList<String>();
		IProgressMonitor monitor = (IProgressMonitor) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IProgressMonitor.class }, (proxy, method, args) -> {
					// Each call is recorded as its name plus Arrays.toString of its arguments,
					// such as "worked[2]"; a call without arguments has null args and is recorded
					// by name alone.
					calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					// Only isCanceled needs a value; the other methods return void, so null is
					// fine for them.
					return method.getName().equals("isCanceled") ? Boolean.TRUE : null;
				});
		JumpCommonUIProgressMonitorAdapter adapter = new JumpCommonUIProgressMonitorAdapter(monitor);
		adapter.beginTask("task", 10);
		adapter.setTaskName("name");
		adapter.subTask("sub");
		adapter.worked(2);
		adapter.internalWorked(0.5);
		adapter.setCanceled(true);
		// The proxy answers TRUE whatever setCanceled did, so this only shows that the answer is
		// passed through.
		assertTrue(adapter.isCanceled());
		adapter.done();
		assertEquals(List.of("beginTask[task, 10]", "setTaskName[name]", "subTask[sub]", "worked[2]",
				"internalWorked[0.5]", "setCanceled[true]", "isCanceled", "done"), calls);
		assertSame(monitor, adapter.getUIProgressMonitor());
	}
}
