package com.quabevel.lexer.api;

import com.quabevel.lexer.core.PlatformTokenizerOptions;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Common interface for all code structure lexers.
 * <p>
 * Lexer is responsible for scanning code text and splitting them to tokens.
 *
 */
public interface CodeLexer {
  /**
   * Scan code text and returns list of found tokens.
   *
   * @param codeText SQL code text
   * @return list of found tokens
   */
  default List<Token> scan(@Nonnull String codeText) {
    // The defaults split into statements, use SKIP_REGULAR parameter parsing, reject empty
    // statements and allow no incomplete string literal.
    return scan(codeText, new TokenizerOptions());
  }

  /**
   * Scan code text and returns list of found tokens.
   *
   * @param codeText SQL code text
   * @param options  tokenizer options
   * @return list of found tokens
   */
  List<Token> scan(@Nonnull String codeText, TokenizerOptions options);

  /**
   * Gets the platform tokenizer options.
   *
   */
  PlatformTokenizerOptions getPlatformTokenizerOptions();
}
