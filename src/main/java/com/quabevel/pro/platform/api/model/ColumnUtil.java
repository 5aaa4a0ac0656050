package com.quabevel.pro.platform.api.model;

import static com.quabevel.pro.platform.api.dbtree.Messages.getColumnNotFoundByName;
import static com.quabevel.pro.platform.api.dbtree.Messages.getColumnNotFoundByPosition;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;
import java.util.Map;

/**
 * Utility class regarding columns.
 */
public final class ColumnUtil {
    private ColumnUtil() {
    }

    /**
     * Finds a column by position in the container's parent table and returns its name.
     * If none found then throws QuabevelRuntimeException.
     * @param position position
     * @param columns all container's columns
     * @param relevantFqns FQNs to describe the context in the exception message if any
     * @return column name
     */
    public static <C extends Column> DbObjectName getColumnNameForPosition(int position,
            List<C> columns, DbObjectFqn... relevantFqns) {

        // Throws the same QuabevelRuntimeException as getColumnForPosition when no column has this
        // position.
        return getColumnForPosition(position, columns, relevantFqns).getObjectName();
    }

    /**
     * Finds a column by position in the container's parent table and returns it.
     * If none found then throws QuabevelRuntimeException.
     * @param position position
     * @param columns all container's columns
     * @param relevantFqns FQNs to describe the context in the exception message if any
     * @return column
     */
    public static <C extends Column> C getColumnForPosition(int position,
            List<C> columns, DbObjectFqn... relevantFqns) {

        // Linear scan; if several columns share a position the first in list order wins. An empty
        // list always throws.
        return columns.stream()
                .filter(col -> col.getPosition() == position)
                .findFirst()
                .orElseThrow(() -> new QuabevelRuntimeException(
                        getColumnNotFoundByPosition(position, relevantFqns)
                ));
    }

    /**
     * Finds a column by position in the container's parent table and returns its name.
     * If none found then throws QuabevelRuntimeException.
     * @param position position
     * @param columnsByPosition map with columns by positions
     * @param relevantFqns FQNs to describe the context in the exception message if any
     * @return column name
     */
    public static DbObjectName getColumnNameForPosition(int position,
            Map<Integer, DbObjectName> columnsByPosition, DbObjectFqn... relevantFqns) {

        // The map variant avoids the scan; a missing key and a key mapped to null are both
        // reported as not found.
        final DbObjectName column = columnsByPosition.get(position);
        if (column == null) {
            throw new QuabevelRuntimeException(getColumnNotFoundByPosition(position, relevantFqns));
        }

        return column;
    }

    /**
     * Finds column for a name.
     * @param columnName columnName
     * @param columns columns
     * @param relevantFqns FQNs to describe the context in the exception message if any
     * @return column
     */
    public static <C extends Column> C getColumnForName(DbObjectName columnName, List<C> columns,
            DbObjectFqn... relevantFqns) {
        // Compares the name strings of both objects as given, with no normalization, so a
        // differently quoted name of the same column will not match.
        return columns.stream()
                .filter(col -> col.getName().equals(columnName.getName()))
                .findFirst()
                .orElseThrow(()  -> new QuabevelRuntimeException(
                        getColumnNotFoundByName(columnName, relevantFqns)
                ));
    }

    /**
     * Extended functional interface for ColumnUtil.getColumnForPosition.
     * Needed to run ColumnUtil.getColumnForPosition with multiple relevant FQNs.
     * All but the last FQNs are assumed as relevant and provided in the form of varargs
     * and the last one is provided as the only method argument.
     */
    @FunctionalInterface
    public interface GetColumnForPosition<C extends Column> {
        /**
         * The fqn argument is the last relevant FQN, passed on its own; relevantFqns holds the
         * earlier ones.
         */
        C get(DbObjectFqn fqn, int position, DbObjectFqn... relevantFqns);
    }

    /**
     * Extended functional interface for ColumnUtil.getColumnNameForPosition.
     * Needed to run ColumnUtil.getColumnNameForPosition with multiple relevant FQNs.
     * All but the last FQNs are assumed as relevant and provided in the form of varargs
     * and the last one is provided as the only method argument.
     */
    @FunctionalInterface
    public interface GetColumnNameForPosition {
        DbObjectName get(DbObjectFqn fqn, int position, DbObjectFqn... relevantFqns);
    }
}
