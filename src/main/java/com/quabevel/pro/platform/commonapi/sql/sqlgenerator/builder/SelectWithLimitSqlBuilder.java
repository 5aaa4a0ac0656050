package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;

import java.util.List;
import java.util.function.Consumer;

/**
 * Generates Select with LIMIT SqlLogic.
 */
public final class SelectWithLimitSqlBuilder {
    /**
     * Holds only static methods and is never instantiated.
     */
    private SelectWithLimitSqlBuilder() {
    }

    /**
     * Generates Select sql query.
     * <p>
     * Sample:
     * <pre>
     * {@code
     * SELECT o.order_id, o.item_id
     * FROM sales.order_item o
     * LIMIT 100;}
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
        // The limit comes from appendLimit and is fixed at 100 rows. An empty children list
        // selects "*" with the alias.
        return SelectWithLimitSqlBuilderUtil.generateSql(rootPath, children, whereSupplier, SelectSqlBuilder::appendLimit);
    }

    /**
     * Generates Select with DISTINCT sql query.
     * <p>
     * Sample:
     * <pre>
     * {@code
     * SELECT DISTINCT o.order_id, o.item_id
     * FROM sales.order_item o
     * LIMIT 100;}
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
        // DISTINCT is written before the column list, and LIMIT 100 is applied after any WHERE
        // clause.
        return SelectWithLimitSqlBuilderUtil.generateSqlWithDistinct(rootPath, children, whereSupplier,
                                                                     SelectSqlBuilder::appendLimit);
    }
}
