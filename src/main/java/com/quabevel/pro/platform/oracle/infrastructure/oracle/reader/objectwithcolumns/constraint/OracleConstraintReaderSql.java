/*
 * Query text is built on an OracleScriptBuilder that receives the caller's escape function, with
 * schema and constraint names added through literal. Caller-supplied Consumer callbacks add
 * further WHERE conditions or an ORDER BY after the fixed filter. The read methods then take
 * result rows of these queries and look values up by the selected column names. Some readers
 * chain: readDeferrable goes on to readInitiallyDeferred, and readRely needs the result of
 * readValidated. All members are static and hold no state between calls.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleForeignKeyDeleteRule;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleConstraintStatus;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * Builds the Oracle data dictionary queries for constraints and maps their text columns to model
 * values; unknown values for status, validated, generated and delete rule raise an
 * QuabevelRuntimeException rather than being guessed.
 */
final class OracleConstraintReaderSql {

  /**
   * Subject text passed to the unknown-value message when STATUS matches neither status constant.
   */
  private static final String UI_CONSTRAINT_STATUS = "Constraint status";

  /**
   * Dictionary values are matched by exact, case-sensitive String equality, so each constant must
   * equal the column text character for character, including inner spaces such as those in NOT
   * VALIDATED and SET NULL.
   */
  private static final String CONSTRAINT_STATUS_ENABLED = "ENABLED";

  private static final String CONSTRAINT_STATUS_DISABLED = "DISABLED";

  /**
   * DEFERRABLE is compared with the DEFERRABLE column, while IMMEDIATE is compared with the
   * DEFERRED column.
   */
  private static final String DEFERRABLE_DEFERRABLE = "DEFERRABLE";

  private static final String DEFERRABLE_IMMEDIATE = "IMMEDIATE";

  private static final String VALIDATED_VALIDATED = "VALIDATED";

  private static final String VALIDATED_NOT_VALIDATED = "NOT VALIDATED";

  private static final String RELY_RELY = "RELY";

  private static final String INVALID_INVALID = "INVALID";

  /**
   * GENERATED_NAME and USER_NAME are the only two GENERATED column values that readIsNameGenerated
   * accepts.
   */
  private static final String GENERATED_NAME = "GENERATED NAME";

  private static final String USER_NAME = "USER NAME";

  private static final String DELETE_RULE_CASCADE = "CASCADE";

  private static final String DELETE_RULE_SET_NULL = "SET NULL";

  private static final String DELETE_RULE_NO_ACTION = "NO ACTION";

  private OracleConstraintReaderSql() {
    // no instance
  }

