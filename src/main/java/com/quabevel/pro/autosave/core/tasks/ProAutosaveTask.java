/*
 * Runs one autosave tick: it reads the user's autosave preference and, only when it is true, sends
 * a catalog.autosave command with no arguments to the current user over the command channel.
 */
package com.quabevel.pro.autosave.core.tasks;

import com.quabevel.api.CommandChannel;
import com.quabevel.api.model.CommandMessage;
import com.quabevel.common.autosave.core.scheduler.tasks.AutosaveTask;
import com.quabevel.pro.autosave.core.contribution.CatalogAutosaveProPreferenceContribution;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.Map;

public class ProAutosaveTask implements AutosaveTask {
    private final CommandChannel commandChannel;
    private final PreferenceService preferenceService;

    @Inject
    public ProAutosaveTask(final CommandChannel commandChannel, PreferenceService preferenceService) {
        this.commandChannel = commandChannel;
        this.preferenceService = preferenceService;
    }

    @Override
    public void autosave() {
        // The preference is read on each call, so a change takes effect at the next tick without
        // rebuilding the task.
        Boolean autosaveEnabled = preferenceService.getValue(CatalogAutosaveProPreferenceContribution.AUTOSAVE_ENABLED_PREFERENCE);
        if (autosaveEnabled) {
            commandChannel.sendMessageForCurrentUser(new CommandMessage("catalog.autosave", Map.of()));
        }
    }
}
