/*
 * Builds PostgreSQL catalog query text for operators: a count of distinct operator names, a list
 * of built-in operators or of one schema's user operators, the row for one specific operator, and
 * the functions behind one operator. Public entry points pick a WHERE fragment and pass it as a
 * StringBuilder callback to a private builder, which writes SELECT and FROM and then lets the
 * callback append the filter and an optional ORDER BY. Built-in versus user-defined is decided
 * only by comparing the operator oid with PostgresPlatformReaderUtil.FIRST_NORMAL_OBJECT_ID. Names
 * placed inside quoted literals go through the caller's escapeValue function first, and the
 * feature set decides which optional columns and joins appear.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.operator;

import com.quabevel.amp.platformplugin.util.MetadataReaderSqlUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.reader.EntityWithSchemaColumns;
import com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil;

import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * Has only static members and no mutable fields, and the string constants below are fully built
 * when the class is initialized.
 */
public class PostgresPlatformOperatorReaderSql {
  /**
   * Built-in operators are those whose oid is below the first normal object id, with no schema
   * filter, so the system family spans all schemas. The fragment ends without a newline, which is
   * why ORDER_BY starts with one.
   */
  private static final String WHERE_SYSTEM_OPERATORS = "    o.oid < %s"
      .formatted(PostgresPlatformReaderUtil.FIRST_NORMAL_OBJECT_ID);

  /**
   * The outer formatted call fills only the oid bound and turns each %%s into %s, leaving a
   * template that appendOperatorWhere later formats with the schema name first and the operator
   * name second.
   */
  private static final String WHERE_SYSTEM_OPERATOR = ("    o.oid < %s\n"
      + "    AND n.nspname = '%%s'\n"
      + "    AND o.oprname = '%%s'").formatted(PostgresPlatformReaderUtil.FIRST_NORMAL_OBJECT_ID);
  /**
   * User-defined operators are those at or above the same bound, limited to one schema whose name
   * fills the remaining %s later.
   */
  private static final String WHERE_USER_OPERATORS = ("    o.oid >= %s\n"
      + "    AND n.nspname = '%%s'").formatted(PostgresPlatformReaderUtil.FIRST_NORMAL_OBJECT_ID);
  /**
   * Same slots as WHERE_SYSTEM_OPERATOR with the opposite oid test, so appendOperatorWhere can
   * format either template with identical arguments.
   */
  private static final String WHERE_USER_OPERATOR = ("    o.oid >= %s\n"
      + "    AND n.nspname = '%%s'\n"
      + "    AND o.oprname = '%%s'").formatted(PostgresPlatformReaderUtil.FIRST_NORMAL_OBJECT_ID);
  /**
   * Begins with a newline because every WHERE fragment ends without one.
   */
  private static final String ORDER_BY = "\n"
      + "ORDER BY\n"
      + "    o.oprname";

  /**
   * SYSTEM counts all built-in operators and ignores schema and escapeValue; any other value, null
   * included, counts user operators in the given schema.
   */
  public static String getOperatorCountSql(DbObjectName schema, PostgresSystemOrUserFamily family, UnaryOperator<String> escapeValue) {
    return family == PostgresSystemOrUserFamily.SYSTEM ? getSystemOperatorCountSql() : getUserDefinedOperatorCountSql(schema, escapeValue);
  }

  /**
   * Passes null for ORDER BY because the filter narrows to one operator name with its schema and
   * both operand types.
   */
  public static String getOperatorSql(AbstractPostgresPlatformOperator operator,
                                      Set<PostgresPlatformMetadataFeature> features, UnaryOperator<String> escapeValue) {
    return getOperatorQuery(features, sb -> appendOperatorWhere(operator, escapeValue, sb), null);
  }

  /**
   * Reuses the filter of getOperatorSql, so the function query must define every alias that filter
   * refers to: n, o, tl, tln, tr and trn.
   */
  public static String getOperatorFunctionListSql(AbstractPostgresPlatformOperator operator, UnaryOperator<String> escapeValue) {
    return getFunctionQuery(sb -> appendOperatorWhere(operator, escapeValue, sb));
  }

