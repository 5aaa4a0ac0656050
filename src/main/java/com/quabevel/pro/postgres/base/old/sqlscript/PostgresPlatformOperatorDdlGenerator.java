/*
 * Builds the CREATE OPERATOR and DROP OPERATOR statements for the single user-defined operator
 * passed to the constructor. generateDdl writes the operator path, then a parenthesized clause
 * list gathered as key/value pairs from the operator properties, then a semicolon, then the
 * comment SQL for the description. generateDrop and the comment target both go through
 * appendFullName, which names the operator with its argument signature. Properties that are null
 * are skipped, so the clause list holds only what is set.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformUserDefinedOperator;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformDataType;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresOperatorJoin;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator.GREATER_THAN;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator.LESS_THAN;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator.OPERATOR_COMMUTATOR;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator.OPERATOR_NEGATOR;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator.SORT_LEFT;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator.SORT_RIGHT;
import static com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformSqlTokens.*;

@SuppressWarnings("java:S1192")
@RequiredArgsConstructor
public class PostgresPlatformOperatorDdlGenerator {

    private final AbstractPostgresPlatformUserDefinedOperator operator;

    /**
     * The order of output is fixed: CREATE, path, clause list, semicolon, and last the comment, so
     * the comment comes after the terminated CREATE statement.
     */
    public String generateDdl() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(' ');
        appendOperator(sb);
        appendProperties(sb);
        sb.append(';');
        appendComment(sb);

        return sb.toString();
    }

    /**
     * For an operator with a left type but no right type this gives DROP OPERATOR path(leftType,
     * NONE); see getArgument.
     */
    public String generateDrop() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DROP").append(' ');
        appendFullName(sb);
        sb.append(';');

        return sb.toString();
    }

    private void appendOperator(final StringBuilder sb) {
        sb.append("OPERATOR").append(' ')
          .append(operator.getSqlPath());
    }

    /**
     * Clauses are collected into a list first so that commas go only between entries that are
     * present. The order of the add calls is the order the clauses appear in the DDL.
     */
    private void appendProperties(final StringBuilder sb) {
        sb.append('(');

        final List<KeyValue> props = new ArrayList<>();

        PostgresPlatformOperatorProperties opProps = operator.getOperatorProperties();

        // Function clauses such as PROCEDURE, RESTRICT and JOIN use prefixWithNotPgCatalogSchema
        // on the entity, while supporting operators use only the bare name through addEntity.
        addEntityWithSchema(props, "PROCEDURE",
                            opProps.getFunctions().get(PostgresOperatorFunction.OPERATOR_FUNCTION));
        addType(props, LEFT_ARG, opProps.getLeftArgumentType());
        addType(props, RIGHT_ARG, opProps.getRightArgumentType());
        addEntity(props, COMMUTATOR, opProps.getSupportingOperators().get(OPERATOR_COMMUTATOR));
        addEntity(props, NEGATOR, opProps.getSupportingOperators().get(OPERATOR_NEGATOR));
        addEntityWithSchema(props, RESTRICT,
                            opProps.getFunctions().get(PostgresOperatorFunction.RESTRICTION_SELECTIVITY_ESTIMATION));
        addEntityWithSchema(props, "JOIN",
                            opProps.getFunctions().get(PostgresOperatorFunction.JOIN_SELECTIVITY_ESTIMATION));
        // HASHES and MERGES, when present, sit between JOIN and SORT1 in the output.
        addJoins(props);
        addEntity(props, SORT1, opProps.getSupportingOperators().get(SORT_LEFT));
        addEntity(props, SORT2, opProps.getSupportingOperators().get(SORT_RIGHT));
        addEntity(props, "LTCMP", opProps.getSupportingOperators().get(LESS_THAN));
        addEntity(props, "GTCMP", opProps.getSupportingOperators().get(GREATER_THAN));

        appendProperties(props, sb);

        // The closing parenthesis goes on its own line, so an operator with no properties yields
        // an opening parenthesis, a newline and a closing parenthesis.
        sb.append("\n").append(')');
    }

    private void appendComment(final StringBuilder sb) {
        PostgresPlatformCommentSqlGenerator.appendCommentSql(sb, operator.getDescription(), this::appendFullName);
    }

    /**
     * Shared by generateDrop and appendComment; it writes OPERATOR, the path, and the argument
     * signature.
     */
    private void appendFullName(final StringBuilder sb) {
        appendOperator(sb);
        appendSignature(sb);
    }

    /**
     * A null type leaves the clause out completely; otherwise the value is the type's entity
     * rendered through prefixWithNotPgCatalogSchema.
     */
    private void addType(final List<KeyValue> props, final String parameter, final PostgresPlatformDataType dataType) {
        if (dataType != null) {
            add(props, parameter, dataType.getEntityWithSchema().prefixWithNotPgCatalogSchema());
        }
    }

    private void addEntityWithSchema(final List<KeyValue> props, final String parameter,
                                     final PostgresPlatformEntityWithSchema entity) {
        if (entity != null) {
            add(props, parameter, entity.prefixWithNotPgCatalogSchema());
        }
    }

    /**
     * Writes only getEntity().getName(), dropping whatever else the wrapper holds, and adds
     * nothing for null.
     */
    private void addEntity(final List<KeyValue> props, final String parameter,
                           final PostgresPlatformEntityWithSchema entity) {
        if (entity != null) {
            add(props, parameter, entity.getEntity().getName());
        }
    }

    /**
     * Each join kind that is present adds a key with a null value, which appendProperties renders
     * as the bare keyword.
     */
    private void addJoins(final List<KeyValue> props) {
        if (operator.getOperatorProperties().getJoins().contains(PostgresOperatorJoin.HASH_JOINS)) {
            add(props, HASHES, null);
        }
        if (operator.getOperatorProperties().getJoins().contains(PostgresOperatorJoin.MERGE_JOINS)) {
            add(props, MERGES, null);
        }
    }

    /**
     * Each entry starts a new line indented four spaces, with a comma before every entry except
     * the first. For PROCEDURE=f followed by HASHES=null, the output is a newline, PROCEDURE = f,
     * a comma, then a newline and HASHES.
     */
    private void appendProperties(final List<KeyValue> props, final StringBuilder sb) {
        boolean first = true;

        for (KeyValue keyValue : props) {

            if (first) {
                first = false;
            } else {
                sb.append(',');
            }

            sb.append("\n").append("    ").append(keyValue.key());

            if (keyValue.value() != null) {
                sb.append(" = ").append(keyValue.value());
            }
        }
    }

    /**
     * The signature reads operator.getLeftArgType and getRightArgType, not the properties object
     * that feeds LEFTARG and RIGHTARG.
     */
    private void appendSignature(final StringBuilder sb) {
        sb.append('(')
          .append(getArgument(operator.getLeftArgType()))
          .append(',')
          .append(' ')
          .append(getArgument(operator.getRightArgType()))
          .append(')');
    }

    /**
     * A missing side is written as NONE, so an operator with no left argument gives (NONE, type).
     */
    private static String getArgument(final PostgresPlatformDataType dataType) {
        return dataType == null ? "NONE" : dataType.getEntityWithSchema().prefixWithNotPgCatalogSchema();
    }
}
