/*
 * Supplies default visit methods that rebuild an AST as a fresh tree. Each method constructs a new
 * node of the same type, passing source code, coordinates, scope and plain values through
 * unchanged, and gets new children either from the child's own visit(this) or from a direct call
 * to the matching visit method. Import and BadImport nodes are returned as the same instances.
 * Lists of scripts, imports, declarations, parameters, body parts, arguments and assignments drop
 * null results, so an implementer can override a single method to replace a node or to remove it
 * by returning null. Map pairs, list items and if branches keep any nulls.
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
import java.util.Objects;

/**
 * Mix-in that makes every NodeVisitor method a tree copy; an implementation overrides only the
 * node kinds it wants to change.
 */
public interface NodeNewInstanceCreatorVisitor extends NodeVisitor {
  @Override
  default Package visitPackage(Package pack) {
    // Package id, path, environment and scope are reused as they are; only the script list is
    // rebuilt, so a script whose visit returns null is left out of the new package.
    return new Package(pack.getPackageId(), pack.getPackagePath(), pack.getEnvironment(), pack.getScope(),
        visitScripts(pack.getScripts()));
  }

  @Override
  default List<Script> visitScripts(List<Script> scripts) {
    // Stream.toList gives an unmodifiable list, and the null filter is what lets visitScript
    // remove a script.
    return scripts.stream().map(this::visitScript).filter(Objects::nonNull).toList();
  }

  @Override
  default Script visitScript(Script script) {
    // Meta goes through its own visit, so a ScriptMeta or a BadScriptMeta reaches its own method;
    // a missing meta stays null. Imports and declarations are rebuilt through the list-level
    // methods, so overriding those methods affects every script.
    return new Script(script.getSourceCode(), script.getMeta() != null ? script.getMeta().visit(this) : null,
        visitImports(script.getImports()), visitDecls(script.getDecls()), script.getScope());
  }

  @Override
  default ScriptMeta visitScriptMeta(ScriptMeta meta) {
    // The meta map is rebuilt with a direct visitMapLiteral call, so an override of
    // visitMapLiteral also sees script metadata.
    return new ScriptMeta(meta.getSourceCode(), meta.getCoordinates(), visitMapLiteral(meta.getMeta()));
  }

  @Override
  default BadScriptMeta visitBadScriptMeta(BadScriptMeta meta) {
    // Holds only the stored exception and no child nodes, so nothing is visited.
    return new BadScriptMeta(meta.getSourceCode(), meta.getCoordinates(), meta.getException());
  }

  @Override
  default List<AbstractImport> visitImports(List<AbstractImport> imports) {
    return imports.stream().map(i -> i.visit(this)).filter(Objects::nonNull).toList();
  }

  @Override
  default Import visitImport(Import imp) {
    // No copy is made; the rebuilt script shares this import node with the source tree.
    return imp;
  }

  @Override
  default BadImport visitBadImport(BadImport node) {
    return node;
  }

  @Override
  default List<Decl> visitDecls(List<? extends Decl> decls) {
    // Each declaration picks its method through visit(this); a null result removes that
    // declaration from the script.
    return decls.stream().map(d -> d.visit(this)).filter(Objects::nonNull).toList();
  }

  @Override
  default BadDecl visitBadDecl(BadDecl node) {
    // The exception and name are carried over unchanged, with no child nodes visited.
    return new BadDecl(node.getSourceCode(), node.getScriptScope(), node.getCoordinates(), node.getException(),
        node.getName());
  }

  @Override
  default ConstBlock visitConstBlock(ConstBlock node) {
    // Assignments are passed straight to visitAssignStmt, not through their own visit, so an
    // override of visitAssignStmt sees every constant here; a null result drops that constant.
    return new ConstBlock(node.getSourceCode(), node.getScriptScope(), node.getCoordinates(),
        node.getAssignStmts().stream().map(this::visitAssignStmt).filter(Objects::nonNull).toList());
  }

  @Override
  default CodeBlock visitCodeBlock(CodeBlock codeBlock) {
    // Type, name, parameters and body are visited without a null check, so they must be present.
    // Meta and the const block are optional and stay null when absent. The implicit flag is copied
    // as is.
    return new CodeBlock(codeBlock.getSourceCode(), codeBlock.getScriptScope(), codeBlock.getCoordinates(),
        codeBlock.isImplicit(), visitIdentifierExpr(codeBlock.getType()), visitIdentifierExpr(codeBlock.getName()),
        visitCodeBlockFormalParameters(codeBlock.getParameters()),
        codeBlock.getMeta() != null ? visitCodeBlockMeta(codeBlock.getMeta()) : null,
        codeBlock.getConstBlock() != null ? visitCodeBlockConstBlock(codeBlock.getConstBlock()) : null,
        visitCodeBlockBody(codeBlock.getBody()));
  }

