/*
 * Foreign-key constraint properties naming the referenced table, its schema and its columns, plus
 * the referential actions and match type. Through SqlPathSource, the referenced schema serves as
 * the prefix and the table as the name.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.util.List;

@Getter
@AllArgsConstructor
public class PostgresPlatformForeignKeyProperties extends PostgresPlatformConstraintProperties implements SqlPathSource {
    private final String otherTableName;
    private final String otherSchemaName;
    private final List<String> otherTableColumnNames;
    private final ForeignKeyActions actions;
    private final ForeignKeyMatch matchType;

    /**
     * For schema s and table t this gives s.t; both names are used as stored, with no quoting
     * added.
     */
    public String getOtherTableSqlPath() {
        return String.format("%s.%s", otherSchemaName, otherTableName);
    }

    @Override
    public String getSqlPrefix() {
        return otherSchemaName;
    }

    @Override
    public String getName() {
        return otherTableName;
    }
}