  /**
   * Maps each supporting operator to the alias prefix used in getOperatorQuery, e.g.
   * OPERATOR_COMMUTATOR gives oprcom_name and oprcom_nspname. The switch expression has no
   * default, so a new enum constant will not compile until it gets a prefix. The last four
   * prefixes exist in a result only when the matching feature was in the set given to
   * getOperatorQuery.
   */
  public static EntityWithSchemaColumns getColumns(PostgresSupportingOperator operator) {
    return getColumns(switch (operator) {
      case OPERATOR_COMMUTATOR -> "oprcom";
      case OPERATOR_NEGATOR -> "oprnegate";
      case SORT_LEFT -> "oprlsort";
      case SORT_RIGHT -> "oprrsort";
      case LESS_THAN -> "oprl";
      case GREATER_THAN -> "oprg";
    });
  }

  /**
   * Same mapping for operator functions, matching the aliases selected by getFunctionQuery:
   * OPERATOR_FUNCTION gives func_name and func_nspname.
   */
  public static EntityWithSchemaColumns getColumns(PostgresOperatorFunction function) {
    return getColumns(switch (function) {
      case OPERATOR_FUNCTION -> "func";
      case RESTRICTION_SELECTIVITY_ESTIMATION -> "funcrest";
      case JOIN_SELECTIVITY_ESTIMATION -> "funcjoin";
    });
  }

  /**
   * Follows the suffix convention every aliased pair in both queries uses, name column first and
   * schema column second.
   */
  private static EntityWithSchemaColumns getColumns(String prefix) {
    return new EntityWithSchemaColumns(prefix + "_name", prefix + "_nspname");
  }

  /**
   * Appends the left operand condition before the right, using the tl/tln and tr/trn aliases that
   * both queries join.
   */
  private static void appendArgTypeCondition(PostgresPlatformEntityWithSchema leftArgumentType,
                                             PostgresPlatformEntityWithSchema rightArgumentType, UnaryOperator<String> escapeValue,
                                             StringBuilder sb) {
    appendArgTypeCondition("tl.typname", "tln.nspname", leftArgumentType, escapeValue, sb);
    appendArgTypeCondition("tr.typname", "trn.nspname", rightArgumentType, escapeValue, sb);
  }

  /**
   * Each call starts with " AND", so it must follow a complete condition, which the
   * single-operator templates provide. For type int4 in schema pg_catalog on the left, this
   * appends " AND tl.typname = 'int4' AND tln.nspname = 'pg_catalog'" after escaping both names.
   */
  private static void appendArgTypeCondition(String nameColumn, String schemaNameColumn,
                                             PostgresPlatformEntityWithSchema argType, UnaryOperator<String> escapeValue,
                                             StringBuilder sb) {
    // A null type matches rows where the LEFT JOIN to pg_type found nothing, which selects an
    // operator lacking that operand; the schema column is not tested since it is null as well.
    if (argType == null) {
      sb.append(String.format(" AND\n    %s IS NULL", nameColumn));
    } else {
      sb.append(String.format(" AND\n    %s = '%s' AND %s = '%s'", nameColumn,
          escapeValue.apply(argType.getEntity().getUnquotedName()),
          schemaNameColumn,
          escapeValue.apply(argType.getSchema().getUnquotedName())));
    }
  }

  /**
   * Counts distinct names, so overloads sharing a name within the filter count once, while the
   * list queries return one row per operator; the count and the list length can therefore differ.
   */
  private static String getOperatorCountQuery(Consumer<StringBuilder> whereProvider) {
    var sb = new StringBuilder()
        .append("SELECT\n"
            + "    count(DISTINCT oprname) cnt\n"
            + "FROM\n"
            + "    pg_catalog.pg_operator o\n"
            + "    INNER JOIN pg_catalog.pg_namespace n\n"
            + "        ON n.oid = o.oprnamespace\n"
            + "WHERE\n");
    whereProvider.accept(sb);
    return sb.toString();
  }

  /**
   * Mirrors getOperatorCountSql: SYSTEM lists all built-in operators regardless of schema, any
   * other value lists one schema's user operators, and both are ordered by operator name.
   */
  public static String getOperatorListSql(DbObjectName schema, PostgresSystemOrUserFamily family, Set<PostgresPlatformMetadataFeature> features,
                                          UnaryOperator<String> escapeValue) {
    return family == PostgresSystemOrUserFamily.SYSTEM ? getSystemOperatorListSql(features) : getUserOperatorListSql(schema, features, escapeValue);
  }

