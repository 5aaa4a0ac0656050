/*
 * Contract for expanding catalog references in a script and reporting each inlined entity to a
 * listener.
 */
package com.quabevel.pro.catalog.substitutor.api;

import com.quabevel.lexer.api.CodeLexer;

public interface CatalogSubstitutorService {
    String substitute(String script, SubstitutionOpts opts, CatalogSubstitutionListener listener, CodeLexer codeLexer);
}
