/*
 * Recursive-descent parser: Program reads declarations until EOF, and each declaration method
 * descends into bodies and expressions. Inherited build methods turn what was consumed into tree
 * nodes. Tokens form a singly linked chain that starts at the last consumed token: getToken lexes
 * missing links on demand in the current state, and setState cuts the chain so look-ahead is lexed
 * again. A failure inside one declaration is caught in declaration and becomes a bad node, and
 * Program resets the state before the next one.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockConstBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockMeta;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.ast.expression.KeyValueExpr;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.ast.expression.StringLiteralExpr;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Parser of the script language. A script is a sequence of declarations: "#+meta {...}", "#+import "path"
 * [as alias]", "#+const name = expr ... #+end", "#+src type [name][(params)] [: returnType] [#+meta {...}]
 * [#+const ... #+end] #+begin body #+end", "#+test type name[()] ... #+begin body #+end" and "#+macro
 * name[(params)] ... #+begin body #+end"; any other text is the body of an implicit code block. A body is
 * text with "{{ expr }}" expressions, parameters ("$name" or "$$name", by the parameter parsing mode),
 * "#+if expr then ... [#+elseif expr then ...] [#+else ...] #+end" and "#+for [index,] value : expr
 * [separator expr] do ... #+end". A declaration with a syntax error becomes a bad declaration and parsing
 * goes on with the next one.
 *
 * <p>The token manager is part of the parser: it reads the text in the lexical state the parser sets
 * (DEFAULT at the top level, CODE_BLOCK_BODY in a body and CODE_BLOCK_DESCRIPTOR in expressions);
 * changing the state drops the tokens read ahead and reads them again in the new state.
 */
public class QuabevelScriptParser extends AbstractParser implements QuabevelScriptParserConstants {

  /**
   * Expressions and declaration headers are lexed in the CODE_BLOCK_DESCRIPTOR state, named EXPR
   * here.
   */
  private static final int EXPR = CODE_BLOCK_DESCRIPTOR;

  private final String text;
  /**
   * Ascending offsets of each line's first character, starting with 0; make searches it to turn
   * offsets into 1-based lines and columns.
   */
  private final int[] lineStarts;
  private final ParametersContext parametersContext;
  /**
   * Lexical state for every token read; it changes only through setState, which also drops
   * look-ahead read in the old state.
   */
  private int state = DEFAULT;
  /**
   * Last consumed token, with look-ahead hanging off its next field. The initial empty sentinel
   * ends at offset 0, so the first read starts at the beginning of the text.
   */
  private PosToken token = new PosToken(0, 0);
  /**
   * Kind that a failing expect wanted, or -1; generateParseException reports it and resets it.
   */
  private int expectedKind = -1;

  public QuabevelScriptParser(
      final SourceCode sourceCode,
      final Scope scope,
      final String defaultCodeBlockType,
      final ParametersContext parametersContext,
      final ErrorPositionFactory errorPositionFactory) throws ParseException {
    this.sourceCode = sourceCode;
    this.scope = scope;
    this.defaultCodeBlockType = defaultCodeBlockType;
    this.errorPositionFactory = errorPositionFactory;
    this.parametersContext = parametersContext;
    this.text = sourceCode.preprocessedCode() != null ? sourceCode.preprocessedCode() : sourceCode.rawCode();
    this.lineStarts = lineStarts(text);
  }

  /**
   * Parses the whole source as one expression.
   */
  public static Expr parseExpression(
      final SourceCode sourceCode,
      final Scope scope,
      final String defaultCodeBlockType,
      final ParametersContext parametersContext,
      final ErrorPositionFactory errorPositionFactory) throws ParseException {
    var parser = new QuabevelScriptParser(sourceCode, scope, defaultCodeBlockType, parametersContext, errorPositionFactory);
    parser.setState(EXPR);
    Expr expr = parser.expression();
    // Requiring EOF makes trailing text an error: "a b" fails at "b" instead of returning a.
    parser.expect(EOF);
    return expr;
  }

  // ---------------------------------------------------------------- declarations