  /**
   * Chooses the template from the entity category alone and takes the schema from the operator
   * properties rather than from the name object. An absent operand type becomes null so the
   * argument conditions use IS NULL.
   */
  private static void appendOperatorWhere(AbstractPostgresPlatformOperator operator, UnaryOperator<String> escapeValue, StringBuilder sb) {
    appendOperatorWhere(operator.getCategory() == EntityCategory.SYSTEM_OPERATORS ? WHERE_SYSTEM_OPERATOR : WHERE_USER_OPERATOR,
        new PostgresPlatformEntityWithSchema(operator.getDbObjectName(), operator.getOperatorProperties().getSchema()),
        operator.getLeftArgType() != null ? operator.getLeftArgType().getEntityWithSchema() : null,
        operator.getRightArgType() != null ? operator.getRightArgType().getEntityWithSchema() : null,
        escapeValue, sb);
  }

  /**
   * where must hold exactly two %s slots, schema then name, and the operand type conditions are
   * appended right after it.
   */
  private static void appendOperatorWhere(String where, PostgresPlatformEntityWithSchema operator,
                                          PostgresPlatformEntityWithSchema leftArgumentType,
                                          PostgresPlatformEntityWithSchema rightArgumentType, UnaryOperator<String> escapeValue, StringBuilder sb) {
    sb.append(String.format(where,
        escapeValue.apply(operator.getSchema().getUnquotedName()),
        escapeValue.apply(operator.getEntity().getUnquotedName())));
    appendArgTypeCondition(leftArgumentType, rightArgumentType, escapeValue, sb);
  }

  /**
   * Needs no escaping because the fragment holds no caller-supplied value.
   */
  public static String getSystemOperatorCountSql() {
    return getOperatorCountQuery(sb -> sb.append(WHERE_SYSTEM_OPERATORS));

  }

  /**
   * The schema name is escaped before it is placed inside the quoted literal of
   * WHERE_USER_OPERATORS.
   */
  public static String getUserDefinedOperatorCountSql(DbObjectName schema, UnaryOperator<String> escapeValue) {
    return getOperatorCountQuery(sb -> sb.append(String.format(WHERE_USER_OPERATORS, escapeValue.apply(schema.getUnquotedName()))));
  }

  private static String getSystemOperatorListSql(Set<PostgresPlatformMetadataFeature> features) {
    return getOperatorQuery(features, sb -> sb.append(WHERE_SYSTEM_OPERATORS), sb -> sb.append(ORDER_BY));
  }

  private static String getUserOperatorListSql(DbObjectName schema, Set<PostgresPlatformMetadataFeature> metadataFeatures, UnaryOperator<String> escapeValue) {
    return getOperatorQuery(metadataFeatures, sb -> sb.append(String.format(WHERE_USER_OPERATORS, escapeValue.apply(schema.getUnquotedName()))), sb -> sb.append(ORDER_BY));
  }


