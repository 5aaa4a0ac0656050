/*
 * Answers whether a view exists by querying Netezza's _v_view catalog view on its viewname column,
 * reusing the shared database and schema filters. The driver version supplier is ignored, so the
 * same query is produced for any driver version. The constructor parameter called tableName
 * carries the view's name.
 */
package platforms.netezza.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;
import java.util.function.Supplier;

@SuppressWarnings("unused")
public class NetezzaViewExistsGenerator extends AbstractNetezzaEntityExistsGenerator implements ViewExistsSqlGenerator {
    private static final String SYSTEM_TABLE_PATH = "_v_view";
    /**
     * This column name is lowercase, while the table variant uses TABLENAME, and each is passed
     * unchanged to the shared comparison.
     */
    private static final String VIEW_COLUMN = "viewname";

    public NetezzaViewExistsGenerator(
            final DbObjectName tableName,
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer sqlQuoterContainer) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    public String generateViewExists(final Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        return generateSystemTableSelect();
    }

    @Override
    protected String getSystemTablePath() {
        return SYSTEM_TABLE_PATH;
    }

    @Override
    protected String getEntityColumn() {
        return VIEW_COLUMN;
    }
}
