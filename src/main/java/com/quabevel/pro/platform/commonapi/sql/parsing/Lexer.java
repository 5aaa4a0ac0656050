/*
 * Contract for finding tokens in code by character offset or by text, and for getting a lexer for
 * other code.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import java.util.List;
import java.util.Optional;

public interface Lexer {
    Lexer createNewFor(final String code);

    Optional<Token> atOffset(final int offset);

    List<Token> byName(final String offsetText);
}
