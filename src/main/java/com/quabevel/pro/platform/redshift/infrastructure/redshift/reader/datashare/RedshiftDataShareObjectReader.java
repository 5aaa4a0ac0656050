/*
 * Reads datashare contents from svv_datashare_objects at two levels: the schemas of a share, and
 * the objects inside one share schema, both as lists and as counts. The direction comes from
 * whether the FQN contains the inbound datashare category; it sets share_type, and for inbound
 * shares it adds a producer_namespace condition taken from the share FQN's extra object.
 * Schema-level methods get the share FQN as the parent of the schema FQN. Count and list queries
 * filter in the same way, so their numbers agree.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.datashare.DbObjectNameWithCount;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class RedshiftDataShareObjectReader {

  private RedshiftDataShareObjectReader() {}

  /**
   * The single count(*) value is required to exist, arrives as a Long, and is narrowed to an int.
   */
  public static Integer readDataShareSchemaCount(
      DbObjectFqn dataShareFqn, MetadataReaderContext context) {
    return ((Long) context
        .getProvider()
        .getSingleValueOrThrow(
            getDataShareSchemaCountQuery(dataShareFqn, context.getEscapeValue()),
            context.getAbortedSource()))
        .intValue();
  }

  /**
   * Schema names come from object_name, read through DbObjectNameUtil with the context's quoter,
   * in the name order the query produces.
   */
  public static List<DbObjectName> readDataShareSchemas(
      DbObjectFqn dataShareFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getDataShareSchemasQuery(dataShareFqn, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .map(r -> DbObjectNameUtil.readDbObjectNameOrThrow(r, "object_name", context.getQuoter()))
        .toList();
  }

  /**
   * Each key is unique: the inner query renames late binding views to 'view' before the outer
   * GROUP BY, so toMap never gets two 'view' rows. An object type readCategory does not know
   * throws, and the whole count fails.
   */
  public static Map<EntityCategory, Integer> readDataShareSchemaObjectCount(
      DbObjectFqn dataShareSchemaFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getDataShareSchemaObjectCountQuery(dataShareSchemaFqn, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .collect(
            Collectors.toMap(
                RedshiftDataShareObjectReader::readCategory,
                r -> ((Long) r.getByName("cnt")).intValue()));
  }

  /**
   * The schema name plus its dot is stripped from object_name. For example, schema "sales" has
   * length 5, so the prefix length is 6 and "sales.orders" becomes "orders". The count is the
   * number of rows that share that object_name.
   */
  public static List<DbObjectNameWithCount> readDataShareSchemaObjects(
      DbObjectFqn dataShareSchemaFqn, EntityCategory category, MetadataReaderContext context) {
    int schemaPrefixLen = dataShareSchemaFqn.getUnquotedNameOrThrow().length() + 1;
    return context
        .getProvider()
        .getSingleResultRows(
            getDataShareSchemaObjectsQuery(dataShareSchemaFqn, category, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .map(
            r ->
                new DbObjectNameWithCount(
                    DbObjectNameUtil.readDbObjectName(
                        ((String) r.getByName("object_name")).substring(schemaPrefixLen),
                        context.getQuoter()),
                    ((Long) r.getByName("cnt")).intValue()))
        .toList();
  }

  /**
   * Only four type strings are accepted. 'late binding view' never reaches this method because the
   * count query has already renamed it.
   */
  private static EntityCategory readCategory(ProviderResultSet.ProviderResultRow row) {
    String objectType = (String) row.getByName("object_type");
    return switch (objectType) {
      case "table" -> EntityCategory.TABLES;
      case "view" -> EntityCategory.VIEWS;
      case "materialized view" -> EntityCategory.MATERIALIZED_VIEWS;
      case "function" -> EntityCategory.SCALAR_FUNCTIONS;
      default -> throw new QuabevelRuntimeException(
          Messages.getUnknownEnumIdMessage(objectType, "Object type"));
    };
  }

  /**
   * VIEWS also matches late binding views, so listing views agrees with the count query, which
   * folds them into 'view'. Any other category throws.
   */
  private static String toObjectTypeFilter(EntityCategory category) {
    if (category == EntityCategory.TABLES) {
      return "= 'table'";
    }
    if (category == EntityCategory.VIEWS) {
      return "IN ('view', 'late binding view')";
    }
    if (category == EntityCategory.MATERIALIZED_VIEWS) {
      return "= 'materialized view'";
    }
    if (category == EntityCategory.SCALAR_FUNCTIONS) {
      return "= 'function'";
    }
    throw new QuabevelRuntimeException(
        Messages.getUnsupportedEnumMessage(category.toString(), "Object type"));
  }

  private static String getDataShareSchemaCountQuery(
      DbObjectFqn dataShareFqn, UnaryOperator<String> escapeValue) {
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    count(*) cnt")
        .nwLine("FROM")
        .nwLine("    svv_datashare_objects")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(dataShareFqn)
        .nwLine(sb -> getNamespaceCondition(sb, (String) dataShareFqn.getExtraObjectOrThrow()), isInbound(dataShareFqn))
        .nwLine("    AND share_type = ").literal(getShareType(dataShareFqn))
        .nwLine("    AND object_type = ").literal("schema")
        .toString();
  }

  private static String getDataShareSchemasQuery(
      DbObjectFqn dataShareFqn, UnaryOperator<String> escapeValue) {
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    object_name")
        .nwLine("FROM")
        .nwLine("    svv_datashare_objects")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(dataShareFqn)
        .nwLine(sb -> getNamespaceCondition(sb, (String) dataShareFqn.getExtraObjectOrThrow()), isInbound(dataShareFqn))
        .nwLine("    AND share_type = ").literal(getShareType(dataShareFqn))
        .nwLine("    AND object_type = ").literal("schema")
        .nwLine("ORDER BY")
        .nwLine("    object_name")
        .toString();
  }

  /**
   * The inner SELECT DISTINCT folds late binding views into 'view' and removes repeated type and
   * name pairs. The outer query then counts distinct objects per type, not raw rows. The LIKE
   * filter keeps only names that start with the schema name and a dot, and schema rows are
   * excluded.
   */
  private static String getDataShareSchemaObjectCountQuery(
      DbObjectFqn dataShareSchemaFqn, UnaryOperator<String> escapeValue) {
    DbObjectFqn dataShareFqn = dataShareSchemaFqn.getParentFqnOrThrow();
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    object_type")
        .nwLine("    , count(*)").as("cnt")
        .nwLine("FROM")
        .append(" ").append("(")
        .nwLine("SELECT")
        .append(" ").append("DISTINCT")
        .nwLine("    CASE WHEN object_type = 'late binding view' THEN")
        .nwLine("        'view'")
        .nwLine("    ELSE")
        .nwLine("        object_type")
        .nwLine("    END").as("object_type")
        .nwLine("    , object_name")
        .nwLine("FROM")
        .nwLine("    svv_datashare_objects")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(dataShareFqn)
        .nwLine(sb -> getNamespaceCondition(sb, (String) dataShareFqn.getExtraObjectOrThrow()), isInbound(dataShareSchemaFqn))
        .nwLine("    AND share_type = ").literal(getShareType(dataShareFqn))
        .nwLine("    AND object_type != ").literal("schema")
        .nwLine("    AND object_name like '").escape(dataShareSchemaFqn).append(".%%'")
        .nwLine(")").append(" ").append("o")
        .nwLine("GROUP BY")
        .nwLine("    object_type")
        .toString();
  }

  /**
   * Rows are grouped by object_name, so each name appears once with the number of matching rows.
   * The type filter comes from toObjectTypeFilter and throws for unsupported categories.
   */
  private static String getDataShareSchemaObjectsQuery(
      DbObjectFqn dataShareSchemaFqn, EntityCategory category, UnaryOperator<String> escapeValue) {
    DbObjectFqn dataShareFqn = dataShareSchemaFqn.getParentFqnOrThrow();
    return new PostgresPlatformScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    object_name")
        .nwLine("    , count(*)").as("cnt")
        .nwLine("FROM")
        .nwLine("    svv_datashare_objects")
        .nwLine("WHERE")
        .nwLine("    share_name = ").literal(dataShareFqn)
        .nwLine(sb -> getNamespaceCondition(sb, (String) dataShareFqn.getExtraObjectOrThrow()), isInbound(dataShareSchemaFqn))
        .nwLine("    AND share_type = ").literal(getShareType(dataShareFqn))
        .nwLine("    AND object_type ").append(toObjectTypeFilter(category))
        .nwLine("    AND object_name like '").escape(dataShareSchemaFqn).append(".%%'")
        .nwLine("")
        .nwLine("GROUP BY")
        .nwLine("    object_name")
        .nwLine("ORDER BY")
        .nwLine("    object_name")
        .toString();
  }

  /**
   * An FQN in the inbound category reads INBOUND rows; every other FQN reads OUTBOUND rows.
   */
  private static String getShareType(DbObjectFqn fqn) {
    return isInbound(fqn) ? "INBOUND" : "OUTBOUND";
  }

  private static boolean isInbound(DbObjectFqn fqn) {
    return fqn.containsCategory(RedshiftEntityCategories.INBOUND_DATA_SHARES);
  }

  /**
   * Appends the producer namespace condition that the query builders tie to isInbound, so only
   * inbound shares are narrowed to a single producer.
   */
  private static void getNamespaceCondition(ScriptBuilder sb, String namespace) {
    sb.append("    AND producer_namespace = '").append(namespace).append("'");
  }
}
