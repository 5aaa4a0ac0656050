/*
 * Assembles the main script bindings. Each service interface is tied to its default implementation
 * as a singleton. The inspection, publication and test modules are installed from here, so one
 * install of this module brings in all of them. The detector module is not included and must be
 * installed separately when needed.
 */
package com.quabevel.script.di;

import com.quabevel.script.api.QuabevelScriptCodeGenerationService;
import com.quabevel.script.api.QuabevelScriptLineageService;
import com.quabevel.script.api.QuabevelScriptService;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatisticCalculator;
import com.quabevel.script.api.project.QuabevelScriptProjectManifestService;
import com.quabevel.script.core.DefaultQuabevelScriptCodeGenerationService;
import com.quabevel.script.core.DefaultQuabevelScriptLineageService;
import com.quabevel.script.core.DefaultQuabevelScriptProjectManifestService;
import com.quabevel.script.core.DefaultQuabevelScriptService;
import com.quabevel.script.core.lang.execute.sql.IdGeneratorBasedStagedDataNameGenerator;
import com.quabevel.script.core.lang.execute.sql.StagedDataNameGenerator;
import com.quabevel.script.core.lang.runtime.DefaultEvaluatorFactory;
import com.quabevel.script.core.lang.runtime.EvaluatorFactory;
import com.quabevel.script.core.lang.runtime.Serializer;
import com.quabevel.script.core.lang.runtime.monitoring.DefaultQuabevelScriptExecutionStatisticCalculator;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class QuabevelScriptModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(QuabevelScriptService.class).to(DefaultQuabevelScriptService.class).in(Scopes.SINGLETON);
        // Installing this module here means QuabevelScriptInspectionModule must not be installed
        // again alongside it, or Guice reports duplicate bindings.
        install(new QuabevelScriptInspectionModule());
        bind(QuabevelScriptCodeGenerationService.class).to(DefaultQuabevelScriptCodeGenerationService.class).in(Scopes.SINGLETON);
        bind(QuabevelScriptProjectManifestService.class).to(DefaultQuabevelScriptProjectManifestService.class).in(Scopes.SINGLETON);
        bind(QuabevelScriptLineageService.class).to(DefaultQuabevelScriptLineageService.class).in(Scopes.SINGLETON);
        // Names for staged data come from the id-generator-based implementation, shared as one
        // instance.
        bind(StagedDataNameGenerator.class).to(IdGeneratorBasedStagedDataNameGenerator.class).in(Scopes.SINGLETON);
        // Serializer has no interface here; it is bound to itself so the injector shares one
        // instance.
        bind(Serializer.class).in(Scopes.SINGLETON);
        bind(EvaluatorFactory.class).to(DefaultEvaluatorFactory.class).in(Scopes.SINGLETON);
        bind(QuabevelScriptExecutionStatisticCalculator.class).to(DefaultQuabevelScriptExecutionStatisticCalculator.class).in(Scopes.SINGLETON);
        // Because both modules are installed here, code that installs this one already gets the
        // publication resolvers and the test services.
        install(new PublicationModule());
        install(new QuabevelScriptTestModule());
    }
}
