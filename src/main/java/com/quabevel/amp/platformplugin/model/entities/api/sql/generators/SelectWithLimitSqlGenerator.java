/*
 * Gives entities with columns default row-sampling selects built by limit-style builders. Each
 * method passes the entity's SQL path, column names rendered from the children and appendWhere as
 * a callback to the builder. It wraps the resulting SQL in an ExecutableSqlScript whose executable
 * flag comes from getExecutableSelect. Implementers supply getSqlPath, columnNames and appendWhere
 * through EntityWithColumns.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.SqlColumnContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectDuplicatesWithLimitSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectWithLimitSqlBuilder;

import java.util.List;

public interface SelectWithLimitSqlGenerator extends EntityWithColumns, SelectNRowsSqlGenerator,
        SelectDistinctNRowsSqlGenerator, SelectDuplicatedNRowsSqlGenerator {

    @Override
    default ExecutableSqlScript generateSelectNRows(List<ModelEntity> children) {
        // Columns are rendered in SELECT_TO_EXECUTE context because the result is meant to be run,
        // not just displayed.
        SqlColumnContext context = new SqlColumnContext(SqlKind.SELECT_TO_EXECUTE);
        return new ExecutableSqlScript(
                SelectWithLimitSqlBuilder.generateSql(getSqlPath(), columnNames(children, context), this::appendWhere),
                getExecutableSelect());
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(List<ModelEntity> children) {
        SqlColumnContext context = new SqlColumnContext(SqlKind.SELECT_TO_EXECUTE);
        return new ExecutableSqlScript(
                SelectWithLimitSqlBuilder.generateSqlWithDistinct(getSqlPath(), columnNames(children, context),
                        this::appendWhere), getExecutableSelect());
    }

    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<ModelEntity> children) {
        // Instead of a fixed list, a function from SqlKind to column names is passed, so the
        // builder can render the columns separately for each kind its query needs.
        return new ExecutableSqlScript(SelectDuplicatesWithLimitSqlBuilder.generateSql(getSqlPath(),
                kind -> columnNames(children, new SqlColumnContext(kind)), this::appendWhere),
                getExecutableSelect());
    }
}
