/*
 * Progress reporting interface for non-UI code, covering task start and end, work done in whole or
 * fractional units, sub-task names and cancellation, so core work can report progress without
 * depending on Eclipse.
 */
package com.bralatro.jump.common.core;

/**
    Progress monitor of the core code, free of any UI type; JumpCommonUIProgressMonitorAdapter
    provides it from an Eclipse IProgressMonitor.
 */
public interface IJumpCommonCoreProgressMonitor {
    public void beginTask(String name, int totalWork);
    public void done();
    public void internalWorked(double work);
    public boolean isCanceled();
    public void setCanceled(boolean value);
    public void setTaskName(String name);
    public void subTask(String name);
    public void worked(int work);
}
