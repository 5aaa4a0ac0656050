/*
 * Contract for generating SQL that checks whether a table exists, quoting identifiers with the
 * given quoter.
 */
package com.quabevel.pro.platform.api.dataimport.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

public interface DataImportTableExistsSqlGenerator {

    String generateTableExists(DbObjectFqn tableFqn, SqlQuoter sqlQuoter);

}
