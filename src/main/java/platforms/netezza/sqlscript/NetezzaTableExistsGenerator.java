/*
 * Answers whether a table exists by querying Netezza's _v_table catalog view on its TABLENAME
 * column, combined with the database and schema filters of the shared exists generator. The driver
 * version supplier is never consulted, so the same query is produced for any driver version.
 */
package platforms.netezza.sqlscript;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.Map;
import java.util.function.Supplier;

public class NetezzaTableExistsGenerator extends AbstractNetezzaEntityExistsGenerator implements TableExistsSqlGenerator {
    /**
     * View path and name column are handed to generateSystemTableSelect through the two overrides
     * below.
     */
    private static final String SYSTEM_TABLE_PATH = "_v_table";
    private static final String TABLE_COLUMN = "TABLENAME";


    public NetezzaTableExistsGenerator(
            final DbObjectName tableName,
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer sqlQuoterContainer) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    public String generateTableExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        return generateSystemTableSelect();
    }

    @Override
    protected String getSystemTablePath() {
        return SYSTEM_TABLE_PATH;
    }

    @Override
    protected String getEntityColumn() {
        return TABLE_COLUMN;
    }
}
