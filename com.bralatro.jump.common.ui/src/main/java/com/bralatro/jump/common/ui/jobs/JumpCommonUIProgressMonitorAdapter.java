/*
 * Forwards every IJumpCommonCoreProgressMonitor call unchanged to a wrapped Eclipse
 * IProgressMonitor, so core code can report progress and check cancellation through the platform
 * monitor. getUIProgressMonitor hands back that same wrapped instance to callers that need the
 * Eclipse type.
 */
package com.bralatro.jump.common.ui.jobs;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;

import org.eclipse.core.runtime.IProgressMonitor;

/**
    An adapter wrapper class which provides an IJumpCommonCoreProgressMonitor from an IProgressMonitor.

 */
public class JumpCommonUIProgressMonitorAdapter implements IJumpCommonCoreProgressMonitor {
    private IProgressMonitor _uiProgressMonitor;
    
    /**
     * No null check is made, so a null monitor makes each later call throw NullPointerException.
     */
    public JumpCommonUIProgressMonitorAdapter(IProgressMonitor uiProgressMonitor) {
        _uiProgressMonitor = uiProgressMonitor;
    }
    
	@Override
	public void beginTask(String name, int totalWork) {
        _uiProgressMonitor.beginTask(name, totalWork);
	}

	@Override
	public void done() {
        _uiProgressMonitor.done();
	}

	@Override
	public void internalWorked(double work) {
        _uiProgressMonitor.internalWorked(work);
	}

	@Override
	public boolean isCanceled() {
	    return _uiProgressMonitor.isCanceled();
	}

	@Override
	public void setCanceled(boolean value) {
		_uiProgressMonitor.setCanceled(value);
	}

	@Override
	public void setTaskName(String name) {
        _uiProgressMonitor.setTaskName(name);
	}

	@Override
	public void subTask(String name) {
        _uiProgressMonitor.subTask(name);
	}

	@Override
	public void worked(int work) {
        _uiProgressMonitor.worked(work);
	}
	
	public IProgressMonitor getUIProgressMonitor() {
	    return _uiProgressMonitor;
	}
}
