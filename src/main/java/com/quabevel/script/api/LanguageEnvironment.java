/*
 * Bundles the services and settings a script run is configured with, as public final fields.
 * Instances come only from the Lombok builder. The static builder method requires a package system
 * and query processor, and derives the error position factory from that package system. Fields
 * marked @Builder.Default get their value from the matching default method when left unset at
 * build time. toBuilder copies an environment so single fields can be replaced.
 */
package com.quabevel.script.api;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.api.execution.sql.QueryTagsValidator;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactoryForPackageSystem;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;
import com.google.common.util.concurrent.MoreExecutors;

import java.time.Clock;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.function.BiFunction;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.experimental.FieldDefaults;

/**
 * An empty builderMethodName stops Lombok from generating a no-argument builder(), so the
 * two-argument builder below is the entry point.
 */
@Builder(toBuilder = true, builderMethodName = "")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@FieldDefaults(level = AccessLevel.PUBLIC, makeFinal = true)
public final class LanguageEnvironment {

    /**
     * This field and the next two have no default and stay null unless set; the static builder
     * sets all three.
     */
    PackageSystem packageSystem;

    ErrorPositionFactory errorPositionFactory;

    LanguageQueryProcessor queryProcessor;

    /**
     * The default library is created over PlatformService.EMPTY, so setting platformService alone
     * leaves the library unmatched; platformServiceAndStdLib sets both together.
     */
    @Builder.Default
    StdLibrary stdLibrary = defaultStdLibrary();

    @Builder.Default
    ParametersContext parametersContext = defaultParametersContext();

    @Builder.Default
    PlatformService platformService = defaultPlatformService();

    @Builder.Default
    String defaultCodeBlockType = defaultDefaultCodeBlockType();

    @Builder.Default
    CodeLexer codeLexer = defaultCodeLexer();

    @Builder.Default
    QueryTagsValidator queryTagsValidator = defaultQueryTagsValidator();

    /**
     * Each build that leaves this unset creates a new Scope labelled global, but copies made
     * through toBuilder keep and share the existing scope.
     */
    @Builder.Default
    Scope globalScope = defaultGlobalScope();

    @Builder.Default
    Clock clock = defaultClock();

    @Builder.Default
    Locale locale = defaultLocale();

    /**
     * The default ignores both arguments and returns a direct executor, so submitted tasks run on
     * the calling thread.
     */
    @Builder.Default
    BiFunction<String, Integer, ExecutorService> executorServiceFactory = defaultExecutorServiceFactory();

    public static LanguageEnvironmentBuilder builder(
            final PackageSystem packageSystem,
            final LanguageQueryProcessor queryProcessor) {
        // The error position factory is bound to this package system; replacing packageSystem
        // later on the builder does not update it.
        return new LanguageEnvironmentBuilder()
                .packageSystem(packageSystem)
                .queryProcessor(queryProcessor)
                .errorPositionFactory(new ErrorPositionFactoryForPackageSystem(packageSystem));
    }

    private static StdLibrary defaultStdLibrary() {
        return StdLibrary.create(PlatformService.EMPTY);
    }

    private static ParametersContext defaultParametersContext() {
        return new ParametersContext(ParameterParsing.REGULAR, null );
    }

    private static PlatformService defaultPlatformService() {
        return PlatformService.EMPTY;
    }

    private static String defaultDefaultCodeBlockType() {
        return "sql";
    }

    private static CodeLexer defaultCodeLexer() {
        return CodeLexerImpl.DEFAULT_CODE_LEXER;
    }

    private static QueryTagsValidator defaultQueryTagsValidator() {
        return QueryTagsValidator.NOOP;
    }

    private static Scope defaultGlobalScope() {
        return Scope.create().setLabel("global");
    }

    private static Clock defaultClock() {
        return Clock.systemUTC();
    }

    private static Locale defaultLocale() {
        return Locale.getDefault();
    }

    private static BiFunction<String, Integer, ExecutorService> defaultExecutorServiceFactory() {
        return (n, t) -> MoreExecutors.newDirectExecutorService();
    }

    public static class LanguageEnvironmentBuilder {
        /**
         * Sets the platform service, a standard library created from that same service, and the
         * query processor.
         */
        public LanguageEnvironmentBuilder platformServiceAndStdLib(
                final PlatformService platformService,
                final LanguageQueryProcessor queryProcessor) {
            return platformService(platformService)
                    .stdLibrary(StdLibrary.create(platformService))
                    .queryProcessor(queryProcessor);
        }
    }
}
