/*
 * Builds the Netezza database tree view by overriding hooks of a shared base view builder: which
 * categories exist, which are skipped or forced empty, how category nodes are flagged, and what
 * extra characteristic nodes hang under each entity. addCustomNodes runs the base step and then a
 * chain of per-entity helpers joined with short-circuit OR, so the first helper whose instanceof
 * check matches adds its nodes and ends the chain. Tables get distribution, organize and a lazily
 * loaded zone-map category; a later request for that zone-map node is recognised by its original
 * node's value and filled with per-column selectivity. The category sets are computed once in
 * static state and shared by every instance.
 */
package platforms.netezza.model.view;

import com.quabevel.amp.platformplugin.model.EntityChildren;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseDistributeOn;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseOrganizeOn;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import platforms.netezza.NetezzaEntityCategories;
import platforms.netezza.model.entities.NetezzaExternalTable;
import platforms.netezza.model.entities.NetezzaForeignKey;
import platforms.netezza.model.entities.NetezzaGroup;
import platforms.netezza.model.entities.NetezzaLibrary;
import platforms.netezza.model.entities.NetezzaReferencedBy;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaServer;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.NetezzaUser;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.routine.NetezzaAggregateFunction;
import platforms.netezza.model.entities.routine.NetezzaNonAggregateFunctionProperties;
import platforms.netezza.model.entities.routine.NetezzaNonAggregateFunctionPropertiesSource;
import platforms.netezza.model.entities.routine.NetezzaStoredProcedure;
import platforms.netezza.model.entities.routine.NetezzaTableFunction;
import platforms.netezza.model.info.configuration.NetezzaConfigVariable;
import platforms.netezza.model.info.configuration.NetezzaConfigVariablePair;
import platforms.netezza.model.info.configuration.NetezzaConfigVariableValue;
import platforms.netezza.model.info.zonemap.NetezzaZoneMap;
import platforms.netezza.model.view.generator.NetezzaExtraTextGenerator;

public class NetezzaViewBuilder extends AbstractViewBuilder<NetezzaEntityWithColumns, NetezzaColumn> {
  /**
   * Categories the base builder treats as security entities; the same pair also gets refreshable,
   * counted category options in getCategoryViewOptions.
   */
  private static final Collection<EntityCategory> SECURITY_CATEGORIES = List.of(EntityCategory.USERS, EntityCategory.USER_GROUPS);
  /**
   * Immutable set built once in the static block: every category the Netezza platform supports
   * plus ZONE_MAPS.
   */
  private static final Set<EntityCategory> SUPPORTED_BY_VIEWBUILDER_CATEGORIES;
  /**
   * Single placeholder entry shown under a table's DistributeOn node when the table has no
   * explicit distribution key and no error loading one.
   */
  private static final List<KeyValue> RANDOM_LINKED_MAP = List.of(new KeyValue<>("<RANDOM>", "<RANDOM>"));
  /**
   * Empty map handed to the base constructor, so no Netezza-specific child counters are
   * registered.
   */
  private static final Map<EntityCategory, Function<Object, Integer>> NETEZZA_COUNTERS = Map.of();

  static {
    // Copies the platform's supported categories into a new set so that adding ZONE_MAPS leaves
    // the shared set unchanged; zone maps are needed here because this builder creates their
    // category nodes itself.
    var categories = new HashSet<>(NetezzaEntityCategories.SUPPORTED_CATEGORIES);
    categories.add(EntityCategory.ZONE_MAPS);
    SUPPORTED_BY_VIEWBUILDER_CATEGORIES = Set.copyOf(categories);
  }

  /**
   * Wires the base builder with the injected preference service, the Netezza extra-text generator
   * and the base tooltip and name generators.
   */
  @Inject
  public NetezzaViewBuilder(PreferenceService preferenceService) {
    super(
        NETEZZA_COUNTERS,
        preferenceService,
        new NetezzaExtraTextGenerator(),
        new BaseTooltipGenerator(),
        new BaseNameGenerator()
    );
  }

