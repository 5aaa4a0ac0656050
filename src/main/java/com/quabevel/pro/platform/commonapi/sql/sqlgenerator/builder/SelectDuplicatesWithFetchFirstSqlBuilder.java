package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Generates Select with FETCH FIRST SqlLogic for duplicate data.
 */
public final class SelectDuplicatesWithFetchFirstSqlBuilder {
    /**
     * Holds only static methods and is never instantiated.
     */
    private SelectDuplicatesWithFetchFirstSqlBuilder() {
    }

    /**
     * Generates Select sql query for duplicate data.
     * <p>
     * Sample:
     * <pre>
     * {@code SELECT r.member_id, r.role_name, COUNT(*) cnt
     * FROM team.role r
     * WHERE r.member_id = 4000
     * GROUP BY r.member_id, r.role_name
     * HAVING COUNT(*) > 1
     * ORDER BY cnt DESC
     * FETCH FIRST 100 ROW ONLY;}
     * </pre>
     *
     * @param rootPath       - root path to get columns
     * @param columnSupplier - function for constructing column names
     * @param whereSupplier  - optional consumer for adding where constraint logic.
     * @return generated sql for duplicate data
     */
    public static String generateSql(String rootPath,
                                     Function<SqlKind, List<String>> columnSupplier,
                                     Consumer<SqlGeneratorContext> whereSupplier) {
        // The row limit is fixed at 100 by appendFetchFirst. columnSupplier is called twice, once
        // for the select list and once with GROUP_BY, so the same columns can be rendered
        // differently for each clause.
        return SelectDuplicatesWithLimitSqlBuilderUtil.generateSql(rootPath, columnSupplier, whereSupplier,
                                                                   SelectSqlBuilder::appendFetchFirst);
    }
}
