/*
 * Holds the text shown to users or put in exceptions by the Oracle platform code. Fixed messages
 * are string constants, and messages with parameters are built by static methods that fill a text
 * block through String.formatted. The class keeps no state and cannot be instantiated.
 */
package com.quabevel.pro.platform.oracle.core;

import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;
import com.quabevel.pro.platform.oracle.core.sql.OracleObjectTypes;
import com.quabevel.pro.platform.oracle.core.sql.split.OracleStatement;

import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

public final class Messages {
    /**
     * The closing quotes sit on the text line, so the text block has no trailing newline, and its
     * common indentation is removed by the compiler.
     */
    public static final String PATH_SHOULD_POINT_TO_TNSNAMES_ORA = """
            Path to tnsnames.ora (if selected) should point to tnsnames.ora file""";

    public static final String NO_ADVANCED_PARAMETERS_CAN_BE_SPECIFIED_FOR_TNS_ALIAS_CONNECTION = """
            No advanced parameters can be specified for a TNS Alias connection.
            Please set them in the tnsnames.ora file section corresponding to the alias""";

    public static final String SELECT_TNSNAMES_ORA_BEFORE_USING_ALIAS_DROPDOWN_LIST = """
            Please populate tnsnames.ora before using the TNS Alias dropdown list""";

    public static final String UNUSABLE_DUE_TO_FAILED_DROP = "Unusable because of failed DROP TABLE";

    public static final String USE_ORACLE_EXISTS_CHECKER = """
            Do not use Oracle query generators for checking if an object exists.
            Use OracleObjectExistsChecker instead""";

    public static final String RENAMING_VIEWS_WITH_SCHEMA_PREFIXING_IS_NOT_SUPPORTED_IN_ORACLE = """
            Renaming views with schema prefixing is not supported by Oracle.
            Use drop and create strategy instead""";

    public static final String CONNECTION_CONTEXT_IS_NOT_PROVIDED = "Connection context is not provided";


    private Messages() {
    }

    public static String getAliasNotFoundInTnsNamesOraMessage(String alias) {
        return """
                Alias %s is not found in the provided tnsnames.ora file""".formatted(alias);
    }

    /**
     * The position is printed in decimal through %s, so 3 gives "(position 3)".
     */
    public static String getEmptyAliasNameInTnsNamesOraMessage(int pos) {
        return """
                Empty alias name in tnsnames.ora (position %s)""".formatted(pos);
    }

    /**
     * Shows the exception's message and then its simple class name in brackets on a second line. A
     * null message is printed as "null" by the formatter.
     */
    public static String getReadingTnsnamesOraFileErrorMessage(Exception e) {
        return """
                Error on reading tnsnames.ora:
                %s (%s)""".formatted(e.getMessage(), e.getClass().getSimpleName());
    }

    public static String getNoStatementHeaderOnCompletionCheck(OracleStatement statement) {
        return """
                No %s statement header on completion check""".formatted(statement);
    }

    /**
     * Each list becomes its types' UI names joined by ", ", followed by "is" when it holds exactly
     * one type and "are" otherwise, and then the kind word. For example, one expected type and two
     * found types give "A is expected" and "B, C are found". An empty list is not size 1, so it
     * gives no names followed by "are".
     */
    public static String getUnexpectedObjectType(String object, List<String> actualObjectTypes, List<String> expectedObjectTypes) {
        final BiFunction<List<String>, String, String> toUi = (types, kind) -> """
                %s %s %s""".formatted(types.stream().map(OracleObjectTypes::objectTypeToUi).collect(Collectors.joining(", ")),
                types.size() == 1 ? "is" : "are", kind);
        return """
                Wrong object type for %s:
                %s
                while
                %s""".formatted(object, toUi.apply(expectedObjectTypes, "expected"), toUi.apply(actualObjectTypes, "found"));
    }

    public static String getUnsupportedDataTypeKindMessage(String kind, String dataType) {
        return """
                Unsupported %s data type: %s""".formatted(kind, dataType);
    }

    /**
     * The arguments are formatted as parent id, then node id, then node info on its own line,
     * which differs from the parameter order.
     */
    public static String getParentNotFoundForAQueryPlanNodeMessage(int id, int parentId, String nodeInfo) {
        return """
                Parent node (%s) is not found for a query plan node (%s)
                %s""".formatted(parentId, id, nodeInfo);
    }

    /**
     * Both the estimate and the statement in the method above are rendered through their toString.
     */
    public static String getNonCumulativeEstimateOnMessage(OracleQueryPlanEstimate estimate,
                                                           String on) {
        return """
                The estimate needs to be cumulative on %s: %s""".formatted(on, estimate);
    }
}
