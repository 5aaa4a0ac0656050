/*
 * Guice module that binds the project action service and the cron client service to their
 * implementations as singletons. It registers the section validators into three separate
 * Multibinder sets, so code can inject Set<ScheduleValidator>, Set<EnvironmentValidator> or
 * Set<TriggerValidator> and get every registered check. A new validator needs only another
 * addBinding line in the matching set, and Guice builds it through its @Inject constructor or its
 * no-argument constructor.
 */
package com.quabevel.pro.action.common.di;

import com.quabevel.pro.action.common.api.ProjectActionService;
import com.quabevel.pro.action.common.core.service.CronExpressionClientService;
import com.quabevel.pro.action.common.core.service.ProjectActionServiceImpl;
import com.quabevel.pro.action.common.core.validation.environment.EnvironmentIdValidator;
import com.quabevel.pro.action.common.core.validation.environment.EnvironmentValidator;
import com.quabevel.pro.action.common.core.validation.schedule.ActionCronExpressionValidator;
import com.quabevel.pro.action.common.core.validation.schedule.ActionMisfirePolicyValidator;
import com.quabevel.pro.action.common.core.validation.schedule.ActionTimezoneValidator;
import com.quabevel.pro.action.common.core.validation.schedule.ScheduleValidator;
import com.quabevel.pro.action.common.core.validation.trigger.TriggerTypeValidator;
import com.quabevel.pro.action.common.core.validation.trigger.TriggerValidator;
import com.quabevel.pro.action.common.infrastructure.service.CronExpressionClientServiceImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;

public class ProjectActionCommonModule extends AbstractModule {
    @Override
    protected void configure() {
        // With singleton scope, every injection point shares one ProjectActionServiceImpl
        // instance.
        bind(ProjectActionService.class).to(ProjectActionServiceImpl.class).in(Scopes.SINGLETON);

        // Both the cron and the timezone validators depend on this interface, so they share this
        // one singleton implementation.
        bind(CronExpressionClientService.class).to(CronExpressionClientServiceImpl.class).in(Scopes.SINGLETON);

        // The injected set iterates in binding order: cron expression, then misfire policy, then
        // timezone. This holds as long as the consumer loops over the set in that order.
        Multibinder<ScheduleValidator> scheduleValidatorMultibinder = Multibinder.newSetBinder(binder(), ScheduleValidator.class);
        scheduleValidatorMultibinder.addBinding().to(ActionCronExpressionValidator.class).in(Scopes.SINGLETON);
        scheduleValidatorMultibinder.addBinding().to(ActionMisfirePolicyValidator.class).in(Scopes.SINGLETON);
        scheduleValidatorMultibinder.addBinding().to(ActionTimezoneValidator.class).in(Scopes.SINGLETON);

        Multibinder<EnvironmentValidator> environmentValidatorMultibinder = Multibinder.newSetBinder(binder(), EnvironmentValidator.class);
        // For now the environment set holds one element, the id-membership check.
        environmentValidatorMultibinder.addBinding().to(EnvironmentIdValidator.class).in(Scopes.SINGLETON);

        Multibinder<TriggerValidator> triggerValidatorMultibinder = Multibinder.newSetBinder(binder(), TriggerValidator.class);
        // For now the trigger set holds one element, the type-parsing check.
        triggerValidatorMultibinder.addBinding().to(TriggerTypeValidator.class).in(Scopes.SINGLETON);
    }
}