  @Override
  default TestCodeBlock visitTestCodeBlock(TestCodeBlock testCodeBlock) {
    // Same rules as visitCodeBlock, except that a test block carries no parameters or const block.
    return new TestCodeBlock(testCodeBlock.getSourceCode(), testCodeBlock.getScriptScope(),
        testCodeBlock.getCoordinates(), visitIdentifierExpr(testCodeBlock.getType()),
        visitIdentifierExpr(testCodeBlock.getName()),
        testCodeBlock.getMeta() != null ? visitCodeBlockMeta(testCodeBlock.getMeta()) : null,
        visitCodeBlockBody(testCodeBlock.getBody()));
  }

  @Override
  default Macro visitMacro(Macro node) {
    // Unlike a code block, a macro may lack a body, and a missing body stays null.
    return new Macro(node.getSourceCode(), node.getScriptScope(), node.getCoordinates(), visitIdentifierExpr(node.getName()),
        visitCodeBlockFormalParameters(node.getParameters()),
        node.getMeta() != null ? visitCodeBlockMeta(node.getMeta()) : null,
        node.getBody() != null ? visitCodeBlockBody(node.getBody()) : null);
  }

  @Override
  default List<IdentifierExpr> visitCodeBlockFormalParameters(List<IdentifierExpr> parameters) {
    // A parameter whose visit returns null is removed from the parameter list.
    return parameters.stream().map(bp -> bp.visit(this)).filter(Objects::nonNull).toList();
  }

  @Override
  default CodeBlockMeta visitCodeBlockMeta(CodeBlockMeta meta) {
    return new CodeBlockMeta(meta.getSourceCode(), meta.getCoordinates(), visitMapLiteral(meta.getMeta()));
  }

  @Override
  default CodeBlockConstBlock visitCodeBlockConstBlock(CodeBlockConstBlock node) {
    // As in visitConstBlock, assignments go directly to visitAssignStmt and nulls are dropped.
    return new CodeBlockConstBlock(node.getSourceCode(), node.getCoordinates(),
        node.getAssignStmts().stream().map(this::visitAssignStmt).filter(Objects::nonNull).toList());
  }

  @Override
  default CodeBlockBody visitCodeBlockBody(CodeBlockBody body) {
    // Body parts of any kind go through their own visit; a null result removes that part from the
    // body.
    return new CodeBlockBody(body.getSourceCode(), body.getCoordinates(),
        body.getBodyParts().stream().map(bp -> bp.visit(this)).filter(Objects::nonNull).toList());
  }

  @Override
  default BodySqlStatement visitBodySqlStatement(BodySqlStatement sqlStatement) {
    // Only the nested body parts are visited; the processQueryOnExecuting setting is copied
    // without change.
    return new BodySqlStatement(sqlStatement.getSourceCode(), sqlStatement.getCoordinates(),
        sqlStatement.getBodyParts().stream().map(bp -> bp.visit(this)).filter(Objects::nonNull).toList(),
        sqlStatement.getProcessQueryOnExecuting());
  }

  @Override
  default BodyText visitBodyText(BodyText node) {
    return new BodyText(node.getSourceCode(), node.getCoordinates(), node.getValue());
  }

  @Override
  default BodyParameter visitBodyParameter(BodyParameter node) {
    // The wrapped expression is required, because it is visited without a null check.
    return new BodyParameter(node.getSourceCode(), node.getCoordinates(), node.getExpr().visit(this));
  }

  @Override
  default ParameterExpr visitParameterExpr(ParameterExpr node) {
    // Leaf node: the raw text is copied and there are no children.
    return new ParameterExpr(node.getSourceCode(), node.getCoordinates(), node.getRaw());
  }

  @Override
  default BodyExpr visitBodyExpr(BodyExpr node) {
    return new BodyExpr(node.getSourceCode(), node.getCoordinates(), node.getExpr().visit(this));
  }

