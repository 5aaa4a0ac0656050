/*
 * Builds primary key, unique, foreign key, referenced-by and check constraint models for one
 * entity from a single Try of constraint infos grouped by constraint type. fillConstraints derives
 * one Try per type with map, so a failed load reaches every category, and a missing key yields an
 * empty list. Each category is built only if the entity supports it. Stored column positions are
 * turned into the entity's own columns, and the stored properties are cast to the type each
 * constraint needs. The two foreign-key kinds are delegated to GreenplumForeignKeyBuilder.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformCheckConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

public final class GreenplumConstraintBuilder {
    private GreenplumConstraintBuilder() {
    }

    public static void fillConstraints(GreenplumEntityWithColumns entityModel,
                                       Try<Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>> tryConstraints) {
        // Because map runs only on success, a failed grouping query gives each of the five
        // categories its own failure and its own list error. Example: a map holding only a CHECK
        // entry yields empty lists for the other four types, so only check constraints are
        // created.
        fillPrimaryKey(entityModel, tryConstraints.map(c -> c.getOrDefault(PostgresPlatformConstraintType.PRIMARY_KEY, List.of())));
        fillUniqueConstraints(entityModel, tryConstraints.map(c -> c.getOrDefault(PostgresPlatformConstraintType.UNIQUE_KEY, List.of())));
        GreenplumForeignKeyBuilder.fillForeignKeys(entityModel, tryConstraints.map(c -> c.getOrDefault(PostgresPlatformConstraintType.FOREIGN_KEY, List.of())));
        GreenplumForeignKeyBuilder.fillReferencedBy(entityModel, tryConstraints.map(c -> c.getOrDefault(PostgresPlatformConstraintType.REFERENCED_BY, List.of())));
        fillCheckConstraints(entityModel, tryConstraints.map(c -> c.getOrDefault(PostgresPlatformConstraintType.CHECK, List.of())));
    }

    private static void fillUniqueConstraints(GreenplumEntityWithColumns entityModel,
                                              Try<List<PostgresPlatformConstraintInfo>> tryUniqueConstraints) {
        // An unsupported category is skipped entirely, so no error is recorded for it even when
        // the Try failed.
        if (entityModel.supports(EntityCategory.UNIQUE_KEYS)) {
            tryUniqueConstraints
                .onSuccess(uniqueConstraints -> {
                    for (PostgresPlatformConstraintInfo constraintInfo : uniqueConstraints) {
                        // Positions are converted with shortValue() before lookup, unlike the
                        // primary-key and check paths, which pass them unchanged. The properties
                        // cast throws ClassCastException if a unique info carries properties that
                        // are not indexed-constraint properties.
                        new GreenplumUniqueConstraint(
                            constraintInfo.getHeader(),
                            new GreenplumColumnSet(constraintInfo
                                .getColumnPositions()
                                .stream()
                                .map(p -> entityModel.<GreenplumColumn>getColumnByPosition(p.shortValue()))
                                .toList()),
                            (PostgresPlatformIndexedConstraintProperties) constraintInfo.getConstraintProperties());
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entityModel, EntityCategory.UNIQUE_KEYS));
        }
    }

    private static void fillPrimaryKey(GreenplumEntityWithColumns entityModel,
                                       Try<List<PostgresPlatformConstraintInfo>> tryPrimaryKey) {
        if (entityModel.supports(EntityCategory.PRIMARY_KEYS)) {
            tryPrimaryKey
                .onSuccess(primaryKeyInfo -> {
                    // The loop creates one model per info; nothing here limits the count to one.
                    for (PostgresPlatformConstraintInfo constraintInfo : primaryKeyInfo) {
                        new GreenplumPrimaryKey(constraintInfo.getHeader(),
                            new GreenplumColumnSet(constraintInfo
                                .getColumnPositions()
                                .stream()
                                .map(entityModel::<GreenplumColumn>getColumnByPosition)
                                .toList()),
                            (PostgresPlatformIndexedConstraintProperties) constraintInfo.getConstraintProperties());
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entityModel, EntityCategory.PRIMARY_KEYS));
        }
    }

    private static void fillCheckConstraints(GreenplumEntityWithColumns entityModel,
                                             Try<List<PostgresPlatformConstraintInfo>> tryCheckConstraints) {
        if (entityModel.supports(EntityCategory.CHECK_CONSTRAINTS)) {
            tryCheckConstraints
                .onSuccess(checkConstraints -> {
                    for (PostgresPlatformConstraintInfo constraintInfo : checkConstraints) {
                        // Only the check path passes the entity as a second GreenplumColumnSet
                        // argument. It also casts to check properties rather than indexed ones.
                        new GreenplumCheckConstraint(constraintInfo.getHeader(),
                            new GreenplumColumnSet(constraintInfo
                                .getColumnPositions()
                                .stream()
                                .map(entityModel::<GreenplumColumn>getColumnByPosition)
                                .toList(),
                                entityModel),
                            (PostgresPlatformCheckConstraintProperties) constraintInfo.getConstraintProperties());
                    }
                })
                .onFailure(BaseModelBuilder.addListErrorProperty(entityModel, EntityCategory.CHECK_CONSTRAINTS));
        }
    }
}
