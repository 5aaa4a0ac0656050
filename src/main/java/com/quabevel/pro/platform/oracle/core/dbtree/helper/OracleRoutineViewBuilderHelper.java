/*
 * Builds the database tree nodes for Oracle stored procedures and for scalar, aggregate and table
 * functions. Each plural method maps the context's tree path to a schema FQN, reads that schema's
 * routines through the metadata reader, and adds one node per routine to a refreshable group that
 * shows a count. Each singular method builds one routine node whose error text, warnings and extra
 * tag keys come from the routine's status, errors and flags. When the context's tree path already
 * names the routine itself, the node reuses that path, is marked loaded and gets its child groups
 * at once. Otherwise it gets an appended child path and stays lazy with no children.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.dbtree.node.TextNode.text;
import static com.quabevel.pro.platform.api.dbtree.node.TextNode.withExtraText;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LAZY;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.LOADED;
import static com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus.REFRESHABLE;
import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes.formatOracleDataTypeForUi;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectApplicationCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.getErrorMessage;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.getObjectStatusMessage;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.getWarnings;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleErrorViewBuilderHelper.joinErrorMessages;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.appendOracleTreePath;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.mapTreePathToFqn;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleAggregateFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleRoutine;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleScalarFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleStoredProcedure;
import com.quabevel.pro.platform.oracle.core.model.routine.OracleTableFunction;
import com.quabevel.pro.platform.oracle.core.model.routine.property.CalledAs;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleRoutineProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleStoredProcedureProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.OracleTableFunctionProperties;
import com.quabevel.pro.platform.oracle.core.model.routine.property.PolymorphicType;
import com.quabevel.pro.platform.oracle.core.model.routine.property.SqlMacroType;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a constructor that takes the single final field, so an extra text generator
 * must be supplied when the helper is created.
 */
@RequiredArgsConstructor
public class OracleRoutineViewBuilderHelper {
  /**
   * Shared by every node builder here to produce the suffix text shown next to routine, argument
   * and result nodes. It is never reassigned after construction.
   */
  private final OracleExtraTextGenerator extraTextGenerator;

  /**
   * Lists every stored procedure of the schema as lazy children of one category group, delegating
   * each node to storedProcedure with the same context.
   */
  public NodeBuilder storedProcedures(
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    // The reader expects a schema FQN, so the path of the category node being expanded is mapped
    // to one. The category group below is keyed by that same path.
    DbObjectFqn schemaFqn = mapTreePathToFqn(ctx.getTreePath());
    GroupNode categoryNode =
        GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());

    // Nodes are added in the order the reader returns them. An empty result leaves a group with no
    // children.
    ctx.getReader()
        .readStoredProceduresForSchema(schemaFqn)
        .forEach(procedure -> categoryNode.add(storedProcedure(procedure, ctx)));

