/*
 * Reads the consumers of an outbound datashare from svv_datashare_consumers. A row with an empty
 * consumer_account is a cluster consumer, identified by consumer_namespace. Any other row is an
 * account consumer, identified by consumer_account. The count query and both list queries use this
 * same split, so their results agree. Each public method builds SQL with
 * PostgresPlatformScriptBuilder and the context's escape function, runs it through the context's
 * provider with its abort source, and maps the rows to model objects.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumer;
import com.quabevel.pro.platform.redshift.core.model.datashare.consumer.RedshiftDataShareConsumerKind;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftDataShareConsumerReader {

  private static final Logger log = LoggerFactory.getLogger(RedshiftDataShareConsumerReader.class);

  /**
   * This value appears both in the generated SQL and in the Java comparison that turns count rows
   * into kinds, so one constant keeps the two in step.
   */
  private static final String KIND_CLUSTER = "CLUSTER";

  private RedshiftDataShareConsumerReader() {}

  /**
   * The map has at most two entries, because the query groups by the same CASE it selects; that
   * grouping also keeps toMap from seeing a duplicate key. A kind with no consumers is absent
   * rather than mapped to zero. The count arrives as a Long and is narrowed to int.
   */
  public static Map<RedshiftDataShareConsumerKind, Integer> readDataShareConsumerCount(
      DbObjectFqn outboundDataShareFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getConsumerCountQuery(
                outboundDataShareFqn.getObjectNameOrThrow(), context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .collect(
            Collectors.toMap(
                r ->
                    KIND_CLUSTER.equals(r.getByName("kind"))
                        ? RedshiftDataShareConsumerKind.CLUSTER
                        : RedshiftDataShareConsumerKind.ACCOUNT,
                r -> ((Long) r.getByName("cnt")).intValue()));
  }

  /**
   * Only rows with a non-empty consumer_account are read, ordered by account, and each is paired
   * with its share date.
   */
  public static List<RedshiftDataShareConsumer> readDataShareAccountConsumers(
      DbObjectFqn outboundDataShareFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getAccountConsumersQuery(
                outboundDataShareFqn.getObjectNameOrThrow(), context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .map(RedshiftDataShareConsumerReader::toAccountConsumer)
        .toList();
  }

  /**
   * This is the inverse filter of the account list: only rows with an empty consumer_account,
   * ordered by consumer_namespace.
   */
  public static List<RedshiftDataShareConsumer> readDataShareClusterConsumers(
      DbObjectFqn outboundDataShareFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getClusterConsumersQuery(
                outboundDataShareFqn.getObjectNameOrThrow(), context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .map(RedshiftDataShareConsumerReader::toClusterConsumer)
        .toList();
  }

  /**
   * Columns are cast directly, so a value of another Java type fails with a ClassCastException.
   */
  private static RedshiftDataShareConsumer toAccountConsumer(ProviderResultSet.ProviderResultRow row) {
    return new RedshiftDataShareConsumer(
        (String) row.getByName("consumer_account"), (LocalDateTime) row.getByName("share_date"));
  }

  private static RedshiftDataShareConsumer toClusterConsumer(ProviderResultSet.ProviderResultRow row) {
    return new RedshiftDataShareConsumer(
        (String) row.getByName("consumer_namespace"), (LocalDateTime) row.getByName("share_date"));
  }

  /**
   * GROUP BY repeats the whole CASE expression instead of the alias. It must stay identical to the
   * selected CASE, or the grouping no longer matches the selected kind column.
   */
  private static String getConsumerCountQuery(
      DbObjectName shareName, UnaryOperator<String> escapeValue) {
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    CASE WHEN consumer_account = '' THEN")
        .nwLine("        '" + KIND_CLUSTER + "'")
        .nwLine("    ELSE")
        .nwLine("        'ACCOUNT'")
        .nwLine("    END").as("kind")
        .nwLine("    , count(*)").as("cnt")
        .nwLine("FROM")
        .nwLine("    svv_datashare_consumers")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(shareName)
        .nwLine("GROUP BY")
        .nwLine("    CASE WHEN consumer_account = '' THEN")
        .nwLine("        '" + KIND_CLUSTER + "'")
        .nwLine("    ELSE")
        .nwLine("        'ACCOUNT'")
        .nwLine("    END")
        .toString();
  }

  private static String getAccountConsumersQuery(
      DbObjectName shareName, UnaryOperator<String> escapeValue) {
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    consumer_account")
        .nwLine("    , share_date")
        .nwLine("FROM")
        .nwLine("    svv_datashare_consumers")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(shareName)
        .nwLine("    AND consumer_account != ''")
        .nwLine("ORDER BY")
        .nwLine("    consumer_account")
        .toString();
  }

  private static String getClusterConsumersQuery(
      DbObjectName shareName, UnaryOperator<String> escapeValue) {
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    consumer_namespace")
        .nwLine("    , share_date")
        .nwLine("FROM")
        .nwLine("    svv_datashare_consumers")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(shareName)
        .nwLine("    AND consumer_account = ''")
        .nwLine("ORDER BY")
        .nwLine("    consumer_namespace")
        .toString();
  }
}
