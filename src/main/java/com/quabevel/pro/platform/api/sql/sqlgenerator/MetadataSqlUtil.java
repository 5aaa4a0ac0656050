/*
 * Appends filter conditions for metadata queries to a ScriptBuilder. Name filters compare a column
 * with unquoted object names, each passed through sb.literal. Id filters compare it with ids
 * appended as given. Every public method appends nothing and returns false for an empty list, and
 * returns true after writing the condition. The fqn variants first map each fqn to a name or
 * routine id, then delegate.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.List;

public final class MetadataSqlUtil {

    private MetadataSqlUtil() {
    }

    /**
     * To be used with columns with unquoted names.
     *
     * @return true if filter was added
     */
    public static boolean appendNameFilterWithFqns(ScriptBuilder sb, String column, List<DbObjectFqn> fqns) {
        // getObjectNameOrThrow runs for every fqn while the list is built, before any text is
        // appended.
        return appendNameFilter(sb, column, fqns.stream().map(fqn -> fqn.getObjectNameOrThrow()).toList());
    }

    /**
     * To be used with columns with unquoted names.
     *
     * @return true if filter was added
     */
    public static boolean appendNegativeNameFilterWithFqns(ScriptBuilder sb, String column, List<DbObjectFqn> fqns) {
        return appendNegativeNameFilter(sb, column, fqns.stream().map(fqn -> fqn.getObjectNameOrThrow()).toList());
    }

    /**
     * To be used with columns with unquoted names.
     *
     * @return true if filter was added
     */
    public static boolean appendNameFilter(ScriptBuilder sb, String column, List<DbObjectName> names) {
        return appendNameFilter(sb, column, names, true);
    }

    /**
     * To be used with columns with unquoted names.
     *
     * @return true if filter was added
     */
    public static boolean appendNegativeNameFilter(ScriptBuilder sb, String column, List<DbObjectName> names) {
        return appendNameFilter(sb, column, names, false);
    }

    /**
     * in picks the operator pair. One name gives column = 'x' or column <> 'x'. Two names give
     * column IN ('a','b') or column NOT IN ('a','b'), with commas only between items.
     */
    private static boolean appendNameFilter(ScriptBuilder sb, String column, List<DbObjectName> names, boolean in) {
        if (names.isEmpty()) {
            return false;
        }
        sb.append(column);
        if (names.size() == 1) {
            sb.append(in ? " = " : " <> ").literal(names.get(0).getUnquotedName());
        } else {
            sb.append(in ? " IN " : " NOT IN ").append("(");
            var isFirst = true;
            for (var n : names) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(",");
                }
                sb.literal(n.getUnquotedName());
            }
            sb.append(")");
        }
        return true;
    }

    /**
     * Each fqn's extra object is cast to RoutineExtraObject, so a fqn carrying another kind fails
     * with ClassCastException before anything is appended.
     */
    public static boolean appendIdFilterWithRoutineFqns(ScriptBuilder sb, String column, List<DbObjectFqn> routineFqns) {
        return appendIdFilter(
            sb,
            column,
            routineFqns
                .stream()
                .map(fqn -> ((RoutineExtraObject) fqn.getExtraObjectOrThrow()).getId())
                .toList()
        );
    }

    /**
     * Ids are appended as given, without sb.literal, so each must already be valid SQL text. For
     * example, ids 5 and 7 give column IN (5,7).
     */
    public static boolean appendIdFilter(ScriptBuilder sb, String column, List<String> ids) {
        if (ids.isEmpty()) {
            return false;
        }
        sb.append(column);
        if (ids.size() == 1) {
            sb.append(" = ").append(ids.get(0));
        } else {
            sb.append(" IN ").append("(");
            var isFirst = true;
            for (var id : ids) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(",");
                }
                sb.append(id);
            }
            sb.append(")");
        }
        return true;
    }
}
