/*
 * Decides whether text is written in this script language by parsing at most its first million
 * characters as one standalone script and passing the parsed package to the detector. Parameters
 * are disabled, and the caller's lexer, query processor and default code block type are used. An
 * exception thrown while parsing or detecting is logged and answered with true, so such a failure
 * never rules content out.
 */
package com.quabevel.script.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.script.api.QuabevelScriptDetectionService;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.LanguageQueryProcessor;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.core.lang.QuabevelScriptDetector;
import com.quabevel.script.core.lang.QuabevelScriptLanguage;
import com.quabevel.script.core.lang.SingleScriptPackageSystem;
import com.quabevel.script.core.lang.transform.Transformer;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Default implementation of {@link QuabevelScriptDetectionService}. */
@ParametersAreNonnullByDefault
public class DefaultQuabevelScriptDetectionService implements QuabevelScriptDetectionService {
    private static final Logger log = LoggerFactory.getLogger(DefaultQuabevelScriptDetectionService.class);
    private static final int CHARS_PER_LINE_GUESS = 100;
    private static final int LINES_TO_CHECK = 10_000;
    /**
     * Assumes about 100 characters per line to cover roughly 10,000 lines: 10,000 × 100 =
     * 1,000,000 characters.
     */
    private static final int CHARS_TO_CHECK = LINES_TO_CHECK * CHARS_PER_LINE_GUESS;

    @Override
    public boolean isQuabevelScript(
        final String content,
        final String defaultCodeBlockType,
        final CodeLexer codeLexer,
        final LanguageQueryProcessor queryProcessor
    ) {
        final LanguageEnvironment environment = LanguageEnvironment.builder(new SingleScriptPackageSystem(contentToCheck(content)), queryProcessor)
            .parametersContext(ParametersContext.disabled())
            .defaultCodeBlockType(defaultCodeBlockType)
            .codeLexer(codeLexer)
            .build();
        final QuabevelScriptLanguage language = new QuabevelScriptLanguage(environment, Transformer.create(environment));
        // Only parsing and detection are guarded; building the environment and cutting the content
        // happen before the try.
        try {
            final com.quabevel.script.core.lang.ast.Package pack = language.parseCurrentPackage();
            return QuabevelScriptDetector.isQuabevelScript(pack);
        } catch (final Exception e) {
            log.warn("Error occurred during lang detection", e);
            return true;
        }
    }

    private static String contentToCheck(final String content) {
        // Shorter content is kept whole; longer content is cut at exactly CHARS_TO_CHECK
        // characters, which may split a line or token in the middle.
        return content.substring(0, Math.min(content.length(), CHARS_TO_CHECK));
    }
}
