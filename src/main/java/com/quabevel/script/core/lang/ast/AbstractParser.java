/*
 * Base for a token-driven parser whose subclass supplies Program, token access, state switching
 * and error generation. The grammar calls the build methods, which join node parts with source
 * spans read mostly from the current token (getToken(0)). Each top-level node goes through
 * processDecl, which enforces declaration order before buildProgram assembles the Script. When a
 * declaration fails, the buildBad methods call skipToNextDecl to consume tokens up to the next
 * declaration boundary, then wrap the converted error in a placeholder node so later declarations
 * can still be parsed. parseScript is the entry point, and it turns grammar exceptions into
 * QuabevelScriptException.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.body.BodyExpr;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyParameter;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodyText;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockConstBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockMeta;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.BinaryExpr;
import com.quabevel.script.core.lang.ast.expression.BinaryOp;
import com.quabevel.script.core.lang.ast.expression.BinaryOpNode;
import com.quabevel.script.core.lang.ast.expression.BooleanLiteralExpr;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.ast.expression.IndexExpr;
import com.quabevel.script.core.lang.ast.expression.KeyValueExpr;
import com.quabevel.script.core.lang.ast.expression.KeywordExpr;
import com.quabevel.script.core.lang.ast.expression.ListLiteral;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;
import com.quabevel.script.core.lang.ast.expression.NullLiteralExpr;
import com.quabevel.script.core.lang.ast.expression.NumberLiteralExpr;
import com.quabevel.script.core.lang.ast.expression.ParameterExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.ast.expression.StringLiteralExpr;
import com.quabevel.script.core.lang.ast.expression.UnaryExpr;
import com.quabevel.script.core.lang.ast.expression.UnaryOp;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class AbstractParser {
  // token kinds that close the current declaration
  private static final Set<Integer> CURR_DECL_END_KINDS =
      Set.of(
          67,
          64);
  // token kinds that open the next declaration
  private static final Set<Integer> NEXT_DECL_START_KINDS =
      Set.of(
          4,
          68,
          63,
          65,
          73);
  /**
   * Source being parsed. It is passed to node constructors and to every error position. It is
   * assigned outside this class.
   */
  protected SourceCode sourceCode;
  /**
   * Scope given to declaration-level nodes, to assignments and to the Script. Nodes built during
   * one parse get whatever scope this field holds at build time.
   */
  protected Scope scope;
  /**
   * Type name used for the implicit code blocks made by buildDefaultCodeBlock.
   */
  protected String defaultCodeBlockType;
  /**
   * Turns a source position into the ErrorPosition attached to language errors.
   */
  protected ErrorPositionFactory errorPositionFactory;
  /**
   * Counter for anonymous names. It is pre-incremented, so the first generated name ends in _1. It
   * is never reset within one parser instance.
   */
  private int anonymousCodeBlockIndex;

  /**
   * Assembles the Script from the lists filled by processDecl. The script meta is optional: an
   * empty list yields a null meta.
   */
  public Script buildProgram(
      final List<AbstractScriptMeta<?>> scriptMetas,
      final List<AbstractImport> imports,
      final List<Decl> decls) {
    AbstractScriptMeta<? extends AbstractScriptMeta<?>> scriptMeta =
        switch (scriptMetas.size()) {
          case 0 -> null;
          case 1 -> scriptMetas.getFirst();
          // With more than one meta, the error points at the start of the second one (index 1),
          // whatever the total count.
          default -> throw QuabevelScriptException.multipleScriptMetaDeclarations(
              errorPositionFactory.forSourceCode(
                  sourceCode, scriptMetas.get(1).getCoordinates().begin()));
        };
    return new Script(sourceCode, scriptMeta, imports, decls, scope);
  }

  /**
   * The span runs from the caller's start to the token just read, the same pattern most build
   * methods use.
   */
  protected ScriptMeta buildScriptMeta(Coordinates startCoordinates, MapLiteral mapLiteral) {
    return new ScriptMeta(
        sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), mapLiteral);
  }

  /**
   * Recovery for a failed script meta. Tokens are skipped to the next declaration boundary first,
   * so the node's span also covers the skipped text. The exception is stored in converted form
   * rather than thrown.
   */
  protected BadScriptMeta buildBadScriptMeta(Token startToken, Exception e) {
    final Token end = skipToNextDecl();
    final Coordinates startCoordinates = coordinates(startToken);
    Coordinates coordinates = startCoordinates.mergeToEnd(coordinates(end));
    return new BadScriptMeta(sourceCode, coordinates, convertParsingException(e));
  }

  /**
   * Same recovery as buildBadScriptMeta. If the declaration's name was not parsed yet, an
   * anonymous name anchored at the end of the start token is made, so the BadDecl still carries a
   * name.
   */
  protected BadDecl buildBadDecl(Token startToken, Exception e, @Nullable IdentifierExpr name) {
    final Token end = skipToNextDecl();
    final Coordinates startCoordinates = coordinates(startToken);
    Coordinates coordinates = startCoordinates.mergeToEnd(coordinates(end));
    if (name == null) {
      name = anonymousCodeBlockName(startCoordinates.endAsBegin());
    }
    return new BadDecl(sourceCode, scope, coordinates, convertParsingException(e), name);
  }

  /**
   * Import counterpart of buildBadDecl: it skips ahead and keeps the converted error.
   */
  protected BadImport buildBadImport(Token startToken, Exception e) {
    final Token end = skipToNextDecl();
    final Coordinates startCoordinates = coordinates(startToken);
    Coordinates coordinates = startCoordinates.mergeToEnd(coordinates(end));
    return new BadImport(sourceCode, coordinates, convertParsingException(e));
  }

  /**
   * When eof is set, the span becomes a zero-width point at the end of the start token instead of
   * reaching to the current token.
   */
  protected Import buildImport(
      Token startToken, StringLiteralExpr path, @Nullable IdentifierExpr alias, boolean eof) {
    Coordinates coordinates =
        eof
            ? coordinates(startToken).endAsBegin()
            : coordinates(startToken).mergeToEnd(currentCoordinates());

    return new Import(sourceCode, coordinates, path, alias);
  }

  /**
   * Wraps top-level body text in an implicit code block. The block gets an anonymous name and the
   * default type, both placed at the body's end. An empty body gives null, not a block.
   */
  protected CodeBlock buildDefaultCodeBlock(CodeBlockBody body) {
    if (body.isEmpty()) {
      return null;
    }
    Coordinates coordinates = body.getCoordinates();
    IdentifierExpr name = anonymousCodeBlockName(coordinates.endAsBegin());
    IdentifierExpr type = defaultCodeBlockType(coordinates.endAsBegin());
    return CodeBlock.createImplicit(sourceCode, scope, coordinates, type, name, body);
  }

  /**
   * Precondition: bodyParts is not empty, since the span starts at the first part. An empty list
   * throws IndexOutOfBoundsException.
   */
  protected CodeBlockBody buildCodeBlockBody(final List<BodyPart> bodyParts) {
    return new CodeBlockBody(
        sourceCode, bodyParts.get(0).getCoordinates().mergeToEnd(currentCoordinates()), bodyParts);
  }

  protected BodyText buildBodyText(String body, Coordinates startCoordinates) {
    return new BodyText(sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), body);
  }

  protected CodeBlockMeta buildCodeBlockMeta(Coordinates startCoordinates, MapLiteral mapLiteral) {
    return new CodeBlockMeta(
        sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), mapLiteral);
  }

  protected CodeBlockConstBlock buildCodeBlockConstBlock(
      Coordinates startCoordinates, List<AssignStmt> assignStmts) {
    return new CodeBlockConstBlock(
        sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), assignStmts);
  }

  protected ConstBlock buildConstBlock(
      Coordinates startCoordinates, List<AssignStmt> assignStmts) {
    return new ConstBlock(
        sourceCode, scope, startCoordinates.mergeToEnd(currentCoordinates()), assignStmts);
  }

  /**
   * Builds a code block with formal parameters, and a missing name becomes an anonymous one. Meta
   * and const block are set even when they are null. The return type is set only when given, so
   * otherwise the block's own value is left untouched.
   */
  protected CodeBlock buildCodeBlock(
      Coordinates startCoordinates,
      IdentifierExpr type,
      @Nullable IdentifierExpr name,
      List<IdentifierExpr> parameters,
      @Nullable CodeBlockMeta meta,
      @Nullable CodeBlockConstBlock constBlock,
      @Nullable CodeBlockReturnType returnType,
      @Nullable CodeBlockBody body) {
    if (name == null) {
      name = anonymousCodeBlockName(startCoordinates.endAsBegin());
    }
    CodeBlock codeBlock =
        CodeBlock.createExplicitWithFormalParameters(
            sourceCode,
            scope,
            startCoordinates.mergeToEnd(currentCoordinates()),
            type,
            name,
            parameters,
            body);
    codeBlock.setMeta(meta);
    codeBlock.setConstBlock(constBlock);
    if (returnType != null) {
      codeBlock.setReturnType(returnType);
    }
    return codeBlock;
  }

  /**
   * Reads the current token's trimmed text as a return type name. An unknown name raises
   * invalidReturnType at that token.
   */
  protected CodeBlockReturnType buildCodeBlockReturnType() {
    return CodeBlockReturnType.find(image().trim())
        .orElseThrow(
            () ->
                QuabevelScriptException.invalidReturnType(
                    errorPositionFactory.forSourceCode(sourceCode, currentCoordinates().begin())));
  }

  protected TestCodeBlock buildTestCodeBlock(
      Coordinates startCoordinates,
      final IdentifierExpr type,
      IdentifierExpr name,
      @Nullable CodeBlockMeta meta,
      @Nullable CodeBlockBody body) {
    return new TestCodeBlock(
        sourceCode, scope, startCoordinates.mergeToEnd(currentCoordinates()), type, name, meta, body);
  }

  protected Macro buildMacro(
      Coordinates startCoordinates,
      IdentifierExpr name,
      List<IdentifierExpr> parameters,
      @Nullable CodeBlockMeta meta,
      @Nullable CodeBlockBody body) {
    return new Macro(
        sourceCode, scope, startCoordinates.mergeToEnd(currentCoordinates()), name, parameters, meta, body);
  }

  /**
   * The call spans from the qualident to the current token. Arguments are checked for mixed styles
   * before the node is made, so a mixed call throws instead of building.
   */
  protected CallCodeBlockExpr buildCallExpression(QualidentExpr qualident, List<ArgumentExpr> args) {
    Coordinates coordinates = qualident.getCoordinates().mergeToEnd(currentCoordinates());
    validateArguments(args);
    return new CallCodeBlockExpr(sourceCode, coordinates, qualident, args);
  }

  /**
   * Each flag flips at most once, on the first argument of its style. An argument is recorded only
   * if it flips one flag while the other is already set. Example: positional, named, positional
   * records the named one, because the third argument no longer flips seenPositional. So the error
   * always points at the first argument whose style differs from the first argument's style.
   */
  private void validateArguments(List<ArgumentExpr> arguments) {
    boolean seenPositional = false;
    boolean seenNamed = false;
    ArgumentExpr errorArg = null;

    for (ArgumentExpr argument : arguments) {
      if (!seenNamed && argument.isNamed()) {
        if (seenPositional) {
          errorArg = argument;
        }
        seenNamed = true;
      }

      if (!seenPositional && argument.isPositional()) {
        if (seenNamed) {
          errorArg = argument;
        }
        seenPositional = true;
      }
    }

    if (errorArg != null) {
      throw QuabevelScriptException.callMixedArgs(
          errorPositionFactory.forSourceCode(sourceCode, errorArg.getCoordinates().begin()));
    }
  }

  /**
   * A named argument spans from its name to its value. A positional argument reuses the value's
   * span.
   */
  protected ArgumentExpr buildArgumentExpr(@Nullable IdentifierExpr name, Expr value) {
    final Coordinates coordinates =
        name == null ? value.getCoordinates() : name.getCoordinates().mergeToEnd(value.getCoordinates());
    return new ArgumentExpr(sourceCode, coordinates, name, value);
  }

  /**
   * The assignment spans from the name to the value, independent of the current token.
   */
  protected AssignStmt buildAssignStmt(AssignStmt.AssignType type, IdentifierExpr name, Expr value) {
    Coordinates coordinates = name.getCoordinates().mergeToEnd(value.getCoordinates());
    return new AssignStmt(sourceCode, scope, type, coordinates, name, value);
  }

  /**
   * Takes the current token's span, not the span of expr, so it is built while the parameter token
   * is still current.
   */
  protected BodyParameter buildBodyParameter(ParameterExpr expr) {
    return new BodyParameter(sourceCode, currentCoordinates(), expr);
  }

  /**
   * The parameter text is the current token's image with surrounding whitespace trimmed.
   */
  protected ParameterExpr buildParameterExpr() {
    String param = image().trim();
    return new ParameterExpr(sourceCode, currentCoordinates(), param);
  }

  protected BodyForLoop buildBodyForLoop(
      Coordinates startCoordinates,
      @Nullable IdentifierExpr index,
      IdentifierExpr value,
      Expr collection,
      CodeBlockBody body,
      @Nullable Expr separator) {
    return new BodyForLoop(
        sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), index, value, collection, body, separator);
  }

  /**
   * Precondition: at least one branch, or getFirst throws. The last branch is widened to the
   * current token first and changed in place. The if node then spans from the first branch's start
   * to that new end.
   */
  protected BodyIf buildBodyIf(List<BodyIf.Branch> branches) {
    BodyIf.Branch first = branches.getFirst();
    BodyIf.Branch last = branches.getLast();
    last.setCoordinates(last.getCoordinates().mergeToEnd(currentCoordinates()));
    return new BodyIf(
        sourceCode, first.getCoordinates().mergeToEnd(last.getCoordinates()), branches);
  }

  protected BodyIf.Branch.If buildBodyIfBranchIf(
      Coordinates startCoordinates, Expr condition, CodeBlockBody body) {
    return new BodyIf.Branch.If(
        sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), condition, body);
  }

  protected BodyIf.Branch.Else buildBodyIfBranchElse(Coordinates startCoordinates, CodeBlockBody body) {
    return new BodyIf.Branch.Else(
        sourceCode, startCoordinates.mergeToEnd(currentCoordinates()), body);
  }

  /**
   * Spans from the given start token to the current token, wrapping an expression used inside a
   * body.
   */
  protected BodyExpr buildBodyExpr(Token start, Expr expr) {
    Coordinates coordinates = coordinates(start).mergeToEnd(currentCoordinates());
    return new BodyExpr(sourceCode, coordinates, expr);
  }

  /**
   * The identifier text is the trimmed image of the current token, and its span is that token
   * alone.
   */
  protected IdentifierExpr buildIdentifier() {
    String identifier = image().trim();
    return new IdentifierExpr(sourceCode, currentCoordinates(), identifier);
  }

  /**
   * The span starts as the name's span. For a qualified name it is widened back to the qualifier's
   * start.
   */
  protected QualidentExpr buildQualident(@Nullable IdentifierExpr qualifier, IdentifierExpr name) {
    QualidentExpr qualident = new QualidentExpr(sourceCode, name.getCoordinates(), qualifier, name);
    if (qualifier != null) {
      qualident.setCoordinates(
          qualifier.getCoordinates().mergeToEnd(qualident.getCoordinates()));
    }
    return qualident;
  }

  /**
   * The map and list literals both span from their opening token to the current token.
   */
  protected MapLiteral buildMapLiteral(Token startToken, List<KeyValueExpr> keyValues) {
    return new MapLiteral(sourceCode, coordinates(startToken).mergeToEnd(currentCoordinates()), keyValues);
  }

  protected KeywordExpr buildKeyword() {
    String keyword = image().trim();
    return new KeywordExpr(sourceCode, currentCoordinates(), keyword);
  }

  protected KeyValueExpr buildKeyValue(Expr key, Expr value) {
    return new KeyValueExpr(sourceCode, key.getCoordinates().mergeToEnd(value.getCoordinates()), key, value);
  }

  protected ListLiteral buildListLiteral(final Token startToken, final List<Expr> elems) {
    return new ListLiteral(sourceCode, coordinates(startToken).mergeToEnd(currentCoordinates()), elems);
  }

  /**
   * No wrapper node is made. The inner expression's span is overwritten to include the opening
   * token and the current token, and the same instance is returned.
   */
  protected Expr buildEnclosedExpr(Token startToken, Expr expr) {
    Coordinates coordinates = coordinates(startToken).mergeToEnd(currentCoordinates());
    expr.setCoordinates(coordinates);
    return expr;
  }

  /**
   * A null or unrecognised operator token throws unknownOperation at the current token before the
   * operator's coordinates are read, so opToken is non-null by the next statement. The span runs
   * from the operator to the current token.
   */
  protected UnaryExpr buildUnaryExpr(Expr expr, @Nullable Token opToken) {
    UnaryOp op =
        Optional.ofNullable(opToken)
            .flatMap(t -> UnaryOp.find(t.image))
            .orElseThrow(
                () ->
                    QuabevelScriptException.unknownOperation(
                        errorPositionFactory.forSourceCode(
                            sourceCode, currentCoordinates().begin())));
    Coordinates coordinates = coordinates(opToken).mergeToEnd(currentCoordinates());
    return new UnaryExpr(sourceCode, coordinates, op, expr);
  }

  /**
   * The operator node keeps the operator token's own span. The whole expression spans from the
   * start of left to the end of right, independent of the current token.
   */
  protected BinaryExpr buildBinaryExpr(Expr left, Expr right, @Nullable Token opToken) {
    BinaryOpNode op =
        Optional.ofNullable(opToken)
            .flatMap(
                t -> BinaryOp.find(t.image).map(o -> new BinaryOpNode(sourceCode, coordinates(opToken), o)))
            .orElseThrow(
                () ->
                    QuabevelScriptException.unknownOperation(
                        errorPositionFactory.forSourceCode(
                            sourceCode, currentCoordinates().begin())));
    Coordinates coordinates = left.getCoordinates().mergeToEnd(right.getCoordinates());
    return new BinaryExpr(sourceCode, coordinates, left, op, right);
  }

  /**
   * Spans from the indexed expression to the current token, so the trailing part of the index is
   * included.
   */
  protected IndexExpr buildIndexExpr(Expr expr, Expr index) {
    Coordinates coordinates = expr.getCoordinates().mergeToEnd(currentCoordinates());
    return new IndexExpr(sourceCode, coordinates, expr, index);
  }

  /**
   * Both string builders span from the opening token to the current one and differ only in the
   * factory they call.
   */
  protected StringLiteralExpr buildStringLiteral(Token start, String value) {
    return StringLiteralExpr.regularStringLiteral(
        sourceCode, coordinates(start).mergeToEnd(currentCoordinates()), value);
  }

  protected StringLiteralExpr buildRawStringLiteral(Token start, String value) {
    return StringLiteralExpr.rawStringLiteral(
        sourceCode, coordinates(start).mergeToEnd(currentCoordinates()), value);
  }

  /**
   * The image is passed to BigDecimal without trimming, and text BigDecimal cannot parse throws
   * NumberFormatException.
   */
  protected NumberLiteralExpr buildNumberLiteral() {
    return new NumberLiteralExpr(sourceCode, currentCoordinates(), new BigDecimal(image()));
  }

  /**
   * Boolean.parseBoolean gives true only for "true" in any letter case. Every other image yields
   * false.
   */
  protected BooleanLiteralExpr buildBooleanLiteral() {
    return new BooleanLiteralExpr(
        sourceCode, currentCoordinates(), Boolean.parseBoolean(image()));
  }

  protected NullLiteralExpr buildNullLiteral() {
    return new NullLiteralExpr(sourceCode, currentCoordinates());
  }

  /**
   * Runs the grammar and turns ParseException and TokenMgrException into QuabevelScriptException.
   * Other exceptions pass through unchanged.
   */
  public Script parseScript() {
    try {
      return Program();
    } catch (ParseException | TokenMgrException e) {
      // The cast holds because both caught types are turned into QuabevelScriptException by
      // convertParsingException.
      throw (RuntimeException) convertParsingException(e);
    }
  }

  /**
   * Enforces declaration order. A script meta is allowed only before any import or other
   * declaration, and only once. Imports are allowed only before other declarations. For example,
   * an import followed by a meta throws unexpectedScriptMetaDeclaration. A node that matches none
   * of the three types is dropped without error.
   */
  protected void processDecl(
      final List<AbstractScriptMeta<?>> scriptMetas,
      final List<AbstractImport> imports,
      final List<Decl> decls,
      final Node declNode) {
    if (declNode instanceof AbstractScriptMeta<?> scriptMeta) {
      if (!decls.isEmpty() || !imports.isEmpty()) {
        throw QuabevelScriptException.unexpectedScriptMetaDeclaration(
            errorPositionFactory.forSourceCode(sourceCode, scriptMeta.getCoordinates().begin()));
      }
      if (!scriptMetas.isEmpty()) {
        throw QuabevelScriptException.multipleScriptMetaDeclarations(
            errorPositionFactory.forSourceCode(sourceCode, scriptMeta.getCoordinates().begin()));
      }
      scriptMetas.add(scriptMeta);
    } else if (declNode instanceof AbstractImport imp) {
      if (!decls.isEmpty()) {
        throw QuabevelScriptException.unexpectedImportDeclaration(
            errorPositionFactory.forSourceCode(sourceCode, imp.getCoordinates().begin()));
      }
      imports.add(imp);
    } else if (declNode instanceof Decl decl) {
      decls.add(decl);
    }
  }

  /**
   * Subclass hooks. getToken looks at a token relative to the current one without consuming it: 0
   * is the current token and 1 the next. getNextToken consumes one token.
   */
  protected abstract Script Program() throws ParseException;

  protected abstract Token getToken(int index);

  protected abstract Token getNextToken();

  protected abstract void setState(int state);

  private IdentifierExpr defaultCodeBlockType(final Coordinates coordinates) {
    return new IdentifierExpr(sourceCode, coordinates, defaultCodeBlockType);
  }

  /**
   * Names take the form $<uri>_<n>, where n counts the anonymous names this instance has made. For
   * example, the second name ends in _2.
   */
  private IdentifierExpr anonymousCodeBlockName(final Coordinates coordinates) {
    String name = "$%s_%d".formatted(sourceCode.uri(), ++anonymousCodeBlockIndex);
    return new IdentifierExpr(sourceCode, coordinates, name);
  }

  /**
   * Span of getToken(0). Most build methods use it as the end of their node, so they must run
   * while the node's last token is current.
   */
  protected Coordinates currentCoordinates() {
    return coordinates(token());
  }

  /**
   * Kind 0 is the end-of-input token in this token scheme, and it gets a fixed 1:1 to 1:1 span
   * instead of its own position fields.
   */
  protected Coordinates coordinates(Token token) {
    if (token.kind == 0) {
      return new Coordinates(1, 1, 1, 1);
    }
    return new Coordinates(token.beginLine, token.beginColumn, token.endLine, token.endColumn);
  }

  protected String image() {
    return token().image;
  }

  protected Token token() {
    return getToken(0);
  }

  protected abstract ParseException generateParseException();

  protected void trailingCommaErr() throws ParseException {
    throwErr("Trailing comma is not allowed");
  }

  /**
   * Throws a ParseException with a custom message while keeping the generated exception's
   * currentToken, expected sequences and token images. This lets convertParsingException locate
   * the failing token.
   */
  protected void throwErr(String message) throws ParseException {
    // ugly hack to properly set token positions
    ParseException generated = generateParseException();
    var result = new ParseException(message);
    result.currentToken = generated.currentToken;
    result.expectedTokenSequences = generated.expectedTokenSequences;
    result.tokenImage = generated.tokenImage;
    throw result;
  }

  /**
   * Throws the given language error unchanged.
   */
  protected void throwLangErr(QuabevelScriptException e) {
    throw e;
  }

  protected ErrorPosition currentPosition() {
    return errorPositionFactory.forSourceCode(sourceCode, currentCoordinates().begin());
  }

  protected ErrorPosition position(Coordinates coordinates) {
    return errorPositionFactory.forSourceCode(sourceCode, coordinates.begin());
  }

  /**
   * Error recovery: scans forward from the current token and returns the token that should end the
   * failed declaration's span.
   */
  protected Token skipToNextDecl() {
    // Resets to state 0 before scanning, so the tokens that follow are read in that state whatever
    // state the failure left.
    setState(0);
    Token lastNonBlank = null;
    Token curr = token();
    do {
      // Remembers the last token with visible text, so the returned end does not land on
      // whitespace.
      if (!curr.image.isBlank()) {
        lastNonBlank = curr;
      }
      // A closing token belongs to the failed declaration and is returned as its end, already
      // consumed.
      if (CURR_DECL_END_KINDS.contains(curr.kind)) {
        return curr;
      }
      // Looks one token ahead without consuming it. If end of input or the start of another
      // declaration follows, the scan stops here and leaves that token for the next declaration.
      // It falls back to curr when every token so far was blank.
      Token next = getToken(1);
      if (next != null
          && (next.kind == 0
              || NEXT_DECL_START_KINDS.contains(next.kind))) {
        return lastNonBlank != null ? lastNonBlank : curr;
      }
      curr = getNextToken();

    } while (curr.kind != 0);
    // Reached only once the consumed token is end of input, and that token becomes the end.
    return curr;
  }

  /**
   * The unchecked cast lets callers throw the result as a RuntimeException or store it in a node.
   * A ParseException gains a source position, a TokenMgrException gets none, and any other
   * exception comes back as is.
   */
  @SuppressWarnings("unchecked")
  private <E extends Exception> E convertParsingException(Exception e) {
    if (e instanceof ParseException parseException) {
      // Points at the token after currentToken, where the unexpected input starts. It falls back
      // to currentToken when no token follows.
      Token errToken =
          parseException.currentToken.next != null
              ? parseException.currentToken.next
              : parseException.currentToken;
      e =
          new QuabevelScriptException(
              "Parsing error: " + parseException.getMessage(),
              parseException,
              errorPositionFactory.forSourceCode(
                  sourceCode, new Position(errToken.beginLine, errToken.beginColumn)));
    } else if (e instanceof TokenMgrException tokenMgrException) {
      e = new QuabevelScriptException("Error: " + tokenMgrException.getMessage(), tokenMgrException);
    }
    return (E) e;
  }
}
