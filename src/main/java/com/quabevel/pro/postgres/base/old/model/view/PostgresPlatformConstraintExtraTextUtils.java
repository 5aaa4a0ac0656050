package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;

import java.util.Objects;

/**
 * View extra text utils for foreign key and referenced by nodes.
 */
public final class PostgresPlatformConstraintExtraTextUtils {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private PostgresPlatformConstraintExtraTextUtils() {
    }

    /**
     * Get an extra text for foreign key node.
     *
     * @param foreignKey - ForeignKey instance.
     * @return foreign key extra text
     */
    public static String getJoinedSignature(ForeignKey foreignKey) {
        // The cast assumes every ForeignKey passed here is a PostgresPlatformForeignKey; any other
        // implementation throws ClassCastException.
        var fkPropSource = (PostgresPlatformForeignKey) foreignKey;
        return getOtherTableSignature(foreignKey.commaSeparatedJoinedColumns(),
                fkPropSource.getSchemaName().getName(), fkPropSource.getForeignKeyProperties());
    }

    /**
     * Get an extra text for referenced by node.
     *
     * @param referencedBy - ReferencedBy instance.
     * @return referenced by extra text
     */
    public static String getReferencedBySignature(ReferencedBy referencedBy) {
        // Same assumption as for foreign keys: only PostgresPlatformReferencedBy instances are
        // accepted here.
        var fkPropSource = (PostgresPlatformReferencedBy) referencedBy;
        return getOtherTableSignature(referencedBy.commaSeparatedReferencedByColumns(),
                fkPropSource.getSchemaName().getName(), fkPropSource.getForeignKeyProperties());
    }

    /**
     * Omits the schema prefix when the other table lives in the same schema, e.g. "orders (id)"
     * rather than "sales.orders (id)".
     */
    private static String getOtherTableSignature(String columnNames, String schemaName, PostgresPlatformForeignKeyProperties fkProps) {
        // Objects.equals treats two null schema names as equal, so a null other schema never
        // produces a "null." prefix when the own schema is also null.
        if (Objects.equals(schemaName, fkProps.getOtherSchemaName())) {
            return String.format("%s (%s)", fkProps.getOtherTableName(), columnNames);
        }
        return String.format("%s.%s (%s)", fkProps.getOtherSchemaName(), fkProps.getOtherTableName(), columnNames);
    }
}
