/*
 * Reads Greenplum database descriptors (id, name, owner and comment) from the system catalogs,
 * either one database by oid or all databases ordered by name. The SQL is a shared header plus a
 * WHERE or an ORDER BY tail. It runs through the context's provider, and each row becomes a
 * GreenplumDatabaseInfo carrying a name quoted by the context's quoter.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.info.GreenplumDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;
import java.util.Optional;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@UtilityClass
public class GreenplumDatabaseReader {

  /**
   * The pg_class row named pg_database supplies that catalog's oid, and matching it against
   * dsc.classoid keeps only database comments out of pg_shdescription, which several catalogs
   * share. The LEFT JOINs keep databases that have no owner row or no comment, leaving those
   * columns null.
   */
  private static final String QUERY_HEADER =
      "SELECT\n"
          + "    d.oid id\n"
          + "    , d.datname db_name\n"
          + "    , dsc.description\n"
          + "    , u.usename db_owner\n"
          + "FROM\n"
          + "    pg_catalog.pg_database d\n"
          + "    INNER JOIN pg_catalog.pg_class cls_dsc\n"
          + "        ON cls_dsc.relname = 'pg_database'\n"
          + "    LEFT JOIN pg_catalog.pg_user u\n"
          + "        ON d.datdba = u.usesysid\n"
          + "    LEFT JOIN pg_shdescription dsc\n"
          + "        ON d.oid = dsc.objoid\n"
          + "        AND dsc.classoid = cls_dsc.oid";

  private static final String QUERY_DATABASE_WHERE =
          "\n"
          + "WHERE\n"
          + "    d.oid = %s";

  private static final String QUERY_ORDER_BY = "\nORDER BY\n    d.datname";

  // Queries

  public static String getDatabaseListSql() {
    return QUERY_HEADER + QUERY_ORDER_BY;
  }

  public static String getDatabaseSql(GreenplumDatabase database) {
    // The id is formatted into the WHERE clause as is; for example, id 16384 gives a tail ending
    // in d.oid = 16384.
    return QUERY_HEADER + String.format(QUERY_DATABASE_WHERE, database.getId());
  }

  // Read methods

  public static Optional<GreenplumDatabaseInfo> readDatabaseWithExceptions(
      GreenplumDatabase database,
      ConnectedMetadataReaderContextWithQuoter context) {
    // Yields an empty Optional when no row comes back, otherwise the mapped info.
    return context.getProvider()
        .getSingleRow(getDatabaseSql(database), context.getAbortedSource())
        .map(row -> toDatabaseInfo(row, context.getQuoter()));
  }

  public static List<GreenplumDatabaseInfo> readDatabasesWithExceptions(
      ConnectedMetadataReaderContextWithQuoter context) {
    return context.getProvider()
        .getSingleResultRows(getDatabaseListSql(), context.getAbortedSource()).stream()
        .map(row -> toDatabaseInfo(row, context.getQuoter()))
        .toList();
  }

  public static Try<List<GreenplumDatabaseInfo>> readDatabases(
      ConnectedMetadataReaderContextWithQuoter context) {
    // Wraps the throwing variant, logging any failure and returning it as a failed Try instead of
    // throwing.
    return Try.of(() -> readDatabasesWithExceptions(context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  private static GreenplumDatabaseInfo toDatabaseInfo(ProviderResultRow row,
                                                      SqlQuoter quoter) {
    String unquotedName = (String) row.getByName("db_name");
    // toString accepts the oid whatever numeric class the provider returns it as; the other
    // columns are cast to String and may be null because of the outer joins.
    String id = row.getByName("id").toString();
    String owner = (String) row.getByName("db_owner");
    String description = (String) row.getByName("description");

    return new GreenplumDatabaseInfo(
        new EntityWithIdHeader(
            id,
            quoter.quoteIdentifier(unquotedName),
            unquotedName,
            description
        ),
        owner
    );
  }
}
