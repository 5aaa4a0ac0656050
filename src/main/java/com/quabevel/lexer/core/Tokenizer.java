/*
 * Splits a source string into tokens in one left-to-right pass driven by a shared cursor (p and
 * c). The main loop gathers statements that end at ';' or just before a "#+src" marker, and
 * records the strings, comments, parameters and catalog references found inside each as its
 * children. Code blocks ("#+src … #+begin … #+end") become top-level tokens whose bodies are split
 * into statements of their own. The splitter's per-statement context decides whether a delimiter
 * really closes a statement. Blank statements are dropped unless allowed, and their text is
 * prepended to the next code block's body.
 */
package com.quabevel.lexer.core;

import com.quabevel.lexer.api.StatementSplitter;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.api.exceptions.CodeLexerException;
import com.quabevel.lexer.core.model.CatalogReferenceToken;
import com.quabevel.lexer.core.model.CodeBlockToken;
import com.quabevel.lexer.core.model.CommentBlockToken;
import com.quabevel.lexer.core.model.ParameterToken;
import com.quabevel.lexer.core.model.StatementToken;
import com.quabevel.lexer.core.model.StringToken;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

class Tokenizer {

  private static final char EOF = (char) -1;
  private static final String BEGIN_CODE_BLOCK = "#+begin";
  private static final String END_CODE_BLOCK = "#+end";
  private static final int MULTILINE_COMMENT_ENDING_LENGTH = 2;

  private static final Set<Character> LINE_ENDINGS = Set.of('\n', '\r');

  private final String input;
  private final int inputLength;
  /**
   * Top-level output; tokenize returns it through an unmodifiable view.
   */
  private final List<Token> tokens = new ArrayList<>();

  /**
   * p is the cursor index and c the character at p, or EOF once p reaches inputLength; consume and
   * skipString keep the two in step.
   */
  private int p;
  private char c;
  /**
   * Set only while consumeCodeBlockToken runs: inside a block "#+src" no longer ends a statement
   * and blank statements are not buffered.
   */
  private boolean insideCodeBlock;

  @Nullable
  private String incompleteStringDelimiter;
  private final StatementSplitter splitter;
  private final boolean splitToStatements;
  private final boolean allowEmptyStatements;
  /**
   * Blank text of dropped statements, held until the next code block claims it.
   */
  private final StringBuilder leadingBlankString = new StringBuilder();
  private final PlatformTokenizerOptions platformTokenizerOptions;

  Tokenizer(String input, StatementSplitter splitter, boolean splitToStatements,
            boolean allowEmptyStatements, @Nullable String incompleteStringDelimiter, PlatformTokenizerOptions platformTokenizerOptions) {
    this.input = input;
    this.inputLength = input.length();
    this.splitter = splitter;
    this.splitToStatements = splitToStatements;
    this.allowEmptyStatements = allowEmptyStatements;
    this.incompleteStringDelimiter = incompleteStringDelimiter;
    // The input must be non-empty, since charAt(0) throws on an empty string.
    this.c = input.charAt(p);
    this.platformTokenizerOptions = platformTokenizerOptions;
  }

  List<Token> tokenize(ParameterParsing parameterParsing) {
    int start = p;
    var children = new ArrayList<Token>();
    var incompleteStatementStart = false;
    Object statementContext = splitter.createStatementContext();
    while (c != EOF) {
      // An open string must win over the statement check so that a ';' inside a continued string
      // never ends the statement.
      if (!isString() && isStatementFinished()) {
        // The delimiter is consumed first so it is part of the statement body.
        consume();
        String statementBody = input.substring(start, p);
        // Once the splitter flags an incomplete start the flag sticks; later delimiters are
        // ignored until isComplete accepts the body, and start stays put so the body keeps
        // growing.
        incompleteStatementStart = incompleteStatementStart ||
                                   splitter.isIncompleteStart(statementBody, statementContext);
        if (incompleteStatementStart && !splitter.isComplete(statementBody, statementContext)) {
          continue;
        }
        Optional<StatementToken> statement = createStatement(statementBody, start, p, children);
        statement.ifPresent(tokens::add);
        children = new ArrayList<>();
        start = p;
        incompleteStatementStart = false;
      } else {
        Optional<Token> identifiedToken = consumeIdentifiableToken(parameterParsing);
        // Code blocks are not children of a statement; they go straight to the output and
        // statement tracking restarts after the block.
        if (identifiedToken.isPresent() && !(identifiedToken.get() instanceof CodeBlockToken)) {
          children.add(identifiedToken.get());
        } else if (identifiedToken.isPresent()) {
          tokens.add(identifiedToken.get());
          children = new ArrayList<>();
          start = p;
        } else {
          // Characters that start no token are skipped one at a time.
          consume();
        }
      }
    }
    // Text after the last delimiter becomes the final statement, marked incomplete if an
    // incomplete start is still pending.
    Optional<StatementToken> statement = createStatement(start, getSafePosition(), children, !incompleteStatementStart);
    statement.ifPresent(tokens::add);
    return getTokens();
  }

