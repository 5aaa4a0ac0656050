/*
 * Default NodeVisitor that rewrites a parsed script tree in place: each composite visit runs the
 * visits of its children, stores whatever comes back through the node's setter, and hands the same
 * node back to its parent. Control runs from the package to its scripts, then to each script's
 * meta, imports and declarations, and on into code-block bodies and the expressions inside them.
 * In the lists rebuilt by mapping (scripts, imports, declarations, assignments, body parts), a
 * null result removes that element. Leaf kinds come back unchanged.
 */
package com.quabevel.script.api;

import com.quabevel.script.core.lang.ast.AbstractImport;
import com.quabevel.script.core.lang.ast.BadImport;
import com.quabevel.script.core.lang.ast.BadScriptMeta;
import com.quabevel.script.core.lang.ast.Import;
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
 * Every method is a default, so an empty implementation already walks the tree; overriding a
 * method replaces both its own work and the descent below it unless the override calls
 * NodeInPlaceModificationVisitor.super.
 */
public interface NodeInPlaceModificationVisitor extends NodeVisitor {

    @Override
    default com.quabevel.script.core.lang.ast.Package visitPackage(com.quabevel.script.core.lang.ast.Package pack) {
        // The package keeps the filtered list, so any script whose visit returned null is gone
        // after the pass.
        pack.setScripts(visitScripts(pack.getScripts()));
        return pack;
    }

    @Override
    default List<Script> visitScripts(List<Script> scripts) {
        // Stream.toList yields an unmodifiable list, as in every list rebuilt here; for example,
        // three scripts where the second visit returns null leave a list of two in the original
        // order.
        return scripts.stream().map(this::visitScript).filter(Objects::nonNull).toList();
    }

    @Override
    default Script visitScript(Script script) {
        // Meta is optional and is dispatched through its own visit, so ScriptMeta and
        // BadScriptMeta each reach their own handler while a missing meta stays null; meta,
        // imports and declarations are visited in that order, which is the order a stateful
        // override sees them.
        script.setMeta((script.getMeta() != null) ? script.getMeta().visit(this) : null);
        script.setImports(visitImports(script.getImports()));
        script.setDecls(visitDecls(script.getDecls()));
        return script;
    }

    @Override
    default ScriptMeta visitScriptMeta(ScriptMeta meta) {
        // Only the map node is passed on, and the default visitMapLiteral returns it without
        // entering its pairs.
        meta.setMeta(visitMapLiteral(meta.getMeta()));
        return meta;
    }

    @Override
    default BadScriptMeta visitBadScriptMeta(BadScriptMeta meta) {
        return meta;
    }

    @Override
    default List<AbstractImport> visitImports(List<AbstractImport> imports) {
        return imports.stream().map(d -> d.visit(this)).filter(Objects::nonNull).toList();
    }

    @Override
    default Import visitImport(Import imp) {
        return imp;
    }

    @Override
    default BadImport visitBadImport(BadImport node) {
        return node;
    }

    @Override
    default List<Decl> visitDecls(List<? extends Decl> decls) {
        // Accepts a list of any Decl subtype but returns List<Decl>, since a rewrite may put a
        // different Decl kind in an element's place.
        return decls.stream().map(d -> d.visit(this)).filter(Objects::nonNull).toList();
    }

    @Override
    default Decl visitBadDecl(BadDecl node) {
        return node;
    }

    @Override
    default Decl visitConstBlock(ConstBlock node) {
        // Each assignment goes straight to visitAssignStmt instead of through its own visit
        // method; a null result drops that assignment.
        node.setAssignStmts(
            node.getAssignStmts().stream().map(this::visitAssignStmt).filter(Objects::nonNull).toList()
        );
        return node;
    }