  @Override
  protected Script Program() throws ParseException {
    List<AbstractScriptMeta<?>> scriptMetas = new ArrayList<>();
    List<AbstractImport> imports = new ArrayList<>();
    List<Decl> decls = new ArrayList<>();
    setState(DEFAULT);
    while (getToken(1).kind != EOF) {
      Node node = declaration();
      if (node != null) {
        processDecl(scriptMetas, imports, decls, node);
      }
      // A declaration can end in any state, with look-ahead read in that state. Resetting to
      // DEFAULT drops that look-ahead so the next declaration start is lexed by top-level rules.
      setState(DEFAULT);
    }
    return buildProgram(scriptMetas, imports, decls);
  }

  @Nullable
  private Node declaration() {
    // Kept so a failure is reported as a bad meta, bad import or bad declaration according to the
    // kind it began with.
    Token start = getToken(1);
    // One-element holder that codeBlock and macro fill as soon as the name is read, so the name
    // reaches buildBadDecl even when a later part throws.
    IdentifierExpr[] name = new IdentifierExpr[1];
    try {
      return switch (start.kind) {
        case START_META -> scriptMeta();
        case START_IMPORT -> importDecl();
        case START_CONST_BLOCK -> constBlock();
        case START_EXPLICIT_CODE_BLOCK -> codeBlock(name);
        case START_TEST_CODE_BLOCK -> testCodeBlock();
        case START_MACRO -> macro(name);
        // Text, parameters, "{{", "#+if", "#+for" and stray closing directives all start an
        // implicit code block.
        default -> implicitCodeBlock();
      };
    } catch (ParseException | RuntimeException e) {
      if (start.kind == START_META) {
        return buildBadScriptMeta(start, e);
      } else if (start.kind == START_IMPORT) {
        return buildBadImport(start, e);
      }
      return buildBadDecl(start, e, name[0]);
    }
  }

  private Node scriptMeta() throws ParseException {
    Token start = getNextToken();
    setState(EXPR);
    return buildScriptMeta(coordinates(start), mapLiteral());
  }

  private Node importDecl() throws ParseException {
    Token start = getNextToken();
    setState(EXPR);
    expect(QUOTE);
    StringLiteralExpr path = buildStringLiteral(token, unquote(image()));
    IdentifierExpr alias = null;
    // "as" always lexes as IMPORT_AS in expressions, so it can never be an identifier there.
    if (getToken(1).kind == IMPORT_AS) {
      getNextToken();
      alias = identifier();
    }
    return buildImport(start, path, alias, false);
  }

  private Node constBlock() throws ParseException {
    Token start = getNextToken();
    // In expression state "#+end" lexes as END_CONST_BLOCK, so that is what closes the block.
    setState(EXPR);
    List<AssignStmt> assigns = assignments(AssignStmt.AssignType.GLOBAL_CONST);
    expect(END_CONST_BLOCK);
    return buildConstBlock(coordinates(start), assigns);
  }

  private List<AssignStmt> assignments(final AssignStmt.AssignType type) throws ParseException {
    List<AssignStmt> assigns = new ArrayList<>();
    while (getToken(1).kind == IDENTIFIER) {
      IdentifierExpr name = identifier();
      expect(ASSIGN);
      assigns.add(buildAssignStmt(type, name, expression()));
      // Separators are optional and may repeat: "a = 1 b = 2" and "a = 1;; b = 2" both give two
      // assignments.
      while (getToken(1).kind == COMMA || getToken(1).kind == SEMICOLON) {
        getNextToken();
      }
    }
    return assigns;
  }

  @Nullable
  private Node implicitCodeBlock() throws ParseException {
    List<BodyPart> parts = body(DEFAULT);
    if (parts.isEmpty()) {
      // a stray "#+end", "#+else" or "#+begin" at the top level
      getNextToken();
      // Consumed before throwing, so the message can quote it and it is not read again as the
      // start of the next declaration.
      throwErr("Unexpected '" + image().trim() + "'");
    }
    return buildDefaultCodeBlock(buildCodeBlockBody(parts));
  }

