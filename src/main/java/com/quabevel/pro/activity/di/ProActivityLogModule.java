/*
 * Configures the variant of the activity log that adds custom filtering, a specific activity type
 * provider and a validator set. It layers these bindings on top of the shared bindings from the
 * parent module.
 */
package com.quabevel.pro.activity.di;

import com.quabevel.pro.activity.core.ActivityTypeProvider;
import com.quabevel.pro.activity.core.ProActivityTypeProvider;
import com.quabevel.pro.activity.core.filter.ProActivityFilterService;
import com.quabevel.pro.activity.core.service.ActivityValidator;
import com.quabevel.pro.activity.core.service.CustomActivityFilterService;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class ProActivityLogModule extends AbstractActivityLogModule {
    @Override
    protected void configure() {
        // Must run first, so that the shared services and repositories exist alongside the
        // bindings added below.
        configureCommon();

        bind(CustomActivityFilterService.class)
                .to(ProActivityFilterService.class)
                .in(Scopes.SINGLETON);

        bind(ActivityTypeProvider.class)
                .to(ProActivityTypeProvider.class)
                .in(Scopes.SINGLETON);

        // Declares the Set<ActivityValidator> binding without adding members, so injecting the set
        // succeeds and yields an empty set unless another module contributes validators.
        Multibinder.newSetBinder(binder(), ActivityValidator.class);
    }
}
