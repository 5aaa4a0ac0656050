/*
 * Declares one boolean autosave preference, scoped per user under its own prefix and group, and
 * hands it to the preference system through contribute(). ProAutosaveTask reads the same public
 * schema constant to decide whether to send autosave commands.
 */
package com.quabevel.pro.autosave.core.contribution;

import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class CatalogAutosaveProPreferenceContribution implements PreferenceContribution {
    private static final String PREFIX = "catalog-autosave-pro";

    private static final String GROUP = "Catalog Autosave";

    public static final String AUTOSAVE_ENABLED = "autosave_enabled";

    public static final BooleanPreferenceSchema AUTOSAVE_ENABLED_PREFERENCE = new BooleanPreferenceSchema(PREFIX, AUTOSAVE_ENABLED, 1,
            "Enable Autosave", GROUP, null, false, EnumSet.noneOf(PreferenceSchemaOption.class),
            "Enable autosave for catalog items", null, PreferenceScope.USER, null);

    @Override
    public Collection<BasePreferenceSchema> contribute() {
        // Returns an immutable one-element list, so callers cannot add schemas to it.
        return List.of(AUTOSAVE_ENABLED_PREFERENCE);
    }
}
