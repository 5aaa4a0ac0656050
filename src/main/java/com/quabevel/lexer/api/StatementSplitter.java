package com.quabevel.lexer.api;

/**
 * Utility for managing input with {@link CodeLexer} API.
 * <p>
 * Terminal input and statement preprocessors can use lexers to analyze input code and manage user input.
 *
 */
public interface StatementSplitter {
  /**
   * Create a new statement context for the statements.
   * Context can be any user-defined class and can hold temporary data required for statements processing.
   *
   * @return context
   */
  default Object createStatementContext() {
    // The default context is null; implementations that keep no state between calls can leave it
    // that way.
    return null;
  }

  /**
   * Tells whether entered buffered text has start of the incomplete statement.
   * <p>
   * Returns {@code true} even if entered buffer has complete statements and few incomplete statements.
   *
   * @param buffer  input to analyze
   * @param context query context if any present
   * @return {@code true} if input has incomplete statement
   */
  boolean isIncompleteStart(String buffer, Object context);

  /**
   * Tells whether entered buffered text has some statements and all of them are completed.
   * <p>
   * Empty buffer and buffer containing only spaces and comment considered as completed.
   * <p>
   * Buffer with complete statements and some incomplete statements will return {@code false}
   *
   * @param buffer  input to analyze
   * @param context query context if any present
   * @return {@code true} if input has all complete statement
   */
  boolean isComplete(String buffer, Object context);
}
