/*
 * Declares one visit method per AST node kind, along with list-level methods for scripts, imports,
 * declarations, formal parameters and call arguments, so an implementation can handle a whole list
 * as well as single nodes. Each method returns a node, which lets an implementation hand back a
 * rebuilt or replacement tree instead of only inspecting it. Declaration methods return the
 * general Decl type, so a declaration may be replaced by a node of another declaration kind.
 */
package com.quabevel.script.api;

import com.quabevel.script.core.lang.ast.AbstractImport;
import com.quabevel.script.core.lang.ast.BadImport;
import com.quabevel.script.core.lang.ast.BadScriptMeta;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.ScriptMeta;
import com.quabevel.script.core.lang.ast.body.BodyExpr;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyParameter;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.body.BodyText;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockConstBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockMeta;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.BinaryExpr;
import com.quabevel.script.core.lang.ast.expression.BinaryOpNode;
import com.quabevel.script.core.lang.ast.expression.BooleanLiteralExpr;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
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
import com.quabevel.script.core.lang.ast.statement.AssignStmt;

import java.util.List;

public interface NodeVisitor {
  /**
   * Entry point for a whole package; the result stands in for the package that was passed in.
   */
  Package visitPackage(Package pack);

  /**
   * List-level hook: an implementation can filter, reorder or replace scripts as a group.
   */
  List<Script> visitScripts(List<Script> scripts);

  Script visitScript(Script script);

  ScriptMeta visitScriptMeta(ScriptMeta meta);

  BadScriptMeta visitBadScriptMeta(BadScriptMeta meta);

  /**
   * The list may mix Import and BadImport nodes, and each kind has its own method below.
   */
  List<AbstractImport> visitImports(List<AbstractImport> imports);

  Import visitImport(Import imp);

  BadImport visitBadImport(BadImport node);

  /**
   * Accepts a list of any Decl subtype but returns List<Decl>, because each declaration method
   * below is typed to return only Decl.
   */
  List<Decl> visitDecls(List<? extends Decl> decls);

  /**
   * Returns Decl rather than BadDecl, so an implementation may put a different declaration kind in
   * its place.
   */
  Decl visitBadDecl(BadDecl node);

  Decl visitCodeBlock(CodeBlock codeBlock);

  Decl visitTestCodeBlock(TestCodeBlock testCodeBlock);

  Decl visitConstBlock(ConstBlock node);

  Decl visitMacro(Macro node);

  /**
   * Formal parameters are plain identifiers, so each element is also handled by
   * visitIdentifierExpr.
   */
  List<IdentifierExpr> visitCodeBlockFormalParameters(List<IdentifierExpr> parameters);

  /**
   * Metadata attached to a code block, test block or macro, as opposed to script-level metadata.
   */
  CodeBlockMeta visitCodeBlockMeta(CodeBlockMeta meta);

  CodeBlockConstBlock visitCodeBlockConstBlock(CodeBlockConstBlock node);

  CodeBlockBody visitCodeBlockBody(CodeBlockBody body);

  BodySqlStatement visitBodySqlStatement(BodySqlStatement sqlStatement);

  BodyText visitBodyText(BodyText node);

  BodyParameter visitBodyParameter(BodyParameter node);

  BodyExpr visitBodyExpr(BodyExpr node);

  ParameterExpr visitParameterExpr(ParameterExpr node);

  CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node);

  /**
   * List-level hook for call arguments, alongside visitArgumentExpr for a single argument.
   */
  List<ArgumentExpr> visitCallCodeBlockExprArguments(List<ArgumentExpr> arguments);

  IdentifierExpr visitIdentifierExpr(IdentifierExpr node);

  KeywordExpr visitKeywordExpr(KeywordExpr node);

  QualidentExpr visitQualidentExpr(QualidentExpr node);

  StringLiteralExpr visitStringLiteral(StringLiteralExpr node);

  NumberLiteralExpr visitNumberLiteral(NumberLiteralExpr node);

  BooleanLiteralExpr visitBooleanLiteral(BooleanLiteralExpr node);

  NullLiteralExpr visitNullLiteral(NullLiteralExpr node);

  MapLiteral visitMapLiteral(MapLiteral node);

  KeyValueExpr visitKeyValue(KeyValueExpr node);

  ListLiteral visitListLiteral(ListLiteral node);

  UnaryExpr visitUnaryExpr(UnaryExpr node);

  IndexExpr visitIndexExpr(IndexExpr node);

  /**
   * The operator of a BinaryExpr is a node of its own, so it can be rebuilt or replaced separately
   * from the operands.
   */
  BinaryOpNode visitBinaryOp(BinaryOpNode node);

  BinaryExpr visitBinaryExpr(BinaryExpr node);

  BodyIf visitBodyIf(BodyIf node);

  /**
   * Branch types nested in BodyIf: an If branch holds a condition and a body, and an Else branch
   * holds only a body.
   */
  BodyIf.Branch.If visitIfBranchIf(BodyIf.Branch.If node);

  BodyIf.Branch.Else visitIfBranchElse(BodyIf.Branch.Else node);

  BodyForLoop visitBodyForLoop(BodyForLoop node);

  ArgumentExpr visitArgumentExpr(ArgumentExpr node);

  /**
   * Serves both kinds of const block; in the tree-copying defaults, their assignments are passed
   * here directly.
   */
  AssignStmt visitAssignStmt(AssignStmt node);
}
