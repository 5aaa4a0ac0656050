/*
 * Lists a table's columns in position order. It reads Athena column metadata for the table's
 * database and name through the data provider and keeps only each column's name.
 */
package platform.athena.sqlscript;

import com.quabevel.amp.platformplugin.model.info.base.BaseColumnInfo;
import com.quabevel.pro.platform.commonapi.aginityscript.TableColumnsProvider;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import platform.athena.AthenaEntityCategories;
import platform.athena.model.info.reader.AthenaColumnReader;

public class AthenaTableColumnsProvider implements TableColumnsProvider {
    private final DataProvider dataProvider;
    private final SqlQuoterContainer quoterContainer;

    public AthenaTableColumnsProvider(DataProvider dataProvider, SqlQuoterContainer quoterContainer) {
        this.dataProvider = dataProvider;
        this.quoterContainer = quoterContainer;
    }

    @Override
    public List<Column> getColumns(Map<EntityCategory, DbObjectName> parentNames, DbObjectName tableName) {
        // Precondition: parentNames must hold an ATHENA_DATABASES entry. Otherwise schemaName is
        // null and the next statement throws NullPointerException.
        DbObjectName schemaName = parentNames.get(AthenaEntityCategories.ATHENA_DATABASES);

        return AthenaColumnReader.readColumns(
                new DbObjectName(schemaName.getName(), convertCaseSensitiveValue(quoterContainer, schemaName.getUnquotedName())),
                new DbObjectName(tableName.getName(), convertCaseSensitiveValue(quoterContainer, tableName.getUnquotedName())),
                dataProvider,
                quoterContainer.getPlatformSqlQuoter()
        ).get().stream()
                .sorted(Comparator.comparingInt(BaseColumnInfo::getPosition))
                .map(i -> new TableColumnsProvider.Column(i.getDbObjectName()))
                .toList();
    }
}