  @Override
  default CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node) {
    // The qualident goes to visitQualidentExpr directly. The arguments go through the list-level
    // method, so one override there can filter or rewrite every call's arguments.
    return new CallCodeBlockExpr(node.getSourceCode(), node.getCoordinates(), visitQualidentExpr(node.getQualident()),
        visitCallCodeBlockExprArguments(node.getArguments()));
  }

  @Override
  default List<ArgumentExpr> visitCallCodeBlockExprArguments(List<ArgumentExpr> arguments) {
    return arguments.stream().map(bp -> bp.visit(this)).filter(Objects::nonNull).toList();
  }

  @Override
  default IdentifierExpr visitIdentifierExpr(IdentifierExpr node) {
    return new IdentifierExpr(node.getSourceCode(), node.getCoordinates(), node.getValue());
  }

  @Override
  default KeywordExpr visitKeywordExpr(KeywordExpr node) {
    return new KeywordExpr(node.getSourceCode(), node.getCoordinates(), node.getValue());
  }

  @Override
  default QualidentExpr visitQualidentExpr(QualidentExpr node) {
    // Qualifier and name are copied as values, not visited as nodes.
    return new QualidentExpr(node.getSourceCode(), node.getCoordinates(), node.getQualifier(), node.getName());
  }

  @Override
  default StringLiteralExpr visitStringLiteral(StringLiteralExpr node) {
    return new StringLiteralExpr(node.getSourceCode(), node.getCoordinates(), node.getValue());
  }

  @Override
  default NumberLiteralExpr visitNumberLiteral(NumberLiteralExpr node) {
    return new NumberLiteralExpr(node.getSourceCode(), node.getCoordinates(), node.getValue());
  }

  @Override
  default BooleanLiteralExpr visitBooleanLiteral(BooleanLiteralExpr node) {
    return new BooleanLiteralExpr(node.getSourceCode(), node.getCoordinates(), node.isValue());
  }

  @Override
  default NullLiteralExpr visitNullLiteral(NullLiteralExpr node) {
    return new NullLiteralExpr(node.getSourceCode(), node.getCoordinates());
  }

  @Override
  default MapLiteral visitMapLiteral(MapLiteral node) {
    // Pairs go straight to visitKeyValue, and unlike statement lists any null result is kept in
    // the list.
    return new MapLiteral(node.getSourceCode(), node.getCoordinates(), node.getPairs().stream().map(this::visitKeyValue).toList());
  }

  @Override
  default KeyValueExpr visitKeyValue(KeyValueExpr node) {
    // Key and value are both required and are visited in that order, because Java evaluates
    // arguments left to right.
    return new KeyValueExpr(node.getSourceCode(), node.getCoordinates(), node.getKey().visit(this), node.getValue().visit(this));
  }

  @Override
  default ListLiteral visitListLiteral(ListLiteral node) {
    // Items go through their own visit; nulls are not filtered out.
    return new ListLiteral(node.getSourceCode(), node.getCoordinates(), node.getItems().stream().map(i -> i.visit(this)).toList());
  }

  @Override
  default UnaryExpr visitUnaryExpr(UnaryExpr node) {
    return new UnaryExpr(node.getSourceCode(), node.getCoordinates(), node.getOp(), node.getExpr().visit(this));
  }

  @Override
  default IndexExpr visitIndexExpr(IndexExpr node) {
    return new IndexExpr(node.getSourceCode(), node.getCoordinates(), node.getExpr().visit(this), node.getIndex().visit(this));
  }

  @Override
  default BinaryOpNode visitBinaryOp(BinaryOpNode node) {
    // Leaf node: only the operator value is copied.
    return new BinaryOpNode(node.getSourceCode(), node.getCoordinates(), node.getOp());
  }

  @Override
  default BinaryExpr visitBinaryExpr(BinaryExpr node) {
    // Visits run in the order left, operator, right, which matters for a visitor that keeps state.
    // The operator goes to visitBinaryOp directly.
    return new BinaryExpr(node.getSourceCode(), node.getCoordinates(), node.getLeft().visit(this), visitBinaryOp(node.getOp()), node.getRight().visit(this));
  }

  @Override
  default BodyIf visitBodyIf(BodyIf node) {
    // Each branch goes through its own visit, so If and Else branches reach their own methods;
    // null results stay in the list.
    return new BodyIf(node.getSourceCode(), node.getCoordinates(), node.getBranches().stream().map(c -> c.visit(this)).toList());
  }

  @Override
  default BodyIf.Branch.If visitIfBranchIf(BodyIf.Branch.If node) {
    // Both the condition and the body are required.
    return new BodyIf.Branch.If(node.getSourceCode(), node.getCoordinates(), node.getCondition().visit(this), node.getBody().visit(this));
  }

  @Override
  default BodyIf.Branch.Else visitIfBranchElse(BodyIf.Branch.Else node) {
    return new BodyIf.Branch.Else(node.getSourceCode(), node.getCoordinates(), node.getBody().visit(this));
  }

  @Override
  default BodyForLoop visitBodyForLoop(BodyForLoop node) {
    // Index and separator are optional and stay null when absent; value, collection and body are
    // required. Children are visited in the order index, value, collection, body, separator.
    return new BodyForLoop(node.getSourceCode(), node.getCoordinates(), node.getIndex() != null
        ? node.getIndex().visit(this) : null, node.getValue().visit(this), node.getCollection().visit(this), node.getBody().visit(this), node.getSeparator() != null
        ? node.getSeparator().visit(this) : null);
  }

  @Override
  default ArgumentExpr visitArgumentExpr(ArgumentExpr node) {
    // The name is optional and stays null when absent; the value is required.
    return new ArgumentExpr(node.getSourceCode(), node.getCoordinates(), node.getName() != null
        ? node.getName().visit(this) : null, node.getValue().visit(this));
  }

  @Override
  default AssignStmt visitAssignStmt(AssignStmt node) {
    // Type and script scope are copied; the left side is visited before the right side.
    return new AssignStmt(node.getSourceCode(), node.getScriptScope(), node.getType(), node.getCoordinates(), node.getLhs().visit(this),
        node.getRhs().visit(this));
  }
}