  private List<Token> getTokens() {
    return Collections.unmodifiableList(tokens);
  }


  private Optional<StatementToken> createStatement(int start, int end, List<Token> children) {
    return createStatement(start, end, children, true);
  }
  
  private Optional<StatementToken> createStatement(int start, int end, List<Token> children, boolean isComplete) {
    String body = input.substring(start, end);
    return createStatement(body, start, end, children, isComplete);
  }

  private Optional<StatementToken> createStatement(String body, int start, int end, List<Token> children) {
    return createStatement(body, start, end, children, true);
  }

  /**
   * Blank bodies yield no token unless allowEmptyStatements is set; their text is buffered for a
   * following code block instead.
   */
  private Optional<StatementToken> createStatement(String body, int start, int end, List<Token> children, boolean isCompleted) {
    if (body.isBlank() && !allowEmptyStatements) {
      accumulateLeadingBlankString(body);
      return Optional.empty();
    }
    return Optional.of(new StatementToken(body, start, end, children, isCompleted));
  }

  /**
   * Checks run in a fixed order and the first match consumes its token; empty means nothing
   * matched and the caller must advance the cursor itself.
   */
  private Optional<Token> consumeIdentifiableToken(ParameterParsing parameterParsing) {
    Token token = null;

    if (isString()) {
      token = consumeStringToken();
    } else if (isSingleLineComment()) {
      // A "--" comment stops before the line ending, so the newline stays outside the token;
      // unterminated comments run to EOF.
      var tokenPos = consumeLeafTokenBody(this::isEOL, 0);
      token = createCommentToken(tokenPos);
    } else if (isMultiLineCommentStarted()) {
      var tokenPos = consumeLeafTokenBody(this::isMultiLineCommentFinished, MULTILINE_COMMENT_ENDING_LENGTH);
      token = createCommentToken(tokenPos);
    } else if (isParam(parameterParsing)) {
      token = consumeParameter(parameterParsing);
    } else if (isCatalogEntityReference()) {
      // The "@{…}" reference includes its closing brace.
      var tokenPos = consumeLeafTokenBody(this::isClosedBrace, 1);
      String body = input.substring(tokenPos.startPos(), tokenPos.endPos());
      token = new CatalogReferenceToken(body, tokenPos.startPos(), tokenPos.endPos());
    } else if (isCodeBlockStarted()) {
      token = consumeCodeBlockToken(parameterParsing);
    }

    return Optional.ofNullable(token);
  }

  private CommentBlockToken createCommentToken(TokenPositions tokenPos) {
    String body = input.substring(tokenPos.startPos(), tokenPos.endPos());
    return new CommentBlockToken(body, tokenPos.startPos(), tokenPos.endPos());
  }