  /**
   * Each optional select block is gated on the same feature as the join that defines its alias, so
   * a feature missing from the set drops both together. whereSupplier must append a non-empty
   * condition since WHERE is always written, while orderBySupplier may be null.
   */
  private static String getOperatorQuery(Set<PostgresPlatformMetadataFeature> features,
                                         Consumer<StringBuilder> whereSupplier,
                                         Consumer<StringBuilder> orderBySupplier) {
    var sb = new StringBuilder()
        .append("SELECT\n"
            + "    o.oprname as name\n"
            + "    , n.nspname\n"
            + "    , dsc.description\n");

    // With PG_ROLES the owner comes from rolname, otherwise from usename; the join gated on the
    // same feature below defines alias ow in both cases.
    MetadataReaderSqlUtils.ifSupported("    , ow.rolname as owner\n",
        "    , ow.usename as owner\n", PostgresPlatformMetadataFeature.PG_ROLES, features, sb);

    sb.append("    , o.oprkind\n");
    // oprcanmerge is selected only with OPERATOR_CAN_MERGE and needs no join because it is a
    // column of o.
    MetadataReaderSqlUtils.ifSupported("    , o.oprcanmerge\n", PostgresPlatformMetadataFeature.OPERATOR_CAN_MERGE, features, sb);
    sb.append("    , o.oprcanhash\n"
        + "    , tl.typname opleft_name\n"
        + "    , tln.nspname opleft_nspname\n"
        + "    , tr.typname opright_name\n"
        + "    , trn.nspname opright_nspname\n"
        + "    , tres.typname opresult_name\n"
        + "    , tresn.nspname opresult_nspname\n"
        + "    , oprcom.oprname oprcom_name\n"
        + "    , oprcomn.nspname oprcom_nspname\n"
        + "    , oprnegate.oprname oprnegate_name\n"
        + "    , oprnegaten.nspname oprnegate_nspname\n");
    MetadataReaderSqlUtils.ifSupported("    , oprlsort.oprname oprlsort_name\n"
        + "    , oprlsortn.nspname oprlsort_nspname\n", PostgresPlatformMetadataFeature.OPERATOR_SORT_LEFT, features, sb);
    MetadataReaderSqlUtils.ifSupported("    , oprrsort.oprname oprrsort_name\n"
        + "    , oprrsortn.nspname oprrsort_nspname\n", PostgresPlatformMetadataFeature.OPERATOR_SORT_RIGHT, features, sb);
    MetadataReaderSqlUtils.ifSupported("    , oprl.oprname oprl_name\n"
        + "    , oprln.nspname oprl_nspname\n", PostgresPlatformMetadataFeature.OPERATOR_LESS_THAN, features, sb);
    MetadataReaderSqlUtils.ifSupported("    , oprg.oprname oprg_name\n"
        + "    , oprgn.nspname oprg_nspname\n", PostgresPlatformMetadataFeature.OPERATOR_GREATER_THAN, features, sb);

    // cls_dsc finds the pg_class row named pg_operator so pg_description is narrowed to comments
    // on operators; the LEFT JOIN keeps operators without a comment, with a null description.
    sb.append("FROM\n"
        + "    pg_catalog.pg_operator o\n"
        + "    INNER JOIN pg_catalog.pg_class cls_dsc\n"
        + "        ON cls_dsc.relname = 'pg_operator'\n"
        + "    INNER JOIN pg_catalog.pg_namespace n\n"
        + "        ON n.oid = o.oprnamespace\n"
        + "    LEFT JOIN pg_catalog.pg_description dsc\n"
        + "        ON dsc.objoid = o.oid\n"
        + "        AND dsc.classoid = cls_dsc.oid\n");

    MetadataReaderSqlUtils.ifSupported("    LEFT JOIN pg_roles ow\n"
            + "        ON o.oprowner = ow.oid\n",
        "    LEFT JOIN pg_user ow\n"
            + "        ON o.oprowner = ow.usesysid\n",
        PostgresPlatformMetadataFeature.PG_ROLES, features, sb);

    // These joins are LEFT because an operand type, commutator or negator can be absent, and an
    // inner join would drop such operators from the result.
    sb.append("    LEFT JOIN pg_catalog.pg_type tl\n"
        + "        ON tl.oid = o.oprleft\n"
        + "    LEFT JOIN pg_catalog.pg_namespace tln\n"
        + "        ON tln.oid = tl.typnamespace\n"
        + "    LEFT JOIN pg_catalog.pg_type tr\n"
        + "        ON tr.oid = o.oprright\n"
        + "    LEFT JOIN pg_catalog.pg_namespace trn\n"
        + "        ON trn.oid = tr.typnamespace\n"
        + "    LEFT JOIN pg_catalog.pg_type tres\n"
        + "        ON tres.oid = o.oprresult\n"
        + "    LEFT JOIN pg_catalog.pg_namespace tresn\n"
        + "        ON tresn.oid = tres.typnamespace\n"
        + "    LEFT JOIN pg_catalog.pg_operator oprcom\n"
        + "        ON oprcom.oid = o.oprcom\n"
        + "    LEFT JOIN pg_catalog.pg_namespace oprcomn\n"
        + "        ON oprcomn.oid = oprcom.oprnamespace\n"
        + "    LEFT JOIN pg_catalog.pg_operator oprnegate\n"
        + "        ON oprnegate.oid = o.oprnegate\n"
        + "    LEFT JOIN pg_catalog.pg_namespace oprnegaten\n"
        + "        ON oprnegaten.oid = oprnegate.oprnamespace\n");
    // The aliases oprlsort, oprrsort, oprl and oprg and their namespace aliases are referenced in
    // the select list only under these same features.
    MetadataReaderSqlUtils.ifSupported("    LEFT JOIN pg_catalog.pg_operator oprlsort\n"
            + "        ON oprlsort.oid = o.oprlsortop\n"
            + "    LEFT JOIN pg_catalog.pg_namespace oprlsortn\n"
            + "        ON oprlsortn.oid = oprlsort.oprnamespace\n",
        PostgresPlatformMetadataFeature.OPERATOR_SORT_LEFT, features, sb);
    MetadataReaderSqlUtils.ifSupported("    LEFT JOIN pg_catalog.pg_operator oprrsort\n"
            + "        ON oprrsort.oid = o.oprrsortop\n"
            + "    LEFT JOIN pg_catalog.pg_namespace oprrsortn\n"
            + "        ON oprrsortn.oid = oprrsort.oprnamespace\n",
        PostgresPlatformMetadataFeature.OPERATOR_SORT_RIGHT, features, sb);
    MetadataReaderSqlUtils.ifSupported("    LEFT JOIN pg_catalog.pg_operator oprl\n"
            + "        ON oprl.oid = o.oprltcmpop\n"
            + "    LEFT JOIN pg_catalog.pg_namespace oprln\n"
            + "        ON oprln.oid = oprl.oprnamespace\n",
        PostgresPlatformMetadataFeature.OPERATOR_LESS_THAN, features, sb);
    MetadataReaderSqlUtils.ifSupported("    LEFT JOIN pg_catalog.pg_operator oprg\n"
            + "        ON oprg.oid = o.oprgtcmpop\n"
            + "    LEFT JOIN pg_catalog.pg_namespace oprgn\n"
            + "        ON oprgn.oid = oprg.oprnamespace\n",
        PostgresPlatformMetadataFeature.OPERATOR_GREATER_THAN, features, sb);

    // The filter follows WHERE directly, and the ORDER BY fragment, when present, supplies its own
    // leading newline.
    sb.append("WHERE\n");
    whereSupplier.accept(sb);
    if (orderBySupplier != null) {
      orderBySupplier.accept(sb);
    }
    return sb.toString();
  }

