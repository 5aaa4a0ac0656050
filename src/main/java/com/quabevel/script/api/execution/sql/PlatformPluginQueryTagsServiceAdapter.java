/*
 * Assembles a QueryTagsService for one platform instance by adapting the platform plugin's
 * query-tag pieces to this package's types. The validator comes from
 * PlatformPluginQueryTagsValidatorAdapter. The serializer and both SQL generators are each found
 * by checking that the platform supports the script runtime and offers the matching provider, and
 * each is passed as null when it does not. Every adapter obtains the plugin object once at build
 * time and forwards calls to it.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.SessionQueryTagSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.StatementQueryTagSqlGeneratorProvider;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;

import javax.annotation.Nullable;

public final class PlatformPluginQueryTagsServiceAdapter {
    private PlatformPluginQueryTagsServiceAdapter() {}

    public static QueryTagsService forPlatform(
            CommonPlatformInstance pi,
            SqlExecutor sqlExecutor,
            ExecutionMonitoringService monitoringService) {
        return new QueryTagsService(
                sqlExecutor,
                monitoringService,
                PlatformPluginQueryTagsValidatorAdapter.forPlatform(pi.getPlatformInfo()),
                getQueryTagsSerializer(pi),
                getSessionQueryTagSqlGenerator(pi),
                getStatementQueryTagSqlGenerator(pi));
    }

    private static @Nullable StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator(CommonPlatformInstance pi) {
        StatementQueryTagSqlGenerator stmoQueryTagSqlGenerator = null;
        if (pi.getPlatformInfo() instanceof QuabevelScriptSupport s
                && s.getSqlGeneratorProvider() instanceof StatementQueryTagSqlGeneratorProvider provider) {
            // The range start and its position's line and column become the offset, line and
            // column shift that PlatformPluginEntityCreatorService later adds to the original
            // script range.
            var generator = provider.getStatementQueryTagSqlGenerator();
            // Statement and tag are forwarded unchanged; only the result text and range are
            // repackaged.
            stmoQueryTagSqlGenerator = (statement, tag) -> {
                var generated = generator.generateStatementWithQueryTag(statement, tag);
                return new StatementQueryTagSqlGenerator.StatementWithQueryTag(
                        generated.result(),
                        new QueryRangeShift(
                                generated.queryRange().start(),
                                generated.queryRange().position().line(),
                                generated.queryRange().position().column()));
            };
        }
        return stmoQueryTagSqlGenerator;
    }

    private static @Nullable SessionQueryTagSqlGenerator getSessionQueryTagSqlGenerator(CommonPlatformInstance pi) {
        SessionQueryTagSqlGenerator sessionQueryTagSqlGenerator = null;
        if (pi.getPlatformInfo() instanceof QuabevelScriptSupport s
                && s.getSqlGeneratorProvider() instanceof SessionQueryTagSqlGeneratorProvider provider) {
            var generator = provider.getSessionQueryTagSqlGenerator();
            // An anonymous class is used because three methods are forwarded; each returns the
            // plugin generator's SQL text unchanged.
            sessionQueryTagSqlGenerator = new SessionQueryTagSqlGenerator() {
                @Override
                public String generateGetCurrentQueryTag() {
                    return generator.generateGetCurrentQueryTag();
                }

                @Override
                public String generateSetQueryTag(final String value) {
                    return generator.generateSetQueryTag(value);
                }

                @Override
                public String generateResetQueryTag() {
                    return generator.generateResetQueryTag();
                }
            };
        }
        return sessionQueryTagSqlGenerator;
    }

    private static @Nullable QueryTagsSerializer getQueryTagsSerializer(CommonPlatformInstance pi) {
        QueryTagsSerializer queryTagsSerializer = null;
        // The type check in the pattern also rejects a null serializer from the platform.
        if (pi.getPlatformInfo() instanceof QuabevelScriptSupport s
                && s.getQueryTagsSerializer() instanceof com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsSerializer qts) {
            // Each local key-value is copied into the plugin's KeyValue with key and value passed
            // as they are, keeping their order, and the plugin serializer's result is returned
            // directly.
            queryTagsSerializer =
                    keyValues -> qts.serialize(keyValues.stream()
                            .map(kv -> new com.quabevel.pro.platform.commonapi.aginityscript.tag.QueryTagsSerializer.KeyValue(
                                    kv.key(), kv.value()))
                            .toList());
        }
        return queryTagsSerializer;
    }
}