  @Override
  protected Collection<EntityCategory> getSecurityCategories() {
    return SECURITY_CATEGORIES;
  }

  @Override
  protected Set<EntityCategory> getSupportedCategories() {
    return SUPPORTED_BY_VIEWBUILDER_CATEGORIES;
  }

  @Override
  protected Collection<Tag> getCustomTags() {
    // Netezza variable and external-table option tags are appended to the base tags so nodes built
    // later can refer to them.
    var result = super.getCustomTags();
    NetezzaTags.addVariableTag(result);
    NetezzaTags.addExternalTableOptionsTag(result);
    return result;
  }

  @Override
  protected Set<EntityCategory> getOverloadableCategories() {
    // Routines in these four categories can share a name with different argument lists, so the
    // base builder treats them as overloadable.
    return Set.of(EntityCategory.STORED_PROCEDURES, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.TABLE_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS);
  }

  @Override
  protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
    // Collects the tag keys for categories shown inside other categories: user groups inside
    // users, columns inside every table-like category, primary keys inside tables, arguments
    // inside every routine category, and a "Characteristics" node inside routines, users, groups,
    // libraries and both key directions.
    var result = new ArrayList<CategoryInCategoryTagKey>();
    result.add(new CategoryInCategoryTagKey(EntityCategory.USERS, EntityCategory.USER_GROUPS));
    result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TABLE_COLUMNS,
        EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS, EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS, EntityCategory.EXTERNAL_TABLES));
    result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.PRIMARY_KEYS, EntityCategory.TABLES));
    result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.ARGUMENTS, EntityCategory.STORED_PROCEDURES, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.TABLE_FUNCTIONS,
        EntityCategory.AGGREGATE_FUNCTIONS));
    result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics",
        EntityCategory.AGGREGATE_FUNCTIONS, EntityCategory.SCALAR_FUNCTIONS, EntityCategory.STORED_PROCEDURES, EntityCategory.TABLE_FUNCTIONS,
        EntityCategory.USERS, EntityCategory.USER_GROUPS, EntityCategory.LIBRARIES, EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY));
    return result;
  }

  @Override
  protected boolean fallThrough(ModelEntity entity, DbTreeType dbTreeType) {
    // Schema fall-through only applies when the tree type asks to hide unnecessary categories;
    // otherwise every schema keeps its own node.
    if (!shouldHideUnnecessaryCategories(dbTreeType)) {
      return false;
    }
    // A schema falls through when the server reports that the database's schema count does not
    // warrant showing schemas separately.
    return isUnnecessarySchema(entity);
  }

  @Override
  protected boolean isUnnecessaryEntity(GetViewOptionsContext context) {
    // The schema check runs before the base check, so an unnecessary schema is treated as
    // unnecessary whatever the base rules say.
    return isUnnecessarySchema(context.entity) || super.isUnnecessaryEntity(context);
  }

  @Override
  protected boolean addCustomNodes(AddCustomNodesContext context) {
    // The order matters: addTableZoneMaps must run before addTableCustomNodes, because both match
    // a NetezzaTable and both return true, so reversing them would make zone-map refreshes rebuild
    // the whole table section instead.
    return super.addCustomNodes(context)
        || addExternalTableCustomNodes(context)
        || addTableZoneMaps(context)
        || addTableCustomNodes(context)
        || addProcedureCustomNodes(context)
        || addNonAggregateFunctionCustomNodes(context)
        || addAggregateFunctionCustomNodes(context)
        || addUserCustomNodes(context)
        || addGroupCustomNodes(context)
        || addLibraryCustomNodes(context);
  }

  @Override
  protected List<KeyValue> getForeignKeyCharacteristics(Key key, List<KeyValue> props) {
    // Netezza keys add where the other side of the relation lives; props is created when null, and
    // addIfNotBlank only adds each pair when the name is not blank, before the base method adds
    // its own entries.
    if (key instanceof NetezzaForeignKey foreignKey) {
      if (props == null) {
        props = new ArrayList<>();
      }
      CommonPlatformKeyValueUtils.addIfNotBlank(props, "Referenced database", foreignKey.getJoinedDatabase().getName());
      CommonPlatformKeyValueUtils.addIfNotBlank(props, "Referenced schema", foreignKey.getJoinedSchema().getName());
    } else if (key instanceof NetezzaReferencedBy referencedBy) {
      if (props == null) {
        props = new ArrayList<>();
      }
      CommonPlatformKeyValueUtils.addIfNotBlank(props, "Referenced by database", referencedBy.getReferencedByDatabase().getName());
      CommonPlatformKeyValueUtils.addIfNotBlank(props, "Referenced by schema", referencedBy.getReferencedBySchema().getName());
    }
    return super.getForeignKeyCharacteristics(key, props);
  }

  private boolean addGroupCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaGroup group) {
      // A null user list skips the USERS sub-category entirely, while the group's own properties
      // are still added below.
      if (group.getUsers() != null) {
        // Each member user becomes a key-only entry with a null value, so only the user name is
        // displayed.
        characteristicViewBuilder.addCharacteristics(group.getUsers().stream().map(u -> new KeyValue(u, null)).toList(),
            CharacteristicContext.builder().parentNode(context.parentNode).category(EntityCategory.USERS)
                .entryTextFormatter(CharacteristicViewBuilder.KEY_ONLY_FORMATTER)
                .parentCategory(group.getCategory())
                .build());
      }

      ArrayList<KeyValue> props = new ArrayList<>();
      CommonPlatformKeyValueUtils.add(props, "GRA %", group.getGroupResourcePercent());
      CommonPlatformKeyValueUtils.add(props, "Def. Priority", group.getDefPriority());
      CommonPlatformKeyValueUtils.add(props, "Max. Priority", group.getMaxPriority());
      CommonPlatformKeyValueUtils.add(props, "Created", group.getCreateDate());
      CommonPlatformKeyValueUtils.add(props, "Owner", group.getOwner());

      // NO_CATEGORY_NODE places these properties directly under the group node rather than inside
      // a separate category node.
      characteristicViewBuilder.addCharacteristics(props,
          CharacteristicContext.builder().parentNode(context.parentNode).configure(CharacteristicOption.NO_CATEGORY_NODE).parentCategory(group.getCategory()).build());
      return true;
    }
    return false;
  }

  private boolean addUserCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaUser user) {
      // Same pattern as groups: properties go directly under the user node with no category node
      // of their own.
      ArrayList<KeyValue> props = new ArrayList<>();
      CommonPlatformKeyValueUtils.add(props, "Def. Priority", user.getDefPriority());
      CommonPlatformKeyValueUtils.add(props, "Max. Priority", user.getMaxPriority());
      CommonPlatformKeyValueUtils.add(props, "Resource Group", user.getResourceGroupName());
      CommonPlatformKeyValueUtils.add(props, "Created", user.getCreateDate());
      CommonPlatformKeyValueUtils.add(props, "Valid Until", user.getValidUntil());
      CommonPlatformKeyValueUtils.add(props, "Owner", user.getOwner());
      CommonPlatformKeyValueUtils.add(props, "Account Locked", user.getAccountLocked());

      characteristicViewBuilder.addCharacteristics(props,
          CharacteristicContext.builder().parentNode(context.parentNode).configure(CharacteristicOption.NO_CATEGORY_NODE).parentCategory(user.getCategory()).build());
      return true;
    }
    return false;
  }

  private boolean addAggregateFunctionCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaAggregateFunction function) {
      // Unlike users and groups, routine properties are built without NO_CATEGORY_NODE, so they
      // get the context's category node.
      ArrayList<KeyValue> props = new ArrayList<>();
      CommonPlatformKeyValueUtils.add(props, "External name", function.getSpecificName());
      CommonPlatformKeyValueUtils.add(props, "Vararg", function.isVarArgs());

      characteristicViewBuilder.addCharacteristics(props,
          CharacteristicContext.builder().parentNode(context.parentNode).parentCategory(function.getCategory()).build());
      return true;
    }
    return false;
  }

  private boolean addProcedureCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaStoredProcedure procedure) {
      ArrayList<KeyValue> props = new ArrayList<>();
      CommonPlatformKeyValueUtils.add(props, "Executed as owner", procedure.isExecutedAsOwner());
      CommonPlatformKeyValueUtils.add(props, "Built-in", procedure.isBuiltin());
      CommonPlatformKeyValueUtils.add(props, "Vararg", procedure.isVarArgs());

      characteristicViewBuilder.addCharacteristics(props,
          CharacteristicContext.builder().parentNode(context.parentNode).parentCategory(procedure.getCategory()).build());
      return true;
    }
    return false;
  }

  private boolean addNonAggregateFunctionCustomNodes(AddCustomNodesContext context) {
    // Matches any entity that implements the non-aggregate properties source, so scalar and table
    // functions share this branch; the flags are read from the separate properties object, not
    // from the function itself.
    if (context.parentEntity instanceof NetezzaNonAggregateFunctionPropertiesSource function) {
      ArrayList<KeyValue> props = new ArrayList<>();
      CommonPlatformKeyValueUtils.add(props, "External name", function.getSpecificName());

      NetezzaNonAggregateFunctionProperties properties = function.getProperties();
      CommonPlatformKeyValueUtils.add(props, "Returns NULL on a NULL argument", properties.isReturnsNullOnNullInput());
      CommonPlatformKeyValueUtils.add(props, "Built-in", properties.isBuiltIn());
      CommonPlatformKeyValueUtils.add(props, "Vararg", properties.isVarArgs());
      CommonPlatformKeyValueUtils.add(props, "Deterministic", properties.isDeterministic());

      characteristicViewBuilder.addCharacteristics(props,
          CharacteristicContext.builder().parentNode(context.parentNode).parentCategory(function.getCategory()).build());
      return true;
    }
    return false;
  }

  @Override
  protected void addServerCustomNodes(Server server, AddCustomNodesContext context) {
    // Base server nodes come first, then the configuration variables; the cast means this override
    // expects every server passed here to be a NetezzaServer.
    super.addServerCustomNodes(server, context);
    NetezzaServer netezzaServer = (NetezzaServer) server;
    addConfigurationVariables(netezzaServer.getConfigVariables().getValues(), context.parentNode);
  }

  private boolean addExternalTableCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaExternalTable externalTable) {
      // External table options are listed under an "ExternalTableOptions" category that carries
      // the error recorded for the table's "Options" child category.
      characteristicViewBuilder.addCharacteristics(externalTable.getOptions(),
          CharacteristicContext.builder().parentNode(context.parentNode).category("ExternalTableOptions").error(externalTable.getChildCategoryError("Options")).build());
      return true;
    }
    return false;
  }

  private boolean addTableCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaTable table) {
      // When the table's columns failed to load, returning true stops the chain without adding
      // distribution, organize or zone-map nodes.
      if (table.hasErrors(EntityCategory.TABLE_COLUMNS)) {
        return true;
      }
      EntityChildren children = table.getChildren();
      Optional<BaseDistributeOn> distributeOn = children.getSingleEntityByCategory(EntityCategory.DISTRIBUTION_KEY);
      // Without an explicit distribution key the table is distributed randomly
      if (distributeOn.isEmpty() && !table.hasErrors(EntityCategory.DISTRIBUTION_KEY)) {
        addDistributeOnRandom(context.parentNode);
      } else {
        // Reached when a key exists or its loading failed; with an error and no key, null is
        // passed so the node shows just the error.
        addDistributeOn(distributeOn.orElse(null), table.getChildCategoryError(EntityCategory.DISTRIBUTION_KEY), context.parentNode);
      }
      Optional<BaseOrganizeOn> organizeOn = children.getSingleEntityByCategory(EntityCategory.ORGANIZE_ON);
      // Unlike distribution there is no placeholder: the OrganizeOn node appears only when a
      // clause exists or its loading failed.
      if (organizeOn.isPresent() || table.hasErrors(EntityCategory.ORGANIZE_ON)) {
        addOrganizeOn(organizeOn.orElse(null), table.getChildCategoryError(EntityCategory.ORGANIZE_ON), context.parentNode);
      }
      // The ZONE_MAPS node from the previous tree is looked up among the original parent's
      // children and paired with the new parent node.
      BaseTreeNodeView<Object, Long> originalCategoryNode = ViewBuilderUtils.getOriginalChildNode(context.getOriginalParentChildren(), EntityCategory.ZONE_MAPS);
      // Only an empty, lazily loaded zone-map category is added here; its entries are filled in by
      // addTableZoneMaps when that category node is later requested.
      characteristicViewBuilder.addCharacteristicsNode(CharacteristicContext.builder()
          .parentNode(new NodeWithOriginalNode(context.parentNode.node(), originalCategoryNode))
          .category(EntityCategory.ZONE_MAPS)
          .categoryViewOptions(TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET)
          .build());
      return true;
    }
    return false;
  }

  private boolean addTableZoneMaps(AddCustomNodesContext context) {
    // Matches a zone-map request: the parent's original node is the ZONE_MAPS category node of a
    // NetezzaTable; the null check avoids reading the value of a node that does not exist.
    if (context.parentNode.originalNode() != null
        && context.parentEntity instanceof NetezzaTable netezzaTable
        && context.parentNode.originalNode().getValue() == EntityCategory.ZONE_MAPS) {
      List<NetezzaZoneMap> zoneMaps = netezzaTable.getZoneMaps();
      // The rebuilt category node is stored in the context so the caller receives it as the
      // created node.
      context.setCreatedNode(addZoneMaps(zoneMaps, context.parentNode));
      return true;
    }
    return false;
  }

  private BaseTreeNodeView<TreeEntityView, Long> addZoneMaps(List<NetezzaZoneMap> zoneMaps, NodeWithOriginalNode parentNode) {
    // Enforced characteristics build the category node with one entry per zone map, keyed by
    // column with its selectivity as value.
    return characteristicViewBuilder.addEnforcedCharacteristics(
        zoneMaps.stream().map(zm -> new KeyValue<>(zm.column(), zm.selectivity())).toList(),
        CharacteristicContext.builder()
            .parentNode(new NodeWithOriginalNode(parentNode.node()))
            .originalCategoryNode(parentNode.originalNode())
            .category(EntityCategory.ZONE_MAPS)
            .entryTextFormatter((entry, positionInList) -> entry.toString())
            .entryExtraTextFormatter((entry, positionInList) -> String.format(Locale.ENGLISH, "selectivity: %.2f%%", entry.value()))
            .configure(CharacteristicOption.SHOW_EMPTY_CATEGORY_NODE)
            .categoryViewOptions(zoneMaps.isEmpty() ? TreeEntityOption.CAN_BE_REFRESHED_SET : TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_SET)
            .build()).node();
  }

  private void addConfigurationVariables(List<NetezzaConfigVariablePair> values, NodeWithOriginalNode parentNode) {
    // Pairs are wrapped in raw KeyValue entries; the formatter casts the key to
    // NetezzaConfigVariable and the value to NetezzaConfigVariableValue, so only pairs of those
    // types can be displayed, showing the variable name with its original value.
    characteristicViewBuilder.addCharacteristics(values.stream().map(v -> new KeyValue(v.key(), v.value())).toList(),
        CharacteristicContext.builder().parentNode(parentNode).category("ConfigurationVariables")
            .entryTextFormatter((kv, positionInList) -> ValueUtils.getKeyValueFormattedString(((NetezzaConfigVariable) kv.key()).getName(), ((NetezzaConfigVariableValue) kv.value()).getOriginal()))
            .build());
  }

  private void addDistributeOn(BaseDistributeOn distributeOn, String error, NodeWithOriginalNode parentNode) {
    // A null distributeOn passes a null list, leaving a DistributeOn node that carries only the
    // error text.
    characteristicViewBuilder.addCharacteristics(distributeOn != null ? toKeyValueList(distributeOn.getColumns()) : null,
        CharacteristicContext.builder().parentNode(parentNode).category("DistributeOn")
            .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(((TreeEntityView) parentNode.node().getValue()).getEntity(), EntityCategory.DISTRIBUTION_KEY, null)))
            .entryTextFormatter(CharacteristicViewBuilder.KEY_ONLY_FORMATTER)
            .entryTagProvider(entry -> getColumnTags(entry.value()))
            .error(error)
            .build());
  }

  private void addDistributeOnRandom(NodeWithOriginalNode parentNode) {
    // Shows the RANDOM placeholder under the same DistributeOn category, tagged with the default
    // column icon because there is no real column to derive tags from.
    characteristicViewBuilder.addCharacteristics(RANDOM_LINKED_MAP, CharacteristicContext.builder()
        .parentNode(parentNode).category("DistributeOn")
        .entryTextFormatter(CharacteristicViewBuilder.KEY_ONLY_FORMATTER)
        .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(((TreeEntityView) parentNode.node().getValue()).getEntity(), EntityCategory.DISTRIBUTION_KEY, null)))
        .entryTags(List.of(tagManager.getExistingTag(ColumnIconKey.COLUMN_ICON_KEY_DEFAULT))).build());
  }

  private void addOrganizeOn(BaseOrganizeOn organizeOn, String error, NodeWithOriginalNode parentNode) {
    // Mirrors addDistributeOn for the ORGANIZE_ON category: column entries, or null with only an
    // error.
    characteristicViewBuilder.addCharacteristics(organizeOn != null ? toKeyValueList(organizeOn.getColumns()) : null,
        CharacteristicContext.builder().parentNode(parentNode).category("OrganizeOn")
            .categoryViewOptions(getCategoryViewOptions(new GetCategoryViewOptionsContext(((TreeEntityView) parentNode.node().getValue()).getEntity(), EntityCategory.ORGANIZE_ON, null)))
            .entryTextFormatter(CharacteristicViewBuilder.KEY_ONLY_FORMATTER).entryTagProvider(entry -> getColumnTags(entry.value())).error(error).build());
  }

  @Override
  protected boolean skipCategory(ModelEntity entity, EntityCategory category, EntityCategory refreshedCategory) {
    // Distribution and organize categories are left out of generic child building because
    // addTableCustomNodes renders them itself.
    return super.skipCategory(entity, category, refreshedCategory) || category == EntityCategory.ORGANIZE_ON || category == EntityCategory.DISTRIBUTION_KEY;
  }

  @Override
  protected boolean shouldAddChildren(ModelEntity entity, boolean buildMode, EntityCategory categoryToRefresh) {
    // Refreshing ZONE_MAPS rebuilds no generic children; the entries come only from
    // addTableZoneMaps.
    if (categoryToRefresh == EntityCategory.ZONE_MAPS) {
      return false;
    }
    return super.shouldAddChildren(entity, buildMode, categoryToRefresh);
  }

  @Override
  protected Optional<String> getExtraText(ExtraTextContext context) {
    // The first non-empty result wins: group resource text, then the ANY marker for table-function
    // result columns, then the base text.
    return getGroupExtraText(context)
        .or(() -> getTableResultColumnsCategoryExtraText(context))
        .or(() -> super.getExtraText(context));
  }

  protected Optional<String> getGroupExtraText(ExtraTextContext context) {
    // A group with a resource percent of 25 gets "GRA: 25%"; every other entity yields empty here.
    return context.getEntity() instanceof NetezzaGroup netezzaGroup
        ? Optional.of("GRA: %s%%".formatted(netezzaGroup.getGroupResourcePercent()))
        : Optional.empty();
  }

  protected Optional<String> getTableResultColumnsCategoryExtraText(ExtraTextContext context) {
    // The context entity is compared by identity with the category constant, which matches only
    // the result-columns category node whose parent table function returns ANY.
    return context.getEntity() == EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS
        && context.getParentEntity() instanceof NetezzaTableFunction tableFunction
        && tableFunction.isAnyReturnType()
        ? Optional.of("ANY")
        : Optional.empty();
  }

  @Override
  protected Set<TreeEntityOption> getCategoryViewOptions(GetCategoryViewOptionsContext context) {
    // Users and user groups are refreshable and counted; distribution and organize nodes are
    // counted categories; result columns depend on their function; every other category uses the
    // base options.
    if (context.category != EntityCategory.USERS && context.category != EntityCategory.USER_GROUPS) {
      if (context.category == EntityCategory.DISTRIBUTION_KEY || context.category == EntityCategory.ORGANIZE_ON) {
        return TreeEntityOption.SHOW_COUNT_IS_CATEGORY_SET;
      }
      if (context.category == EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS) {
        return getTableResultColumnsCategoryViewOptions(context);
      }
      return super.getCategoryViewOptions(context);
    }
    return TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
  }

  private boolean addLibraryCustomNodes(AddCustomNodesContext context) {
    if (context.parentEntity instanceof NetezzaLibrary library) {
      ArrayList<KeyValue> props = new ArrayList<>();
      CommonPlatformKeyValueUtils.add(props, "Owner", library.getOwner());
      CommonPlatformKeyValueUtils.add(props, "Automatic Load", library.isAutoLoad());
      CommonPlatformKeyValueUtils.add(props, "Dependencies", library.getDependencies());
      characteristicViewBuilder.addCharacteristics(props,
          CharacteristicContext.builder().parentNode(context.parentNode).configure(CharacteristicOption.NO_CATEGORY_NODE).parentCategory(library.getCategory()).build());
      return true;
    }
    return false;
  }

  @Override
  protected boolean forceEmptyCategory(ModelEntity entity, EntityCategory category) {
    // A schema category that does not fit the schema's kind is never forced to show empty, and
    // this check runs before the base rule.
    if (entity instanceof NetezzaSchema schema && isIrrelevantCategory(schema, category)) {
      return false;
    }
    // A table function returning ANY has no fixed result columns, so the category is shown empty;
    // it is labelled "ANY" by getExtraText and gets no count.
    if (category == EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS
        && entity instanceof NetezzaTableFunction tableFunction
        && tableFunction.isAnyReturnType()) {
      return true;
    }
    return super.forceEmptyCategory(entity, category);
  }

  private static boolean isIrrelevantCategory(NetezzaSchema schema, EntityCategory category) {
    // Because && binds tighter than ||, a system schema drops the regular-schema column-entity
    // categories and a regular schema drops the system ones.
    return schema.isSystemSchema() && NetezzaEntityCategories.ENTITY_WITH_COLUMNS_REGULAR_SCHEMA.contains(category)
        || schema.isRegularSchema() && NetezzaEntityCategories.ENTITY_WITH_COLUMNS_SYSTEM_SCHEMA.contains(category);
  }

  private static boolean isUnnecessarySchema(Object entity) {
    if (entity instanceof NetezzaSchema schema) {
      // The schema count of the schema's own database decides, through the server, whether schemas
      // are shown separately.
      NetezzaServer server = schema.getDatabase().getServer();
      return !server.areMultipleSchemasSupported(schema.getDatabase().getChildren().getCount(EntityCategory.SCHEMAS));
    }
    return false;
  }

  private static Set<TreeEntityOption> getTableResultColumnsCategoryViewOptions(GetCategoryViewOptionsContext context) {
    // For an ANY-returning table function the count is left out, since the forced-empty category
    // would always show zero.
    return context.parent instanceof NetezzaTableFunction tableFunction && tableFunction.isAnyReturnType()
        ? TreeEntityOption.IS_CATEGORY_SET
        : TreeEntityOption.SHOW_COUNT_IS_CATEGORY_SET;
  }
}
