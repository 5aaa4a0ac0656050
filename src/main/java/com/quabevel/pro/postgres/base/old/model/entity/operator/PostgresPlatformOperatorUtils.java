/*
 * Helpers shared by operator code: they build an operator's id from its name and argument types,
 * and they apply a loaded map of operator functions. A null function map deletes the operator and
 * sends a deleted event; otherwise the map is stored in the properties, the operator is flagged
 * loaded, and an updated event is sent.
 */
package com.quabevel.pro.postgres.base.old.model.entity.operator;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;

import java.util.Map;

public final class PostgresPlatformOperatorUtils {
    /**
     * Header names given to argument children by PostgresPlatformOperatorBuilder.
     */
    public static final String LEFT_ARGUMENT = "Left";
    public static final String RIGHT_ARGUMENT = "Right";

    private PostgresPlatformOperatorUtils() {
    }

    /**
     * Example: "+" with both arguments int4 in schema pg_catalog gives
     * "+_pg_catalog_int4_pg_catalog_int4"; with no left type it gives "+_<>_pg_catalog_int4".
     */
    public static String generateOperatorId(String operatorName, PostgresPlatformOperatorProperties properties) {
        return String.format("%s%s%s",
                             operatorName,
                             getArgumentId(properties.getLeftArgumentType()),
                             getArgumentId(properties.getRightArgumentType()));
    }

    public static void setOperatorFunctions(AbstractPostgresPlatformOperator operator,
                                            Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions,
                                            DbObjectUpdateNotifier notifier) {
        // Here delete() runs before the deleted event is sent, the reverse of the order in
        // refreshOperator.
        if (functions == null) {
            operator.delete();
            notifier.sendDbObjectsDeletedEventWithRefresh(operator);
        } else {
            // getOperatorProperties() must already be set, and the loaded flag is set only after
            // the functions are stored.
            operator.getOperatorProperties().setFunctions(functions);
            operator.setLoaded(true);
            notifier.sendDbObjectsUpdatedEventWithRefresh(operator, null);
        }
    }

    private static String getArgumentId(PostgresPlatformDataType argument) {
        // A missing argument type becomes the fixed "_<>" part, so operators that differ only in
        // which side is absent still get distinct ids.
        return argument == null
                ? "_<>"
                : String.format("_%s_%s",
                                argument.getEntityWithSchema().getSchema().getName(),
                                argument.getEntityWithSchema().getEntity().getName());
    }
}
