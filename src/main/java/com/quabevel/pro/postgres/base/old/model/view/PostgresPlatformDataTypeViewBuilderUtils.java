/*
 * Builds the extra DB-Tree nodes shown under a Postgres data type. These are a block of primary
 * properties, children that depend on the kind (enum values, composite fields, or the referenced
 * base, element or domain type), a secondary characteristics category, and a "DataTypeFunctions"
 * category nested inside it. addCustomNodes is the entry point. It first tries the full data type
 * build, and otherwise rebuilds only the functions category when the refresh target is the string
 * "DataTypeFunctions". All node creation is delegated to the one shared AbstractViewBuilder
 * (characteristicViewBuilder, tagManager, getTreeEntityNode). Base, pseudo and domain types
 * recurse: the referenced type becomes a child node and then receives its own kind-specific nodes
 * through the same dispatch.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicViewBuilder;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.model.Nullable;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.propsource.PostgresDataTypePropertySource;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypePassedBy;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypePreferredOnCast;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformCompositeDataTypeFieldInfo;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformBaseDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformBaseOrElementDataTypeInfoSource;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformCompositeDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDomainProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformEnumDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformPseudoDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformSimpleDataTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import static com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils.getChildrenByEntity;
import static com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils.getOriginalChildNode;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonStringUtils.joinIfNotBlank;
import static com.quabevel.pro.common.utils.ValueUtils.getKeyValueFormattedString;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.CAN_BE_REFRESHED_SET;
import static com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotBlank;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotNull;
import static com.quabevel.pro.postgres.base.old.Messages.getUnknownDataTypeKind;
import static com.quabevel.pro.postgres.base.old.model.PostgresSchemaUtils.isPgCatalog;
import static java.lang.String.format;

public class PostgresPlatformDataTypeViewBuilderUtils {
    /**
     * Shared builder that creates every node and looks up every tag here; it is set once in the
     * constructor.
     */
    private final AbstractViewBuilder viewBuilder;

    public PostgresPlatformDataTypeViewBuilderUtils(AbstractViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }
    // Custom nodes part

    /**
     * Add and refresh custom nodes for DB-Tree.
     *
     * @param context method context
     * @return true if custom nodes were added and false if not.
     */
    public boolean addCustomNodes(AddCustomNodesContext context) {
        // The two branches test objectToRefresh differently (a data type object versus the
        // category name string), and || skips the second branch once the first has handled the
        // context.
        return addDataTypeCustomNodes(context) || addCustomDataTypeFunctionNodes(context);
    }

    /**
     * For every PostgresDataTypeKind, collects the tag keys of the "Characteristics" and
     * "DataTypeFunctions" categories nested under that kind's id. These match the
     * parentCategory(kind id) values used when the category nodes are built below. A new list is
     * returned on each call.
     */
    public static Collection<CategoryInCategoryTagKey> getTagKeys() {
        ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();
        for (PostgresDataTypeKind kind : PostgresDataTypeKind.values()) {
            result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                    List.of("Characteristics", "DataTypeFunctions"),
                    kind.getId()));
        }
        return result;
    }

    /**
     * Runs only when both the parent entity and the refresh target are data types. It adds the
     * primary rows directly under the parent node, then the kind-specific nodes, then the
     * secondary characteristics with the functions category, in that order.
     */
    private boolean addDataTypeCustomNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof PostgresDataTypePropertySource dataType
                && context.objectToRefresh instanceof PostgresDataTypePropertySource) {

            ArrayList<KeyValue> props = new ArrayList<>();
            addIfNotBlank(props, "Description", dataType.getDescription());
            add(props, EntityCategory.SCHEMAS.getName(), dataType.getProps().getSchema());
            add(props, "Kind", dataType.getKind().getDescription());
            // The category is optional; calling getDescription on a null category would throw.
            if (dataType.getProps().getCategory() != null) {
                add(props, "Category", dataType.getProps().getCategory().getDescription());
            }

            addIfNotBlank(props, "Default", dataType.getProps().getDefaultValue());
            // Domain-only rows are appended to the same list, so they land in the same primary
            // block as the rows above.
            addPrimaryCustomCharacteristics(dataType, props);

            // The kind id is given as parent category, matching the keys built in getTagKeys.
            viewBuilder.characteristicViewBuilder.addCharacteristics(props, com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext
                    .builder().parentNode(context.parentNode).configure(CharacteristicOption.NO_CATEGORY_NODE)
                    .parentCategory(dataType.getKind().getId())
                    .build());
            addDataTypeCustomNodes(dataType, context);
            addCharacteristics(dataType, context);
            return true;
        }

        return false;
    }

    /**
     * Handles a refresh of just the functions category. Here parentNode is that category node, so
     * the data type is read from the TreeEntityView held by its tree parent, not from
     * context.parentEntity. The casts require that parent to hold a TreeEntityView whose entity is
     * a data type. The rebuilt node is handed back through setCreatedNode.
     */
    private boolean addCustomDataTypeFunctionNodes(AddCustomNodesContext context) {
        if (context.parentEntity instanceof PostgresDataTypePropertySource && context.objectToRefresh != null
                && context.objectToRefresh.equals("DataTypeFunctions")) {
            PostgresDataTypePropertySource actualDataTypePropertySource = (PostgresDataTypePropertySource) ((TreeEntityView) context.parentNode.node().getParent()
                    .getValue()).getEntity();
            context.setCreatedNode(
                    addFunctions(actualDataTypePropertySource, context.parentNode.node(),
                            context.getOriginalNode("DataTypeFunctions")));
            return true;
        }
        return false;
    }

    /**
     * Returns empty for any category other than system or user-defined data types, leaving those
     * to other handlers. For these two categories, the lazy set is returned only when the category
     * is not the one being force-refreshed and the parent already counts children in it. For
     * example, a count of 0, or forceObjectToRefresh equal to the category, gives the non-lazy
     * set.
     */
    public Optional<Set<TreeEntityOption>> getDataTypesViewOptions(GetCategoryViewOptionsContext context) {
        if (context.category != EntityCategory.SYSTEM_DATA_TYPES
                && context.category != EntityCategory.USER_DEFINED_DATA_TYPES) {
            return Optional.empty();
        }
        return Optional.of(context.forceObjectToRefresh != context.category
                && ((ModelEntity) context.parent).getChildren().getCount(context.category) != 0
                ? TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                : TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET);
    }

    /**
     * Each branch casts getProps to the props class of that kind, so the props object must match
     * the reported kind. RANGE adds nothing, and any other unhandled kind throws
     * QuabevelRuntimeException.
     */
    private void addDataTypeCustomNodes(PostgresDataTypePropertySource dataType, AddCustomNodesContext context) {
        switch (dataType.getKind()) {
            case BASE:
                addBaseDataTypeCustomNodes((PostgresPlatformBaseDataTypeProps) dataType.getProps(), context);
                break;
            case COMPOSITE:
                addCompositeDataTypeCustomNodes((PostgresPlatformCompositeDataTypeProps) dataType.getProps(), context);
                break;
            case RANGE:
                break;
            case ENUM:
                addEnumDataTypeCustomNodes((PostgresPlatformEnumDataTypeProps) dataType.getProps(), context);
                break;
            case DOMAIN:
                addDomainCustomNodes((PostgresPlatformDomainProps) dataType.getProps(), context);
                break;
            case PSEUDO:
                addPseudoDataTypeCustomNodes((PostgresPlatformPseudoDataTypeProps) dataType.getProps(), context);
                break;
            default:
                throw new QuabevelRuntimeException(getUnknownDataTypeKind(dataType.getKind().toString()));
        }
    }

    /**
     * Base types show their element type under the "Element Type" title.
     */
    private void addBaseDataTypeCustomNodes(PostgresPlatformBaseDataTypeProps props, AddCustomNodesContext context) {
        addBaseTypeCustomNodes(props, "Element Type", context);
    }

    /**
     * Pseudo types reuse the base-type rendering with the same title.
     */
    private void addPseudoDataTypeCustomNodes(PostgresPlatformPseudoDataTypeProps props, AddCustomNodesContext context) {
        addBaseTypeCustomNodes(props, "Element Type", context);
    }

    /**
     * Each label becomes a row whose key and value are both the label in single quotes; for
     * example, the label ready yields 'ready', which KEY_ONLY_FORMATTER shows. A null list adds
     * nothing at all. An empty list still calls addCharacteristics, with no rows.
     */
    private void addEnumDataTypeCustomNodes(PostgresPlatformEnumDataTypeProps dataTypeProps, AddCustomNodesContext context) {
        ArrayList<KeyValue> props = new ArrayList<>();
        List<String> valueList = dataTypeProps.getValues();
        if (valueList == null) {
            return;
        }
        for (String value : valueList) {
            String quotedValue = String.format("'%s'", value);
            add(props, quotedValue, quotedValue);
        }
        viewBuilder.characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder().parentNode(context.parentNode)
                        .category("EnumValues")
                        .entryTextFormatter(CharacteristicViewBuilder.KEY_ONLY_FORMATTER)
                        .entryTags(
                                List.of(viewBuilder.tagManager.getExistingTag("EnumValues")))
                        .build());
    }

    /**
     * Each field is keyed by name and stores the field info itself as its value, so the extra-text
     * formatter can cast entry.value() back to the info. A null field list adds nothing.
     */
    private void addCompositeDataTypeCustomNodes(PostgresPlatformCompositeDataTypeProps dataTypeProps, AddCustomNodesContext context) {
        List<PostgresPlatformCompositeDataTypeFieldInfo> attributeList = dataTypeProps.getFields();
        if (attributeList == null) {
            return;
        }
        ArrayList<KeyValue> props = new ArrayList<>();
        for (PostgresPlatformCompositeDataTypeFieldInfo attr : attributeList) {
            add(props, attr.getName(), attr);
        }
        viewBuilder.characteristicViewBuilder.addCharacteristics(props,
                CharacteristicContext.builder().parentNode(context.parentNode)
                        .category("CompositeTypeFields")
                        .entryTextFormatter(CharacteristicViewBuilder.KEY_ONLY_FORMATTER)
                        .entryExtraTextFormatter((entry, positionInList) ->
                                getFieldExtendedText((PostgresPlatformCompositeDataTypeFieldInfo) entry.value()))
                        .entryTags(
                                List.of(viewBuilder.tagManager.getExistingTag("CompositeTypeFields")))
                        .build());
    }

    /**
     * Joins the formatted data type and an optional "COLLATION x" with a space through
     * joinIfNotBlank. For example, a type formatted as text with collation C gives "text COLLATION
     * C", and no collation gives just the type.
     */
    private String getFieldExtendedText(PostgresPlatformCompositeDataTypeFieldInfo info) {
        return joinIfNotBlank(" ", viewBuilder.getExtraTextGenerator().formatDataType(info.getDataType()),
                isBlank(info.getCollation()) ? "" : format("COLLATION %s", info.getCollation()));
    }

    private void addDomainCustomNodes(PostgresPlatformDomainProps domainProps, AddCustomNodesContext context) {
        addBaseTypeCustomNodes(domainProps, "Base Data Type", context);
    }

    /**
     * Full info takes precedence over simple info. Full info adds a node and recurses into it,
     * simple info adds a single leaf node, and when both are null nothing is added.
     */
    private void addBaseTypeCustomNodes(PostgresPlatformBaseOrElementDataTypeInfoSource infoSource, String title,
                                        AddCustomNodesContext context) {
        if (infoSource.getBaseOrElementInfo() != null) {
            addBaseTypeCustomNodesWithFullInfo(infoSource.getBaseOrElementInfo(), title, context);
        } else if (infoSource.getSimpleBaseOrElementInfo() != null) {
            addBaseTypeCustomNodesWithSimpleInfo(infoSource.getSimpleBaseOrElementInfo(), title, context);
        }
    }

    /**
     * Uses the bare type name when isPgCatalog holds for its schema, and the SQL path otherwise.
     */
    private void addBaseTypeCustomNodesWithFullInfo(PostgresPlatformDataTypeInfo baseDataTypeInfo, String title,
                                                    AddCustomNodesContext context) {
        String name = isPgCatalog(baseDataTypeInfo.getBaseProps().getSchemaName())
                ? baseDataTypeInfo.getName() : baseDataTypeInfo.getSqlPath();
        BaseTreeNodeView baseDataTypeNode = viewBuilder
                .getTreeEntityNode(context.parentEntity,
                        context.parentNode.node(), baseDataTypeInfo,
                        getKeyValueFormattedString(title, name),
                        context.getOriginalNode(baseDataTypeInfo),
                        viewBuilder.tagManager.getExistingTags(baseDataTypeInfo.getKind().getId()),
                        context.objectToRefresh, context.forceObjectToRefresh,
                        null, null);
        // The same original-node lookup passed to getTreeEntityNode above; it is reused as the
        // original side of the new parent node.
        BaseTreeNodeView<Object, Long> originalParentNode = context.getOriginalNode(baseDataTypeInfo);
        // Re-enters the kind dispatch with a context rooted at the new node and with the base info
        // as parent entity. The nested type's own kind nodes, for example a domain over another
        // domain, therefore appear beneath it. Only the kind nodes are added here, not
        // characteristics or functions, and recursion stops at a type with no base or element
        // info.
        addDataTypeCustomNodes(
                new AddCustomNodesContext(baseDataTypeInfo, new NodeWithOriginalNode(baseDataTypeNode, originalParentNode),
                        ViewBuilderUtils.getChildrenByEntity(originalParentNode),
                        context.objectToRefresh, context.forceObjectToRefresh, context.dbTreeType));
    }

    /**
     * Simple info yields only a leaf node, with no recursion because it has no kind-specific
     * props.
     */
    private void addBaseTypeCustomNodesWithSimpleInfo(PostgresPlatformSimpleDataTypeInfo simpleDataTypeInfo,
                                                      String title,
                                                      AddCustomNodesContext context) {
        String name = isPgCatalog(simpleDataTypeInfo.getSchemaName())
                ? simpleDataTypeInfo.getTypeName().getName() : simpleDataTypeInfo.getSqlPath();
        viewBuilder.getTreeEntityNode(context.parentEntity, context.parentNode.node(), simpleDataTypeInfo,
                getKeyValueFormattedString(title, name), context.getOriginalNode(simpleDataTypeInfo),
                viewBuilder.tagManager.getExistingTags(simpleDataTypeInfo.getKind().getId()),
                context.objectToRefresh, context.forceObjectToRefresh, null, null);
    }


    /**
     * Builds the secondary characteristics category with SHOW_EMPTY_CATEGORY_NODE and then nests
     * the functions category under the returned node. The original functions node is located among
     * the children of the category's original node.
     */
    private void addCharacteristics(PostgresDataTypePropertySource dataType, AddCustomNodesContext context) {
        ArrayList<KeyValue> props = new ArrayList<>();

        addIfNotBlank(props, "Owner", dataType.getProps().getOwner());
        addIfNotNull(props, "Type Length (bytes)", dataType.getProps().getTypeLength());
        // Any value other than BY_VALUE, null included, reads "by Reference".
        add(props, "Passed", toString(dataType.getProps().getPassedBy()));
        // The compared value is a boolean and is never null, so this row is always added.
        addIfNotNull(props, "In preferred on cast",
                dataType.getProps().getIsPreferred() == PostgresDataTypePreferredOnCast.PREFERRED_ON_CAST);
        addIfNotBlank(props, "Array Delimiter", dataType.getProps().getArrDelimiter());
        // Alignment and storage are dereferenced without null checks, so the props must supply
        // both.
        add(props, "Alignment", dataType.getProps().getAlignment().getDescription());
        add(props, "Storage", dataType.getProps().getStorage().getDescription());
        addIfNotBlank(props, "Collation", dataType.getProps().getCollation());

        NodeWithOriginalNode categoryNode = viewBuilder.characteristicViewBuilder.addEnforcedCharacteristics(props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode).configure(CharacteristicOption.SHOW_EMPTY_CATEGORY_NODE)
                        .parentCategory(dataType.getKind().getId())
                        .build());
        // Looks up the pre-refresh node of the category's entity so the functions category can be
        // matched against its original children.
        BaseTreeNodeView<Object, Long> originalCategoryNode =
                context.getOriginalNode(((TreeEntityView) categoryNode.node().getValue()).getEntity());

        addFunctions(dataType, categoryNode.node(), getOriginalChildNode(
                getChildrenByEntity(originalCategoryNode),
                "DataTypeFunctions"));
    }

    /**
     * Only domains contribute extra primary rows.
     */
    private void addPrimaryCustomCharacteristics(PostgresDataTypePropertySource dataType, List<KeyValue> props) {
        if (dataType.getKind() == PostgresDataTypeKind.DOMAIN) {
            addDomainPrimaryCustomCharacteristics((PostgresPlatformDomainProps) dataType.getProps(), props);
        }
    }

    /**
     * Each row is added only when its source value is non-null. "Not null" is true only for
     * Nullable.NOT_NULL.
     */
    private void addDomainPrimaryCustomCharacteristics(PostgresPlatformDomainProps domainProps, List<KeyValue> props) {
        if (domainProps.getDataType() != null) {
            addIfNotBlank(props, "Data Type", viewBuilder.getExtraTextGenerator().formatDataType(domainProps.getDataType()));
        }
        if (domainProps.getNullable() != null) {
            add(props, "Not null", domainProps.getNullable() == Nullable.NOT_NULL);
        }
        if (domainProps.getArrDimNumber() != null) {
            addIfNotNull(props, "Array dimension number", domainProps.getArrDimNumber());
        }
    }

    /**
     * A null function map produces an empty category node marked
     * TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET. Otherwise one row is added per function whose name
     * is not blank, and the category is shown empty only when no rows were added. Returns null
     * when addCharacteristics yields an empty Optional.
     */
    private BaseTreeNodeView<TreeEntityView, Long> addFunctions(PostgresDataTypePropertySource dataType, BaseTreeNodeView<TreeEntityView, Long> parentNode, BaseTreeNodeView<Object, Long> originalCategoryNode) {
        Map<PostgresDataTypeFunction, String> functions = dataType.getProps().getFunctions();
        BaseTreeNodeView<TreeEntityView, Long> result;
        if (functions == null) {
            result = viewBuilder.characteristicViewBuilder.addCharacteristicsNode(CharacteristicContext.builder()
                    .parentNode(new NodeWithOriginalNode(parentNode))
                    .originalCategoryNode(originalCategoryNode)
                    .category("DataTypeFunctions")
                    .categoryViewOptions(TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET)
                    .parentCategory(dataType.getKind().getId())
                    .build()).node();
        } else {
            ArrayList<KeyValue> props = new ArrayList<>();

            // Iterating the enum rather than the map fixes the row order to the enum's declaration
            // order.
            for (PostgresDataTypeFunction func : PostgresDataTypeFunction.values()) {
                addIfNotBlank(props, func.getDescription(), functions.get(func));
            }

            // Unchecked cast of the node returned inside the Optional.
            result = (BaseTreeNodeView<TreeEntityView, Long>) viewBuilder.characteristicViewBuilder.addCharacteristics(props,
                            CharacteristicContext.builder().parentNode(new NodeWithOriginalNode(parentNode))
                                    .originalCategoryNode(originalCategoryNode)
                                    .category("DataTypeFunctions").categoryViewOptions(CAN_BE_REFRESHED_SET)
                                    .parentCategory(dataType.getKind().getId())
                                    .configure(CharacteristicOption.SHOW_EMPTY_CATEGORY_NODE, props.isEmpty()).build())
                    .map(NodeWithOriginalNode::node).orElse(null);
        }
        return result;
    }

    // Tab view options part
    public static Optional<Set<TreeEntityOption>> getDataTypeViewOptions(GetViewOptionsContext context) {
        // Static tab options: a refreshed data type gets the plain refreshable set, one not yet
        // refreshed gets the lazily loaded set, and any other entity gets empty.
        if (context.entity instanceof AbstractPostgresDataType) {
            return Optional.of(context.isEntityRefreshed() ? CAN_BE_REFRESHED_SET : TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET);
        }
        return Optional.empty();
    }

    // Tag part
    public Optional<List<Tag>> getDataTypeTags(Object entity) {
        // Returns exactly one tag, the existing tag for the kind id taken from the props.
        if (entity instanceof PostgresDataTypePropertySource dataType) {
            List<Tag> result = List.of(viewBuilder.tagManager.getExistingTag(dataType.getProps().getKind().getId()));
            return Optional.of(result);
        }

        return Optional.empty();
    }

    /**
     * Maps only BY_VALUE to "by Value"; every other value, null included, maps to "by Reference".
     */
    private static String toString(PostgresDataTypePassedBy passedBy) {
        return passedBy == PostgresDataTypePassedBy.BY_VALUE ? "by Value" : "by Reference";
    }
}