  /**
   * Joins n, tl, tln, tr and trn only so the shared operator filter resolves, plus pg_proc and its
   * namespace for the code, restriction and join functions. The LEFT joins keep the operator row
   * when a function is absent, leaving its columns null.
   */
  private static String getFunctionQuery(Consumer<StringBuilder> whereSupplier) {
    var sb = new StringBuilder()
        .append("SELECT\n"
            + "    func.proname func_name\n"
            + "    , funcn.nspname func_nspname\n"
            + "    , funcrest.proname funcrest_name\n"
            + "    , funcrestn.nspname funcrest_nspname\n"
            + "    , funcjoin.proname funcjoin_name\n"
            + "    , funcjoinn.nspname funcjoin_nspname\n"
            + "FROM\n"
            + "    pg_catalog.pg_operator o\n"
            + "    INNER JOIN pg_catalog.pg_namespace n\n"
            + "        ON n.oid = o.oprnamespace\n"
            + "    LEFT JOIN pg_catalog.pg_type tl\n"
            + "        ON tl.oid = o.oprleft\n"
            + "    LEFT JOIN pg_catalog.pg_namespace tln\n"
            + "        ON tln.oid = tl.typnamespace\n"
            + "    LEFT JOIN pg_catalog.pg_type tr\n"
            + "        ON tr.oid = o.oprright\n"
            + "    LEFT JOIN pg_catalog.pg_namespace trn\n"
            + "        ON trn.oid = tr.typnamespace\n"
            + "    LEFT JOIN pg_catalog.pg_proc func\n"
            + "        ON func.oid = o.oprcode\n"
            + "    LEFT JOIN pg_catalog.pg_namespace funcn\n"
            + "        ON funcn.oid = func.pronamespace\n"
            + "    LEFT JOIN pg_catalog.pg_proc funcrest\n"
            + "        ON funcrest.oid = o.oprrest\n"
            + "    LEFT JOIN pg_catalog.pg_namespace funcrestn\n"
            + "        ON funcrestn.oid = funcrest.pronamespace\n"
            + "    LEFT JOIN pg_catalog.pg_proc funcjoin\n"
            + "        ON funcjoin.oid = o.oprjoin\n"
            + "    LEFT JOIN pg_catalog.pg_namespace funcjoinn\n"
            + "        ON funcjoinn.oid = funcjoin.pronamespace\n"
            + "WHERE\n");
    // No ORDER BY follows, so the query ends with the filter.
    whereSupplier.accept(sb);
    return sb.toString();
  }
}
