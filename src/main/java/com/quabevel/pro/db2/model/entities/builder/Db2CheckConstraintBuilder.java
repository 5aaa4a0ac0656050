/*
 * Turns loaded check-constraint info for a column-owning entity into Db2CheckConstraint objects
 * tied to that entity. Constraint names are walked in sorted order, and each constraint is built
 * from the first info in its list. OBJECT_PROPERTY entries are skipped here;
 * Db2DistributionBuilder reads them as key ranges instead. When loading failed, a
 * CHECK_CONSTRAINTS list error property is set on the parent and no constraints are built.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.Db2CheckConstraint;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.enums.Db2CheckConstraintType;
import com.quabevel.pro.db2.model.info.Db2CheckConstraintInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

final class Db2CheckConstraintBuilder {

    /**
     * The type id goes in brackets, then the definition: id C with definition X > 0 gives "[C] X >
     * 0".
     */
    private static final String DESCRIPTION_FORMAT = "[%s] %s";

    private Db2CheckConstraintBuilder() {
    }

    static void fillCheckConstraints(final Db2EntityWithColumns parent,
            final Try<Map<DbObjectName, List<Db2CheckConstraintInfo>>> tryConstraintColumnsByCheckName) {
        tryConstraintColumnsByCheckName.onSuccess(constraintColumnsMap -> {
            if (constraintColumnsMap.isEmpty()) {
                return;
            }
            final List<DbObjectName> sortedCheckNames = constraintColumnsMap.keySet().stream()
                    .sorted()
                    .toList();
            for (DbObjectName checkName : sortedCheckNames) {
                final Db2CheckConstraintInfo firstCheckColumn = constraintColumnsMap.get(checkName).stream()
                        .findFirst()
                        .orElse(null);
                // An empty info list yields null here and is skipped without error.
                if (firstCheckColumn != null
                        && !firstCheckColumn.getType().equals(Db2CheckConstraintType.OBJECT_PROPERTY)) {
                    // The object is not kept here; it is given the parent, so any link from the
                    // parent to it comes from the constructor.
                    new Db2CheckConstraint(
                            new EntityHeader(firstCheckColumn.getDbObjectName(),
                                    DESCRIPTION_FORMAT.formatted(
                                            firstCheckColumn.getType().getId(),
                                            firstCheckColumn.getDefinition())),
                            firstCheckColumn.getDefinition(),
                            parent);
                }
            }
        }).onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.CHECK_CONSTRAINTS));
    }
}
