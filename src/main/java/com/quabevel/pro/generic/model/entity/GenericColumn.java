/*
 * Models a table column in the generic entity tree. It passes its name, unquoted name,
 * description, position, data type, nullability and default value to the typed-entity base under
 * the TABLE_COLUMNS category. SQL work goes to the owning entity: getSqlRoot hands back the parent
 * as the SQL generator. Requests for overrides or a per-column SELECT are refused by throwing.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.Messages;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.SqlRootSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractTypedEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class GenericColumn extends AbstractTypedEntity implements Column<GenericEntityWithColumns>, SqlRootSource, SelectSqlGenerator {
    public GenericColumn(String name,
                         String unquotedName,
                         String description,
                         int position,
                         BaseDataType dataType,
                         boolean isNullable,
                         String defaultValue,
                         GenericEntityWithColumns parent) {
        // The three name strings are wrapped in a fresh EntityHeader here, so callers supply raw
        // strings rather than a header object.
        super(EntityCategory.TABLE_COLUMNS, new EntityHeader(name, unquotedName, description), position, dataType, isNullable, defaultValue, parent, null);
    }

    @Override
    public Map<String, Object> getOverrides() {
        // Every call fails with a QuabevelRuntimeException carrying the operation-not-allowed
        // message. GenericEntityWithColumns returns an empty map here instead.
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }

    @Override
    public SqlGenerator getSqlRoot() {
        // This is an unchecked cast, so a parent that does not implement SqlGenerator raises
        // ClassCastException here rather than returning null.
        return (SqlGenerator) getParent();
    }

    @Override
    public ExecutableSqlScript generateSelect(List<ModelEntity> children, SqlKind sqlKind) {
        // A SELECT for a single column is refused the same way as getOverrides, and the children
        // and sqlKind arguments are never read.
        throw new QuabevelRuntimeException(Messages.getOperationNotAllowedErrorMessage());
    }
}