    @Override
    default Decl visitCodeBlock(CodeBlock node) {
        // Children are visited in the order type, name, parameters, meta, body. Meta may be absent
        // and is then skipped, but body has no null check, so a CodeBlock reaching here must carry
        // one because visitCodeBlockBody reads its parts.
        node.setType(visitIdentifierExpr(node.getType()));
        node.setName(visitIdentifierExpr(node.getName()));
        node.setParameters(visitCodeBlockFormalParameters(node.getParameters()));

        if (node.getMeta() != null) {
            node.setMeta(visitCodeBlockMeta(node.getMeta()));
        }

        node.setBody(visitCodeBlockBody(node.getBody()));
        return node;
    }

    @Override
    default Decl visitTestCodeBlock(TestCodeBlock node) {
        // Same order as a code block but without parameters; the body is again required.
        node.setType(visitIdentifierExpr(node.getType()));
        node.setName(visitIdentifierExpr(node.getName()));

        if (node.getMeta() != null) {
            node.setMeta(visitCodeBlockMeta(node.getMeta()));
        }

        node.setBody(visitCodeBlockBody(node.getBody()));
        return node;
    }

    @Override
    default Decl visitMacro(Macro node) {
        node.setName(visitIdentifierExpr(node.getName()));
        node.setParameters(visitCodeBlockFormalParameters(node.getParameters()));

        if (node.getMeta() != null) {
            node.setMeta(visitCodeBlockMeta(node.getMeta()));
        }

        // Unlike CodeBlock and TestCodeBlock, a Macro may have no body, and then it is left null.
        if (node.getBody() != null) {
            node.setBody(visitCodeBlockBody(node.getBody()));
        }

        return node;
    }

    @Override
    default List<IdentifierExpr> visitCodeBlockFormalParameters(List<IdentifierExpr> parameters) {
        // The parameter list is returned as is, so the IdentifierExpr elements are not visited one
        // by one.
        return parameters;
    }

    @Override
    default CodeBlockMeta visitCodeBlockMeta(CodeBlockMeta node) {
        node.setMeta(visitMapLiteral(node.getMeta()));
        return node;
    }

    @Override
    default CodeBlockConstBlock visitCodeBlockConstBlock(CodeBlockConstBlock node) {
        node.setAssignStmts(
            node.getAssignStmts().stream().map(this::visitAssignStmt).filter(Objects::nonNull).toList()
        );
        return node;
    }

    @Override
    default CodeBlockBody visitCodeBlockBody(CodeBlockBody node) {
        // Each part is dispatched through its own visit, so nested SQL statements, ifs and loops
        // recurse; a null result drops the part.
        node.setBodyParts(node.getBodyParts().stream().map(bp -> bp.visit(this)).filter(Objects::nonNull).toList());
        return node;
    }

    @Override
    default BodySqlStatement visitBodySqlStatement(BodySqlStatement node) {
        node.setBodyParts(node.getBodyParts().stream().map(bp -> bp.visit(this)).filter(Objects::nonNull).toList());
        return node;
    }

    @Override
    default BodyText visitBodyText(BodyText node) {
        return node;
    }

    @Override
    default BodyParameter visitBodyParameter(BodyParameter node) {
        // The expression must be non-null; it is replaced by whatever its own visit returns.
        node.setExpr(node.getExpr().visit(this));
        return node;
    }

    @Override
    default ParameterExpr visitParameterExpr(ParameterExpr node) {
        return node;
    }

    @Override
    default BodyExpr visitBodyExpr(BodyExpr node) {
        node.setExpr(node.getExpr().visit(this));
        return node;
    }