  /**
   * Selects one row per constraint owned by the schema. The LEFT JOINs keep constraints that are
   * not foreign keys, and their referenced columns then come back null, because the join to the
   * referenced constraint only matches when the type is R. R_OBJECT_TYPE classifies the referenced
   * object: a VIEW or MATERIALIZED VIEW found in ALL_OBJECTS comes first, then a row in ALL_TABLES
   * with EXTERNAL set to YES gives EXTERNAL TABLE, and anything else gives TABLE. The callback's
   * text follows the owner condition, so it must continue the WHERE clause or start ORDER BY.
   */
  public static String getConstraintQuery(
      final DbObjectName schemaName,
      final UnaryOperator<String> escapeValue,
      final Consumer<ScriptBuilder> extraWhereAndOrderBySupplier) {

    return new OracleScriptBuilder(escapeValue) //
        .append("SELECT") //
        .nwLine("    CN.TABLE_NAME") //
        .nwLine("    , CN.CONSTRAINT_TYPE") //
        .nwLine("    , CN.CONSTRAINT_NAME") //
        .nwLine("    , CN.STATUS") //
        .nwLine("    , CN.DEFERRABLE") //
        .nwLine("    , CN.DEFERRED") //
        .nwLine("    , CN.VALIDATED") //
        .nwLine("    , CN.GENERATED") //
        .nwLine("    , CN.RELY") //
        .nwLine("    , CN.LAST_CHANGE") //
        .nwLine("    , CN.INDEX_OWNER") //
        .nwLine("    , CN.INDEX_NAME") //
        .nwLine("    , CN.INVALID") //
        .nwLine("    , CN.R_OWNER") //
        .nwLine("    , R_OWNER.ORACLE_MAINTAINED").as("R_OWNER_ORACLE_MAINTAINED") //
        .nwLine("    , CN.R_CONSTRAINT_NAME") //
        .nwLine("    , RCN.TABLE_NAME").as("R_TABLE_NAME") //
        .nwLine("    , CASE") //
        .nwLine("        WHEN RCNO_V_OR_MV.OBJECT_NAME IS NOT NULL THEN RCNO_V_OR_MV.OBJECT_TYPE") //
        .nwLine("        WHEN RCNO_EXT.TABLE_NAME IS NOT NULL THEN 'EXTERNAL TABLE'") //
        .nwLine("        ELSE 'TABLE'") //
        .nwLine("     END").as("R_OBJECT_TYPE") //
        .nwLine("    , RCN.CONSTRAINT_TYPE").as("R_CONSTRAINT_TYPE") //
        .nwLine("    , CN.DELETE_RULE") //
        .nwLine("    , CN.SEARCH_CONDITION") //
        .nwLine("    , CN.SEARCH_CONDITION_VC") //
        .nwLine("FROM") //
        .nwLine("    ALL_CONSTRAINTS CN") //
        .nwLine("    LEFT JOIN ALL_USERS R_OWNER") //
        .nwLine("        ON R_OWNER.USERNAME =  CN.R_OWNER") //
        .nwLine("    LEFT JOIN ALL_CONSTRAINTS RCN") //
        .nwLine("        ON CN.CONSTRAINT_TYPE = 'R'") //
        .nwLine("        AND RCN.OWNER =  CN.R_OWNER") //
        .nwLine("        AND RCN.CONSTRAINT_NAME = CN.R_CONSTRAINT_NAME") //
        .nwLine("    LEFT JOIN ALL_OBJECTS RCNO_V_OR_MV") //
        .nwLine("        ON RCNO_V_OR_MV.OWNER = RCN.OWNER") //
        .nwLine("        AND RCNO_V_OR_MV.OBJECT_NAME = RCN.TABLE_NAME") //
        .nwLine("        AND RCNO_V_OR_MV.OBJECT_TYPE IN ('VIEW', 'MATERIALIZED VIEW')") //
        .nwLine("    LEFT JOIN ALL_TABLES RCNO_EXT") //
        .nwLine("        ON RCNO_EXT.OWNER = RCN.OWNER") //
        .nwLine("        AND RCNO_EXT.TABLE_NAME = RCN.TABLE_NAME") //
        .nwLine("        AND RCNO_EXT.EXTERNAL = 'YES'") //
        .nwLine("WHERE") //
        .nwLine("    CN.OWNER = ").literal(schemaName) //
        .nwLine(extraWhereAndOrderBySupplier) //
        .toString();
  }

  /**
   * Lists the columns of the named constraints in one schema. Sorting by constraint name and then
   * POSITION returns each constraint's columns together and in key order, so a reader can group
   * consecutive rows. MetadataSqlUtil adds the name condition after the owner filter.
   */
  public static String getConstraintColumnQuery(
      final DbObjectName schemaName,
      final List<DbObjectName> constraintNames,
      final UnaryOperator<String> escapeValue) {

    return new OracleScriptBuilder(escapeValue) //
        .append("SELECT") //
        .nwLine("    COL.CONSTRAINT_NAME") //
        .nwLine("    , COL.COLUMN_NAME") //
        .nwLine("    , COL.POSITION") //
        .nwLine("FROM") //
        .nwLine("    ALL_CONS_COLUMNS COL") //
        .nwLine("WHERE") //
        .nwLine("    COL.OWNER = ").literal(schemaName) //
        .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND COL.CONSTRAINT_NAME", constraintNames)) //
        .nwLine("ORDER BY") //
        .nwLine("    COL.CONSTRAINT_NAME") //
        .nwLine("    , COL.POSITION") //
        .toString();
  }