    return categoryNode;
  }

  /**
   * Serves two callers: the category listing, where it yields a lazy leaf, and a refresh of a
   * single procedure, where it yields a fully expanded node. Which of these applies is decided
   * only by the current tree path.
   */
  public DbObjectNode storedProcedure(
      OracleStoredProcedure storedProcedure,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

    // True when the context path points at a procedure object rather than at its category. This
    // means the request targets this procedure, so its children must be built now.
    boolean isProcedureRefresh =
        ctx.getTreePath().isObject(EntityCategory.STORED_PROCEDURE_CATEGORIES);
    // A refresh keeps the incoming path, because appending the procedure again would produce a
    // path one level too deep. A listing appends the procedure to the category path.
    TreePath procedureTreePath =
        isProcedureRefresh
            ? ctx.getTreePath()
            : appendOracleTreePath(ctx.getTreePath(), storedProcedure);

    // The error message joins a status message, labelled with the object kind "PROCEDURE", with
    // the compile error text. Warnings come from the same status and error list.
    DbObjectNode procedureNode =
        DbObjectNode.builder()
            .dbObject(storedProcedure)
            .lazy(isProcedureRefresh ? LOADED : LAZY)
            .refreshable(REFRESHABLE)
            .sqlFqn(true)
            .treePath(procedureTreePath)
            .extraText(extraTextGenerator.getStoredProcedureExtraText(storedProcedure))
            .errorMessage(
                joinErrorMessages(
                    getObjectStatusMessage("PROCEDURE", storedProcedure.getStatus()),
                    getErrorMessage(storedProcedure.getStatus(), storedProcedure.getErrors())))
            .warnings(getWarnings(storedProcedure.getStatus(), storedProcedure.getErrors()))
            .extraTagKeys(getRoutineExtraTagKeys(storedProcedure))
            .build();

    // Lazy nodes carry no children here. Only the refreshed procedure gets its Arguments group and
    // its Characteristics group, in that order.
    if (isProcedureRefresh) {
      procedureNode.add(
          arguments(storedProcedure, ctx), storedProcedureCharacteristics(storedProcedure));
    }

    return procedureNode;
  }

  /**
   * Same pattern as storedProcedures, here for scalar functions. The statically imported
   * refreshableWithCount is the same GroupNode factory used above.
   */
  public NodeBuilder scalarFunctions(
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    DbObjectFqn schemaFqn = mapTreePathToFqn(ctx.getTreePath());
    GroupNode categoryNode =
        refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());

    ctx.getReader()
        .readScalarFunctionsForSchema(schemaFqn)
        .forEach(function -> categoryNode.add(scalarFunction(function, ctx)));

    return categoryNode;
  }

  public DbObjectNode scalarFunction(
      OracleScalarFunction scalarFunction,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

    // Refresh is detected against the scalar function categories, so a path to a procedure or
    // table function never takes this branch here.
    boolean isFunctionRefresh =
        ctx.getTreePath().isObject(EntityCategory.SCALAR_FUNCTION_CATEGORIES);
    TreePath functionTreePath =
        isFunctionRefresh
            ? ctx.getTreePath()
            : appendOracleTreePath(ctx.getTreePath(), scalarFunction);

    DbObjectNode functionNode =
        DbObjectNode.builder()
            .dbObject(scalarFunction)
            .lazy(isFunctionRefresh ? LOADED : LAZY)
            .refreshable(REFRESHABLE)
            .sqlFqn(true)
            .treePath(functionTreePath)
            .extraText(extraTextGenerator.getScalarFunctionExtraText(scalarFunction))
            .errorMessage(
                joinErrorMessages(
                    getObjectStatusMessage("FUNCTION", scalarFunction.getStatus()),
                    getErrorMessage(scalarFunction.getStatus(), scalarFunction.getErrors())))
            .warnings(getWarnings(scalarFunction.getStatus(), scalarFunction.getErrors()))
            .extraTagKeys(getRoutineExtraTagKeys(scalarFunction))
            .build();

    // A refreshed scalar function gets three children: arguments, a result group, and
    // characteristics.
    if (isFunctionRefresh) {
      // The formatted return type is checked for blankness before it is shown. For example, a
      // function returning a number gets a result group holding one text node with that formatted
      // type, tagged with the result category's tag. A blank type passes null as the group's child
      // instead.
      String resultDataType = scalarFunction.getFormattedReturnType();

      functionNode.add(
          arguments(scalarFunction, ctx),
          GroupNode.withoutCount(
              EntityCategory.SCALAR_FUNCTION_RESULT,
              isBlank(resultDataType)
                  ? null
                  : text(
                      scalarFunction.getFormattedReturnType(),
                      ctx.getTagManager()
                          .getExistingTagForCategory(EntityCategory.SCALAR_FUNCTION_RESULT))),
          scalarFunctionCharacteristics(scalarFunction));
    }

    return functionNode;
  }

  /**
   * Unlike the other category methods, this one builds each aggregate node inline instead of
   * calling aggregateFunction. Its nodes are therefore always LAZY, always take an appended path,
   * and never get children from this method.
   */
  public NodeBuilder aggregateFunctions(
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    DbObjectFqn schemaFqn = mapTreePathToFqn(ctx.getTreePath());
    GroupNode categoryNode =
        refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());

    // Each function still gets the same error, warning and tag-key treatment as the nodes built by
    // aggregateFunction, so both methods must be kept in step when either is changed.
    ctx.getReader()
        .readAggregateFunctionsForSchema(schemaFqn)
        .forEach(
            function -> {

              // function characteristics are dynamically loaded
              DbObjectNode functionNode =
                  DbObjectNode.builder()
                      .dbObject(function)
                      .lazy(LAZY)
                      .refreshable(REFRESHABLE)
                      .sqlFqn(true)
                      .treePath(appendOracleTreePath(ctx.getTreePath(), function))
                      .extraText(extraTextGenerator.getAggregateFunctionExtraText(function))
                      .errorMessage(
                          joinErrorMessages(
                              getObjectStatusMessage("FUNCTION", function.getStatus()),
                              getErrorMessage(function.getStatus(), function.getErrors())))
                      .warnings(getWarnings(function.getStatus(), function.getErrors()))
                      .extraTagKeys(getRoutineExtraTagKeys(function))
                      .build();

              categoryNode.add(functionNode);
            });

    return categoryNode;
  }

  /**
   * Builds a single aggregate function node and expands it when the context path names an
   * aggregate function object. The result group here reuses the scalar function result category.
   */
  public DbObjectNode aggregateFunction(
      OracleAggregateFunction aggregateFunction,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

    boolean isFunctionRefresh =
        ctx.getTreePath().isObject(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES);
    TreePath functionTreePath =
        isFunctionRefresh
            ? ctx.getTreePath()
            : appendOracleTreePath(ctx.getTreePath(), aggregateFunction);

    DbObjectNode functionNode =
        DbObjectNode.builder()
            .dbObject(aggregateFunction)
            .lazy(isFunctionRefresh ? LOADED : LAZY)
            .refreshable(REFRESHABLE)
            .sqlFqn(true)
            .treePath(functionTreePath)
            .extraText(extraTextGenerator.getAggregateFunctionExtraText(aggregateFunction))
            .errorMessage(
                joinErrorMessages(
                    getObjectStatusMessage("FUNCTION", aggregateFunction.getStatus()),
                    getErrorMessage(aggregateFunction.getStatus(), aggregateFunction.getErrors())))
            .warnings(getWarnings(aggregateFunction.getStatus(), aggregateFunction.getErrors()))
            .extraTagKeys(getRoutineExtraTagKeys(aggregateFunction))
            .build();

    if (isFunctionRefresh) {

      // Unlike scalarFunction, the return type is not checked for blankness, so a text node is
      // always created for the result.
      functionNode.add(
          arguments(aggregateFunction, ctx),
          GroupNode.withoutCount(
              EntityCategory.SCALAR_FUNCTION_RESULT,
              text(
                  aggregateFunction.getFormattedReturnType(),
                  ctx.getTagManager()
                      .getExistingTagForCategory(EntityCategory.SCALAR_FUNCTION_RESULT))),
          aggregateFunctionCharacteristics(aggregateFunction));
    }

    return functionNode;
  }

  /**
   * Lists the table functions of the schema, building each node through tableFunction.
   */
  public NodeBuilder tableFunctions(
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    DbObjectFqn schemaFqn = mapTreePathToFqn(ctx.getTreePath());
    GroupNode categoryNode =
        refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());

    ctx.getReader()
        .readTableFunctionsForSchema(schemaFqn)
        .forEach(function -> categoryNode.add(tableFunction(function, ctx)));

    return categoryNode;
  }

  /**
   * Table functions get a result columns group between arguments and characteristics, because
   * their result is a row set rather than a single value.
   */
  public DbObjectNode tableFunction(
      OracleTableFunction tableFunction,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

    // Checked against the table function categories. When true, the incoming path is reused and
    // the node is loaded rather than lazy.
    boolean isFunctionRefresh = ctx.getTreePath().isObject(EntityCategory.TABLE_FUNCTION_CATEGORIES);
    TreePath functionTreePath =
        isFunctionRefresh ? ctx.getTreePath() : appendOracleTreePath(ctx.getTreePath(), tableFunction);

    DbObjectNode functionNode =
        DbObjectNode.builder()
            .dbObject(tableFunction)
            .lazy(isFunctionRefresh ? LOADED : LAZY)
            .refreshable(REFRESHABLE)
            .sqlFqn(true)
            .treePath(functionTreePath)
            .extraText(extraTextGenerator.getTableFunctionExtraText(tableFunction))
            .errorMessage(
                joinErrorMessages(
                    getObjectStatusMessage("FUNCTION", tableFunction.getStatus()),
                    getErrorMessage(tableFunction.getStatus(), tableFunction.getErrors())))
            .warnings(getWarnings(tableFunction.getStatus(), tableFunction.getErrors()))
            .extraTagKeys(getRoutineExtraTagKeys(tableFunction))
            .build();

    if (isFunctionRefresh) {

      // The three children are added in display order: arguments, result columns built from the
      // record attributes, then characteristics.
      functionNode.add(
          arguments(tableFunction, ctx), resultColumns(tableFunction, ctx),
          tableFunctionCharacteristics(tableFunction));
    }

    return functionNode;
  }

  /**
   * Collects tag keys that drive node actions. An application key is added only when application
   * properties exist, chosen by the routine's user or system category. The droppable group is
   * added only for routines that are both user-maintained and regular. For example, a
   * user-maintained regular scalar function with application properties yields
   * ScalarFunctionApplication plus DROPPABLE. The same function without those properties yields
   * only DROPPABLE.
   */
  private static List<Object> getRoutineExtraTagKeys(OracleRoutine object) {
    // Using var with the diamond infers ArrayList<Object>, which lets string keys and the
    // NodeActionGroup constant share one list.
    var result = new ArrayList<>();
    if (object.getApplicationProperties() != null) {
      if (object.getCategory()
          .is(EntityCategory.SCALAR_FUNCTIONS, EntityCategory.SYSTEM_SCALAR_FUNCTIONS)) {
        result.add("ScalarFunctionApplication");
      }
      if (object.getCategory()
          .is(EntityCategory.TABLE_FUNCTIONS, EntityCategory.SYSTEM_TABLE_FUNCTIONS)) {
        result.add("TableFunctionApplication");
      }
      if (object.getCategory()
          .is(EntityCategory.AGGREGATE_FUNCTIONS, EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS)) {
        result.add("AggregateFunctionApplication");
      }
      if (object.getCategory()
          .is(EntityCategory.STORED_PROCEDURES, EntityCategory.SYSTEM_STORED_PROCEDURES)) {
        result.add("Stored_ProcedureApplication");
      }
    }

    if (object.isUserMaintained() && object.isRegular()) {
      result.add(NodeActionGroup.DROPPABLE);
    }
    return result;
  }

  /**
   * Returns "Arguments" group node listing the arguments of {@code routine}.
   *
   * @param routine - a routine for which we construct nodes
   */
  private NodeBuilder arguments(
      OracleRoutine routine,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
    // The group is tagged ARGUMENTS under the routine's category and shows a count. Each argument
    // becomes a text node with its name and the generator's extra text. A routine with no
    // arguments yields an empty group. The category's tag is looked up once per argument.
    return withParentGroupWithCount(EntityCategory.ARGUMENTS, routine.getCategory())
        .add(
            routine.getArguments().stream()
                .map(
                    arg ->
                        withExtraText(
                            arg.getObjectName().getName(),
                            extraTextGenerator.getRoutineArgumentExtraText(arg),
                            ctx.getTagManager().getExistingTagForCategory(EntityCategory.ARGUMENTS)))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Builds the counted result columns group. Its own extra text is the formatted result table
   * type, and its children are one node per record attribute, showing the attribute's type.
   */
  private NodeBuilder resultColumns(
      OracleTableFunction function,
      EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

    return GroupNode.builder()
        .group(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS)
        .extraText(formatResultTableType(function))
        .withCount(true)
        .build()
        .add(
            function.getTableResultRecordAttributes().stream()
                .map(
                    attr ->
                        withExtraText(
                            attr.objectName().getName(),
                            formatOracleDataTypeForUi(
                                attr.type(),
                                function.getFqn().getParentObjectNameOrThrow(),
                                ctx.getReader()
                                    .getOrReadAndCacheNlsSessionParameters()
                                    .lengthSemantics()),
                            ctx.getTagManager()
                                .getExistingTagForCategory(
                                    EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS)))
                .toArray(NodeBuilder[]::new));
  }

  /**
   * Describes the table result type in one of three forms. It is null when there is no result
   * type. It is only the formatted result type when no record type is known. Otherwise it is "X as
   * table of Y", where X is the collection type and Y is its record type, each formatted relative
   * to the function's schema.
   */
  private static String formatResultTableType(OracleTableFunction function) {
    if (function.getTableResultDataType() == null) {
      return null;
    }

    // The parent of the function's FQN serves as the schema for type formatting, so types in the
    // same schema can be shown relative to it.
    var schemaName = function.getFqn().getParentObjectNameOrThrow();
    if (function.getTableResultRecordDataType() == null) {
      return formatOracleDataTypeForUi(function.getTableResultDataType(), schemaName, null);
    }

    return "%s as table of %s"
        .formatted(
            formatOracleDataTypeForUi(function.getTableResultDataType(), schemaName, null),
            formatOracleDataTypeForUi(function.getTableResultRecordDataType(), schemaName, null));
  }

  /**
   * The Characteristics group starts with the application characteristics and the SQL macro type
   * pair. Shared routine characteristics and then generic object characteristics are appended
   * after them, in that order.
   */
  private static NodeBuilder storedProcedureCharacteristics(
      OracleStoredProcedure storedProcedure) {
    OracleStoredProcedureProperties props = storedProcedure.getProperties();
    return withParentGroupWithoutCount(
            "Characteristics",
            storedProcedure.getCategory(),
            objectApplicationCharacteristics(
                storedProcedure.getCategory(), storedProcedure.getApplicationProperties()),
            kv("SQL macro type", toUi(props.getSqlMacroType())))
        .add(routineCharacteristics(props, storedProcedure.getFqn().getParentObjectNameOrThrow()))
        .add(objectCharacteristics(props));
  }

  /**
   * Scalar functions have no type-specific pairs, so only application, routine and object
   * characteristics are combined.
   */
  private static NodeBuilder scalarFunctionCharacteristics(OracleScalarFunction function) {
    return withParentGroupWithoutCount(
            "Characteristics",
            function.getCategory(),
            objectApplicationCharacteristics(
                function.getCategory(), function.getApplicationProperties()))
        .add(routineCharacteristics(function.getProperties(), function.getFqn().getParentObjectNameOrThrow()))
        .add(objectCharacteristics(function.getProperties()));
  }

  /**
   * Table functions add the result and record types, then the pipelined flag and polymorphic type,
   * before the shared routine and object characteristics.
   */
  private static NodeBuilder tableFunctionCharacteristics(OracleTableFunction function) {
    OracleTableFunctionProperties props = function.getProperties();
    return withParentGroupWithoutCount(
            "Characteristics",
            function.getCategory(),
            objectApplicationCharacteristics(
                function.getCategory(), function.getApplicationProperties()))
        .add(tableFunctionResultCharacteristics(function))
        .add(
            kv("Pipelined", props.getIsPipelined()),
            kv("Polymorphic type", toUi(props.getPolymorphicType())))
        .add(routineCharacteristics(props, function.getFqn().getParentObjectNameOrThrow()))
        .add(objectCharacteristics(function.getProperties()));
  }

  /**
   * Public so that other builders can reuse it. Both types are formatted without length semantics,
   * unlike the per-column types in resultColumns.
   */
  public static NodeBuilder[] tableFunctionResultCharacteristics(OracleTableFunction function) {
    var result = new ArrayList<NodeBuilder>();
    DbObjectName schemaName = function.getFqn().getParentObjectNameOrThrow();
    result.add(
        kv(
            "Result type",
            formatOracleDataTypeForUi(function.getTableResultDataType(), schemaName, null)));
    result.add(
        kv(
            "Result record type",
            formatOracleDataTypeForUi(
                function.getTableResultRecordDataType(), schemaName, null)));

    return result.toArray(NodeBuilder[]::new);
  }

  /**
   * Same composition as scalarFunctionCharacteristics, using the aggregate function's properties
   * and schema.
   */
  private static NodeBuilder aggregateFunctionCharacteristics(OracleAggregateFunction function) {
    return withParentGroupWithoutCount(
            "Characteristics",
            function.getCategory(),
            objectApplicationCharacteristics(
                function.getCategory(), function.getApplicationProperties()))
        .add(routineCharacteristics(function.getProperties(), function.getFqn().getParentObjectNameOrThrow()))
        .add(objectCharacteristics(function.getProperties()));
  }

  /**
   * Produces the six key-value pairs common to every routine kind. The implementation type is
   * formatted relative to the routine's schema, and the boolean flags are passed through as is. It
   * is public so that other builders can reuse the same pairs.
   */
  public static NodeBuilder[] routineCharacteristics(OracleRoutineProperties properties, DbObjectName routineSchema) {
    var result = new ArrayList<NodeBuilder>();
    result.add(
        kv(
            "Implementation type",
            formatOracleDataTypeForUi(properties.getImplementationType(), routineSchema, null)));
    result.add(kv("Called as", toUi(properties.getCalledAs())));
    result.add(kv("Deterministic", properties.getIsDetermenistic()));
    result.add(kv("Result cached", properties.getIsResultCached()));
    result.add(kv("Parallel enabled", properties.getIsParallelEnabled()));
    result.add(kv("Implemented with ODCI", properties.getIsImplementedWithOdci()));

    return result.toArray(NodeBuilder[]::new);
  }

  /**
   * Returns null for a null input so that the key-value node receives no value. The switch
   * expression has no default case, so adding a constant to CalledAs will stop this from compiling
   * until the constant is handled here.
   */
  private static String toUi(CalledAs calledAs) {
    if (calledAs == null) {
      return null;
    }

    return switch (calledAs) {
      case CURRENT_USER -> "Current user";
      case DEFINER -> "Definer";
    };
  }

  /**
   * Maps the SQL macro type to its display text and keeps null as null. Like the other toUi
   * overloads, it must cover every enum constant to compile.
   */
  private static String toUi(SqlMacroType sqlMacroType) {
    if (sqlMacroType == null) {
      return null;
    }

    return switch (sqlMacroType) {
      case SCALAR -> "Scalar";
      case TABLE -> "Table";
    };
  }

  /**
   * Maps each polymorphic type constant to capitalised display text. A null input stays null, so
   * the Polymorphic type pair is shown without a value.
   */
  private static String toUi(PolymorphicType polymorphicType) {
    if (polymorphicType == null) {
      return null;
    }

    return switch (polymorphicType) {
      case ROW -> "Row";
      case TABLE -> "Table";
      case LEAF -> "Leaf";
    };
  }
}