    @Override
    default CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node) {
        node.setQualident(visitQualidentExpr(node.getQualident()));
        // The default argument handler returns the list unchanged, so visitArgumentExpr is not
        // reached from a call unless that handler is overridden.
        node.setArguments(visitCallCodeBlockExprArguments(node.getArguments()));
        return node;
    }

    @Override
    default List<ArgumentExpr> visitCallCodeBlockExprArguments(List<ArgumentExpr> arguments) {
        return arguments;
    }

    @Override
    default IdentifierExpr visitIdentifierExpr(IdentifierExpr node) {
        return node;
    }

    @Override
    default KeywordExpr visitKeywordExpr(KeywordExpr node) {
        return node;
    }

    @Override
    default QualidentExpr visitQualidentExpr(QualidentExpr node) {
        return node;
    }

    @Override
    default StringLiteralExpr visitStringLiteral(StringLiteralExpr node) {
        return node;
    }

    @Override
    default NumberLiteralExpr visitNumberLiteral(NumberLiteralExpr node) {
        return node;
    }

    @Override
    default BooleanLiteralExpr visitBooleanLiteral(BooleanLiteralExpr node) {
        return node;
    }

    @Override
    default NullLiteralExpr visitNullLiteral(NullLiteralExpr node) {
        return node;
    }

    /**
     * Map, list, unary and binary nodes are returned without visiting their children, so a rewrite
     * inside them needs an override here.
     */
    @Override
    default MapLiteral visitMapLiteral(MapLiteral node) {
        return node;
    }

    @Override
    default KeyValueExpr visitKeyValue(KeyValueExpr node) {
        return node;
    }

    @Override
    default ListLiteral visitListLiteral(ListLiteral node) {
        return node;
    }

    @Override
    default UnaryExpr visitUnaryExpr(UnaryExpr node) {
        return node;
    }

    @Override
    default IndexExpr visitIndexExpr(IndexExpr node) {
        // The indexed expression is replaced first, then the index; both must be non-null.
        node.setExpr(node.getExpr().visit(this));
        node.setIndex(node.getIndex().visit(this));
        return node;
    }

    @Override
    default BinaryOpNode visitBinaryOp(BinaryOpNode node) {
        return node;
    }

    @Override
    default BinaryExpr visitBinaryExpr(BinaryExpr node) {
        return node;
    }

    @Override
    default BodyIf visitBodyIf(BodyIf node) {
        // Each branch is visited only for its effects: the returned Branch is discarded and the
        // branch list is not rebuilt, so an override can change a branch's condition or body but
        // cannot replace or remove the branch itself.
        for (BodyIf.Branch branch : node.getBranches()) {
            branch.visit(this);
        }

        return node;
    }

    @Override
    default BodyIf.Branch.If visitIfBranchIf(BodyIf.Branch.If node) {
        // Condition is rewritten before body; both are required.
        node.setCondition(node.getCondition().visit(this));
        node.setBody(node.getBody().visit(this));
        return node;
    }

    @Override
    default BodyIf.Branch.Else visitIfBranchElse(BodyIf.Branch.Else node) {
        node.setBody(node.getBody().visit(this));
        return node;
    }

    @Override
    default BodyForLoop visitBodyForLoop(BodyForLoop node) {
        // Index and separator are optional and only visited when present; value, collection and
        // body must be non-null.
        if (node.getIndex() != null) {
            node.setIndex(node.getIndex().visit(this));
        }
        node.setValue(node.getValue().visit(this));
        node.setCollection(node.getCollection().visit(this));
        node.setBody(node.getBody().visit(this));

        if (node.getSeparator() != null) {
            node.setSeparator(node.getSeparator().visit(this));
        }

        return node;
    }

    @Override
    default ArgumentExpr visitArgumentExpr(ArgumentExpr node) {
        if (node.getName() != null) {
            // The optional name goes to visitIdentifierExpr directly rather than through its own
            // visit method.
            node.setName(visitIdentifierExpr(node.getName()));
        }
        node.setValue(node.getValue().visit(this));
        return node;
    }

    @Override
    default AssignStmt visitAssignStmt(AssignStmt node) {
        // Left side is replaced before right; both const-block kinds reach this through
        // visitAssignStmt.
        node.setLhs(node.getLhs().visit(this));
        node.setRhs(node.getRhs().visit(this));
        return node;
    }
}