  /**
   * Works like the column query above but across schemas. Constraints are matched as (owner, name)
   * pairs that formatReferencedConstraints writes into the IN list. OWNER is selected and sorted
   * first, so constraints with the same name in different schemas stay apart.
   */
  public static String getOtherConstraintColumnQuery(
      final List<OwnerAndConstraint> referencedConstraints,
      final UnaryOperator<String> escapeValue) {

    return new OracleScriptBuilder(escapeValue) //
        .append("SELECT") //
        .nwLine("    COL.OWNER") //
        .nwLine("    , COL.CONSTRAINT_NAME") //
        .nwLine("    , COL.COLUMN_NAME") //
        .nwLine("    , COL.POSITION") //
        .nwLine("FROM") //
        .nwLine("    ALL_CONS_COLUMNS COL") //
        .nwLine("WHERE") //
        .nwLine("    (COL.OWNER, COL.CONSTRAINT_NAME) IN (") //
        .nwLine(sb -> formatReferencedConstraints(referencedConstraints, sb)) //
        .nwLine("    )") //
        .nwLine("ORDER BY") //
        .nwLine("    COL.OWNER") //
        .nwLine("    , COL.CONSTRAINT_NAME") //
        .nwLine("    , COL.POSITION") //
        .toString();
  }

  /**
   * Reverse lookup: starts from the schema's primary and unique constraints and joins every
   * foreign key, in any schema, whose R_OWNER and R_CONSTRAINT_NAME point at one of them. Each row
   * describes the referencing constraint, and OBJECT_TYPE classifies its table in the same order
   * as getConstraintQuery. The INNER JOIN to ALL_USERS drops foreign keys whose owner has no row
   * there. The search condition columns are not selected, so readDefinition cannot be used on
   * these rows.
   */
  public static String getReferencedByQuery(
      final DbObjectName schemaName,
      final UnaryOperator<String> escapeValue,
      final Consumer<ScriptBuilder> extraWhereAndOrderBySupplier) {

    return new OracleScriptBuilder(escapeValue) //
        .append("SELECT") //
        .nwLine("    CN.TABLE_NAME") //
        .nwLine("    , CASE ") //
        .nwLine("        WHEN CNO_V_OR_MV.OBJECT_NAME IS NOT NULL THEN CNO_V_OR_MV.OBJECT_TYPE") //
        .nwLine("        WHEN CNO_EXT.TABLE_NAME IS NOT NULL THEN 'EXTERNAL TABLE'") //
        .nwLine("        ELSE 'TABLE'") //
        .nwLine("    END").as("OBJECT_TYPE") //
        .nwLine("    , CN.OWNER") //
        .nwLine("    , CN_OWNER.ORACLE_MAINTAINED").as("OWNER_ORACLE_MAINTAINED") //
        .nwLine("    , CN.CONSTRAINT_TYPE") //
        .nwLine("    , CN.CONSTRAINT_NAME") //
        .nwLine("    , CN.STATUS") //
        .nwLine("    , CN.DEFERRABLE") //
        .nwLine("    , CN.DEFERRED") //
        .nwLine("    , CN.VALIDATED") //
        .nwLine("    , CN.GENERATED") //
        .nwLine("    , CN.RELY") //
        .nwLine("    , CN.LAST_CHANGE") //
        .nwLine("    , CN.INDEX_OWNER") //
        .nwLine("    , CN.INDEX_NAME") //
        .nwLine("    , CN.INVALID") //
        .nwLine("    , CN.R_OWNER") //
        .nwLine("    , CN.R_CONSTRAINT_NAME") //
        .nwLine("    , RCN.TABLE_NAME").as("R_TABLE_NAME") //
        .nwLine("    , RCN.CONSTRAINT_TYPE").as("R_CONSTRAINT_TYPE") //
        .nwLine("    , CN.DELETE_RULE") //
        .nwLine("FROM") //
        .nwLine("    ALL_CONSTRAINTS RCN") //
        .nwLine("    INNER JOIN ALL_CONSTRAINTS CN") //
        .nwLine("        ON CN.CONSTRAINT_TYPE = 'R'") //
        .nwLine("        AND CN.R_OWNER = RCN.OWNER ") //
        .nwLine("        AND CN.R_CONSTRAINT_NAME = RCN.CONSTRAINT_NAME") //
        .nwLine("    INNER JOIN ALL_USERS CN_OWNER") //
        .nwLine("        ON CN_OWNER.USERNAME = CN.OWNER") //
        .nwLine("    LEFT JOIN ALL_OBJECTS CNO_V_OR_MV") //
        .nwLine("        ON CNO_V_OR_MV.OWNER = CN.OWNER") //
        .nwLine("        AND CNO_V_OR_MV.OBJECT_NAME = CN.TABLE_NAME") //
        .nwLine("        AND CNO_V_OR_MV.OBJECT_TYPE IN ('VIEW', 'MATERIALIZED VIEW')") //
        .nwLine("    LEFT JOIN ALL_TABLES CNO_EXT") //
        .nwLine("        ON CNO_EXT.OWNER = CN.OWNER") //
        .nwLine("        AND CNO_EXT.TABLE_NAME = CN.TABLE_NAME") //
        .nwLine("        AND CNO_EXT.EXTERNAL = 'YES'") //
        .nwLine("WHERE") //
        .nwLine("    RCN.OWNER = ").literal(schemaName) //
        .nwLine("    AND RCN.CONSTRAINT_TYPE IN ('P','U')") //
        .nwLine(extraWhereAndOrderBySupplier) //
        .toString();
  }