  private Node codeBlock(final IdentifierExpr[] nameHolder) throws ParseException {
    Token start = getNextToken();
    setState(EXPR);
    IdentifierExpr type = identifier();
    IdentifierExpr name = null;
    if (getToken(1).kind == IDENTIFIER) {
      name = identifier();
      nameHolder[0] = name;
    }
    List<IdentifierExpr> parameters = getToken(1).kind == LRND ? formalParameters() : List.of();
    CodeBlockReturnType returnType = null;
    if (getToken(1).kind == COLON) {
      getNextToken();
      expect(IDENTIFIER);
      returnType = buildCodeBlockReturnType();
    }
    CodeBlockMeta meta = null;
    CodeBlockConstBlock constBlock = null;
    // Meta and const blocks may come in any order and may repeat; each one replaces the previous
    // one of its kind, so only the last is kept.
    while (getToken(1).kind == START_META || getToken(1).kind == START_CONST_BLOCK) {
      if (getToken(1).kind == START_META) {
        Token metaStart = getNextToken();
        meta = buildCodeBlockMeta(coordinates(metaStart), mapLiteral());
      } else {
        Token constStart = getNextToken();
        // Still in expression state, so "#+end" here is END_CONST_BLOCK and closes only the const
        // block.
        List<AssignStmt> assigns = assignments(AssignStmt.AssignType.LOCAL_CONST);
        expect(END_CONST_BLOCK);
        constBlock = buildCodeBlockConstBlock(coordinates(constStart), assigns);
      }
    }
    CodeBlockBody body = blockBody();
    return buildCodeBlock(coordinates(start), type, name, parameters, meta, constBlock, returnType, body);
  }

  private Node testCodeBlock() throws ParseException {
    Token start = getNextToken();
    setState(EXPR);
    IdentifierExpr type = identifier();
    IdentifierExpr name = identifier();
    if (getToken(1).kind == LRND) {
      getNextToken();
      expect(RRND);
    }
    CodeBlockMeta meta = optionalMeta();
    CodeBlockBody body = blockBody();
    return buildTestCodeBlock(coordinates(start), type, name, meta, body);
  }

  private Node macro(final IdentifierExpr[] nameHolder) throws ParseException {
    Token start = getNextToken();
    setState(EXPR);
    IdentifierExpr name = identifier();
    nameHolder[0] = name;
    List<IdentifierExpr> parameters = getToken(1).kind == LRND ? formalParameters() : List.of();
    CodeBlockMeta meta = optionalMeta();
    CodeBlockBody body = blockBody();
    return buildMacro(coordinates(start), name, parameters, meta, body);
  }

  @Nullable
  private CodeBlockMeta optionalMeta() throws ParseException {
    if (getToken(1).kind != START_META) {
      return null;
    }
    Token metaStart = getNextToken();
    return buildCodeBlockMeta(coordinates(metaStart), mapLiteral());
  }

  private List<IdentifierExpr> formalParameters() throws ParseException {
    // "(a, b)" and "()" are valid; "(a,)" is a trailing-comma error and "(a b)" fails expecting
    // ")".
    expect(LRND);
    List<IdentifierExpr> parameters = new ArrayList<>();
    while (getToken(1).kind != RRND) {
      parameters.add(identifier());
      if (getToken(1).kind == COMMA) {
        getNextToken();
        if (getToken(1).kind == RRND) {
          trailingCommaErr();
        }
      } else if (getToken(1).kind != RRND) {
        expect(RRND);
      }
    }
    getNextToken();
    return parameters;
  }

  /**
   * "#+begin" body "#+end"; an empty body gives null.
   */
  @Nullable
  private CodeBlockBody blockBody() throws ParseException {
    // Expression state recognizes declaration directives, so "#+begin" arrives here as
    // START_CODE_BLOCK_BODY.
    expect(START_CODE_BLOCK_BODY);
    // In a body, declaration directives are not recognized: "#+src" or "#+meta" inside stays plain
    // text, and "#+end" lexes as END_CODE_BLOCK_BODY.
    setState(CODE_BLOCK_BODY);
    List<BodyPart> parts = body(CODE_BLOCK_BODY);
    CodeBlockBody body = parts.isEmpty() ? null : buildCodeBlockBody(parts);
    expect(END_CODE_BLOCK_BODY);
    return body;
  }

  // ---------------------------------------------------------------- bodies

