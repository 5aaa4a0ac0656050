/*
 * Builds foreign-key and referenced-by keys for one entity from per-type Try lists of constraint
 * records, which the caller has already cut from the grouped map. Both methods follow the same
 * steps. They skip the work unless the entity supports the category, resolve each record's column
 * positions to the entity's columns, wrap them in a column set and construct the key. A load
 * failure is instead recorded as an error property under that category.
 */
package com.quabevel.pro.yellowbrick.model.entity.builder.constraint;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.entity.constraint.YellowbrickForeignKey;
import com.quabevel.pro.yellowbrick.model.entity.constraint.YellowbrickReferencedBy;

import io.vavr.control.Try;

import java.util.List;

public final class YellowbrickForeignKeyBuilder {

    private YellowbrickForeignKeyBuilder() {
    }

    public static void fillForeignKeys(YellowbrickEntityWithColumns entity,
                                       Try<List<PostgresPlatformConstraintInfo>> tryForeignKeys) {
        // With FOREIGN_KEYS unsupported the Try is never read, so no keys and no error property
        // result.
        if (entity.supports(EntityCategory.FOREIGN_KEYS)) {
            tryForeignKeys
                .onSuccess(foreignKeyRecords -> foreignKeyRecords
                    .forEach(fkRecord -> {
                                 // Positions map in record order to the entity's columns. Unlike
                                 // the primary and unique key path, this set is built from the
                                 // columns alone, without passing the entity.
                                 List<YellowbrickColumn> columns = fkRecord.getColumnPositions().stream()
                                     .map(entity::<YellowbrickColumn>getColumnByPosition)
                                     .toList();

                                 // The properties must be PostgresPlatformForeignKeyProperties, or
                                 // the cast throws ClassCastException and forEach skips the
                                 // remaining records in the list.
                                 new YellowbrickForeignKey(
                                     fkRecord.getHeader(),
                                     new YellowbrickColumnSet(columns),
                                     (PostgresPlatformForeignKeyProperties) fkRecord.getConstraintProperties()
                                 );
                             }
                    )
                )
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
        }
    }

    public static void fillReferencedBy(YellowbrickEntityWithColumns entity,
                                        Try<List<PostgresPlatformConstraintInfo>> tryReferencedBy) {
        // Mirrors fillForeignKeys for REFERENCED_BY records, which carry the same foreign-key
        // properties type. The referenced-by key builds its own id from these properties in its
        // constructor.
        if (entity.supports(EntityCategory.REFERENCED_BY)) {
            tryReferencedBy
                .onSuccess(referencedByRecords -> referencedByRecords
                    .forEach(rbRecord -> {
                                 List<YellowbrickColumn> columns = rbRecord.getColumnPositions().stream()
                                     .map(entity::<YellowbrickColumn>getColumnByPosition)
                                     .toList();

                                 new YellowbrickReferencedBy(
                                     rbRecord.getHeader(),
                                     new YellowbrickColumnSet(columns),
                                     (PostgresPlatformForeignKeyProperties) rbRecord.getConstraintProperties()
                                 );
                             }
                    )
                )
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.REFERENCED_BY));
        }
    }
}
