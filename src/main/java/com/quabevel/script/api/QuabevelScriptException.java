package com.quabevel.script.api;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.script.api.exception.QuabevelScriptNamedCodeBlocksNotExecutableException;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.expression.BinaryOp;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.meta.block.publication.IncrementalType;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;
import com.google.common.base.Throwables;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Custom exception for Script execution. It may or may not have {@link #position} associated with it.
 */
public class QuabevelScriptException extends RuntimeException {
    public static final String NO_STATEMENTS_TO_EXECUTE = "No valid statements to execute";
    public static final String NO_BLOCKS = "No valid code blocks to execute";
    public static final String NAMED_CODE_BLOCKS_NOT_EXECUTABLE = "Named code blocks can be executed only in 'Run At Cursor' mode or as a reference. If a named code block is highlighted, it is executed in 'Run As Sequence' mode.";
    public static final String NO_BLOCKS_WITH_NAME = "No valid code block with name '%s' to execute";
    public static final String MULTIPLE_SQL_BLOCKS = "Ambiguous code block execution: could not find single block to execute";
    public static final String CANNOT_EXECUTE_BLOCK_IN_NOT_RUNNABLE_SCRIPT = "Cannot execute code block. The :run_condition is not met, so the script is not runnable";
    public static final String ONLY_PUBLIC_TEST_BLOCKS = "Only public test code blocks are supported: '%s' is not public";
    public static final String EXPLAIN_CODE_BLOCKS = "Explaining plans is not supported for code blocks. Please run explaining for the original SQL statement";
    public static final String EXPLAIN_TEST_BLOCKS = "Explaining plans is not supported for test blocks.";
    public static final String EXPLAIN_CODE_BLOCKS_REFS = "Explaining plans is not supported for code block references";
    public static final String BATCH_CODE_BLOCKS = "Batch is not supported for code blocks";
    public static final String BATCH_IMPORTS = "Batch is not supported for imports";
    public static final String BATCH_CODE_BLOCKS_REFS = "Batch is not supported for code block references";

    public static final String PLATFORM_CODE_BLOCKS_REFS = "Code block references are not supported for %s database platform";
    public static final String PLATFORM_PUBLICATION = "Publications are not supported for %s database platform";
    public static final String RECURSION_IS_NOT_ALLOWED = "Circular references are not allowed %s";
    public static final String PACKAGE_RECURSION_IS_NOT_ALLOWED = "Circular package references are not allowed %s";
    public static final String PACKAGE_REF_IS_UNDEFINED = "Package reference '%s' is undefined";
    public static final String NOT_CODE_BLOCK_REF = "Not a code block reference";
    public static final String NOT_PACKAGE_REF = "Not a package reference";
    public static final String PARAMETER_IS_UNDEFINED = "Parameter '%s' is undefined";
    public static final String MULTIPLE_STATEMENT_IN_BLOCK =
            "Multiple SELECT or WITH statements are not supported within single code block";
    public static final String STATEMENT_IS_NOT_SELECTABLE =
            "Statement should be either SELECT or WITH statement";
    public static final String UNSUPPORTED_CODE_BLOCK_TYPE = "Unsupported code block type: '%s'";
    public static final String UNSUPPORTED_TEST_BLOCK_TYPE = "Unsupported test code block type: '%s'";
    public static final String EMPTY_TEST_BODY = "Test body is empty";
    public static final String DUPLICATE_DECLARATION = "'%s' is already declared";
    public static final String UNEXPECTED_CONDITION_IN_EXECUTOR = "Unexpected condition in executor: failed to execute block body";
    public static final String UNEXPECTED_SCRIPT_META_DECLARATION = "Unexpected '#+meta' declaration";
    public static final String MULTIPLE_SCRIPT_META_DECLARATION = "Multiple '#+meta' declarations are not allowed";
    public static final String UNEXPECTED_IMPORT_DECLARATION = "Unexpected '#+import' declaration";
    public static final String IMPORT_PATH_SLASH_START_IS_NOT_ALLOWED =
            "Package path cannot start with '/' symbol";
    public static final String IMPORT_PACKAGE_ALIAS_REQUIRED =
            "Package name '%s' cannot be used as an identifier. Please specify a valid alias";
    public static final String IMPORT_ERROR =
        "Unexpected error during '#+import' evaluation";
    public static final String CURRENT_PACKAGE_UNAVAILABLE =
        "Current package not found";
    public static final String BY_PATH_PACKAGE_UNAVAILABLE =
        "Package not found: '%s'";
    public static final String UNEXPORTED_REFERENCE =
            "Cannot reference unexported identifier '%s'";
    public static final String UNDEFINED_REFERENCE = "Reference is undefined: '%s'";
    /**
     * The '%s' receives either an empty string or a leading space plus the quoted name, as built
     * in partialBlock.
     */
    public static final String PARTIAL_RANGE_BLOCK = "Partial range selection of the block%s.";
    public static final String PARTIAL_RANGE_BLOCK_CALL =
            "Partial range selection of the block call '%s'.";
    public static final String UNKNOWN_OPERATION = "Unknown operation";
    public static final String TYPE_MISMATCH_BOOLEAN = "Type mismatch: boolean expected";
    public static final String TYPE_MISMATCH_NUMBER = "Type mismatch: number expected";
    public static final String TYPE_MISMATCH_NOT_RENDERABLE = "Type mismatch: %s cannot be evaluated as an expression";
    public static final String TYPE_MISMATCH_NOT_HASHABLE = "Type mismatch: %s cannot be evaluated as a map key";
    public static final String UNKNOWN_OPERATOR = "Unknown operator: %s %s %s";
    public static final String DUPLICATE_MAP_KEY = "Duplicate map key";
    public static final String UNSUPPORTED_TYPE = "Unsupported type: %s";
    public static final String UNSUPPORTED_PUBLICATION_CONFIG_TYPE = "'%s' is unsupported as publication config, map literal is expected";
    /**
     * Built once when the class loads from PublicationType.values(), so the list in the message
     * always matches the enum constants in declaration order. The '%s' placeholder is filled in
     * later by unsupportedPublicationType.
     */
    public static final String UNSUPPORTED_PUBLICATION_TYPE =
            "'%s' is unsupported as publication type, must be one of: "
                    + Arrays.stream(PublicationType.values()).map(PublicationType::getName).toList();
    /**
     * Same approach as UNSUPPORTED_PUBLICATION_TYPE, but listing each IncrementalType label.
     */
    public static final String UNSUPPORTED_INCREMENTAL_TYPE =
            "'%s' is unsupported as incremental type, must be one of: "
                    + Arrays.stream(IncrementalType.values()).map(t -> t.label).toList();

    public static final String MANDATORY_PUBLICATION_TYPE = "Publication type must be present";
    public static final String PUBLICATION_VIEW_EPHEMERAL_BLOCKS = "View can't depend on non-publication blocks";
    public static final String PUBLICATION_FILE_REFERENCE = "File publication reference is not supported";
    public static final String CALL_INVALID_NUMBER_ARGS = "Invalid number of arguments: expected %d, actual %d";
    public static final String CALL_PARAMETER_UNKNOWN = "Cannot find a parameter with this name: '%s'";
    public static final String CALL_PARAMETER_ABSENT = "No argument value passed for parameter '%s'";
    public static final String CALL_MIXED_ARGS = "Positional and named arguments could not be used together";
    public static final String PARTIAL_RANGE_IF = "Partial range selection of the if statement.";
    public static final String PARTIAL_RANGE_EXPR = "Partial range selection of the expression.";
    public static final String PARTIAL_RANGE_PARAM = "Partial range selection of the parameter.";
    /**
     * The allowed return types are fixed into this message once, from
     * CodeBlockReturnType.images(), when the class loads.
     */
    public static final String INVALID_RETURN_TYPE = "Code block return type is not valid, must be one of: "
            + CodeBlockReturnType.images();
    public static final String UNEXPECTED_RETURN_TYPE =
            "Unexpected code block return type: %s, must be %s";
    public static final String VALUE_IS_NOT_ITERABLE = "Value is not iterable.";
    public static final String PARTIAL_RANGE_FOR = "Partial range selection of the for statement.";
    public static final String CODE_BLOCK_META_NO_CALL_BLOCK = "Code block meta cannot contain code block references.";
    public static final String CODE_BLOCK_CANNOT_BE_EVALUATED = "Code block cannot be referenced in this context.";
    public static final String ONLY_NON_VOID_RETURN_FN_ALLOWED =
            "Only non-void return type functions are allowed in this context";
    public static final String NON_VOID_CALL_AS_SINGLE_STATEMENT =
            "A non-void code block reference cannot be a stand-alone statement. Use it inside a SQL expression "
                    + "(for example: SELECT * FROM {{ name(...) }}) or invoke the block directly as the "
                    + "script entrypoint.";
    public static final String MULTIPLE_STANDALONE_CALLS =
            "Multiple block or function references in a single statement. Each reference must be a "
                    + "separate statement — terminate each with ';' "
                    + "(for example: {{ a() }}; {{ b() }};).";
    public static final String MACRO_NAME_MANDATORY = "Macro name must be present.";
    public static final String PARAMETERS_MANDATORY =
            "Parameters specification enclosed in parentheses must be present";
    public static final String ASSIGN_RHS_CALL_BLOCK_UNSUPPORTED =
            "Call block expressions are not allowed as right-hand side of assign expressions";

    public static final String TYPE_MISMATCH_INDEXABLE = "Type mismatch: list, map or string expected";
    public static final String INDEX_OUT_OF_RANGE = "Index out of range [%s] with length %s";
    public static final String NO_VALID_STAGED_MODE = "No valid ephemeral materialization mode is present";
    public static final String CONST_ASSIGN_RHS_ONLY_CONST =
            "Only constant references are allowed as right-hand side of constant declarations";

    public static final String IDENTIFIER_DECLARED_NOT_DEFINED = "Can't read identifier in its own initializer.";

    public static final String UNKNOWN_COLUMN_NAME_IN_ROW = "Column with name '%s' is not present in the row";

    public static final String COMMA_BETWEEN_ELEMENTS_MANDATORY = "Comma between elements is mandatory";

    public static final String BLOCK_METADATA_NOT_FOUND_IN_THE_SCOPE = "Block metadata not found in the scope";

    public static final String VOID_BLOCK_CACHE_RESULTS = "Blocks with void return type cannot be cached";

    public static final String PATH_DEPENDENCY_NOT_FOUND =
            "'%s' dependency is not found (path = %s)";

    public static final String PATH_DEPENDENCY_NOT_PROJECT =
            "'%s' dependency is not a project (path = %s)";

    public static final String PATH_DEPENDENCY_AMBIGUOUS =
            "'%s' dependency is ambiguous (path = %s)";

    public static final String HUB_DEPENDENCY_NOT_FOUND =
            "'%s' dependency is not found in Project Hub";

    public static final String HUB_DEPENDENCY_VERSION_NOT_FOUND =
            "'%s' dependency version '%s' is not found";

    public static final String REFERENCE_IS_NOT_ALLOWED =
            "Block of type '%s' cannot reference another block of type '%s'";
    public static final String REFERENCE_IS_NOT_ALLOWED_PLATFORM =
            "Block of type '%s' cannot reference another block of type '%s' for %s database platform";

    public static final String VIEW_PUBLICATION_NOT_ALLOWED =
            "View publication is not allowed for LLM blocks. Use 'table' publication type";

    public static final String NO_STAGING_MODE_AVAILABLE =
            "No supported staging mode available for LLM publication";

    public static final String LLM_PUBLICATION_IS_NOT_SUPPORTED = "LLM publication is not supported for %s platform";
    private final List<String> errorDetails;
    @Nullable
    private final ErrorPosition position;
    @Nullable
    private final ConnectedProduct product;

    /**
     * No cause and no position: collectErrorPositions on this exception alone returns an empty
     * list.
     */
    public QuabevelScriptException(final String message) {
        this(message, null, null);
    }

    public QuabevelScriptException(final String message, final Throwable cause) {
        this(message, cause, null);
    }

    public QuabevelScriptException(final String message, final ErrorPosition position) {
        this(message, null, position);
    }

    public QuabevelScriptException(
            final String message, final Throwable cause, @Nullable final ErrorPosition position) {
        // Every shorter constructor ends here with empty details and no connected product, so only
        // the five-argument constructor can attach a product for findConnectedProduct to find.
        this(message, cause, List.of(), position, null);
    }

    /**
     * Full constructor. The cause, position and product may be null; errorDetails must not be
     * null.
     */
    public QuabevelScriptException(String message, Throwable cause,List<String> errorDetails,
            @Nullable ErrorPosition position, @Nullable ConnectedProduct product) {
        super(message, cause);
        // List.copyOf makes the details immutable, so getErrorDetails can hand the list out
        // directly. It throws NullPointerException if the list or any element in it is null, so
        // callers must pass List.of() rather than null when there are no details.
        this.errorDetails = List.copyOf(errorDetails);
        this.position = position;
        this.product = product;
    }

    public Optional<ConnectedProduct> findConnectedProduct() {
        // Walks this exception and its causes in order, but stops at the first cause that is not
        // an QuabevelScriptException, so a product attached below a foreign exception is never
        // reported. The outermost non-null product wins, which lets a wrapper override the product
        // of the exception it wraps.
        return Throwables.getCausalChain(this).stream()
                .takeWhile(QuabevelScriptException.class::isInstance)
                .map(t -> ((QuabevelScriptException) t).getProduct())
                .filter(Objects::nonNull)
                .findFirst();
    }

    public List<ErrorPosition> collectErrorPositions() {
        // Collects positions from the outermost exception inward and stops at the first cause that
        // is not an QuabevelScriptException. The list runs from the widest context to the
        // narrowest: if a block call at one node wraps an error raised inside the block body, the
        // call's position comes first and the body's position second. Exceptions without a
        // position are skipped, so the list may be empty.
        return Throwables.getCausalChain(this).stream()
                .takeWhile(QuabevelScriptException.class::isInstance)
                .map(t -> ((QuabevelScriptException) t).getPosition())
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * Runnable variant for actions without a result. It always returns null, and T is inferred at
     * the call site, so the result is only meaningful to ignore.
     */
    public static <T> T convertErrorPosition(
            Runnable action, Node node, ErrorPositionFactory errorPositionFactory) {
        // The Runnable is adapted to a Supplier that yields null, so both overloads share the same
        // wrapping path.
        return convertErrorPosition(
                () -> {
                    action.run();
                    return null;
                },
                node,
                errorPositionFactory);
    }

    /**
     * Runs the action and, if it throws an QuabevelScriptException, rethrows a new one that keeps
     * the same message, chains the original as its cause and adds the position of the given node.
     * Because the original stays in the causal chain, collectErrorPositions returns this node's
     * position followed by any positions the inner exception already carried. The new exception
     * carries no product and no details, so findConnectedProduct has to look further down the
     * chain for them.
     */
    public static <T> T convertErrorPosition(
            Supplier<T> action, Node node, ErrorPositionFactory errorPositionFactory) {
        // The node's position is only computed when an exception is actually caught, so the
        // success path never calls the position factory.
        return convertError(
                action,
                e ->
                        new QuabevelScriptException(
                                e.getMessage(), e, errorPositionFactory.forNode(node)));
    }

    /**
     * Only QuabevelScriptException is caught; every other RuntimeException and every Error passes
     * through unchanged. Whatever transform returns is thrown, so transform must not return null;
     * a null would make the throw itself fail with NullPointerException and lose the original
     * error.
     */
    public static <T> T convertError(
            Supplier<T> action,
            Function<QuabevelScriptException, QuabevelScriptException> transform) {
        try {
            return action.get();
        } catch (QuabevelScriptException e) {
            throw transform.apply(e);
        }
    }

    /**
     * Creates Script exception for situation when there are no blocks to execute
     *
     * @return Script exception
     */
    public static QuabevelScriptException noBlocks() {
        return new QuabevelScriptException(NO_BLOCKS);
    }

    /**
     * Creates Script exception for situation when there are named code blocks to execute
     *
     * @return Script exception
     */
    public static QuabevelScriptException namedCodeBlocksNotExecutable() {
        // This returns a dedicated subclass, so callers can catch this case by type instead of
        // comparing message text.
        return new QuabevelScriptNamedCodeBlocksNotExecutableException(
                NAMED_CODE_BLOCKS_NOT_EXECUTABLE);
    }

    /**
     * Creates Script exception for situation when there are no blocks with given name to execute
     *
     * @return Script exception
     */
    public static QuabevelScriptException noBlocksWithName(String name) {
        return new QuabevelScriptException(NO_BLOCKS_WITH_NAME.formatted(name));
    }

    /**
     * Creates Script exception for situation when there are multiple SQL blocks for selection mode
     *
     * @return Script exception
     */
    public static QuabevelScriptException noSingleBlockToExecute() {
        return new QuabevelScriptException(MULTIPLE_SQL_BLOCKS);
    }

    /**
     * Creates Script exception for situation when run condition is not met
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException cannotExecuteBlockInNotRunnableScript(
            ErrorPosition position) {
        return new QuabevelScriptException(CANNOT_EXECUTE_BLOCK_IN_NOT_RUNNABLE_SCRIPT, position);
    }

    /**
     * Creates Script exception for situation when non public test block is running
     *
     * @param value    the name of test block
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException onlyPublicTestBlocks(
            String value, ErrorPosition position) {
        return new QuabevelScriptException(ONLY_PUBLIC_TEST_BLOCKS.formatted(value), position);
    }

    /**
     * Creates Script exception for situation when explained code block
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException explainIsNotSupportedForCodeBlocks(
            ErrorPosition position) {
        return new QuabevelScriptException(EXPLAIN_CODE_BLOCKS, position);
    }

    /**
     * Creates Script exception for situation when explained test block
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException explainIsNotSupportedForTestBlocks(
            ErrorPosition position) {
        return new QuabevelScriptException(EXPLAIN_TEST_BLOCKS, position);
    }

    /**
     * Creates Script exception for situation when explained code block reference
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException explainIsNotSupportedForCodeBlockReferences(
            ErrorPosition position) {
        return new QuabevelScriptException(EXPLAIN_CODE_BLOCKS_REFS, position);
    }

    /**
     * Creates Script exception for situation when batch statement is used for code block reference
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException batchIsNotSupportedForCodeBlockReferences(
            ErrorPosition position) {
        return new QuabevelScriptException(BATCH_CODE_BLOCKS_REFS, position);
    }

    /**
     * Creates Script exception for situation when batch statement is used for code block
     *
     * @return Script exception
     */
    public static QuabevelScriptException batchIsNotSupportedForCodeBlocks() {
        return new QuabevelScriptException(BATCH_CODE_BLOCKS);
    }

    /**
     * Creates Script exception for situation when batch statement is used for import
     *
     * @return Script exception
     */
    public static QuabevelScriptException batchIsNotSupportedForImports() {
        return new QuabevelScriptException(BATCH_IMPORTS);
    }

    /**
     * Creates Script exception for situation when code block refs are not supported by platform
     *
     * @param name platform name
     * @return Script exception
     */
    public static QuabevelScriptException platformCodeBlocksRefsNotSupported(String name) {
        return new QuabevelScriptException(PLATFORM_CODE_BLOCKS_REFS.formatted(name));
    }

    /**
     * Creates Script exception for situation when code block refs are not supported by current
     * platform
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException currentPlatformCodeBlocksRefsNotSupported(
            ErrorPosition position) {
        // The platform name is the literal word "current", so the message reads "Code block
        // references are not supported for current database platform".
        return new QuabevelScriptException(
                PLATFORM_CODE_BLOCKS_REFS.formatted("current"), position);
    }

    /**
     * Creates Script exception for situation when publication is not supported by platform
     *
     * @param name platform name
     * @return Script exception
     */
    public static QuabevelScriptException platformPublicationNotSupported(String name) {
        return new QuabevelScriptException(PLATFORM_PUBLICATION.formatted(name));
    }

    /**
     * Creates Script exception when recursion is not allowed. Cycle references are not allowed.
     *
     * @param cycle representation of cycle with blocks
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException recursionIsNotAllowed(
            String cycle, ErrorPosition position) {
        return new QuabevelScriptException(RECURSION_IS_NOT_ALLOWED.formatted(cycle), position);
    }

    /**
     * Creates Script exception when recursion is not allowed. Cycle references are not allowed.
     *
     * @param cycle representation of cycle with packages
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException packageRecursionIsNotAllowed(
        String cycle, ErrorPosition position) {
        return new QuabevelScriptException(
            PACKAGE_RECURSION_IS_NOT_ALLOWED.formatted(cycle), position);
    }

    /**
     * Creates Script exception when not a code block reference
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException notCodeBlockRef(ErrorPosition position) {
        return new QuabevelScriptException(NOT_CODE_BLOCK_REF, position);
    }

    /**
     * Creates Script exception when package reference is undefined.
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException packageRefIsUndefined(
        String refName, ErrorPosition position) {
        return new QuabevelScriptException(PACKAGE_REF_IS_UNDEFINED.formatted(refName), position);
    }

    /**
     * Creates Script exception when not a package reference
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException notPackageRef(ErrorPosition position) {
        return new QuabevelScriptException(NOT_PACKAGE_REF, position);
    }

    /**
     * Creates Script exception when parameter is undefined
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException parameterIsUndefined(
            String paramName, ErrorPosition position) {
        return new QuabevelScriptException(PARAMETER_IS_UNDEFINED.formatted(paramName), position);
    }

    /**
     * Creates Script exception when more than one SELECT statement in code block
     *
     * @return Script exception
     */
    public static QuabevelScriptException multipleSelectStatementsIsNotSupported() {
        return new QuabevelScriptException(MULTIPLE_STATEMENT_IN_BLOCK);
    }

    /**
     * Creates Script exception when statement is not selectable
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException statementIsNotSelectable(ErrorPosition position) {
        return new QuabevelScriptException(STATEMENT_IS_NOT_SELECTABLE, position);
    }

    /**
     * Creates Script exception when code block has unsupported type
     *
     * @param type     name of unsupported type
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException unsupportedCodeBlockType(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(UNSUPPORTED_CODE_BLOCK_TYPE.formatted(type), position);
    }

    /**
     * Creates Script exception when test code block has unsupported type
     *
     * @param type     name of unsupported type
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException unsupportedTestCodeBlockType(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(UNSUPPORTED_TEST_BLOCK_TYPE.formatted(type), position);
    }

    /**
     * Creates Script exception when test body is empty
     *
     * @return Script exception
     */
    public static QuabevelScriptException emptyTestBody() {
        return new QuabevelScriptException(EMPTY_TEST_BODY);
    }

    /**
     * Creates Script exception when duplicate identifier declaration
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException duplicateDeclaration(
            String name, ErrorPosition position) {
        return new QuabevelScriptException(DUPLICATE_DECLARATION.formatted(name), position);
    }

    /**
     * Creates Script exception when partial block call range
     *
     * @param name     name of the block
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException partialCallBlock(String name, ErrorPosition position) {
        return new QuabevelScriptException(PARTIAL_RANGE_BLOCK_CALL.formatted(name), position);
    }

    /**
     * Creates Script exception when partial block range
     *
     * @param name     name of the block
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException partialBlock(
            @Nullable String name, ErrorPosition position) {
        // An absent name leaves the block name out completely, so the message keeps no stray
        // quotes or space. With name "a" the message reads "Partial range selection of the block
        // 'a'."; with null it reads "Partial range selection of the block."
        var nameOrBLank = name == null ? "" : " '%s'".formatted(name);
        return new QuabevelScriptException(PARTIAL_RANGE_BLOCK.formatted(nameOrBLank), position);
    }

    /**
     * Creates Script exception when partial IF statement
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException partialIf(ErrorPosition position) {
        return new QuabevelScriptException(PARTIAL_RANGE_IF, position);
    }

    /**
     * Creates Script exception when partial expression
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException partialExpr(ErrorPosition position) {
        return new QuabevelScriptException(PARTIAL_RANGE_EXPR, position);
    }


    /**
     * Creates Script exception when partial parameter
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException partialParameter(ErrorPosition position) {
        return new QuabevelScriptException(PARTIAL_RANGE_PARAM, position);
    }

    /**
     * Creates Script exception when partial FOR statement
     *
     * @param position the position in Script source, associated with exception
     * @return Script exception
     */
    public static QuabevelScriptException partialFor(ErrorPosition position) {
        return new QuabevelScriptException(PARTIAL_RANGE_FOR, position);
    }

    /**
     * Creates Script exception when unexpected condition in executor
     *
     * @return Script exception
     */
    public static QuabevelScriptException unexpectedConditionInExecutor() {
        return new QuabevelScriptException(UNEXPECTED_CONDITION_IN_EXECUTOR);
    }

    public static QuabevelScriptException noStatementsToExecute(ErrorPosition position) {
        return new QuabevelScriptException(NO_STATEMENTS_TO_EXECUTE, position);
    }

    public static QuabevelScriptException fileDescriptorIsAbsent(ErrorPosition position) {
        return new QuabevelScriptException(NO_STATEMENTS_TO_EXECUTE, position);
    }

    public static QuabevelScriptException unexpectedScriptMetaDeclaration(ErrorPosition position) {
        return new QuabevelScriptException(UNEXPECTED_SCRIPT_META_DECLARATION, position);
    }

    public static QuabevelScriptException multipleScriptMetaDeclarations(
            ErrorPosition errorPosition) {
        return new QuabevelScriptException(MULTIPLE_SCRIPT_META_DECLARATION, errorPosition);
    }

    public static QuabevelScriptException unexpectedImportDeclaration(ErrorPosition position) {
        return new QuabevelScriptException(UNEXPECTED_IMPORT_DECLARATION, position);
    }

    public static QuabevelScriptException importPathCannotStartWithSlash(ErrorPosition position) {
        return new QuabevelScriptException(IMPORT_PATH_SLASH_START_IS_NOT_ALLOWED, position);
    }

    public static QuabevelScriptException importPackageAliasRequired(
            String name, ErrorPosition position) {
        return new QuabevelScriptException(
                IMPORT_PACKAGE_ALIAS_REQUIRED.formatted(name), position);
    }

    public static QuabevelScriptException importError(ErrorPosition position) {
        return new QuabevelScriptException(IMPORT_ERROR, position);
    }

    public static QuabevelScriptException currentPackageUnavailable() {
        return new QuabevelScriptException(CURRENT_PACKAGE_UNAVAILABLE);
    }

    public static QuabevelScriptException byPathPackageUnavailable(String path) {
        return new QuabevelScriptException(BY_PATH_PACKAGE_UNAVAILABLE.formatted(path));
    }

    public static QuabevelScriptException unexportedReference(
            String ref, ErrorPosition position) {
        return new QuabevelScriptException(UNEXPORTED_REFERENCE.formatted(ref), position);
    }

    public static QuabevelScriptException unknownOperation(ErrorPosition position) {
        return new QuabevelScriptException(UNKNOWN_OPERATION, position);
    }

    public static QuabevelScriptException undefinedReference(
            String ref, ErrorPosition position) {
        return new QuabevelScriptException(UNDEFINED_REFERENCE.formatted(ref), position);
    }

    public static QuabevelScriptException unknownOperator(
            String leftType, BinaryOp op, String rightType, ErrorPosition position) {
        // The operator is shown by its image, between the two operand type names, in source order.
        return new QuabevelScriptException(
                UNKNOWN_OPERATOR.formatted(leftType, op.image, rightType), position);
    }

    public static QuabevelScriptException typeMismatchBoolean(ErrorPosition position) {
        return new QuabevelScriptException(TYPE_MISMATCH_BOOLEAN, position);
    }

    public static QuabevelScriptException typeMismatchNumber(ErrorPosition position) {
        return new QuabevelScriptException(TYPE_MISMATCH_NUMBER, position);
    }

    public static QuabevelScriptException typeMismatch(
            ErrorPosition position, String type, String... expected) {
        // A null or empty varargs array gives the bare "Type mismatch" message. Otherwise the
        // expected types are joined with ", ": with ("map", "list", "number") expected, the
        // message reads "Type mismatch: list, number expected, actual map".
        if (expected != null && expected.length != 0) {
            return new QuabevelScriptException(
                    "Type mismatch: %s expected, actual %s"
                            .formatted(String.join(", ", expected), type),
                    position);
        }
        return new QuabevelScriptException("Type mismatch", position);
    }

    public static QuabevelScriptException typeMismatchNotRenderable(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(TYPE_MISMATCH_NOT_RENDERABLE.formatted(type), position);
    }

    public static QuabevelScriptException typeMismatchNotHashable(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(TYPE_MISMATCH_NOT_HASHABLE.formatted(type), position);
    }

    public static QuabevelScriptException duplicateMapKey(ErrorPosition position) {
        return new QuabevelScriptException(DUPLICATE_MAP_KEY, position);
    }

    public static QuabevelScriptException unsupportedType(String type, ErrorPosition position) {
        return new QuabevelScriptException(UNSUPPORTED_TYPE.formatted(type), position);
    }

    public static QuabevelScriptException unsupportedPublicationConfigType(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(
                UNSUPPORTED_PUBLICATION_CONFIG_TYPE.formatted(type), position);
    }

    public static QuabevelScriptException unsupportedPublicationType(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(UNSUPPORTED_PUBLICATION_TYPE.formatted(type), position);
    }

    public static QuabevelScriptException unsupportedIncrementalType(
            String type, ErrorPosition position) {
        return new QuabevelScriptException(UNSUPPORTED_INCREMENTAL_TYPE.formatted(type), position);
    }

    public static QuabevelScriptException publicationViewEphemeralBlocks(ErrorPosition position) {
        return new QuabevelScriptException(PUBLICATION_VIEW_EPHEMERAL_BLOCKS, position);
    }

    public static QuabevelScriptException publicationFileReference(ErrorPosition position) {
        return new QuabevelScriptException(PUBLICATION_FILE_REFERENCE, position);

    }

    public static QuabevelScriptException callInvalidNumberArgs(
            int expected, int actual, ErrorPosition position) {
        // Formatted with %d, so both counts are printed as whole numbers: expected 2, actual 3
        // gives "Invalid number of arguments: expected 2, actual 3".
        return new QuabevelScriptException(
                CALL_INVALID_NUMBER_ARGS.formatted(expected, actual), position);
    }

    public static QuabevelScriptException callParameterUnknown(
            String name, ErrorPosition position) {
        return new QuabevelScriptException(CALL_PARAMETER_UNKNOWN.formatted(name), position);
    }

    public static QuabevelScriptException callParameterAbsent(
            String name, ErrorPosition position) {
        return new QuabevelScriptException(CALL_PARAMETER_ABSENT.formatted(name), position);
    }

    public static QuabevelScriptException callMixedArgs(ErrorPosition position) {
        return new QuabevelScriptException(CALL_MIXED_ARGS, position);
    }

    public static QuabevelScriptException invalidReturnType(ErrorPosition position) {
        return new QuabevelScriptException(INVALID_RETURN_TYPE, position);
    }

    public static QuabevelScriptException unexpectedReturnType(
            CodeBlockReturnType expected, CodeBlockReturnType actual, ErrorPosition position) {
        // The message names the actual type first and the expected type second, which is the
        // reverse of the parameter order of this method.
        return new QuabevelScriptException(
                UNEXPECTED_RETURN_TYPE.formatted(actual.getImage(), expected.getImage()), position);
    }

    public static QuabevelScriptException valueIsNotIterable(ErrorPosition position) {
        return new QuabevelScriptException(VALUE_IS_NOT_ITERABLE, position);
    }

    public static QuabevelScriptException codeBlockMetaNoCallBlock(ErrorPosition position) {
        return new QuabevelScriptException(CODE_BLOCK_META_NO_CALL_BLOCK, position);
    }

    public static QuabevelScriptException codeBlockCannotBeEvaluated(ErrorPosition position) {
        return new QuabevelScriptException(CODE_BLOCK_CANNOT_BE_EVALUATED, position);
    }

    public static QuabevelScriptException cannotCallVoidFunction(ErrorPosition errorPosition) {
        return new QuabevelScriptException(ONLY_NON_VOID_RETURN_FN_ALLOWED, errorPosition);
    }

    public static QuabevelScriptException nonVoidCallAsSingleStatement(
            ErrorPosition errorPosition) {
        return new QuabevelScriptException(NON_VOID_CALL_AS_SINGLE_STATEMENT, errorPosition);
    }

    public static QuabevelScriptException multipleStandaloneCalls(ErrorPosition errorPosition) {
        return new QuabevelScriptException(MULTIPLE_STANDALONE_CALLS, errorPosition);
    }

    public static QuabevelScriptException macroNameMandatory(ErrorPosition position) {
        return new QuabevelScriptException(MACRO_NAME_MANDATORY, position);
    }

    public static QuabevelScriptException parametersMandatory(ErrorPosition position) {
        return new QuabevelScriptException(PARAMETERS_MANDATORY, position);
    }

    public static QuabevelScriptException assignRhsCallBlockUnsupported(ErrorPosition position) {
        return new QuabevelScriptException(ASSIGN_RHS_CALL_BLOCK_UNSUPPORTED, position);
    }

    public static QuabevelScriptException typeMismatchIndexable(ErrorPosition position) {
        return new QuabevelScriptException(TYPE_MISMATCH_INDEXABLE, position);
    }

    public static QuabevelScriptException indexOutOfRange(
            long index, long length, ErrorPosition position) {
        // The index and the length are longs, so any index reported by the caller fits, whether
        // negative or past the end.
        return new QuabevelScriptException(
                INDEX_OUT_OF_RANGE.formatted(index, length), position);
    }

    public static QuabevelScriptException noValidStagedMode(ErrorPosition position) {
        return new QuabevelScriptException(NO_VALID_STAGED_MODE, position);
    }

    public static QuabevelScriptException constAssignRhsOnlyConst(ErrorPosition position) {
        return new QuabevelScriptException(CONST_ASSIGN_RHS_ONLY_CONST, position);
    }

    public static QuabevelScriptException identifierDeclaredNotDefined(ErrorPosition position) {
        return new QuabevelScriptException(IDENTIFIER_DECLARED_NOT_DEFINED, position);
    }

    public static QuabevelScriptException rowUnknownColumnName(
            String name, ErrorPosition position) {
        return new QuabevelScriptException(
                UNKNOWN_COLUMN_NAME_IN_ROW.formatted(name), position);
    }

    public static QuabevelScriptException commaBetweenElementsMandatory(
            ErrorPosition position) {
        return new QuabevelScriptException(COMMA_BETWEEN_ELEMENTS_MANDATORY, position);
    }

    public static QuabevelScriptException metadataNotFound(ErrorPosition errorPosition) {
        return new QuabevelScriptException(BLOCK_METADATA_NOT_FOUND_IN_THE_SCOPE, errorPosition);
    }

    public static QuabevelScriptException voidBlockCannotBeCached(ErrorPosition position) {
        return new QuabevelScriptException(VOID_BLOCK_CACHE_RESULTS, position);
    }

    /**
     * Dependency lookups have no source position; the original failure is chained as the cause,
     * and the path is shown in the message.
     */
    public static QuabevelScriptException pathDependencyNotFound(
        String name, String fqn, Exception e) {
        return new QuabevelScriptException(PATH_DEPENDENCY_NOT_FOUND.formatted(name, fqn), e);
    }

    public static QuabevelScriptException pathDependencyNotProject(
        String name, String fqn, Exception e) {
        return new QuabevelScriptException(PATH_DEPENDENCY_NOT_PROJECT.formatted(name, fqn), e);
    }

    public static QuabevelScriptException pathDependencyAmbiguous(
        String name, String fqn, Exception e) {
        return new QuabevelScriptException(PATH_DEPENDENCY_AMBIGUOUS.formatted(name, fqn), e);
    }

    public static QuabevelScriptException hubDependencyNotFound(String name) {
        return new QuabevelScriptException(HUB_DEPENDENCY_NOT_FOUND.formatted(name));
    }

    public static QuabevelScriptException hubDependencyVersionNotFound(
        String name, String version) {
        return new QuabevelScriptException(
            HUB_DEPENDENCY_VERSION_NOT_FOUND.formatted(name, version));
    }

    public static QuabevelScriptException referenceIsNotAllowed(
            String typeSource, String typeTarget, ErrorPosition errorPosition) {
        return new QuabevelScriptException(
                REFERENCE_IS_NOT_ALLOWED.formatted(typeSource, typeTarget), errorPosition);
    }

    /**
     * Same as referenceIsNotAllowed, with the platform name added at the end of the message.
     */
    public static QuabevelScriptException referenceIsNotAllowedCurrentPlatform(
            String typeSource, String typeTarget, String platform, ErrorPosition errorPosition) {
        return new QuabevelScriptException(
                REFERENCE_IS_NOT_ALLOWED_PLATFORM.formatted(typeSource, typeTarget, platform),
                errorPosition);
    }

    public static QuabevelScriptException llmPublicationNotSupported(
            String platformName, ErrorPosition errorPosition) {
        return new QuabevelScriptException(
                LLM_PUBLICATION_IS_NOT_SUPPORTED.formatted(platformName), errorPosition);
    }

    /**
     * The list returned here is immutable, and it is empty unless the full constructor was given
     * details.
     */
    public List<String> getErrorDetails() {
        return errorDetails;
    }

    /**
     * Null when the exception was created without a position; collectErrorPositions gathers the
     * positions of the whole chain.
     */
    @Nullable
    public ErrorPosition getPosition() {
        return position;
    }

    /**
     * Only the five-argument constructor sets a product; in every other case this is null.
     */
    @Nullable
    public ConnectedProduct getProduct() {
        return product;
    }
}