  private StringToken consumeStringToken() {
    int startPos = getSafePosition();
    // When continuing a string there is no opening delimiter to skip, and the quote is found by
    // matching the saved delimiter.
    boolean isStarted = incompleteStringDelimiter == null;
    boolean isEnded = false;
    PlatformTokenizerOptions.Quote quote;
    if (isStarted) {
      // Picks the quote whose delimiter the input continues with at p.
      quote = platformTokenizerOptions.getQuote(this::continuesWith);
      skipString(quote.quote());
    } else {
      // if string is incomplete it means that it was able to find starting delimiter earlier
      // within previously parsed fragment
      quote = platformTokenizerOptions.getQuote(Predicate.isEqual(incompleteStringDelimiter));
    }
    String delimiter = quote.quote();
    while (c != EOF) {
      // Escapes are skipped whole so that, for example, the doubled quote in 'it''s' does not end
      // the string.
      if (isEscape(quote.isLiteral(), delimiter)) {
        consumeEscape(quote.quote());
      } else if (isStringEnd(delimiter)) {
        isEnded = true;
        incompleteStringDelimiter = null;
        break;
      } else {
        consume();
      }
    }

    // Steps past the closing delimiter; an unterminated string leaves the cursor at EOF with
    // isEnded false.
    skipString(quote.quote());
    int endPos = getSafePosition();
    String body = input.substring(startPos, endPos);
    return new StringToken(body, startPos, endPos, delimiter, isStarted, isEnded);
  }

  /**
   * Steps past the escape character, then past the escaped text: a whole delimiter if one follows,
   * else one character. With backslash escaping, in 'a\'b' the backslash and quote are both
   * skipped.
   */
  private void consumeEscape(@Nullable String literalQuote) {
    consume();
    if (continuesWith(literalQuote)) {
      skipString(Objects.requireNonNull(literalQuote));
    } else {
      consume();
    }
  }

  /**
   * Same statement splitting as tokenize, bounded by tokenEndFunc, but every token found becomes a
   * child and results are returned, not stored. Any exception is wrapped in CodeLexerException.
   */
  private Collection<Token> consumeInnerTokens(Callable<Boolean> tokenEndFunc, ParameterParsing parameterParsing) {
    int start = p;

    var innerTokens = new ArrayList<Token>();
    var children = new ArrayList<Token>();
    var incompleteStatementStart = false;
    Object statementContext = splitter.createStatementContext();
    try {
      while (c != EOF && !tokenEndFunc.call()) {
        if (isStatementFinished()) {
          consume();
          String statementBody = input.substring(start, p);
          incompleteStatementStart = incompleteStatementStart ||
                                     splitter.isIncompleteStart(statementBody, statementContext);
          if (incompleteStatementStart && !splitter.isComplete(statementBody, statementContext)) {
            continue;
          }
          Optional<StatementToken> statement = createStatement(statementBody, start, p, children);
          statement.ifPresent(innerTokens::add);
          children = new ArrayList<>();
          start = p;
          incompleteStatementStart = false;
        } else {
          Optional<Token> identifiedToken = consumeIdentifiableToken(parameterParsing);
          identifiedToken.ifPresentOrElse(children::add, this::consume);
        }
      }
    } catch (Exception e) {
      throw new CodeLexerException("Can't parse inner tokens.", e);
    }

    // Text between the last delimiter and the end marker forms a final statement, always marked
    // complete.
    Optional<StatementToken> statement = createStatement(start, p, children);
    statement.ifPresent(innerTokens::add);

    return innerTokens;
  }

  private CodeBlockToken consumeCodeBlockToken(ParameterParsing parameterParsing) {
    insideCodeBlock = true;
    try {
      var children = new ArrayList<Token>();
      int startPos = getSafePosition();
      // Moving off the '#' stops the header loop from recognising the same "#+src" as a nested
      // block.
      consume();
      try {
        // Header tokens up to "#+begin", matched case-insensitively, become children; a missing
        // marker runs the header to EOF.
        while (c != EOF && !isCodeBlockOperator(BEGIN_CODE_BLOCK)) {
          var identifiedToken = consumeIdentifiableToken(parameterParsing);
          identifiedToken.ifPresentOrElse(children::add, this::consume);
        }
      } catch (CodeLexerException e) {
        throw new CodeLexerException("Can't parse code block definition", e);
      }
      skipString(BEGIN_CODE_BLOCK);

      Callable<Boolean> statementFinishedIdentifier = () -> isCodeBlockOperator(END_CODE_BLOCK);
      try {
        // Body statements end at "#+end"; insideCodeBlock is set, so only ';' splits them.
        children.addAll(consumeInnerTokens(statementFinishedIdentifier, parameterParsing));
      } catch (CodeLexerException e) {
        throw new CodeLexerException("Can't parse code block body", e);
      }

      skipString(END_CODE_BLOCK);

      // start position of the block includes all the blank text preceding it
      int blockStartPos = Math.max(0, startPos - leadingBlankString.length());
      leadingBlankString.append(input, startPos, getSafePosition());
      String body = leadingBlankString.toString();
      // Clearing the buffer keeps those blanks from being claimed by a later block.
      leadingBlankString.setLength(0);
      return new CodeBlockToken(body, blockStartPos, getSafePosition(), Collections.unmodifiableList(children));
    } finally {
      // The flag is reset even when parsing throws, so later statements split normally.
      insideCodeBlock = false;
    }
  }

