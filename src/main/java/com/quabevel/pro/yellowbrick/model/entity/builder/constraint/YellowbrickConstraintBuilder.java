/*
 * Turns one loaded map of constraint records, grouped by constraint type, into key objects for a
 * single entity with columns. fillConstraints cuts the map into four per-type Try lists. It
 * handles primary and unique keys itself and passes foreign keys and referenced-by entries to
 * YellowbrickForeignKeyBuilder. Each consumer first checks that the entity supports its category,
 * then builds one key per record, resolving the record's column positions to the entity's columns.
 * A failed load reaches every supported category, and each one records the failure as an error
 * property under its own category.
 */
package com.quabevel.pro.yellowbrick.model.entity.builder.constraint;

import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.entity.constraint.YellowbrickPrimaryKey;
import com.quabevel.pro.yellowbrick.model.entity.constraint.YellowbrickUniqueConstraint;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

public final class YellowbrickConstraintBuilder {

    private YellowbrickConstraintBuilder() {
    }

    public static void fillConstraints(Try<Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>> constraintsByType,
                                       YellowbrickEntityWithColumns entity) {
        // Try.map keeps a failure as a failure, so if loading the map failed, all four calls get
        // the same failure. On success, a type absent from the map gives an empty list, so that
        // category gets no keys and no error.
        fillPrimaryKey(entity, constraintsByType.map(c -> c.getOrDefault(PostgresPlatformConstraintType.PRIMARY_KEY, List.of())));
        fillUniqueConstraints(entity, constraintsByType.map(c -> c.getOrDefault(PostgresPlatformConstraintType.UNIQUE_KEY, List.of())));
        YellowbrickForeignKeyBuilder.fillForeignKeys(entity, constraintsByType.map(c -> c.getOrDefault(PostgresPlatformConstraintType.FOREIGN_KEY, List.of())));
        YellowbrickForeignKeyBuilder.fillReferencedBy(entity, constraintsByType.map(c -> c.getOrDefault(PostgresPlatformConstraintType.REFERENCED_BY, List.of())));
    }

    /**
     * An entity that does not support PRIMARY_KEYS never looks at the Try, so it gets neither keys
     * nor an error property.
     */
    private static void fillPrimaryKey(YellowbrickEntityWithColumns entity,
                                       Try<List<PostgresPlatformConstraintInfo>> tryConstraints) {
        if (entity.supports(EntityCategory.PRIMARY_KEYS)) {
            // Positions map to columns in record order: positions [2, 1] give the column at
            // position 2 and then the one at position 1. The set is created with the entity as its
            // parent. The properties cast throws ClassCastException if a record carries another
            // properties type.
            tryConstraints
                .onSuccess(primaryKeyRecords -> primaryKeyRecords
                               .forEach(primaryKeyRecord -> new YellowbrickPrimaryKey(
                                   primaryKeyRecord.getHeader(),
                                   new YellowbrickColumnSet(primaryKeyRecord.getColumnPositions().stream()
                                                                .map(entity::<YellowbrickColumn>getColumnByPosition)
                                                                .toList(), entity),
                                   (PostgresPlatformIndexedConstraintProperties) primaryKeyRecord.getConstraintProperties())))
                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.PRIMARY_KEYS));
        }
    }

    /**
     * Same flow as fillPrimaryKey, but gated on UNIQUE_KEYS, building unique constraints and
     * recording failures under UNIQUE_KEYS.
     */
    private static void fillUniqueConstraints(YellowbrickEntityWithColumns entity,
                                              Try<List<PostgresPlatformConstraintInfo>> tryConstraints) {
        if (entity.supports(EntityCategory.UNIQUE_KEYS)) {
            tryConstraints
                .onSuccess(uniqueConstraintRecords -> uniqueConstraintRecords
                               .forEach(uniqueConstraintRecord -> new YellowbrickUniqueConstraint(
                                   uniqueConstraintRecord.getHeader(),
                                   new YellowbrickColumnSet(uniqueConstraintRecord.getColumnPositions().stream()
                                                                .map(entity::<YellowbrickColumn>getColumnByPosition)
                                                                .toList(), entity),
                                   (PostgresPlatformIndexedConstraintProperties) uniqueConstraintRecord.getConstraintProperties())))

                .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.UNIQUE_KEYS));
        }
    }
}
