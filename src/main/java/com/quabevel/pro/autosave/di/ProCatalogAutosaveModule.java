/*
 * Wires the pro autosave pieces into Guice: it installs the common autosave module, binds the task
 * class provider and context provider interfaces to their pro implementations, and adds the
 * autosave preference contribution.
 */
package com.quabevel.pro.autosave.di;

import com.quabevel.common.autosave.core.scheduler.tasks.AutosaveTaskClassProvider;
import com.quabevel.common.autosave.di.CommonCatalogAutosaveModule;
import com.quabevel.pro.autosave.core.ProAutosaveContextProvider;
import com.quabevel.pro.autosave.core.contribution.CatalogAutosaveProPreferenceContribution;
import com.quabevel.pro.autosave.core.tasks.ProAutosaveTaskClassProvider;
import com.quabevel.pro.catalog.api.AutosaveContextProvider;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

public class ProCatalogAutosaveModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new CommonCatalogAutosaveModule());

        bind(AutosaveTaskClassProvider.class).to(ProAutosaveTaskClassProvider.class);
        bind(AutosaveContextProvider.class).to(ProAutosaveContextProvider.class);

        // A set multibinder lets several modules each add a PreferenceContribution; the injected
        // Set<PreferenceContribution> holds all of them, including this one.
        final Multibinder<PreferenceContribution> preferenceContributionMultibinder =
                Multibinder.newSetBinder(binder(), PreferenceContribution.class);
        preferenceContributionMultibinder.addBinding().to(CatalogAutosaveProPreferenceContribution.class);
    }
}
