/*
 * Gathers every injected Migrator into per-type chains keyed by starting version, then walks those
 * chains to bring stored entity JSON up to date. The constructor takes each type's current version
 * to be the target that no migrator of that type starts from. shouldMigrate and getLastVersion
 * compare against that version, and migrate follows the chain one link at a time.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MigrationService {

    public static final String DEPENDENCY_NAME = "MigrationService";

    /**
     * Per type, maps each migrator's fromVersion to the migrator. Collectors.toMap throws
     * IllegalStateException if two migrators of one type share a fromVersion.
     */
    private final Map<String, Map<String, Migrator>> migrationsByTypeByVersion;
    /**
     * Per type, the end of the chain. For sql_entity, only SqlEntityRemoveDescriptionMigrator's
     * target is not also an sql_entity start, so only that target is kept. Map.ofEntries throws if
     * one type has two such ends.
     */
    private final Map<String, String> actualEntityVersionByType;

    @Inject
    public MigrationService(Set<Migrator> migrators) {
        // Collect migrators to key-value pairs [type -> [from_version -> migrator]]
        this.migrationsByTypeByVersion = migrators.stream()
                .collect(Collectors.groupingBy(Migrator::getType,
                        Collectors.toMap(Migrator::fromVersion, Function.identity())));
        // Collect actual versions by type
        this.actualEntityVersionByType = Map.ofEntries(
                migrators.stream()
                        // Filter outdated migrators
                        .filter(m -> !this.migrationsByTypeByVersion.get(m.getType()).containsKey(m.toVersion()))
                        .map(m -> Map.entry(m.getType(), m.toVersion()))
                        .toArray(Map.Entry[]::new));
    }


    /**
     * Applies the migrator that starts at sourceVersion, then recurses from its target until no
     * migrator starts at the version reached. The method returns nothing, so callers see the
     * result only through the node they pass in; each migrator shown edits and returns that same
     * node. entityType must have at least one registered migrator, or the outer lookup yields null
     * and throws.
     */
    public void migrate(String sourceVersion, String entityType, ObjectNode sourceEntityData) {
        var migrator = this.migrationsByTypeByVersion.get(entityType).get(sourceVersion);
        if (migrator == null) {
            return;
        }
        var migratedData = migrator.migrate(sourceEntityData);
        migrate(migrator.toVersion(), entityType, migratedData);
    }

    /**
     * True for any version other than the current one, including versions that no migrator knows.
     */
    public boolean shouldMigrate(String entityType, String entityVersion) {
        return !entityVersion.equals(getLastVersion(entityType));
    }

    /**
     * For a type without migrators, requireNonNull throws NullPointerException with this message.
     */
    public String getLastVersion(String entityType) {
        return Objects.requireNonNull(this.actualEntityVersionByType.get(entityType),
                "Last entity version must be defined for the type '%s'".formatted(entityType));
    }
}
