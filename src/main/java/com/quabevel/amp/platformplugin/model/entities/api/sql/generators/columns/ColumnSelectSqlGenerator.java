/*
 * Lets a column take part in select generation only through its parent. getSqlRoot treats the
 * parent as the SQL root that builds statements. The column's own select, select-N-rows,
 * duplicated-N-rows and overrides methods each throw an operation-not-allowed exception. Callers
 * must therefore reach select SQL through the root, not through the column.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns;

import com.quabevel.amp.platformplugin.model.Messages;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.SqlRootSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectDistinctMenuSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectDuplicatedNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectNRowsSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.Map;

public interface ColumnSelectSqlGenerator
        extends SqlRootSource, SelectSqlGenerator, SelectNRowsSqlGenerator, SelectDistinctMenuSource, SelectDuplicatedNRowsSqlGenerator {
    @Override
    default SqlGenerator getSqlRoot() {
        // The cast throws ClassCastException when the parent is not a SqlGenerator, and a null
        // parent is returned as null.
        return (SqlGenerator) getParent();
    }

    @Override
    default ExecutableSqlScript generateSelect(final List<ModelEntity> modelEntities, final SqlKind sqlKind) {
        // It throws for every SqlKind, so the kind argument is never inspected.
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }

    @Override
    default ExecutableSqlScript generateSelectNRows(final List<ModelEntity> modelEntities) {
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }

    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(final List<ModelEntity> children) {
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }

    /**
     * Overrides are refused the same way, so a column has no override map of its own.
     */
    @Override
    default Map<String, Object> getOverrides() {
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }
}
