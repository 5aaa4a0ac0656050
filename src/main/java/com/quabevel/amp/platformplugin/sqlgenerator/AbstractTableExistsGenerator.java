/*
 * Answers the table-exists request by calling the subclass's system-table query with the same
 * driver-version supplier. It reuses the shared name, parent-name and quoting helpers for the
 * table being checked.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.Map;
import java.util.function.Supplier;

public abstract class AbstractTableExistsGenerator
        extends AbstractEntityExistsGenerator
        implements TableExistsSqlGenerator {

    public AbstractTableExistsGenerator(
            final DbObjectName tableName,
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer sqlQuoterContainer
    ) {
        super(tableName, parentNames, sqlQuoterContainer);
    }

    @Override
    public String generateTableExists(final Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
        return generateSystemTableSelect(driverVersionProvider);
    }

    protected abstract String generateSystemTableSelect(
            Supplier<ProviderConnectionDriverVersion> driverVersionProvider
    );

    /**
     * The table name is the object name given to the constructor.
     */
    protected DbObjectName tableName() {
        return dbObjectName;
    }
}
