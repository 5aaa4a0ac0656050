/*
 * Builds the database tree view for Trino entities on top of the shared view builder, adding
 * function-specific behavior. Scalar and aggregate function categories are marked overloadable and
 * get a nested Characteristics category. They load lazily or eagerly depending on whether the
 * parent already holds children of that category. For function entities, Description and
 * Deterministic key-values are attached as characteristic nodes through the inherited
 * characteristic view builder.
 */
package platform.trino.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.GetCategoryViewOptionsContext;
import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.amp.platformplugin.view.enums.CharacteristicOption;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import platform.trino.TrinoEntityCategories;
import platform.trino.model.entity.TrinoColumn;
import platform.trino.model.entity.api.TrinoEntityWithColumns;
import platform.trino.model.entity.api.TrinoFunction;

public class TrinoViewBuilder extends AbstractViewBuilder<TrinoEntityWithColumns, TrinoColumn> {
	public static final String DESCRIPTION = "Description";
	public static final String DETERMINISTIC = "Deterministic";

	/**
	 * Guice supplies the preference service; the base builder receives an empty map and the
	 * default extra-text, tooltip and name generators.
	 */
	@Inject
	public TrinoViewBuilder(final PreferenceService preferenceService) {
		super(
				Map.of(), preferenceService,
				new BaseExtraTextGenerator(),
				new BaseTooltipGenerator(),
				new BaseNameGenerator());
	}

	@Override
	protected boolean addCustomNodes(final AddCustomNodesContext context) {
		// Short-circuits: when the base builder reports that it added nodes, function
		// characteristics are not added for this context.
		return super.addCustomNodes(context) || addFunctionsCharacteristics(context);
	}

	@Override
	protected Set<EntityCategory> getSupportedCategories() {
		return TrinoEntityCategories.SUPPORTED_CATEGORIES;
	}

	@Override
	protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
		// Registers a Characteristics category nested under both function categories.
		return DbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics",
				EntityCategory.SCALAR_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS);
	}

	@Override
	protected Set<EntityCategory> getOverloadableCategories() {
		return Set.of(EntityCategory.SCALAR_FUNCTIONS, EntityCategory.AGGREGATE_FUNCTIONS);
	}

	@Override
	protected Set<TreeEntityOption> getCategoryViewOptions(final GetCategoryViewOptionsContext context) {
		// Categories other than the function categories fall back to the base builder's options.
		return getFunctionViewOptions(context).orElseGet(() -> super.getCategoryViewOptions(context));
	}

	private static Optional<Set<TreeEntityOption>> getFunctionViewOptions(GetCategoryViewOptionsContext context) {
		// Only the scalar and aggregate function categories get custom options.
		if (!(context.category == EntityCategory.SCALAR_FUNCTIONS
				|| context.category == EntityCategory.AGGREGATE_FUNCTIONS)) {
			return Optional.empty();
		}

		// Lazy loading is chosen only when this category is not being forced to refresh and the
		// parent already counts children in it. For example, a parent with 5 scalar functions and
		// no forced refresh gets the lazy option, while a forced refresh or a count of 0 gets the
		// refreshable option without lazy loading. The parent is expected to be a ModelEntity.
		return Optional.of(
				context.forceObjectToRefresh != context.category
						&& ((ModelEntity) context.parent).getChildren().getCount(context.category) != 0
						? TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET
						: TreeEntityOption.CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET);
	}

	private boolean addFunctionsCharacteristics(final AddCustomNodesContext context) {
		// Any parent that is not a function returns false, so addCustomNodes reports that nothing
		// was added.
		if (context.parentEntity instanceof TrinoFunction) {
			final TrinoFunction function = (TrinoFunction) context.parentEntity;
			final ArrayList<KeyValue> props = new ArrayList<>();
			// A blank description is skipped, but Deterministic always renders as true or false,
			// so every function gets at least one entry.
			CommonPlatformKeyValueUtils.addIfNotBlank(props, DESCRIPTION, function.getDescription());
			CommonPlatformKeyValueUtils.addIfNotBlank(props, DETERMINISTIC, String.valueOf(function.isDeterministic()));
			// Passes the function's own category so the characteristics attach under that function
			// category.
			addFunctionsCharacteristicsCustomNode(props, context.parentNode, function.getCategory());
			return true;
		}

		return false;
	}

	private void addFunctionsCharacteristicsCustomNode(final List<KeyValue> options,
			final NodeWithOriginalNode parentNode,
			final EntityCategory parentCategory) {
		// The inherited characteristicViewBuilder renders the list under parentNode, configured
		// with NO_CATEGORY_NODE and the function's category.
		characteristicViewBuilder.addCharacteristics(options,
				CharacteristicContext.builder()
						.parentNode(parentNode)
						.configure(CharacteristicOption.NO_CATEGORY_NODE)
						.parentCategory(parentCategory)
						.build());
	}
}
