/*
 * Looks up a table's columns for the scripting layer by reading DB2 column metadata. It takes the
 * schema from the parent-name map, converts the schema and table names with the quoter container,
 * and passes them to Db2ColumnReader with the data provider. It then sorts the resulting column
 * infos by their position and keeps only each column's name.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.reader.Db2ColumnReader;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static java.util.Comparator.comparingInt;

/**
 * Provides the list of columns for a given table
 */
public class Db2TableColumnsProvider implements TableColumnsProvider {
    /**
     * Both fields are injected once and shared by every getColumns call; no per-call state is
     * kept.
     */
    private final DataProvider dataProvider;
    private final SqlQuoterContainer quoterContainer;

    public Db2TableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        this.dataProvider = dataProvider;
        this.quoterContainer = quoterContainer;
    }

    @Override
    public List<Column> getColumns(Map<EntityCategory, DbObjectName> parentNames, DbObjectName tableName) {
        // This requires a SCHEMAS entry in the map: if it is absent, schemaName is null and the
        // getUnquotedName call below throws a NullPointerException.
        DbObjectName schemaName = parentNames.get(EntityCategory.SCHEMAS);
        // The schema and table names go through the same convert-then-read steps with the platform
        // quoter, so both reach the reader in the same form.
        return Db2ColumnReader.readColumnsForEntityWithColumns(
                readDbObjectName(
                        convertCaseSensitiveValue(quoterContainer, schemaName.getUnquotedName()),
                        quoterContainer.getPlatformSqlQuoter()),
                readDbObjectName(
                        convertCaseSensitiveValue(quoterContainer,tableName.getUnquotedName()),
                        quoterContainer.getPlatformSqlQuoter()),
                dataProvider,
                quoterContainer.getPlatformSqlQuoter())
                .get()
                .stream()
                .sorted(comparingInt(Db2TableColumnInfo::getPosition))
                .map(i -> new Column(i.getDbObjectName()))
                .toList();
    }
}
