/*
 * Builds the database tree view for Yellowbrick by extending the generic view builder and handing
 * most hooks to helpers shared with the PostgreSQL platform code. Some overrides ask a helper
 * first and fall back to the base class when the helper returns an empty Optional. Others chain
 * the base result through the constraint and index helpers. The helpers are created during
 * construction with references to this builder or to the inherited characteristicViewBuilder. The
 * constraint helper also receives the index helper, so construction order matters.
 */
package com.quabevel.pro.yellowbrick.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformConstraintViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformDataTypeViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformIndexViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformOperatorViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformRoutineViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTags;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTriggerViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformViewBuilderUtils;
import com.quabevel.pro.postgres.base.old.model.view.generator.PostgresPlatformNameGenerator;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.yellowbrick.YellowbrickEntityCategories;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;
import com.quabevel.pro.yellowbrick.model.view.generator.YellowbrickExtraTextGenerator;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class YellowbrickViewBuilder extends AbstractViewBuilder<YellowbrickEntityWithColumns, YellowbrickColumn> {

  /**
   * Empty, so no per-category counter functions reach the base builder.
   */
  private static final Map<EntityCategory, Function<Object, Integer>> POSTGRESQL_COUNTERS =
      Map.of();

  private final PostgresPlatformViewBuilderUtils viewBuilderUtils =
      new PostgresPlatformViewBuilderUtils();

  private final PostgresPlatformDataTypeViewBuilderUtils dataTypeViewBuilderUtils =
      new PostgresPlatformDataTypeViewBuilderUtils(this);

  /**
   * Field initializers run after the super constructor returns, so the inherited
   * characteristicViewBuilder is already available here.
   */
  private final PostgresPlatformOperatorViewBuilderUtils operatorViewBuilderUtils =
      new PostgresPlatformOperatorViewBuilderUtils(characteristicViewBuilder);

  /**
   * Assigned in the constructor because the index helper is declared later. All field initializers
   * have run before the constructor body starts, so indexViewBuilderUtils is already set when it
   * is passed in.
   */
  private final PostgresPlatformConstraintViewBuilderUtils constraintViewBuilderUtils;

  private final PostgresPlatformIndexViewBuilderUtils indexViewBuilderUtils =
      new PostgresPlatformIndexViewBuilderUtils(characteristicViewBuilder);

  private final PostgresPlatformRoutineViewBuilderUtils routineViewBuilderUtils;

  @Inject
  public YellowbrickViewBuilder(final PreferenceService preferenceService) {
    super(
        POSTGRESQL_COUNTERS,
        preferenceService,
        new YellowbrickExtraTextGenerator(),
        new BaseTooltipGenerator(),
        new PostgresPlatformNameGenerator());
    this.constraintViewBuilderUtils =
        new PostgresPlatformConstraintViewBuilderUtils(characteristicViewBuilder, indexViewBuilderUtils);
    this.routineViewBuilderUtils = new PostgresPlatformRoutineViewBuilderUtils(this);
  }

  @Override
  protected Collection<Tag> getCustomTags() {
    // Extends the base tag collection in place, so the collection returned by super must be
    // modifiable.
    final var result = super.getCustomTags();
    result.addAll(PostgresPlatformTags.getPostgresPlatformDataTypeTags());
    result.addAll(PostgresPlatformTags.getPostgresPlatformConstraintTags());
    result.addAll(PostgresPlatformTags.getPostgresPlatformOperatorTags());
    return result;
  }

  @Override
  protected Set<EntityCategory> getOverloadableCategories() {
    // The eight routine categories here are the same ones whose arguments and characteristics get
    // tag keys below. SYSTEM_OPERATORS is also overloadable but has no such keys.
    return Set.of(
        EntityCategory.SYSTEM_OPERATORS,
        EntityCategory.STORED_PROCEDURES,
        EntityCategory.SYSTEM_STORED_PROCEDURES,
        EntityCategory.SCALAR_FUNCTIONS,
        EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS,
        EntityCategory.SYSTEM_TABLE_FUNCTIONS,
        EntityCategory.AGGREGATE_FUNCTIONS,
        EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS);
  }

  @Override
  protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
    // Collects keys kind by kind: columns under tables and views, then routine arguments and
    // characteristics under every routine category, then the static key sets from each PostgreSQL
    // helper.
    final var result = new ArrayList<CategoryInCategoryTagKey>();

    // Column
    result.addAll(
        DbTreeTagManager.getCategoryInCategoriesTagKeys(
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.TABLES,
            EntityCategory.SYSTEM_TABLES,
            EntityCategory.VIEWS,
            EntityCategory.SYSTEM_VIEWS));

    // Arguments and characteristics of routines
    result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(List.of(
        EntityCategory.ARGUMENTS,
        "Characteristics"),
        new Object[] {
            EntityCategory.STORED_PROCEDURES,
            EntityCategory.SYSTEM_STORED_PROCEDURES,
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
            EntityCategory.TABLE_FUNCTIONS,
            EntityCategory.SYSTEM_TABLE_FUNCTIONS,
            EntityCategory.AGGREGATE_FUNCTIONS,
            EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS
        }));

    // Data Type
    result.addAll(PostgresPlatformDataTypeViewBuilderUtils.getTagKeys());

    // Operator
    result.addAll(PostgresPlatformOperatorViewBuilderUtils.getTagKeys());

    // Trigger
    result.addAll(PostgresPlatformTriggerViewBuilderUtils.getTagKeys());

    // Index
    result.addAll(PostgresPlatformIndexViewBuilderUtils.getTagKeys());

    //Constraint
    result.addAll(PostgresPlatformConstraintViewBuilderUtils.getTagKeys());

    return result;
  }

  @Override
  protected List<Tag> getEntityTags(final ModelEntity entity) {
    // The data-type helper decides first; the base tag logic runs only when that helper returns an
    // empty Optional.
    return dataTypeViewBuilderUtils.getDataTypeTags(entity).orElseGet(() -> super.getEntityTags(entity));
  }

  @Override
  protected Set<TreeEntityOption> getViewOptions(final GetViewOptionsContext context) {
    // The first non-empty Optional wins: data-type options, then operator options, then the base
    // options. Later suppliers are not evaluated once one matches.
    return PostgresPlatformDataTypeViewBuilderUtils.getDataTypeViewOptions(context)
        .or(() -> operatorViewBuilderUtils.getOperatorViewOptions(context))
        .orElseGet(() -> super.getViewOptions(context));
  }

  @Override
  protected Set<TreeEntityOption> getCategoryViewOptions(final GetCategoryViewOptionsContext context) {
    // Same precedence as getViewOptions but for category nodes, and this uses the instance
    // data-type helper rather than the static method.
    return dataTypeViewBuilderUtils.getDataTypesViewOptions(context)
        .or(() -> operatorViewBuilderUtils.getOperatorsViewOptions(context))
        .orElseGet(() -> super.getCategoryViewOptions(context));
  }

  @Override
  protected void appendDirectServerCharacteristics(final Server server, final List<KeyValue> props) {
    // Server characteristics come only from the PostgreSQL helper; the base implementation is not
    // called.
    viewBuilderUtils.appendDirectServerCharacteristics(server, props);
  }

  @Override
  protected Set<EntityCategory> getSupportedCategories() {
    return YellowbrickEntityCategories.SUPPORTED_CATEGORIES;
  }

  @Override
  protected boolean addCustomNodes(final AddCustomNodesContext context) {
    // The chain short-circuits: the first of the base, data type, operator or routine handlers to
    // return true stops it. A later helper never sees a context that an earlier one claimed.
    return super.addCustomNodes(context)
        || dataTypeViewBuilderUtils.addCustomNodes(context)
        || operatorViewBuilderUtils.addCustomNodes(context)
        || routineViewBuilderUtils.addCustomNodes(context);
  }

  @Override
  protected boolean addKeyCustomNodes(final AddCustomNodesContext context) {
    // Constraint nodes are added only when the base handled the key; the base result is returned
    // unchanged in both cases.
    final var result = super.addKeyCustomNodes(context);
    if (result) {
      constraintViewBuilderUtils.addConstraintCustomNodes(context);
    }
    return result;
  }

  @Override
  protected void appendKeyCharacateristicsNode(
      final Key key,
      final Supplier<NodeWithOriginalNode> characteristicsNode) {
    // Storage parameters are delegated to the index helper using the key's own category, replacing
    // the base behaviour rather than extending it.
    indexViewBuilderUtils.addStorageParameters(key, characteristicsNode, key.getCategory());
  }

  @Override
  protected List<KeyValue> getKeyCharacteristics(final Key key, final List<KeyValue> props) {
    // Evaluated innermost first: the base characteristics, then constraint properties added to
    // them, then index properties added to that list.
    return indexViewBuilderUtils.addIndexProperties(key,
        constraintViewBuilderUtils.addConstraintProperties(key, super.getKeyCharacteristics(key, props)));
  }

  @Override
  protected List<KeyValue> getForeignKeyCharacteristics(final Key key, final List<KeyValue> props) {
    // Foreign-key properties are added to the incoming list before the base method runs. The
    // appended properties are then added to the base result afterwards.
    return constraintViewBuilderUtils.appendForeignKeyProperties(key,
        super.getForeignKeyCharacteristics(key, constraintViewBuilderUtils.addForeignKeyProperties(key, props)));
  }
}