  /**
   * Fetches generated DDL for primary key, unique, foreign key and check constraints. It asks
   * DBMS_METADATA for REF_CONSTRAINT on foreign keys and CONSTRAINT otherwise. The table-name
   * filter is added only when the list has fqns; without it, every such constraint in the schema
   * is returned. Rows come per table, with the primary key first, then unique, foreign key and
   * check constraints, ordered by name within each group.
   */
  public static String getMvListConstarintDdlQuery(
      final OracleFqnList tableFqnList, final UnaryOperator<String> escapeValue) {
    return new OracleScriptBuilder(escapeValue) //
        .append("SELECT") //
        .nwLine("    C.TABLE_NAME").as("MVIEW_NAME") //
        .nwLine("    , DBMS_METADATA.GET_DDL(") //
        .nwLine("        CASE WHEN C.CONSTRAINT_TYPE = 'R' THEN 'REF_CONSTRAINT' ELSE 'CONSTRAINT' END,") //
        .nwLine("        C.CONSTRAINT_NAME,") //
        .nwLine("        C.OWNER)").as("DDL") //
        .nwLine("FROM") //
        .nwLine("    ALL_CONSTRAINTS C") //
        .nwLine("WHERE") //
        .nwLine("    C.OWNER = ").literal(tableFqnList.getSchemaFqn()) //
        .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND C.TABLE_NAME", tableFqnList.getObjectNames()),
            tableFqnList.hasFqns()) //
        .nwLine("    AND C.CONSTRAINT_TYPE IN ('P', 'U', 'R', 'C')") //
        .nwLine("ORDER BY") //
        .nwLine("    C.TABLE_NAME") //
        .nwLine("    , CASE") //
        .nwLine("        WHEN C.CONSTRAINT_TYPE = 'P' THEN 0") //
        .nwLine("        WHEN C.CONSTRAINT_TYPE = 'U' THEN 1") //
        .nwLine("        WHEN C.CONSTRAINT_TYPE = 'R' THEN 2") //
        .nwLine("        ELSE 3 END") //
        .nwLine("    , C.CONSTRAINT_NAME") //
        .toString();
  }

  /**
   * Writes one (owner, constraint) tuple per element, with both names written through literal. For
   * the pairs (S1, C1) and (S2, C2), the first tuple goes on a line indented by eight spaces. The
   * second goes on a new line that starts with the same indent followed by a comma. An empty list
   * writes nothing.
   */
  public static void formatReferencedConstraints(
      final List<OwnerAndConstraint> ownerAndConstraints, final ScriptBuilder sb) {

    // The flag makes sure the newline and comma separator is written only between tuples, never
    // before the first one.
    boolean first = true;
    for (final OwnerAndConstraint names : ownerAndConstraints) {
      if (first) {
        first = false;
        sb.append("        ");
      } else {
        sb.append("\n        ").append(',').append(' ');
      }
      sb.append('(').literal(names.schemaName()).append(',').append(' ')
          .literal(names.constraintName()).append(')');
    }
  }

  /**
   * Prefers SEARCH_CONDITION and falls back to SEARCH_CONDITION_VC when the first is blank. If
   * both are blank, the second value is returned unchanged.
   */
  public static String readDefinition(final ProviderResultSet.ProviderResultRow row) {
    final String result = row.getByName("SEARCH_CONDITION");
    return CommonStringUtils.isBlank(result) ? row.getByName("SEARCH_CONDITION_VC") : result;
  }

  /**
   * A null STATUS makes the String switch throw NullPointerException before any case is tried.
   */
  public static OracleConstraintStatus readStatus(final ProviderResultSet.ProviderResultRow row) {
    final String statusValue = row.getByName("STATUS");
    final OracleConstraintStatus status;
    switch (statusValue) {
      case CONSTRAINT_STATUS_ENABLED -> status = OracleConstraintStatus.ENABLED;
      case CONSTRAINT_STATUS_DISABLED -> status = OracleConstraintStatus.DISABLED;
      default -> throw new QuabevelRuntimeException(
          Messages.getUnknownEnumIdMessage(statusValue, UI_CONSTRAINT_STATUS));
    }
    return status;
  }

  /**
   * Only the exact text DEFERRABLE leads on to reading the initial mode. Any other value, null
   * included, yields NOT_DEFERRABLE without looking at DEFERRED.
   */
  public static Deferrable readDeferrable(final ProviderResultSet.ProviderResultRow row) {
    return DEFERRABLE_DEFERRABLE.equals(row.getByName("DEFERRABLE"))
        ? readInitiallyDeferred(row)
        : Deferrable.NOT_DEFERRABLE;
  }

  /**
   * Only the exact text IMMEDIATE yields INITIALLY_IMMEDIATE. Every other DEFERRED value, null
   * included, is read as INITIALLY_DEFERRED.
   */
  public static Deferrable readInitiallyDeferred(final ProviderResultSet.ProviderResultRow row) {
    return DEFERRABLE_IMMEDIATE.equals(row.getByName("DEFERRED"))
        ? Deferrable.INITIALLY_IMMEDIATE
        : Deferrable.INITIALLY_DEFERRED;
  }

  /**
   * Returns one of three results: null for a blank column, true for VALIDATED and false for NOT
   * VALIDATED.
   */
  public static Boolean readValidated(final ProviderResultSet.ProviderResultRow row) {
    final String value = row.getByName("VALIDATED");
    // The blank check also keeps a null value away from the switch, which would otherwise throw
    // NullPointerException.
    if (CommonStringUtils.isBlank(value)) {
      return null;
    }
    final Boolean b =
        switch (value) {
          case VALIDATED_VALIDATED -> true;
          case VALIDATED_NOT_VALIDATED -> false;
          default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value, "Validated"));
        };
    return b;
  }

  /**
   * RELY is reported only for constraints known to be not validated, and callers pass in the
   * result of readValidated. Example: validated false with RELY equal to RELY gives true, and any
   * other RELY text gives false. Validated null or true gives null.
   */
  public static Boolean readRely(final ProviderResultSet.ProviderResultRow row, final Boolean validated) {
    // Testing for null first stops the unboxing of validated from throwing.
    if ((validated == null) || validated) {
      return null;
    }
    return RELY_RELY.equals(row.getByName("RELY"));
  }

  /**
   * Uses an exact match against INVALID, so null or any other value yields false. It never returns
   * null, even though the return type is Boolean.
   */
  public static Boolean readInvalid(final ProviderResultSet.ProviderResultRow row) {
    return INVALID_INVALID.equals(row.getByName("INVALID"));
  }

  /**
   * A null GENERATED value makes the switch throw NullPointerException, and any text other than
   * the two constants throws QuabevelRuntimeException.
   */
  public static boolean readIsNameGenerated(final ProviderResultSet.ProviderResultRow row) {
    final String value = row.getByName("GENERATED");
    final boolean isGenerated =
        switch (value) {
          case GENERATED_NAME -> true;
          case USER_NAME -> false;
          default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value,
              "Generated name"));
        };
    return isGenerated;
  }

  /**
   * Maps the three delete rules. A null DELETE_RULE makes the switch throw NullPointerException,
   * so this method suits rows whose DELETE_RULE is filled.
   */
  public static OracleForeignKeyDeleteRule readDeleteRule(final ProviderResultSet.ProviderResultRow row) {
    final String value = row.getByName("DELETE_RULE");
    final OracleForeignKeyDeleteRule rule;
    switch (value) {
      case DELETE_RULE_CASCADE -> rule = OracleForeignKeyDeleteRule.CASCADE;
      case DELETE_RULE_SET_NULL -> rule = OracleForeignKeyDeleteRule.SET_NULL;
      case DELETE_RULE_NO_ACTION -> rule = OracleForeignKeyDeleteRule.NO_ACTION;
      default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(value,
          "On delete"));
    }
    return rule;
  }
}
