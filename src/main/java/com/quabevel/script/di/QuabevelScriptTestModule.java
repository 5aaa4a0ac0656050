/*
 * Binds the services used when running test code blocks: the results processor, the assertion
 * service and the recordset text formatter, each as one shared instance.
 */
package com.quabevel.script.di;

import com.quabevel.script.core.lang.execute.test.RecordsetTextFormatter;
import com.quabevel.script.core.lang.execute.test.RecordsetTextFormatterImpl;
import com.quabevel.script.core.lang.execute.test.TestAssertionService;
import com.quabevel.script.core.lang.execute.test.TestCodeBlockResultsProcessor;
import com.quabevel.script.core.lang.execute.test.TestCodeBlockResultsProcessorImpl;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;

public class QuabevelScriptTestModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(TestCodeBlockResultsProcessor.class).to(TestCodeBlockResultsProcessorImpl.class).in(Scopes.SINGLETON);
        // TestAssertionService is a concrete class bound to itself, so only its scope is set here.
        bind(TestAssertionService.class).in(Scopes.SINGLETON);
        bind(RecordsetTextFormatter.class).to(RecordsetTextFormatterImpl.class).in(Scopes.SINGLETON);
    }
}
