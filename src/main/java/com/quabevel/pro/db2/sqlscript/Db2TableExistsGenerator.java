/*
 * Produces the SQL that checks whether a DB2 table exists by reusing the system-table select built
 * in AbstractDb2EntityExistsGenerator. It hands the name, parent names and quoter to the base
 * class together with the marker "T".
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.Map;
import java.util.function.Supplier;

public class Db2TableExistsGenerator extends AbstractDb2EntityExistsGenerator implements TableExistsSqlGenerator {
    public Db2TableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames,
                                   SqlQuoterContainer sqlQuoterContainer) {
        // The fourth argument is the only difference from the view generator, which passes "V" to
        // the same base.
        super(tableName, parentNames, sqlQuoterContainer, "T");
    }

    @Override
    public String generateTableExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        // The driver version supplier is not consulted, so every driver version gets the same SQL.
        return generateSystemTableSelect();
    }
}
