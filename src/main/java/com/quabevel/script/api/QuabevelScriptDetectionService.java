package com.quabevel.script.api;

import com.quabevel.lexer.api.CodeLexer;

public interface QuabevelScriptDetectionService {
    /**
     * Decides whether a value is Quabevel script, using the lexer and query processor supplied.
     */
    boolean isQuabevelScript(String packageName, String value, CodeLexer codeLexer, LanguageQueryProcessor processor);
}
