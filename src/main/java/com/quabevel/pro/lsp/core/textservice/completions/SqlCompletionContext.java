/*
 * Immutable holder for one SQL completion request: the document, the LSP parameters, the offset,
 * the optional token and the optional token after the cursor, and a keyword provider. All fields
 * are public finals set once in the constructor, and the getters return them as they are.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.beans.ConstructorProperties;
import java.util.Optional;

import org.eclipse.lsp4j.CompletionParams;

public final class SqlCompletionContext {
  public final Document document;
  public final CompletionParams completion;
  public final int offset;
  public final Optional<Token> token;
  public final Optional<Token> afterCursorToken;
  public final SqlKeywordProvider keywordProvider;

  /**
   * Delegates to the current token's neighbour lookup; the result is empty when there is no
   * current token or no such neighbour.
   */
  public Optional<Token> prevSolidToken() {
    return token.flatMap(Token::prevSolidToken);
  }

  public Optional<Token> nextSolidToken() {
    return token.flatMap(Token::nextSolidToken);
  }

  /**
   * The annotation maps constructor parameters to bean property names in parameter order, so
   * bean-aware tools can build instances from named values.
   */
  @ConstructorProperties({"document", "completion", "offset", "token", "afterCursorToken", "keywordProvider"})
  public SqlCompletionContext(final Document document, final CompletionParams completion, final int offset,
                              final Optional<Token> token, final Optional<Token> afterCursorToken,
                              final SqlKeywordProvider keywordProvider) {
    this.document = document;
    this.completion = completion;
    this.offset = offset;
    this.token = token;
    this.afterCursorToken = afterCursorToken;
    this.keywordProvider = keywordProvider;
  }

  public Document getDocument() {
    return document;
  }

  public CompletionParams getCompletion() {
    return completion;
  }

  public int getOffset() {
    return offset;
  }

  public Optional<Token> getToken() {
    return token;
  }

  public Optional<Token> getAfterCursorToken() {
    return afterCursorToken;
  }

  public SqlKeywordProvider getKeywordProvider() {
    return keywordProvider;
  }

}
