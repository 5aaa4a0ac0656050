/*
 * Names ProAutosaveTask as the task class the common autosave code should use.
 */
package com.quabevel.pro.autosave.core.tasks;

import com.quabevel.common.autosave.core.scheduler.tasks.AutosaveTaskClassProvider;

public class ProAutosaveTaskClassProvider implements AutosaveTaskClassProvider {
    @Override
    public Class<? extends Runnable> getTaskClass() {
        return ProAutosaveTask.class;
    }
}
