/*
 * Builds and runs catalog SQL that lists the tables, views and materialized views of one Greenplum
 * schema, or looks up one of them, with each relation's id, name and comment. It also reads the
 * distribution policy and segment count when the server version allows it. getQuery assembles the
 * shared SELECT and lets callers append an extra filter and an ORDER BY. The list read groups the
 * converted rows by table type. The single read returns at most one row. Both reads convert rows
 * through toInfo, which decodes the distribution policy code.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.MetadataReaderSqlUtils;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.greenplum.model.GreenplumSchemaUtils;
import com.quabevel.pro.greenplum.model.enums.GreenplumDistributionPolicy;
import com.quabevel.pro.greenplum.model.info.GreenplumEntityWithColumnsInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.postgres.base.old.Messages;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil;
import com.quabevel.pro.postgres.base.old.model.info.reader.table.PostgresPlatformTableReaderUtils;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GreenplumEntityWithColumnsReader {
  private static final Logger log = LoggerFactory.getLogger(GreenplumEntityWithColumnsReader.class);
  /**
   * Codes stored in the policytype column; getDistributionPolicy maps these two and rejects any
   * other non-blank code.
   */
  private static final String DISTRIBUTION_POLICY_PARTITIONED = "p";
  private static final String DISTRIBUTION_POLICY_REPLICATED = "r";

  /**
   * Appended right after the fixed WHERE filter, which ends without a trailing AND, so each
   * condition supplies its own leading AND; for a table named orders this yields " AND\n
   * c.relname = 'orders'".
   */
  private static final String QUERY_NAME_CONDITION = " AND\n" +
      "    c.relname = '%s'";
  private static final String QUERY_KIND_CONDITION_EXTERNAL_TABLE = " AND\n" +
      "    ext.reloid is not null";
  private static final String QUERY_KIND_CONDITION_NON_EXTERNAL_TABLE = " AND\n" +
      "    c.relkind = '%s'";
  /**
   * Sorts by the computed kind alias first and then by name, so the list read meets rows of one
   * kind together.
   */
  private static final String QUERY_ORDER_BY =
      "\nORDER BY\n" +
          "    c.relkind\n" +
          "    , c.relname";

  /**
   * Distribution columns are only converted when the server version compares strictly greater than
   * this, and the SQL fragments for them are gated on the same value.
   */
  private static final Version VERSION_EXTENDED_DISTRIBUTION_POLICY =
      new Version(6, 0, 0, 0);

  private GreenplumEntityWithColumnsReader() {
  }

  /**
   * Lists every matching relation of the schema: there is no name or kind filter, only the ORDER
   * BY.
   */
  public static String getEntityWithColumnsListSql(DbObjectName schema, Version greenplumVersion,
      UnaryOperator<String> escapeValue) {
    return getQuery(schema, greenplumVersion, null, sb -> sb.append(QUERY_ORDER_BY), escapeValue);
  }

  /**
   * The table name is escaped before it is put inside quotes. External tables are matched by
   * having a pg_exttable row; every other category is matched on relkind through the type code
   * mapped from the category. No ORDER BY is added because at most one row is expected.
   */
  public static String getEntityWithColumnsSql(DbObjectName schema, DbObjectName table, EntityCategory category,
      Version greenplumVersion, UnaryOperator<String> escapeValue) {
    return getQuery(schema, greenplumVersion,
        sb -> sb.append(String.format(QUERY_NAME_CONDITION, escapeValue.apply(table.getUnquotedName())))
            .append(category == EntityCategory.EXTERNAL_TABLES ?
                QUERY_KIND_CONDITION_EXTERNAL_TABLE :
                String.format(QUERY_KIND_CONDITION_NON_EXTERNAL_TABLE,
                    PostgresPlatformTableReaderUtils.getPostgresPlatformTableType(category))),
        null, escapeValue);
  }

  /**
   * Any exception from the query or the row conversion, including an unknown distribution policy
   * code, is logged and returned as a Failure instead of being thrown.
   */
  public static Try<Map<TableType, List<GreenplumEntityWithColumnsInfo>>> readEntitiesWithColumns(
      DbObjectName schema, Version greenplumVersion, ConnectedMetadataReaderContextWithQuoter context) {
    return
        Try.of(() -> readWithExceptions(schema, greenplumVersion, context))
            .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * An empty Optional means no matching row. Unlike the list read, conversion errors here are not
   * wrapped in a Try and reach the caller.
   */
  public static Optional<GreenplumEntityWithColumnsInfo> readEntityWithColumns(
      DbObjectName schema, DbObjectName table, EntityCategory category, Version greenplumVersion,
      ConnectedMetadataReaderContextWithQuoter context) {
    return context.getProvider()
        .getSingleRow(
            getEntityWithColumnsSql(schema, table, category, greenplumVersion, context.getEscapeValue()),
            context.getAbortedSource())
        .map(r -> toInfo(r, greenplumVersion, context.getQuoter()));
  }

  /**
   * Rows are grouped by the table type derived from the kind column and from whether the schema is
   * a system schema. Each group keeps the query's row order and becomes an unmodifiable list from
   * Stream.toList.
   */
  private static Map<TableType, List<GreenplumEntityWithColumnsInfo>> readWithExceptions(DbObjectName schema,
      Version greenplumVersion, ConnectedMetadataReaderContextWithQuoter context) {
    return context.getProvider()
        .getSingleResultRows(
            getEntityWithColumnsListSql(schema, greenplumVersion, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .collect(Collectors.groupingBy(
            r -> PostgresPlatformTableReaderUtils.getPostgresPlatformTableType((String) r.getByName("kind"),
                GreenplumSchemaUtils.isGreenplumSystemSchema(schema)),
            Collectors.collectingAndThen(
                Collectors.toList(),
                l -> l.stream().map(r -> toInfo(r, greenplumVersion, context.getQuoter())).toList())));
  }

  private static GreenplumEntityWithColumnsInfo toInfo(ProviderResultSet.ProviderResultRow r,
      Version greenplumVersion, SqlQuoter quoter) {
    // The raw name is kept as is and is also quoted through the context's quoter for the header.
    var unquotedName = (String) r.getByName("name");
    var id = PostgresPlatformReaderUtil.readId(r, "id");
    return new GreenplumEntityWithColumnsInfo(
        new EntityWithIdHeader(id.toString(), quoter.quoteIdentifier(unquotedName),
            unquotedName,
            (String) r.getByName("description")),
        getDistributionProperties(greenplumVersion, r)
    );
  }

  private static GreenplumDistributedByProperties getDistributionProperties(Version greenplumVersion,
      ProviderResultSet.ProviderResultRow r) {
    // For versions at or below the threshold, or when the row has a blank policy, the result is
    // null; otherwise numsegments is read as an Integer next to the decoded policy.
    return greenplumVersion.compareTo(VERSION_EXTENDED_DISTRIBUTION_POLICY) > 0 ?
        Optional.ofNullable(getDistributionPolicy((String) r.getByName("policytype")))
            .map(policy -> new GreenplumDistributedByProperties(policy,
                (Integer) r.getByName("numsegments"))).orElse(null) : null;
  }

  private static GreenplumDistributionPolicy getDistributionPolicy(String policy) {
    // A blank code gives null, which getDistributionProperties turns into no distribution
    // properties at all.
    if (CommonStringUtils.isBlank(policy)) {
      return null;
    }
    return switch (policy) {
      case DISTRIBUTION_POLICY_PARTITIONED -> GreenplumDistributionPolicy.POLICY_PARTITIONED;
      case DISTRIBUTION_POLICY_REPLICATED -> GreenplumDistributionPolicy.POLICY_REPLICATED;
      // Any unrecognised code stops the conversion of the whole result.
      default -> throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(policy, "Distribution Policy"));
    };
  }

  private static String getQuery(DbObjectName schema, Version greenplumVersion,
      Consumer<StringBuilder> whereProvider, Consumer<StringBuilder> orderByProvider,
      UnaryOperator<String> escapeValue) {
    StringBuilder sb = new StringBuilder()
        .append("SELECT\n")
        .append("    c.oid id\n")
        .append("    , c.relname AS name\n")
        .append("    , dsc.description\n")
        .append("    , case when ext.reloid is not null then 'e' else c.relkind end kind\n");
    // The extra select columns must match the gp_distribution_policy join added below, which is
    // gated on the same version.
    MetadataReaderSqlUtils.ifSupported("    , dp.policytype\n    , dp.numsegments\n",
        greenplumVersion, VERSION_EXTENDED_DISTRIBUTION_POLICY, sb);
    sb.append("FROM\n")
        .append("    pg_catalog.pg_class c\n")
        .append("    INNER JOIN pg_catalog.pg_class cls_dsc\n")
        .append("        ON cls_dsc.relname = 'pg_class'\n")
        .append("    INNER JOIN pg_catalog.pg_namespace u ON u.oid = c.relnamespace\n")
        .append("    INNER JOIN pg_catalog.pg_roles uo ON uo.oid = c.relowner\n")
        .append("    LEFT JOIN pg_catalog.pg_description dsc\n")
        .append("        ON dsc.objoid = c.oid\n")
        .append("        AND dsc.classoid = cls_dsc.oid\n")
        .append("        AND dsc.objsubid = 0\n")
        .append("    LEFT JOIN pg_catalog.pg_tablespace ts ON ts.oid = c.reltablespace\n")
        .append("    LEFT JOIN pg_catalog.pg_exttable ext ON ext.reloid = c.oid\n");
    MetadataReaderSqlUtils.ifSupported("    LEFT JOIN pg_catalog.gp_distribution_policy dp ON dp.localoid = c.oid\n",
        greenplumVersion, VERSION_EXTENDED_DISTRIBUTION_POLICY, sb);
    sb.append("WHERE\n")
        .append("    u.nspname = '").append(escapeValue.apply(schema.getUnquotedName())).append("' AND\n")
        .append("    lower(c.relkind) in ('r','v','m') AND\n")
        .append("    lower(u.nspname) NOT LIKE 'pg_temp_%%' AND\n")
        .append("    c.oid NOT IN (\n")
        .append("        SELECT DISTINCT\n")
        .append("            dep.objid\n")
        .append("        FROM\n")
        .append("            pg_catalog.pg_depend dep\n")
        .append("        WHERE\n")
        .append("            dep.deptype = 'i'\n")
        .append("    ) AND\n")
        .append("    c.oid NOT IN (\n")
        .append("        SELECT DISTINCT\n")
        .append("            dep.objid\n")
        .append("        FROM\n")
        .append("            pg_catalog.pg_depend dep\n")
        .append("            INNER JOIN pg_catalog.pg_inherits inh\n")
        .append("                ON inh.inhparent = dep.refobjid AND inh.inhrelid = dep.objid\n")
        .append("        WHERE\n")
        .append("            dep.deptype = 'a'\n")
        .append("    )");
    // The filter must be appended before the ORDER BY, because both are plain string appends onto
    // the same builder.
    if (whereProvider != null) {
      whereProvider.accept(sb);
    }
    if (orderByProvider != null) {
      orderByProvider.accept(sb);
    }
    return sb.toString();
  }
}
