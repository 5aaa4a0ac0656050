/*
 * Turns the constraint metadata of a column-bearing entity into primary key, foreign key and check
 * constraint objects. buildConstraints runs the three builders in turn. Each builder is skipped
 * entirely when the entity does not support its category. Each reads a vavr Try, so a failed read
 * is recorded on the entity as a list error property for that category instead of being thrown.
 * Key columns are resolved by name against columns already attached to the entity, so columns have
 * to be built before this runs.
 */
package platform.databricks.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

import platform.databricks.model.entity.DatabricksCheckConstraint;
import platform.databricks.model.entity.DatabricksColumn;
import platform.databricks.model.entity.DatabricksColumnSet;
import platform.databricks.model.entity.DatabricksForeignKey;
import platform.databricks.model.entity.DatabricksPrimaryKey;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.info.constraint.DatabricksCheckConstraintProperties;
import platform.databricks.model.info.constraint.DatabricksConstraintInfo;
import platform.databricks.model.info.constraint.DatabricksForeignKeyProperties;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;

public final class DatabricksConstraintBuilder {

    private DatabricksConstraintBuilder() {
    }

    public static void buildConstraints(final DatabricksEntityWithColumns entity,
                                        final DatabricksEntityWithColumnsMetadata metadata) {
        buildPrimaryKey(entity, metadata.getPrimaryKey());
        buildForeignKeys(entity, metadata.getForeignKeys());
        buildCheckConstraints(entity, metadata.getCheckConstraints());
    }

    private static void buildPrimaryKey(final DatabricksEntityWithColumns entity,
                                        final Try<DatabricksConstraintInfo> tryConstraints) {
        // Unsupported entities skip both the build and the error recording, even if the metadata
        // read failed.
        if (entity.supports(EntityCategory.PRIMARY_KEYS)) {
            tryConstraints.onSuccess(info -> {
                // A successful read may carry null; then no key is built and no error is recorded.
                if (info != null) {
                    // The key object is not kept in a variable; the mapped columns keep the order
                    // of info.getColumnNames(), and the column set receives the entity.
                    new DatabricksPrimaryKey(info.getHeader(),
                                             new DatabricksColumnSet(
                                                     info.getColumnNames().stream()
                                                             .map(columnName -> (DatabricksColumn) entity.getColumn(columnName.getName()))
                                                             .toList(),
                                                     entity));
                }
            }).onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.PRIMARY_KEYS));
        }
    }

    public static void buildForeignKeys(final DatabricksEntityWithColumns entity,
                                        final Try<List<DatabricksConstraintInfo>> tryForeignKeys) {
        if (entity.supports(EntityCategory.FOREIGN_KEYS)) {
            tryForeignKeys
                    .onSuccess(infos -> infos.forEach(info -> {
                        final List<DatabricksColumn> columns = info.getColumnNames().stream()
                                .map(columnName -> (DatabricksColumn) entity.getColumn(columnName.getName()))
                                .toList();
                        // Requires the info's constraint properties to be
                        // DatabricksForeignKeyProperties; the cast throws ClassCastException
                        // otherwise.
                        new DatabricksForeignKey(info.getHeader(),
                                                 new DatabricksColumnSet(columns, entity),
                                                 (DatabricksForeignKeyProperties) info.getConstraintProperties());
                    }))
                    .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
        }
    }

    private static void buildCheckConstraints(final DatabricksEntityWithColumns entity,
                                              final Try<List<DatabricksConstraintInfo>> tryConstraints) {
        if (entity.supports(EntityCategory.CHECK_CONSTRAINTS)) {
            tryConstraints
                    .onSuccess(infos -> {
                        for (DatabricksConstraintInfo info : infos) {
                            // Check constraints take the entity directly rather than a column set,
                            // and need DatabricksCheckConstraintProperties as their properties.
                            new DatabricksCheckConstraint(info.getHeader(),
                                                          (DatabricksCheckConstraintProperties) info.getConstraintProperties(),
                                                          entity);
                        }
                    })
                    .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.CHECK_CONSTRAINTS));
        }
    }
}