  /**
   * Body parts up to (not including) the token that ends the body: "#+end", "#+else", "#+elseif", a
   * declaration start (at the top level) or the end of input.
   */
  private List<BodyPart> body(final int bodyState) throws ParseException {
    List<BodyPart> parts = new ArrayList<>();
    while (true) {
      Token next = getToken(1);
      switch (next.kind) {
        case ANY_CHAR -> {
          Token start = getNextToken();
          parts.add(buildBodyText(start.image, coordinates(start)));
        }
        case REGULAR_PARAMETER, ALTERNATIVE_PARAMETER -> {
          getNextToken();
          parts.add(buildBodyParameter(buildParameterExpr()));
        }
        case START_BLOCK_BODY_EXPR -> {
          Token start = getNextToken();
          setState(EXPR);
          Expr expr = expression();
          expect(END_BLOCK_BODY_EXPR);
          parts.add(buildBodyExpr(start, expr));
          // The body state returns before anything after "}}" is read, so the following text is
          // lexed as text again.
          setState(bodyState);
        }
        case START_IF -> parts.add(ifStatement(bodyState));
        case START_FOR -> parts.add(forStatement(bodyState));
        default -> {
          return parts;
        }
      }
    }
  }

  private BodyPart ifStatement(final int bodyState) throws ParseException {
    List<BodyIf.Branch> branches = new ArrayList<>();
    Token start = getNextToken();
    setState(EXPR);
    Expr condition = expression();
    expect(THEN);
    // Restored right after "then", so whitespace and newlines after the keyword belong to the
    // branch: "#+if x then\nA" gives the text "\nA".
    setState(bodyState);
    branches.add(buildBodyIfBranchIf(coordinates(start), condition, nestedBody(bodyState)));
    while (getToken(1).kind == ELSE_IF) {
      Token branchStart = getNextToken();
      setState(EXPR);
      Expr branchCondition = expression();
      expect(THEN);
      setState(bodyState);
      branches.add(buildBodyIfBranchIf(coordinates(branchStart), branchCondition, nestedBody(bodyState)));
    }
    if (getToken(1).kind == ELSE) {
      Token branchStart = getNextToken();
      branches.add(buildBodyIfBranchElse(coordinates(branchStart), nestedBody(bodyState)));
    }
    expectEnd();
    return buildBodyIf(branches);
  }

  private BodyPart forStatement(final int bodyState) throws ParseException {
    Token start = getNextToken();
    setState(EXPR);
    IdentifierExpr index = null;
    // The first identifier is the value unless a comma follows; then it becomes the index. "#+for
    // i, row : rows do" gives index i and value row.
    IdentifierExpr value = identifier();
    if (getToken(1).kind == COMMA) {
      getNextToken();
      index = value;
      value = identifier();
    }
    expect(COLON);
    Expr collection = expression();
    Expr separator = null;
    if (getToken(1).kind == SEPARATOR) {
      getNextToken();
      separator = expression();
    }
    expect(DO);
    setState(bodyState);
    CodeBlockBody body = nestedBody(bodyState);
    expectEnd();
    return buildBodyForLoop(coordinates(start), index, value, collection, body, separator);
  }

  /**
   * The body of an if branch or a loop; an empty one gets an empty text part.
   */
  private CodeBlockBody nestedBody(final int bodyState) throws ParseException {
    List<BodyPart> parts = body(bodyState);
    // This way a branch or loop body is never empty, whereas blockBody returns null in the same
    // case.
    if (parts.isEmpty()) {
      parts = List.of(buildBodyText("", currentCoordinates()));
    }
    return buildCodeBlockBody(parts);
  }

  private void expectEnd() throws ParseException {
    // Within a body "#+end" lexes as END_CODE_BLOCK_BODY, so it closes an if or for just as END
    // does; any other token fails expecting END_CODE_BLOCK_BODY.
    if (getToken(1).kind == END) {
      getNextToken();
    } else {
      expect(END_CODE_BLOCK_BODY);
    }
  }

  // ---------------------------------------------------------------- expressions

  private Expr expression() throws ParseException {
    return binary(0);
  }

  /**
   * Lowest precedence first, and each level is left-associative: "1 + 2 * 3" is 1 + (2 * 3), "a -
   * b - c" is (a - b) - c and "a || b && c" is a || (b && c).
   */
  private static final int[][] BINARY_LEVELS = {
      {OR}, {AND}, {EQ, NEQ}, {GT, GTE, LT, LTE}, {PLUS, MINUS}, {MUL, DIV, MOD}};

  private Expr binary(final int level) throws ParseException {
    if (level == BINARY_LEVELS.length) {
      return unary();
    }
    // Operands come from the next, tighter level, so tighter operators bind first; the loop folds
    // this level's operators to the left.
    Expr left = binary(level + 1);
    while (contains(BINARY_LEVELS[level], getToken(1).kind)) {
      Token op = getNextToken();
      Expr right = binary(level + 1);
      left = buildBinaryExpr(left, right, op);
    }
    return left;
  }

