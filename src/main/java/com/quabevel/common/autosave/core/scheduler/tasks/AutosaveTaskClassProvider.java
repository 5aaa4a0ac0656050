/*
 * Supplies the Runnable class that AutosaveStarter schedules as its repeated task.
 */
package com.quabevel.common.autosave.core.scheduler.tasks;

public interface AutosaveTaskClassProvider {

    Class<? extends Runnable> getTaskClass();
}
