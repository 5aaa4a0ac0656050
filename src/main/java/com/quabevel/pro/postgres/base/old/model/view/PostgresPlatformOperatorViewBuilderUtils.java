/*
 * Supplies tree-view options and custom child nodes for Postgres operators. Category options cover
 * only the system and user-defined operator categories, and entity options cover only operator
 * entities. Any other input yields an empty Optional. addCustomNodes first tries to build a whole
 * operator node: basic characteristics, then a "SupportingOperators" category and an
 * "OperatorFunctions" category placed under the characteristic node it returned. If that branch
 * does not apply, it tries to rebuild just the "OperatorFunctions" category during a refresh of
 * that category. Whether the functions category is lazy depends on whether the operator's function
 * map is null, empty or filled.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import static com.quabevel.amp.platformplugin.view.enums.CharacteristicOption.SHOW_EMPTY_CATEGORY_NODE;
import static com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils.getChildrenByEntity;
import static com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils.getOriginalChildNode;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.CAN_BE_REFRESHED_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotBlank;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTION_RESULT;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_OPERATORS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_DEFINED_OPERATORS;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresOperatorJoin.HASH_JOINS;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresOperatorJoin.MERGE_JOINS;
import static java.util.Optional.ofNullable;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresOperatorJoin;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSupportingOperator;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class PostgresPlatformOperatorViewBuilderUtils {
  private final CharacteristicViewBuilder characteristicViewBuilder;

  public PostgresPlatformOperatorViewBuilderUtils(
      final CharacteristicViewBuilder characteristicViewBuilder) {
    this.characteristicViewBuilder = characteristicViewBuilder;
  }

  /**
   * Picks the lazy-loaded set only when this category is not the one being forcibly refreshed and
   * the parent already counts children in it. For example, USER_DEFINED_OPERATORS with a count of
   * 3 is lazy, while a count of 0 or a forced refresh of that same category gives the non-lazy
   * set. context.parent must be a ModelEntity or the cast throws.
   */
  public Optional<Set<TreeEntityOption>> getOperatorsViewOptions(
      final GetCategoryViewOptionsContext context) {
    if (context.category != SYSTEM_OPERATORS && context.category != USER_DEFINED_OPERATORS) {
      return Optional.empty();
    }
    return Optional.of(
        context.forceObjectToRefresh != context.category
                && ((ModelEntity) context.parent).getChildren().getCount(context.category) != 0
            ? TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
            : CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET);
  }

  /**
   * An already refreshed operator gets the plain refreshable set; otherwise its children are
   * marked to be loaded lazily.
   */
  public Optional<Set<TreeEntityOption>> getOperatorViewOptions(
      final GetViewOptionsContext context) {
    if (!(context.entity instanceof AbstractPostgresPlatformOperator)) {
      return Optional.empty();
    }
    return Optional.of(
        context.isEntityRefreshed() ? CAN_BE_REFRESHED_SET : TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET);
  }

  public boolean addCustomNodes(final AddCustomNodesContext context) {
    // Short-circuit evaluation: the functions-only branch runs only when the full operator branch
    // returned false, so at most one of them builds nodes.
    return addOperatorCustomNodes(context) || addCustomOperatorFunctionNodes(context);
  }

  /**
   * Registers four child categories, each inside both SYSTEM_OPERATORS and USER_DEFINED_OPERATORS.
   */
  public static Collection<CategoryInCategoryTagKey> getTagKeys() {
    return DbTreeTagManager.getCategoryInCategoriesTagKeys(
        List.of("Characteristics", SCALAR_FUNCTION_RESULT, ARGUMENTS, "OperatorFunctions"),
        SYSTEM_OPERATORS,
        USER_DEFINED_OPERATORS);
  }

  private boolean addOperatorCustomNodes(final AddCustomNodesContext context) {
    // Both the parent and the object being refreshed must be operators. A refresh of the
    // "OperatorFunctions" string falls through to the other branch instead.
    if (context.parentEntity instanceof AbstractPostgresPlatformOperator operator
        && context.objectToRefresh instanceof AbstractPostgresPlatformOperator) {
      // BASIC
      PostgresPlatformOperatorProperties opProps = operator.getOperatorProperties();

      var props = new ArrayList<KeyValue>();

      addIfNotBlank(props, "Description", operator.getDescription());
      CommonPlatformKeyValueUtils.add(props, SCHEMAS.getName(), opProps.getSchema().getName());
      CommonPlatformKeyValueUtils.add(props, "Type", opProps.getOperatorType().getName());
      addIfNotBlank(props, "Owner", opProps.getOwner());

      // Merge join support is shown only when the server reports that feature.
      if (ifSupported(operator, PostgresPlatformMetadataFeature.OPERATOR_CAN_MERGE)) {
        add(props, toString(MERGE_JOINS), opProps.getJoins().contains(MERGE_JOINS));
      }
      // The hash join flag is added regardless of server features, whereas the merge join flag
      // above depends on OPERATOR_CAN_MERGE.
      add(props, toString(HASH_JOINS), opProps.getJoins().contains(HASH_JOINS));

      // SHOW_EMPTY_CATEGORY_NODE is configured, and the returned node is the parent for both the
      // supporting-operator and function categories, so it must exist before the next two calls.
      var categoryNode =
          characteristicViewBuilder.addEnforcedCharacteristics(
              props,
              CharacteristicContext.builder()
                  .parentNode(context.parentNode)
                  .configure(SHOW_EMPTY_CATEGORY_NODE)
                  .parentCategory(operator.getCategory())
                  .build());

      // SUPPORTING OPERATORS
      addOperators(operator, categoryNode);

      // The existing "OperatorFunctions" child is looked up among the original characteristic
      // node's children and passed on as the original category node.
      addFunctions(
          operator,
          categoryNode.node(),
          getOriginalChildNode(getChildrenByEntity(categoryNode.originalNode()), "OperatorFunctions"));

      return true;
    }
    return false;
  }

  private boolean addCustomOperatorFunctionNodes(final AddCustomNodesContext context) {
    // The null check guards the equals call. This path only rebuilds the functions category and
    // records the result on the context, which may be null when addFunctions yields no node.
    if (context.parentEntity instanceof AbstractPostgresPlatformOperator
        && context.objectToRefresh != null
        && context.objectToRefresh.equals("OperatorFunctions")) {
      context.setCreatedNode(
          addFunctions(
              (AbstractPostgresPlatformOperator) context.parentEntity,
              context.parentNode.node(),
              context.getOriginalNode("OperatorFunctions")));
      return true;
    }
    return false;
  }

  private void addOperators(
      final AbstractPostgresPlatformOperator operator, final NodeWithOriginalNode parentNode) {
    var props = new ArrayList<KeyValue>();
    // Iterates in PostgresSupportingOperator declaration order, so rows appear in that order.
    // Operators missing from the map are skipped.
    for (var op : PostgresSupportingOperator.values()) {
      var opProps = operator.getOperatorProperties();
      ofNullable(opProps.getSupportingOperators().get(op))
          .ifPresent(
              opName ->
                  CommonPlatformKeyValueUtils.addIfNotBlank(
                      props, toString(op), opName.prefixWithNotPgCatalogSchema()));
    }

    // The "SupportingOperators" category is created only when at least one operator name was
    // added.
    if (!props.isEmpty()) {
      characteristicViewBuilder.addCharacteristics(
          props,
          CharacteristicContext.builder()
              .parentNode(parentNode)
              .category("SupportingOperators")
              .build());
    }
  }

  /**
   * Reads the feature set from the operator's server Postgres properties, so the result can differ
   * between servers.
   */
  private boolean ifSupported(
      final AbstractPostgresPlatformOperator operator, final PostgresPlatformMetadataFeature feature) {
    return operator
        .getServer()
        .getPostgresProps()
        .getMetadataFeatures()
        .contains(feature);
  }

  /**
   * Three outcomes. A non-empty map gives a filled category, or null if the builder returns an
   * empty Optional. A null map gives an empty lazy node. An empty map gives an empty refreshable
   * node with nothing more to load.
   */
  private BaseTreeNodeView<TreeEntityView, Long> addFunctions(
      final AbstractPostgresPlatformOperator operator,
      final BaseTreeNodeView<TreeEntityView, Long> parentNode,
      final BaseTreeNodeView<Object, Long> originalCategoryNode) {
    var functions = operator.getOperatorProperties().getFunctions();
    if (functions != null && !functions.isEmpty()) {
      var props = new ArrayList<KeyValue>();
      // Walks the enum rather than the map so rows follow declaration order, and absent functions
      // are skipped.
      for (var func : PostgresOperatorFunction.values()) {
        var function = functions.get(func);
        if (function != null) {
          addIfNotBlank(props, toString(func), function.prefixWithNotPgCatalogSchema());
        }
      }
      return characteristicViewBuilder
          .addCharacteristics(
              props,
              CharacteristicContext.builder()
                  .parentNode(new NodeWithOriginalNode(parentNode))
                  .originalCategoryNode(originalCategoryNode)
                  .category("OperatorFunctions")
                  .parentCategory(operator.getCategory())
                  .categoryViewOptions(CAN_BE_REFRESHED_SET)
                  .build())
          .map(NodeWithOriginalNode::node)
          .orElse(null);
    }
    return characteristicViewBuilder
        .addCharacteristicsNode(
            CharacteristicContext.builder()
                .parentNode(new NodeWithOriginalNode(parentNode))
                .originalCategoryNode(originalCategoryNode)
                .category("OperatorFunctions")
                .parentCategory(operator.getCategory())
                // functions not loaded yet are loaded lazily
                .categoryViewOptions(
                    functions == null
                        ? TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET
                        : CAN_BE_REFRESHED_SET)
                .build())
        .node();
  }

  /**
   * Exhaustive switch over the enum with no default, turning each constant into the row label
   * shown in the view.
   */
  private static String toString(final PostgresOperatorJoin join) {
    return switch (join) {
      case MERGE_JOINS -> "Supports merge joins";
      case HASH_JOINS -> "Supports hash joins";
    };
  }

  /**
   * Maps each supporting-operator kind to its label. The last four describe merge-join roles.
   */
  private static String toString(final PostgresSupportingOperator op) {
    return switch (op) {
      case OPERATOR_COMMUTATOR -> "Commutator";
      case OPERATOR_NEGATOR -> "Negator";
      case SORT_LEFT -> "Left operand sort in merge joins";
      case SORT_RIGHT -> "Right operand sort in merge joins";
      case LESS_THAN -> "Less-than in merge joins";
      case GREATER_THAN -> "Greater-than in merge joins";
    };
  }

  private static String toString(final PostgresOperatorFunction func) {
    return switch (func) {
      case OPERATOR_FUNCTION -> "Operator";
      case RESTRICTION_SELECTIVITY_ESTIMATION -> "Restriction selectivity estimation";
      case JOIN_SELECTIVITY_ESTIMATION -> "Join selectivity estimation";
    };
  }
}