  private Expr unary() throws ParseException {
    int kind = getToken(1).kind;
    // Prefix operators nest to the right. Since "--" starts a comment in expressions, a double
    // minus needs a space, as in "- -x".
    if (kind == NOT || kind == MINUS || kind == PLUS) {
      Token op = getNextToken();
      return buildUnaryExpr(unary(), op);
    }
    Expr expr = primary();
    // Indexing binds tighter than prefix operators and chains: "-a[0][1]" is -((a[0])[1]).
    while (getToken(1).kind == LSQR) {
      getNextToken();
      Expr index = expression();
      expect(RSQR);
      expr = buildIndexExpr(expr, index);
    }
    return expr;
  }

  private Expr primary() throws ParseException {
    Token next = getToken(1);
    switch (next.kind) {
      case NUMBER_LITERAL:
        getNextToken();
        return buildNumberLiteral();
      case BOOLEAN_LITERAL:
        getNextToken();
        return buildBooleanLiteral();
      case NULL_LITERAL:
        getNextToken();
        return buildNullLiteral();
      case KEYWORD:
        getNextToken();
        return buildKeyword();
      case QUOTE:
        getNextToken();
        return buildStringLiteral(token, unquote(image()));
      case BACKTICK:
        getNextToken();
        return buildRawStringLiteral(token, unquote(image()));
      case REGULAR_PARAMETER:
      case ALTERNATIVE_PARAMETER:
        getNextToken();
        return buildParameterExpr();
      case LRND: {
        Token start = getNextToken();
        Expr expr = expression();
        expect(RRND);
        return buildEnclosedExpr(start, expr);
      }
      // Elements go through elementSeparator: "[1, 2]" is valid, while "[1 2]" and "[1, 2,]" fail.
      case LSQR: {
        Token start = getNextToken();
        List<Expr> elems = new ArrayList<>();
        while (getToken(1).kind != RSQR) {
          elems.add(expression());
          elementSeparator(RSQR);
        }
        getNextToken();
        return buildListLiteral(start, elems);
      }
      case LCRL:
        return mapLiteral();
      case IDENTIFIER:
        return reference();
      default:
        // No expect precedes this, so the message names the token found but lists no expected
        // kinds.
        throw generateParseException();
    }
  }

  private Expr reference() throws ParseException {
    IdentifierExpr first = identifier();
    QualidentExpr qualident = null;
    // Only one qualifier is read: "a.b" becomes a qualident and any further "." is left to the
    // caller.
    if (getToken(1).kind == DOT) {
      getNextToken();
      qualident = buildQualident(first, identifier());
    }
    if (getToken(1).kind != LRND) {
      return qualident != null ? qualident : first;
    }
    // An unqualified call still gets a qualident, with null as its qualifier.
    if (qualident == null) {
      qualident = buildQualident(null, first);
    }
    getNextToken();
    List<ArgumentExpr> args = new ArrayList<>();
    while (getToken(1).kind != RRND) {
      IdentifierExpr argName = null;
      // Two-token look-ahead tells a named argument "x = 1" from a positional one; "x == 1" lexes
      // as a single equality token and stays positional.
      if (getToken(1).kind == IDENTIFIER && getToken(2).kind == ASSIGN) {
        argName = identifier();
        getNextToken();
      }
      args.add(buildArgumentExpr(argName, expression()));
      elementSeparator(RRND);
    }
    getNextToken();
    return buildCallExpression(qualident, args);
  }

  private MapLiteral mapLiteral() throws ParseException {
    expect(LCRL);
    Token start = token;
    List<KeyValueExpr> keyValues = new ArrayList<>();
    while (getToken(1).kind != RCRL) {
      Expr key = expression();
      // The colon between key and value is optional: "{a: 1}" and "{a 1}" give the same pair.
      if (getToken(1).kind == COLON) {
        getNextToken();
      }
      keyValues.add(buildKeyValue(key, expression()));
      elementSeparator(RCRL);
    }
    getNextToken();
    return buildMapLiteral(start, keyValues);
  }

