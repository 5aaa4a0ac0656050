package com.quabevel.lexer.api;

import com.quabevel.lexer.api.enums.ParameterParsing;

import javax.annotation.Nullable;

/**
 * Definition of tokenizing (scanning) options.
 * <p>
 * Describes options for {@link CodeLexer}.
 * <p>
 * Here defined options like:
 * <ul>
 *   <li><em>splitToStatements</em> - whether parsing input as statements or just tokenize parts</li>
 *   <li><em>parameterParsing</em> - type of parameters parsing</li>
 *   <li><em>allowEmptyStatements</em> - whether to allow empty statements ain parsing</li>
 * </ul>
 *
 * @param splitToStatements       whether parsing input as statements or just tokenize parts
 * @param parameterParsing        type of parameters parsing
 * @param allowEmptyStatements    allow empty statements if any present
 * @param incompleteStringLiteralQuote allow incomplete string literals at the end of input,
 *                                quoted with custom quote symbol
 */
@SuppressWarnings("unused")
public record TokenizerOptions(
    boolean splitToStatements,
    ParameterParsing parameterParsing,
    boolean allowEmptyStatements,
    @Nullable String incompleteStringLiteralQuote
) {
  public TokenizerOptions() {
    // Delegates to the two-argument form, which turns off empty statements and sets no
    // incomplete-literal quote.
    this(true, ParameterParsing.SKIP_REGULAR);
  }

  public TokenizerOptions(boolean splitToStatements, ParameterParsing parameterParsing) {
    this(splitToStatements, parameterParsing, false, null);
  }

  public TokenizerOptions withSplitToStatements(final boolean splitToStatements) {
    // Each with-method returns the same instance when the value does not change, so callers must
    // not rely on getting a new object.
    return this.splitToStatements == splitToStatements
        ? this
        : new TokenizerOptions(splitToStatements, parameterParsing, allowEmptyStatements, incompleteStringLiteralQuote);
  }

  public TokenizerOptions withParameterParsing(final ParameterParsing parameterParsing) {
    return this.parameterParsing == parameterParsing
        ? this
        : new TokenizerOptions(splitToStatements, parameterParsing, allowEmptyStatements, incompleteStringLiteralQuote);
  }

  public TokenizerOptions withAllowEmptyStatements(final boolean allowEmptyStatements) {
    return this.allowEmptyStatements == allowEmptyStatements
        ? this
        : new TokenizerOptions(splitToStatements, parameterParsing, allowEmptyStatements, incompleteStringLiteralQuote);
  }

  public TokenizerOptions withIncompleteStringLiteralQuote(@Nullable final String incompleteStringLiteralQuote) {
    // Quotes are compared by reference, so an equal but distinct string still creates a new
    // instance; the result stays correct either way.
    return this.incompleteStringLiteralQuote == incompleteStringLiteralQuote
        ? this
        : new TokenizerOptions(splitToStatements, parameterParsing, allowEmptyStatements, incompleteStringLiteralQuote);
  }
}
