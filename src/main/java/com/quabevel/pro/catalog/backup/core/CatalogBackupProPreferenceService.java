/*
 * Reads the current automatic-backup preference values through PreferenceService, using the schema
 * instances from CatalogBackupProPreferenceContribution as keys, and converts them into the forms
 * CatalogBackupProService works with. Values are read afresh on each call.
 */
package com.quabevel.pro.catalog.backup.core;

import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.time.Duration;
import java.util.Map;

class CatalogBackupProPreferenceService {

    private final PreferenceService preferenceService;
    private final CatalogBackupProPreferenceContribution preferenceContribution;

    @Inject
    public CatalogBackupProPreferenceService(PreferenceService preferenceService,
                                             CatalogBackupProPreferenceContribution preferenceContribution) {
        this.preferenceService = preferenceService;
        this.preferenceContribution = preferenceContribution;
    }

    long intervalPreferenceMillis() {
        int intervalHr = preferenceService.getValue(preferenceContribution.getIntervalPreference());
        // Example: 24 hours becomes 86,400,000 ms; 0 stays 0, which the backup service treats as
        // disabled.
        return Duration.ofHours(intervalHr).toMillis();
    }

    int numberBackupsPreference() {
        return preferenceService.getValue(preferenceContribution.getNumberBackupsPreference());
    }

    String backupDirectory() {
        // The destination value is a map, and the path is stored under key "name", as in the
        // default the contribution builds.
        return (String) preferenceService.getValue(preferenceContribution.getBackupsDestinationPreference()).get("name");
    }

    String defaultBackupDirectory() {
        // Reads the schema's built-in default rather than the user's value, so directory creation
        // at startup only targets the default location.
        return (String) ((Map<?, ?>) preferenceContribution.getBackupsDestinationPreference().getDefaultValue()).get("name");
    }
}
