/*
 * Concrete SQL Server tree-view builder that adds to the shared builder in three ways. It
 * registers which categories are tagged inside which, and it adds detail rows under linked-server
 * nodes. It also chooses loading and refresh options for linked servers and server-level triggers.
 * addCustomNodes tries the parent builder first and turns to linked servers only when the parent
 * added nothing. Every other case is delegated to AbstractMsSqlViewBuilder.
 */
package com.quabevel.pro.ms.sql.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetViewOptionsContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.ms.sql.MsSqlEntityCategories;
import com.quabevel.pro.ms.sql.model.entities.MsSqlLinkedServer;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import static com.quabevel.pro.ms.sql.model.view.MsSqlCustomPropertyNames.UI_CATALOG;
import static com.quabevel.pro.ms.sql.model.view.MsSqlCustomPropertyNames.UI_CONNECTION_PROPERTIES;
import static com.quabevel.pro.ms.sql.model.view.MsSqlCustomPropertyNames.UI_DATA_SOURCE;
import static com.quabevel.pro.ms.sql.model.view.MsSqlCustomPropertyNames.UI_LOCATION;
import static com.quabevel.pro.ms.sql.model.view.MsSqlCustomPropertyNames.UI_PRODUCT;
import static com.quabevel.pro.ms.sql.model.view.MsSqlCustomPropertyNames.UI_PROVIDER;

public class MsSqlViewBuilder extends AbstractMsSqlViewBuilder {
    @Inject
    public MsSqlViewBuilder(PreferenceService preferenceService) {
        super(preferenceService);
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return MsSqlEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // The parent's keys are copied into a new list, so the additions below never touch the
        // collection super returned.
        var result = new ArrayList<>(super.getCustomCategoryInCategoryTagKeys());

        // Pairs TRIGGERS with each of the four categories listed after it, covering triggers on
        // tables, views, databases and servers.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                EntityCategory.TRIGGERS,
                EntityCategory.TABLES,
                EntityCategory.VIEWS,
                EntityCategory.DATABASES,
                EntityCategory.SERVERS
        ));

        // Pairs the "Characteristics" label with linked servers, foreign keys and referenced-by
        // keys.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                "Characteristics",
                EntityCategory.LINKED_SERVERS,
                EntityCategory.FOREIGN_KEYS,
                EntityCategory.REFERENCED_BY
        ));

        // The list form pairs both FOREIGN_KEYS and REFERENCED_BY with TABLES in one call.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY),
                EntityCategory.TABLES
        ));

        return result;
    }

    @Override
    protected boolean addCustomNodes(AddCustomNodesContext context) {
        // Because || short-circuits, linked-server rows are never added when the parent builder
        // already returned true.
        return super.addCustomNodes(context) || addLinkedServerCustomNodes(context);
    }

    private boolean addLinkedServerCustomNodes(AddCustomNodesContext context) {
        // A node with no value carries no entity to inspect, so nothing is added.
        if (context.parentNode.node().getValue() == null) {
            return false;
        }

        // Any non-null node value is assumed to be a TreeEntityView; another type would make this
        // cast throw.
        Object parentObject = ((TreeEntityView) context.parentNode.node().getValue()).getEntity();
        if (parentObject instanceof MsSqlLinkedServer linkedServer) {
            var props = new ArrayList<KeyValue>();

            // The five labels are added with whatever the getters return, including null; null
            // values are dropped further down.
            CommonPlatformKeyValueUtils.add(props, UI_CATALOG, linkedServer.getCatalog());
            CommonPlatformKeyValueUtils.add(props, UI_DATA_SOURCE, linkedServer.getDataSource());
            CommonPlatformKeyValueUtils.add(props, UI_LOCATION, linkedServer.getLocation());
            CommonPlatformKeyValueUtils.add(props, UI_PRODUCT, linkedServer.getProduct());
            CommonPlatformKeyValueUtils.add(props, UI_PROVIDER, linkedServer.getProvider());

            // When present, the parameters either append their own key-value rows on success, or
            // add one Connection Properties row carrying the exception message on failure; a null
            // result adds nothing.
            if (linkedServer.getConnectionParameters() != null) {
                linkedServer.getConnectionParameters()
                        .onSuccess(params -> props.addAll(linkedServer.getConnectionParameters().get()))
                        .onFailure(e -> CommonPlatformKeyValueUtils.add(props, UI_CONNECTION_PROPERTIES,
                                CommonUtils.getExceptionMessage(e)));
            }

            // Rows with a null value are removed, so a linked server with only catalog and product
            // set shows just those two rows.
            var filledProperties = props.stream().filter(e -> e.value() != null).toList();

            // NO_CATEGORY_NODE is passed, with LINKED_SERVERS as the parent category, when the
            // rows are attached to the linked-server node itself.
            characteristicViewBuilder.addCharacteristics(
                    filledProperties,
                    CharacteristicContext.builder()
                            .parentNode(context.parentNode)
                            .configure(CharacteristicOption.NO_CATEGORY_NODE)
                            .parentCategory(EntityCategory.LINKED_SERVERS)
                            .build());

            // Returns true whenever the parent is a linked server, even if every row was filtered
            // out.
            return true;
        }

        return false;
    }

    @Override
    protected Set<TreeEntityOption> getViewOptions(GetViewOptionsContext context) {
        // A refresh forced on linked servers drops the lazy-load flag so they load at once;
        // otherwise they load lazily but stay refreshable with counts.
        if (context.entity == EntityCategory.LINKED_SERVERS) {
            return (context.forceObjectToRefresh == EntityCategory.LINKED_SERVERS)
                    ? TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;

        } else if (context.entity == EntityCategory.TRIGGERS &&
                (context.parentEntity == null || context.parentEntity instanceof Server)) {
            // Reached only for triggers with no parent entity or a Server parent; triggers under
            // tables, views or databases go to super.
            return (context.forceObjectToRefresh == context.entity)
                    ? TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
                    : TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET;
        }

        return super.getViewOptions(context);
    }
}
