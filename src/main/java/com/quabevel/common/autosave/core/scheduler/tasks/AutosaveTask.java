/*
 * Runnable whose run simply calls autosave, so implementations supply only autosave.
 */
package com.quabevel.common.autosave.core.scheduler.tasks;

public interface AutosaveTask extends Runnable {

    @Override
    default void run() {
        autosave();
    }

    void autosave();
}
