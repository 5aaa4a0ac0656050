/*
 * Produces the SQL that checks whether a DB2 view exists by reusing the system-table select built
 * in AbstractDb2EntityExistsGenerator. It hands the name, parent names and quoter to the base
 * class together with the marker "V".
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;
import java.util.function.Supplier;

public class Db2ViewExistsGenerator extends AbstractDb2EntityExistsGenerator implements ViewExistsSqlGenerator {

    public Db2ViewExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames,
                                   SqlQuoterContainer sqlQuoterContainer) {
        // The parameter named tableName holds the view's name; the marker "V" is what sets this
        // apart from the table check, which passes "T".
        super(tableName, parentNames, sqlQuoterContainer, "V");
    }

    @Override
    public String generateViewExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
       // The driver version supplier is ignored, so the generated SQL is the same for every driver
       // version.
       return generateSystemTableSelect();
    }
}