  /**
   * Elements of lists, maps and argument lists are separated by commas; a comma before the closing
   * bracket is an error.
   */
  private void elementSeparator(final int closing) throws ParseException {
    if (getToken(1).kind == COMMA) {
      getNextToken();
      if (getToken(1).kind == closing) {
        trailingCommaErr();
      }
    } else if (getToken(1).kind != closing) {
      // At EOF or an unknown character the error names the missing closing bracket, as with "[1"
      // expecting "]". Any other token gets the comma message, as in "[1 2]".
      if (getToken(1).kind == EOF || getToken(1).kind == UNKNOWN) {
        expect(closing);
      }
      throwErr("Comma between elements is mandatory");
    }
  }

  private IdentifierExpr identifier() throws ParseException {
    expect(IDENTIFIER);
    return buildIdentifier();
  }

  private static String unquote(final String literal) {
    return literal.substring(1, literal.length() - 1);
  }

  private static boolean contains(final int[] kinds, final int kind) {
    return Arrays.stream(kinds).anyMatch(k -> k == kind);
  }

  // ---------------------------------------------------------------- token stream

  private Token expect(final int kind) throws ParseException {
    if (getToken(1).kind != kind) {
      expectedKind = kind;
      throw generateParseException();
    }
    return getNextToken();
  }

  @Override
  protected Token getToken(final int index) {
    // Walks index links from the last consumed token; a missing link is lexed from the previous
    // token's end in the current state and cached. getToken(0) is the current token.
    Token t = token;
    for (int i = 0; i < index; i++) {
      if (t.next == null) {
        // Every link comes from make or is the initial sentinel, so each is a PosToken with an end
        // offset.
        t.next = nextToken(((PosToken) t).end);
      }
      t = t.next;
    }
    return t;
  }

  @Override
  protected Token getNextToken() {
    token = (PosToken) getToken(1);
    return token;
  }

  /**
   * Switches the lexical state; tokens read ahead are read again in the new state.
   */
  @Override
  protected void setState(final int state) {
    this.state = state;
    // Only the first link is cut; the tokens after it become unreachable, and reading resumes at
    // the token's end offset in the new state.
    token.next = null;
  }

  @Override
  protected ParseException generateParseException() {
    // Fills token.next, which ParseException reports as the place where parsing failed.
    getToken(1);
    int[][] expected = expectedKind < 0 ? new int[0][] : new int[][] {{expectedKind}};
    expectedKind = -1;
    return new ParseException(token, expected, tokenImage);
  }

  // ---------------------------------------------------------------- token manager

  private Token nextToken(final int from) {
    // Expression tokens skip blanks and comments first; body tokens start exactly at from, so
    // whitespace stays in the text.
    if (state == EXPR) {
      return exprToken(skipBlanks(from));
    }
    return bodyToken(from);
  }

  private int skipBlanks(int p) {
    while (p < text.length()) {
      char c = text.charAt(p);
      if (Character.isWhitespace(c)) {
        p++;
      } else if (text.startsWith("--", p)) {
        p = lineEnd(p);
      } else if (text.startsWith("/*", p)) {
        p = commentEnd(p);
      } else {
        break;
      }
    }
    return p;
  }