  private TokenPositions consumeLeafTokenBody(Callable<Boolean> tokenEndFunc, int charsToConsume) {
    return consumeLeafTokenBody(tokenEndFunc, charsToConsume, getSafePosition());
  }

  /**
   * Advances until the predicate holds at the current character or EOF, then consumes the suffix;
   * consume clamps at the end, so an over-long suffix is harmless.
   */
  private TokenPositions consumeLeafTokenBody(Callable<Boolean> tokenEndFunc, int charsToConsume, int startPos) {
    try {
      while (c != EOF && !tokenEndFunc.call()) {
        consume();
      }
    } catch (Exception e) {
      throw new CodeLexerException("Parse leaf token error occured.", e);
    }

    // consume suffix
    IntStream.range(0, charsToConsume).forEach(i -> consume());

    return new TokenPositions(startPos, getSafePosition());
  }

  private ParameterToken consumeParameter(ParameterParsing parameterParsing) {
    TokenPositions paramTokenPos;
    // For "$$name" the first '$' is consumed so isParamFinished looks past the second, and the
    // start is moved back one to cover both.
    if (parameterParsing == ParameterParsing.ALTERNATIVE) {
      consume();
      paramTokenPos = consumeLeafTokenBody(this::isParamFinished, 1, getSafePosition() - 1);
    } else {
      // isParamFinished looks one character ahead, so the loop stops on the last name character
      // and the suffix of 1 takes it: "$id;" gives end 3 and name "id".
      paramTokenPos = consumeLeafTokenBody(this::isParamFinished, 1);
    }

    String name = input.substring(paramTokenPos.startPos() + 1, paramTokenPos.endPos());
    String defaultValue = null;
    // An optional default in braces directly after the name: for "$id{7}" the braces span 3 to 6,
    // the default is "7" and the body is "$id{7}".
    if (isOpenBrace()) {
      TokenPositions defaultValuePos = consumeLeafTokenBody(this::isClosedBrace, 1);
      paramTokenPos = new TokenPositions(paramTokenPos.startPos(), defaultValuePos.endPos());
      defaultValue = input.substring(defaultValuePos.startPos() + 1, defaultValuePos.endPos() - 1);
    }

    String body = input.substring(paramTokenPos.startPos(), paramTokenPos.endPos());
    return new ParameterToken(body, name, paramTokenPos.startPos(), paramTokenPos.endPos(), defaultValue);
  }

  private void accumulateLeadingBlankString(String body) {
    // Blank text inside a code block is discarded rather than buffered.
    if (!insideCodeBlock) {
      leadingBlankString.append(body);
    }
  }

  private char consume() {
    return consume(1);
  }

  /**
   * Clamps p to inputLength and sets c to EOF there, so overshooting the end is safe.
   */
  private char consume(int shift) {
    p += shift;
    if (p >= inputLength) {
      p = inputLength;
      c = EOF;
    } else {
      c = input.charAt(p);
    }
    return c;
  }

  private void skipString(String str) {
    // Uses >= because landing exactly on inputLength must set EOF instead of reading past the end.
    if (p + str.length() >= inputLength) {
      p = inputLength;
      c = EOF;
    } else {
      p += str.length();
      c = input.charAt(p);
    }
  }

  /**
   * Clamps a cursor that moved past the end and forces c to EOF.
   */
  private int getSafePosition() {
    if (p >= inputLength) {
      c = EOF;
      return inputLength;
    } else {
      return p;
    }
  }

  private char lookAhead(int step) {
    char res;
    int pos = p + step;
    if (pos >= inputLength) {
      res = EOF;
    } else {
      res = input.charAt(pos);
    }

    return res;
  }

