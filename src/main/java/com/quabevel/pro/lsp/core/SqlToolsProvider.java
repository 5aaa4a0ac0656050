/*
 * Picks the SQL processor for a document and creates lexers from it. The processor comes from the
 * document's platform in the registry. An ANSI processor is used when the document has no platform
 * or the registry does not know it.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.lexer.api.sql.SqlParserProvider;
import com.quabevel.lexer.core.PlatformTokenizerOptions;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.gsqlwrapper.api.GSqlAnsiSqlProcessor;

import jakarta.inject.Inject;

@SuppressWarnings({"java:S1192"})
public class SqlToolsProvider {

    private final PlatformRegistry platformRegistry;
    private final ApplicationInfo appInfo;
    private final SqlParserProvider sqlParserProvider;

    @Inject
    public SqlToolsProvider(
            PlatformRegistry platformRegistry,
            ApplicationInfoService appInfoService,
            SqlParserProvider sqlParserProvider
    ) {
        this.platformRegistry = platformRegistry;
        // Application info is read once at construction and shared by every ANSI fallback
        // processor made later.
        this.appInfo = appInfoService.getInfo();
        this.sqlParserProvider = sqlParserProvider;
    }

    public Lexer createLexer(Document document) {
        // Lexes the document's whole content with the processor chosen for it.
        return getSqlProcessor(document).lexer(document.getContent());
    }

    public SqlProcessor getSqlProcessor(Document document) {
        return document
                .getPlatform()
                .map(this::getSqlProcessorForPlatform)
                .orElseGet(this::sqlAnsiSqlProcessor);
    }

    public SqlProcessor getSqlProcessorForPlatform(String platform) {
        // An unknown platform id does not fail. It falls back to the ANSI processor, just as a
        // document with no platform does.
        return platformRegistry.getById(platform)
                .map(PlatformInfo::getSqlProcessor)
                .orElseGet(this::sqlAnsiSqlProcessor);
    }

    private GSqlAnsiSqlProcessor sqlAnsiSqlProcessor() {
        // A new processor is built on each fallback call. It uses backslash escaping with the
        // generic identifier and literal quote sets.
        return new GSqlAnsiSqlProcessor(
                appInfo,
                sqlParserProvider,
                PlatformTokenizerOptions.backlashEscaping(PlatformTokenizerOptions.GENERIC_IDENTIFIER_QUOTES, PlatformTokenizerOptions.GENERIC_LITERAL_QUOTES)
        );
    }
}
