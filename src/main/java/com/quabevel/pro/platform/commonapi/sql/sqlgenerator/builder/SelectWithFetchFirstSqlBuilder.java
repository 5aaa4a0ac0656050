package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;

import java.util.List;
import java.util.function.Consumer;

/**
 * Generates Select with FETCH FIRST SqlLogic.
 */
public final class SelectWithFetchFirstSqlBuilder {
    /**
     * Holds only static methods and is never instantiated.
     */
    private SelectWithFetchFirstSqlBuilder() {
    }

    /**
     * Generates Select sql query.
     * <p>
     * Sample:
     * <pre>
     * {@code
     * SELECT o.order_id, o.item_id
     * FROM sales.order_item o
     * FETCH FIRST 100 ROW ONLY;}
     * </pre>
     *
     * @param rootPath      - root path to get columns
     * @param children      - column names
     * @param whereSupplier - optional consumer for adding where constraint logic.
     * @return generated sql
     */
    public static String generateSql(String rootPath,
                                     List<String> children,
                                     Consumer<SqlGeneratorContext> whereSupplier) {
        // The limit comes from appendFetchFirst and is fixed at 100 rows. An empty children list
        // selects "*".
        return SelectWithLimitSqlBuilderUtil.generateSql(rootPath, children, whereSupplier, SelectSqlBuilder::appendFetchFirst);
    }

    /**
     * Generates Select with DISTINCT sql query.
     * <p>
     * Sample:
     * <pre>
     * {@code
     * SELECT DISTINCT o.order_id, o.item_id
     * FROM sales.order_item o
     * FETCH FIRST 100 ROW ONLY;}
     * </pre>
     *
     * @param rootPath      - root path to get columns
     * @param children      - column names
     * @param whereSupplier - optional consumer for adding where constraint logic.
     * @return generated sql
     */
    public static String generateSqlWithDistinct(String rootPath,
                                                 List<String> children,
                                                 Consumer<SqlGeneratorContext> whereSupplier) {
        // DISTINCT is written before the column list, and FETCH FIRST 100 is applied after any
        // WHERE clause.
        return SelectWithLimitSqlBuilderUtil.generateSqlWithDistinct(rootPath, children, whereSupplier,
                                                                     SelectSqlBuilder::appendFetchFirst);
    }

}