  private boolean isSingleLineComment() {
    return c == '-' && lookAhead(1) == '-';
  }

  private boolean isMultiLineCommentStarted() {
    return c == '/' && lookAhead(1) == '*';
  }

  private boolean isMultiLineCommentFinished() {
    return c == '*' && lookAhead(1) == '/';
  }

  private boolean isCodeBlockStarted() {
    return isCodeBlockStarted(0);
  }

  private boolean isCodeBlockStarted(int step) {
    return isCodeBlockOperator("#+src", step);
  }

  private boolean isCodeBlockOperator(String operator) {
    return isCodeBlockOperator(operator, 0);
  }

  /**
   * The bounds check guards substring; the comparison ignores case.
   */
  private boolean isCodeBlockOperator(String operator, int step) {
    return isCodeBlockOperator(step) &&
           step + p + operator.length() <= inputLength &&
           input.substring(step + p, step + p + operator.length())
             .equalsIgnoreCase(operator);
  }

  // '#+' marks the start of a special block/token
  private boolean isCodeBlockOperator(int step) {
    return splitToStatements &&
           lookAhead(step) == '#' && lookAhead(step + 1) == '+';
  }

  private boolean isParam(ParameterParsing parameterParsing) {
    return switch (parameterParsing) {
      case SKIP_REGULAR, SKIP_ALTERNATIVE -> false;
      // '$' counts only when a name character follows, so a lone "$ " is left as plain text.
      case REGULAR -> c == '$' && isParameterNamePos(1);
      case ALTERNATIVE -> c == '$' && lookAhead(1) == '$' && isParameterNamePos(2);
    };
  }

  private boolean isCatalogEntityReference() {
    return c == '@' && lookAhead(1) == '{';
  }

  private boolean isStatementFinished() {
    // Outside a code block the statement also ends at the character just before "#+src"; with
    // splitToStatements false nothing ends a statement and the whole input becomes the final one.
    return (c == ';' || !insideCodeBlock && isCodeBlockStarted(1)) && splitToStatements;
  }

  boolean isString() {
    return incompleteStringDelimiter != null || platformTokenizerOptions.isQuote(this::continuesWith);
  }

  private boolean isEOL() {
    return LINE_ENDINGS.contains(c);
  }

  private boolean isClosedBrace() {
    return c == '}';
  }

  private boolean isOpenBrace() {
    return c == '{';
  }

  private boolean isStringEnd(String delimiter) {
    return continuesWith(delimiter);
  }

  /**
   * Literal quotes escape by backslash and/or doubled delimiter according to the options; other
   * quotes escape only by doubling.
   */
  private boolean isEscape(boolean isLiteral, String delimiter) {
    if (isLiteral) {
      return platformTokenizerOptions.escapeLiteralWithBackslash() && c == '\\' ||
             (platformTokenizerOptions.escapeLiteralWithDoubleLiteralQuote() && isDoubleDelimiter(delimiter));
    } else {
      return isDoubleDelimiter(delimiter);
    }
  }

  private boolean isDoubleDelimiter(String delimiter) {
    // Compares c with the whole delimiter, so doubling is only detected for one-character
    // delimiters.
    return delimiter.equals(String.valueOf(c)) && nextContinuesWith(delimiter);
  }

  private boolean nextContinuesWith(@Nullable String s) {
    return continuesWith(s, 1);
  }

  private boolean continuesWith(@Nullable String s) {
    return continuesWith(s, 0);
  }

  private boolean continuesWith(@Nullable String s, int step) {
    // Null or empty strings never match, and startsWith returns false for an offset past the end.
    return !CommonStringUtils.isNullOrEmpty(s) && p < inputLength && input.startsWith(s, p + step);
  }

  private boolean isParamFinished() {
    return !isParameterNamePos(1);
  }

  /**
   * Name characters are letters, digits and underscore.
   */
  private boolean isParameterNamePos(int step) {
    char charAtPos = lookAhead(step);
    return Character.isLetter(charAtPos) ||
           Character.isDigit(charAtPos) ||
           charAtPos == '_';
  }

  private record TokenPositions(int startPos, int endPos) {
  }

}
