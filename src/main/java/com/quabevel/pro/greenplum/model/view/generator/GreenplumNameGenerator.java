/*
 * Names Greenplum partition nodes as the partition type's name followed by the entity name, so
 * type name T and entity p1 give "T p1". Every other entity falls back to the Postgres platform
 * name generator.
 */
package com.quabevel.pro.greenplum.model.view.generator;

import com.quabevel.amp.platformplugin.view.generator.NameContext;
import com.quabevel.pro.greenplum.model.entities.partitions.AbstractGreenplumPartition;
import com.quabevel.pro.postgres.base.old.model.view.generator.PostgresPlatformNameGenerator;

import java.util.Optional;

public class GreenplumNameGenerator extends PostgresPlatformNameGenerator {

    @Override
    public Optional<String> getName(NameContext context) {
        return getPartitionName(context).or(() -> super.getName(context));
    }

    /**
     * Empty unless the entity is an AbstractGreenplumPartition, which lets getName fall back to
     * the parent generator.
     */
    private Optional<String> getPartitionName(final NameContext context) {
        return Optional.of(context.getEntity())
                .filter(AbstractGreenplumPartition.class::isInstance)
                .map(AbstractGreenplumPartition.class::cast)
                .map(p -> "%s %s".formatted(p.getPartitionType().getName(), context.getEntity().getName()));

    }
}