  private Token exprToken(final int p) {
    if (p >= text.length()) {
      return make(EOF, p, p);
    }
    char c = text.charAt(p);
    // Declaration directives are allowed here, so "#+meta", "#+const", "#+begin" and "#+end" work
    // in headers; an unknown "#+word" falls through to the rules below.
    if (text.startsWith("#+", p)) {
      int directive = directive(p, true);
      if (directive >= 0) {
        return make(directive, p, wordEnd(p + 2));
      }
    }
    // "}}" is matched before a single "}": in "{{ {a: 1}}}" the first two closing braces end the
    // expression, while "{a: 1} }}" keeps the map's brace.
    if (text.startsWith("}}", p)) {
      return make(END_BLOCK_BODY_EXPR, p, p + 2);
    }
    int param = parameterEnd(p);
    if (param > p) {
      return make(parametersContext.isAlternative() ? ALTERNATIVE_PARAMETER : REGULAR_PARAMETER, p, param);
    }
    // ":" followed by a name character starts a keyword that may then contain hyphens, so
    // ":full-name" is one token; ": x" falls through to the single-character rule.
    if (c == ':' && p + 1 < text.length() && isNameChar(text.charAt(p + 1))) {
      int end = p + 1;
      while (end < text.length() && (isNameChar(text.charAt(end)) || text.charAt(end) == '-')) {
        end++;
      }
      return make(KEYWORD, p, end);
    }
    // In double quotes a backslash skips the next character, so "a\"b" is one literal; backtick
    // strings end at the next backtick. An unclosed string throws at the opening quote's position.
    if (c == '"' || c == '`') {
      int end = p + 1;
      while (end < text.length() && text.charAt(end) != c) {
        end += c == '"' && text.charAt(end) == '\\' ? 2 : 1;
      }
      if (end >= text.length()) {
        Token at = make(UNKNOWN, p, p + 1);
        throw new TokenMgrException("Lexical error at line %d, column %d. Unterminated string literal"
            .formatted(at.beginLine, at.beginColumn));
      }
      return make(c == '"' ? QUOTE : BACKTICK, p, end + 1);
    }
    // Fraction and exponent are taken only when digits follow: "1.5e-3" is one number, "1." is 1
    // then ".", and "2e" is 2 then the word "e".
    if (Character.isDigit(c)) {
      int end = digits(p);
      if (end + 1 < text.length() && text.charAt(end) == '.' && Character.isDigit(text.charAt(end + 1))) {
        end = digits(end + 1);
      }
      if (end < text.length() && (text.charAt(end) == 'e' || text.charAt(end) == 'E')) {
        int exp = end + 1;
        if (exp < text.length() && (text.charAt(exp) == '+' || text.charAt(exp) == '-')) {
          exp++;
        }
        if (exp < text.length() && Character.isDigit(text.charAt(exp))) {
          end = digits(exp);
        }
      }
      return make(NUMBER_LITERAL, p, end);
    }
    // These words are reserved in expressions and are never identifiers; matching is
    // case-sensitive, unlike directives.
    if (Character.isLetter(c) || c == '_') {
      int end = wordEnd(p);
      String word = text.substring(p, end);
      int kind = switch (word) {
        case "true", "false" -> BOOLEAN_LITERAL;
        case "null" -> NULL_LITERAL;
        case "then" -> THEN;
        case "do" -> DO;
        case "separator" -> SEPARATOR;
        case "as" -> IMPORT_AS;
        default -> IDENTIFIER;
      };
      return make(kind, p, end);
    }
    // Two-character operators are tried before single characters, so "==" is one token; its kind
    // is the index of its quoted image in tokenImage.
    for (String op : new String[] {"==", "!=", ">=", "<=", "||", "&&"}) {
      if (text.startsWith(op, p)) {
        return make(List.of(tokenImage).indexOf("\"" + op + "\""), p, p + 2);
      }
    }
    // A single character takes the kind whose tokenImage is that character in quotes, only for
    // kinds 1 through DOT; otherwise it is UNKNOWN.
    int single = List.of(tokenImage).indexOf("\"" + c + "\"");
    return make(single > 0 && single <= DOT ? single : UNKNOWN, p, p + 1);
  }

  private Token bodyToken(final int p) {
    if (p >= text.length()) {
      return make(EOF, p, p);
    }
    int special = special(p);
    if (special >= 0) {
      return make(special, p, specialEnd(special, p));
    }
    int end = p;
    do {
      if (text.startsWith("--", end)) {
        end = lineEnd(end);
      } else if (text.startsWith("/*", end)) {
        end = commentEnd(end);
      } else {
        end++;
      }
    } while (end < text.length() && special(end) < 0);
    return make(ANY_CHAR, p, end);
  }

  /**
   * The kind of the special token (directive, "{{" or parameter) at p in a body, or -1.
   */
  private int special(final int p) {
    char c = text.charAt(p);
    if (c == '#' && text.startsWith("#+", p)) {
      return directive(p, state == DEFAULT);
    }
    if (c == '{' && text.startsWith("{{", p)) {
      return START_BLOCK_BODY_EXPR;
    }
    // A "$" with no name after it is not special and stays text.
    if (c == '$' && parameterEnd(p) > p) {
      return parametersContext.isAlternative() ? ALTERNATIVE_PARAMETER : REGULAR_PARAMETER;
    }
    return -1;
  }

  private int specialEnd(final int kind, final int p) {
    return switch (kind) {
      case START_BLOCK_BODY_EXPR -> p + 2;
      case REGULAR_PARAMETER, ALTERNATIVE_PARAMETER -> parameterEnd(p);
      default -> wordEnd(p + 2);
    };
  }

