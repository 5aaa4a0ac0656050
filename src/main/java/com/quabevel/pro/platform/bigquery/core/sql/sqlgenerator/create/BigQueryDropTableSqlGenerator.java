package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.DropTableSqlBuilder;

import javax.annotation.Nonnull;

/** The type Bigquery drop table sql generator. */
public class BigQueryDropTableSqlGenerator {

  /** The sql path of the table to drop. */
  private final String sqlPath;

  /**
   * Instantiates a new Bigquery drop table sql generator.
   *
   * @param tableFqn the table fqn
   */
  public BigQueryDropTableSqlGenerator(@Nonnull DbObjectFqn tableFqn) {
    // The path is computed once at construction, so later changes to the fqn have no effect.
    sqlPath = BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInNonPublicDatasetSqlPath(tableFqn);
  }

  /**
   * Generate drop table script.
   *
   * @return the script
   */
  public String generateDropTable() {
    // Each call returns a freshly built statement for the same stored path.
    return DropTableSqlBuilder.generate(sqlPath);
  }
}
