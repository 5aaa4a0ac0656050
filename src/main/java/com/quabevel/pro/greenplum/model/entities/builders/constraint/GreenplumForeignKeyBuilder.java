/*
 * Builds outgoing foreign keys and incoming referenced-by constraints for one entity from
 * Try-wrapped lists of constraint infos. Both methods follow the same steps: skip unless the
 * entity supports the category, map each info's column positions to this entity's columns, and
 * construct the model with foreign-key properties. A failed Try becomes a list error on the entity
 * under that category.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;

import io.vavr.control.Try;

import java.util.List;

public final class GreenplumForeignKeyBuilder {
    private GreenplumForeignKeyBuilder() {
    }

    public static void fillForeignKeys(GreenplumEntityWithColumns entity,
                                       Try<List<PostgresPlatformConstraintInfo>> tryForeignKeys) {
        if (entity.supports(EntityCategory.FOREIGN_KEYS)) {
            tryForeignKeys.onSuccess(foreignKeys -> {
                    for (PostgresPlatformConstraintInfo foreignKeyInfo : foreignKeys) {
                        // Columns are looked up on this entity, in the order the positions are
                        // stored.
                        List<GreenplumColumn> columns = foreignKeyInfo.getColumnPositions().stream()
                            .map(entity::<GreenplumColumn>getColumnByPosition).toList();

                        new GreenplumForeignKey(foreignKeyInfo.getHeader(),
                            new GreenplumColumnSet(columns),
                            (PostgresPlatformForeignKeyProperties) foreignKeyInfo.getConstraintProperties());
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
        }
    }

    public static void fillReferencedBy(GreenplumEntityWithColumns entity,
                                        Try<List<PostgresPlatformConstraintInfo>> tryReferencedBy) {
        if (entity.supports(EntityCategory.REFERENCED_BY)) {
            // Referenced-by infos carry the same foreign-key properties type, and their column
            // positions still resolve against this entity, not the referencing one.
            tryReferencedBy.onSuccess(referencedBy -> {
                    for (PostgresPlatformConstraintInfo referencedByInfo : referencedBy) {
                        List<GreenplumColumn> columns = referencedByInfo.getColumnPositions().stream()
                            .map(entity::<GreenplumColumn>getColumnByPosition).toList();

                        // The cast throws ClassCastException if an info holds properties of
                        // another constraint kind.
                        new GreenplumReferencedBy(referencedByInfo.getHeader(),
                            new GreenplumColumnSet(columns),
                            (PostgresPlatformForeignKeyProperties) referencedByInfo.getConstraintProperties());
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.REFERENCED_BY));
        }
    }
}
