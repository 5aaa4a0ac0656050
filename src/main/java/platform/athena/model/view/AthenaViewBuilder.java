/*
 * Configures the shared view builder for Athena entities and their columns. It hands an empty map,
 * the injected preference service and the base extra-text, tooltip and name generators to the
 * superclass, and limits the builder to Athena's category set.
 */
package platform.athena.model.view;

import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;
import com.google.inject.Inject;

import java.util.Map;
import java.util.Set;

import platform.athena.AthenaEntityCategories;
import platform.athena.model.entity.AthenaColumn;
import platform.athena.model.entity.api.AthenaEntityWithColumns;

public class AthenaViewBuilder extends AbstractViewBuilder<AthenaEntityWithColumns, AthenaColumn> {

    @Inject
    public AthenaViewBuilder(final PreferenceService preferenceService) {
        // Map.of() is empty and immutable, so the superclass gets no entries through this
        // argument.
        super(Map.of(),
                preferenceService,
                new BaseExtraTextGenerator(),
                new BaseTooltipGenerator(),
                new BaseNameGenerator());
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        // Returns the shared constant, so the categories this builder handles are exactly those
        // defined in AthenaEntityCategories.
        return AthenaEntityCategories.SUPPORTED_CATEGORIES;
    }
}
