/*
 * Defines the three user-scoped preference schemas behind automatic catalog backup: an interval in
 * hours, how many backup files to keep, and a destination directory. All three share one key
 * prefix and group and are limited to the PRO product. The preference framework picks them up
 * through contribute(), while the getters hand the same instances to
 * CatalogBackupProPreferenceService, which uses them as keys to read the current values.
 */
package com.quabevel.pro.catalog.backup.core;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.DirPathPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.IntegerPreferenceSchema;
import com.quabevel.pro.preference.core.service.value.validation.IntegerValueLimitValidator;
import com.quabevel.pro.preference.core.service.value.validation.PathExistsValueValidator;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.nio.file.Paths;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CatalogBackupProPreferenceContribution implements PreferenceContribution {

    private static final String PREFIX = "catalog-automatic-backup-pro";
    private static final String GROUP = "Catalog Automatic Backup";

    private final BasePreferenceSchema<Integer> intervalPreference = createIntervalPreference();
    private final BasePreferenceSchema<Integer> numberBackupsPreference = createNumberOfBackupsPreference();
    private final BasePreferenceSchema<Map<String, Object>> backupsDestinationPreference;

    /**
     * The destination schema is built here, not inline like the other two, because its default
     * depends on the injected application path.
     */
    @Inject
    public CatalogBackupProPreferenceContribution(@Named("applicationPath") String appPath) {
        this.backupsDestinationPreference = createDestinationPreference(appPath);
    }

    /**
     * IntegerValueLimitValidator(0, 168) accepts 0 to 168 hours; the described meaning of 0
     * matches CatalogBackupProService.mustPerformBackup, which never backs up when the interval is
     * not positive.
     */
    private static BasePreferenceSchema<Integer> createIntervalPreference() {
        return new IntegerPreferenceSchema(
                PREFIX, "interval", 0,
                "Interval", GROUP, null,
                1, EnumSet.noneOf(PreferenceSchemaOption.class),
                "Value in hours. Zero means automatic backup is disabled. The maximum is 168 (7 days).",
                null, PreferenceScope.USER, null,
                new IntegerValueLimitValidator(0, 168))
                .withProducts(Set.of(Product.PRO));
    }

    /**
     * The range 1 to 100 is the number of newest files that collectRedundantBackups skips, so the
     * lower bound of 1 always keeps the newest backup.
     */
    private static BasePreferenceSchema<Integer> createNumberOfBackupsPreference() {
        return new IntegerPreferenceSchema(
                PREFIX, "number-of-backups", 1,
                "Number of backups", GROUP, null,
                1, EnumSet.noneOf(PreferenceSchemaOption.class),
                "Number of backup files to store. The minimum is 1. The maximum is 100.",
                null, PreferenceScope.USER, null,
                new IntegerValueLimitValidator(1, 100))
                .withProducts(Set.of(Product.PRO));
    }

    private static BasePreferenceSchema<Map<String, Object>> createDestinationPreference(String appPath) {
        // The value is a map whose path sits under key "name"; backupDirectory and
        // defaultBackupDirectory both read that key, so it must stay in step. Example: appPath
        // "/opt/app" gives "/opt/app/catalog-backup" on a Unix-like system.
        Map<String, Object> defaultBackupDir = Map.of("name", Paths.get(appPath, "catalog-backup").toString());
        // CatalogBackupProService.createDefaultDirectory creates this default directory when the
        // backup task is registered.
        return new DirPathPreferenceSchema(
                PREFIX, "backups-destination", 2,
                "Destination directory", GROUP, null,
                defaultBackupDir, EnumSet.noneOf(PreferenceSchemaOption.class),
                "Destination directory to store backup files.",
                null, PreferenceScope.USER, null, new PathExistsValueValidator())
                .withProducts(Set.of(Product.PRO));
    }

    @Override
    public Collection<BasePreferenceSchema> contribute() {
        // Returns the same instances the getters expose, so values read through the service match
        // the registered schemas.
        return List.of(intervalPreference, numberBackupsPreference, backupsDestinationPreference);
    }

    public BasePreferenceSchema<Integer> getIntervalPreference() {
        return intervalPreference;
    }

    public BasePreferenceSchema<Integer> getNumberBackupsPreference() {
        return numberBackupsPreference;
    }

    public BasePreferenceSchema<Map<String, Object>> getBackupsDestinationPreference() {
        return backupsDestinationPreference;
    }
}