  /**
   * The kind of the "#+word" directive at p, or -1; declaration starts only where they are allowed.
   */
  private int directive(final int p, final boolean declarations) {
    // Directive words are case-insensitive: "#+IF" equals "#+if".
    String word = text.substring(p + 2, wordEnd(p + 2)).toLowerCase();
    return switch (word) {
      case "if" -> START_IF;
      case "for" -> START_FOR;
      case "else" -> ELSE;
      case "elseif" -> ELSE_IF;
      // "#+end" depends on the state: END_CONST_BLOCK in expressions, END_CODE_BLOCK_BODY in
      // bodies and at the top level.
      case "end" -> state == EXPR ? END_CONST_BLOCK : END_CODE_BLOCK_BODY;
      case "begin" -> declarations ? START_CODE_BLOCK_BODY : -1;
      case "src" -> declarations ? START_EXPLICIT_CODE_BLOCK : -1;
      case "test" -> declarations ? START_TEST_CODE_BLOCK : -1;
      case "macro" -> declarations ? START_MACRO : -1;
      case "const" -> declarations ? START_CONST_BLOCK : -1;
      case "import" -> declarations ? START_IMPORT : -1;
      case "meta" -> declarations ? START_META : -1;
      default -> -1;
    };
  }

  /**
   * The end of the parameter ("$name", "$$name", with an optional "{default}") at p, by the parameter
   * parsing mode; p when there is none.
   */
  private int parameterEnd(final int p) {
    int nameStart;
    // Regular mode needs one "$" and alternative mode two; with neither mode, nothing is a
    // parameter. In regular mode "$$x" is the text "$" followed by the parameter "$x".
    if (parametersContext.isRegular() && text.startsWith("$", p)) {
      nameStart = p + 1;
    } else if (parametersContext.isAlternative() && text.startsWith("$$", p)) {
      nameStart = p + 2;
    } else {
      return p;
    }
    int end = nameStart;
    while (end < text.length() && isNameChar(text.charAt(end))) {
      end++;
    }
    if (end == nameStart) {
      return p;
    }
    // A "{default}" right after the name extends the parameter to the next "}": "$limit{10}" is
    // one token, and "$a{" with no "}" after it ends after "$a".
    if (end < text.length() && text.charAt(end) == '{') {
      int close = text.indexOf('}', end);
      if (close > 0) {
        end = close + 1;
      }
    }
    return end;
  }

  private int wordEnd(int p) {
    while (p < text.length() && isNameChar(text.charAt(p))) {
      p++;
    }
    return p;
  }

  private int digits(int p) {
    while (p < text.length() && Character.isDigit(text.charAt(p))) {
      p++;
    }
    return p;
  }

  private int lineEnd(final int p) {
    int end = text.indexOf('\n', p);
    return end < 0 ? text.length() : end;
  }

  private int commentEnd(final int p) {
    int end = text.indexOf("*/", p + 2);
    return end < 0 ? text.length() : end + 2;
  }

  /**
   * Unicode letters and digits plus "_"; a hyphen is not a name character, so keywords allow
   * hyphens separately.
   */
  private static boolean isNameChar(final char c) {
    return Character.isLetterOrDigit(c) || c == '_';
  }

  private PosToken make(final int kind, final int begin, final int end) {
    PosToken t = new PosToken(begin, end);
    t.kind = kind;
    t.image = text.substring(begin, end);
    // Offset of the final character; for an empty token such as EOF it stays at begin.
    int last = Math.max(begin, end - 1);
    t.beginLine = line(begin);
    // Columns are 1-based: offset 6 on a line starting at offset 4 is column 3.
    t.beginColumn = begin - lineStarts[t.beginLine - 1] + 1;
    t.endLine = line(last);
    t.endColumn = last - lineStarts[t.endLine - 1] + 1;
    return t;
  }

  private int line(final int offset) {
    int i = Arrays.binarySearch(lineStarts, offset);
    return i >= 0 ? i + 1 : -i - 1;
  }

  private static int[] lineStarts(final String text) {
    List<Integer> starts = new ArrayList<>();
    starts.add(0);
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\n') {
        starts.add(i + 1);
      }
    }
    return starts.stream().mapToInt(Integer::intValue).toArray();
  }

  /**
   * A token with its offsets in the text (end exclusive).
   */
  private static final class PosToken extends Token {
    private final int end;

    private PosToken(final int begin, final int end) {
      this.end = end;
    }
  }
}
