/*
 * Gives entities with columns default row-sampling selects built by top-style builders. The flow
 * matches the limit variant: SQL path, child-derived column names and an appendWhere callback go
 * to a builder. Here every script is marked executable with a literal true. appendWhere defaults
 * to a no-op, so selects carry no extra filter unless an implementer overrides it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.SqlColumnContext;
import com.quabevel.amp.platformplugin.sqlgenerator.SelectDuplicatesWithTopSqlBuilder;
import com.quabevel.amp.platformplugin.sqlgenerator.SelectWithTopSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

public interface SelectWithTopSqlGenerator extends EntityWithColumns, SelectNRowsSqlGenerator,
        SelectDistinctNRowsSqlGenerator, SelectDuplicatedNRowsSqlGenerator {

    @Override
    default ExecutableSqlScript generateSelectNRows(List<ModelEntity> children) {
        SqlColumnContext context = new SqlColumnContext(SqlKind.SELECT_TO_EXECUTE);
        return new ExecutableSqlScript(
                SelectWithTopSqlBuilder.generateSql(getSqlPath(), columnNames(children, context), this::appendWhere),
                true);
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(List<ModelEntity> children) {
        SqlColumnContext context = new SqlColumnContext(SqlKind.SELECT_TO_EXECUTE);
        return new ExecutableSqlScript(
                SelectWithTopSqlBuilder.generateSqlWithDistinct(getSqlPath(), columnNames(children, context),
                        this::appendWhere),true);
    }

    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<ModelEntity> children) {
        // The builder receives a SqlKind-to-columns function, so each part of the duplicate query
        // can request column names rendered for its own kind.
        return new ExecutableSqlScript(SelectDuplicatesWithTopSqlBuilder.generateSql(getSqlPath(),
                kind -> columnNames(children, new SqlColumnContext(kind)), this::appendWhere), true);
    }

    /**
     * This empty default means the builders' callback adds nothing; implementers override it to
     * append a filter.
     */
    @Override
    default void appendWhere(SqlGeneratorContext sb) {
    }
}
