/*
 * Default NodeVisitor that walks a parsed script tree without changing it: each composite visit
 * calls the visits of its children, ignores what they return, and returns the node it was given,
 * so overrides can gather or check information in place. The walk runs from the package to its
 * scripts, then meta, imports and declarations, into code-block bodies and down through map, list,
 * unary, binary and index expressions to the leaves. An implementation overrides the node kinds it
 * cares about and calls NodeInspectorVisitor.super when it still wants the children walked.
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

/**
 * Every method is a default, so an empty implementation is already a full walker and each override
 * replaces the descent below its node.
 */
public interface NodeInspectorVisitor extends NodeVisitor {

    @Override
    default com.quabevel.script.core.lang.ast.Package visitPackage(final com.quabevel.script.core.lang.ast.Package pack) {
        // The result of visitScripts is ignored, so the package's script list is never replaced.
        visitScripts(pack.getScripts());
        return pack;
    }

    @Override
    default List<Script> visitScripts(final List<Script> scripts) {
        scripts.forEach(this::visitScript);
        return scripts;
    }

    @Override
    default Script visitScript(final Script script) {
        // Meta is optional and is dispatched through its own visit so BadScriptMeta reaches its
        // own handler; the order is meta, imports, then declarations.
        if (script.getMeta() != null) {
            script.getMeta().visit(this);
        }
        visitImports(script.getImports());
        visitDecls(script.getDecls());
        return script;
    }

    @Override
    default ScriptMeta visitScriptMeta(ScriptMeta meta) {
        // No null check here, so a ScriptMeta must carry a map; it is dispatched through the map's
        // own visit.
        meta.getMeta().visit(this);
        return meta;
    }

    @Override
    default BadScriptMeta visitBadScriptMeta(BadScriptMeta meta) {
        return meta;
    }

    @Override
    default List<AbstractImport> visitImports(final List<AbstractImport> imports) {
        // Each import dispatches to visitImport or visitBadImport, both of which stop there.
        imports.forEach(i -> i.visit(this));
        return imports;
    }

    @Override
    default Import visitImport(final Import imp) {
        return imp;
    }

    @Override
    default BadImport visitBadImport(BadImport node) {
        return node;
    }

    @Override
    default List<Decl> visitDecls(final List<? extends Decl> decls) {
        decls.forEach(d -> d.visit(this));
        // Returns the same list object it received, cast to List<Decl> to fit the declared return
        // type; nothing is copied.
        return (List<Decl>) decls;
    }

    @Override
    default BadDecl visitBadDecl(BadDecl node) {
        return node;
    }

    @Override
    default ConstBlock visitConstBlock(ConstBlock node) {
        // Assignments go straight to visitAssignStmt, which walks left side then right side.
        node.getAssignStmts().forEach(this::visitAssignStmt);
        return node;
    }

    @Override
    default CodeBlock visitCodeBlock(final CodeBlock node) {
        // Order is type, name, parameters, meta, const block, body; meta and const block are
        // optional, while body is required because visitCodeBlockBody reads its parts.
        visitIdentifierExpr(node.getType());
        visitIdentifierExpr(node.getName());
        visitCodeBlockFormalParameters(node.getParameters());

        if (node.getMeta() != null) {
            visitCodeBlockMeta(node.getMeta());
        }

        if (node.getConstBlock() != null) {
            visitCodeBlockConstBlock(node.getConstBlock());
        }

        visitCodeBlockBody(node.getBody());
        return node;
    }

    @Override
    default TestCodeBlock visitTestCodeBlock(final TestCodeBlock node) {
        // No parameters or const block are walked for a test code block.
        visitIdentifierExpr(node.getType());
        visitIdentifierExpr(node.getName());

        if (node.getMeta() != null) {
            visitCodeBlockMeta(node.getMeta());
        }

        visitCodeBlockBody(node.getBody());
        return node;
    }

    @Override
    default Macro visitMacro(Macro node) {
        visitIdentifierExpr(node.getName());
        visitCodeBlockFormalParameters(node.getParameters());

        if (node.getMeta() != null) {
            visitCodeBlockMeta(node.getMeta());
        }

        // A Macro may lack a body, unlike the two code-block kinds.
        if (node.getBody() != null) {
            visitCodeBlockBody(node.getBody());
        }

        return node;
    }

    @Override
    default List<IdentifierExpr> visitCodeBlockFormalParameters(final List<IdentifierExpr> parameters) {
        return parameters;
    }

    @Override
    default CodeBlockMeta visitCodeBlockMeta(final CodeBlockMeta node) {
        // Goes to visitMapLiteral directly, so the map must be non-null and its pairs are walked.
        visitMapLiteral(node.getMeta());
        return node;
    }

    @Override
    default CodeBlockConstBlock visitCodeBlockConstBlock(CodeBlockConstBlock node) {
        node.getAssignStmts().forEach(this::visitAssignStmt);
        return node;
    }

    @Override
    default CodeBlockBody visitCodeBlockBody(final CodeBlockBody node) {
        // Each part dispatches through its own visit, so SQL statements, ifs and loops nested in a
        // body recurse.
        node.getBodyParts().forEach(bp -> bp.visit(this));
        return node;
    }

    @Override
    default BodySqlStatement visitBodySqlStatement(final BodySqlStatement node) {
        node.getBodyParts().forEach(bp -> bp.visit(this));
        return node;
    }

    @Override
    default BodyText visitBodyText(final BodyText node) {
        return node;
    }

    @Override
    default BodyParameter visitBodyParameter(BodyParameter node) {
        node.getExpr().visit(this);
        return node;
    }

    @Override
    default ParameterExpr visitParameterExpr(ParameterExpr node) {
        return node;
    }

    @Override
    default BodyExpr visitBodyExpr(final BodyExpr node) {
        node.getExpr().visit(this);
        return node;
    }

    @Override
    default CallCodeBlockExpr visitCallCodeBlockExpr(final CallCodeBlockExpr node) {
        visitQualidentExpr(node.getQualident());
        // The default argument handler does not walk the list, so argument expressions under a
        // call are reached only if it is overridden.
        visitCallCodeBlockExprArguments(node.getArguments());
        return node;
    }

    @Override
    default List<ArgumentExpr> visitCallCodeBlockExprArguments(final List<ArgumentExpr> arguments) {
        return arguments;
    }

    @Override
    default IdentifierExpr visitIdentifierExpr(final IdentifierExpr node) {
        return node;
    }

    @Override
    default KeywordExpr visitKeywordExpr(final KeywordExpr node) {
        return node;
    }

    @Override
    default QualidentExpr visitQualidentExpr(final QualidentExpr node) {
        return node;
    }

    @Override
    default StringLiteralExpr visitStringLiteral(final StringLiteralExpr node) {
        return node;
    }

    @Override
    default NumberLiteralExpr visitNumberLiteral(final NumberLiteralExpr node) {
        return node;
    }

    @Override
    default BooleanLiteralExpr visitBooleanLiteral(final BooleanLiteralExpr node) {
        return node;
    }

    @Override
    default NullLiteralExpr visitNullLiteral(final NullLiteralExpr node) {
        return node;
    }

    @Override
    default MapLiteral visitMapLiteral(final MapLiteral node) {
        // Each pair reaches visitKeyValue, which walks key then value.
        node.getPairs().forEach(p -> p.visit(this));
        return node;
    }

    @Override
    default KeyValueExpr visitKeyValue(final KeyValueExpr node) {
        node.getKey().visit(this);
        node.getValue().visit(this);
        return node;
    }

    @Override
    default ListLiteral visitListLiteral(final ListLiteral node) {
        node.getItems().forEach(item -> item.visit(this));
        return node;
    }

    @Override
    default UnaryExpr visitUnaryExpr(final UnaryExpr node) {
        node.getExpr().visit(this);
        return node;
    }

    @Override
    default IndexExpr visitIndexExpr(IndexExpr node) {
        node.getExpr().visit(this);
        node.getIndex().visit(this);
        return node;
    }

    @Override
    default BinaryOpNode visitBinaryOp(final BinaryOpNode node) {
        return node;
    }

    @Override
    default BinaryExpr visitBinaryExpr(final BinaryExpr node) {
        // Left operand, operator node and right operand are walked in that order; the operator
        // reaches visitBinaryOp, which stops there.
        node.getLeft().visit(this);
        node.getOp().visit(this);
        node.getRight().visit(this);
        return node;
    }

    @Override
    default BodyIf visitBodyIf(final BodyIf node) {
        // Branches are walked in list order, and each If branch walks its condition before its
        // body.
        for (BodyIf.Branch branch : node.getBranches()) {
            branch.visit(this);
        }

        return node;
    }

    @Override
    default BodyIf.Branch.If visitIfBranchIf(BodyIf.Branch.If node) {
        node.getCondition().visit(this);
        node.getBody().visit(this);
        return node;
    }

    @Override
    default BodyIf.Branch.Else visitIfBranchElse(BodyIf.Branch.Else node) {
        node.getBody().visit(this);
        return node;
    }

    @Override
    default BodyForLoop visitBodyForLoop(final BodyForLoop node) {
        // Order is index if present, value, collection, body, then separator if present.
        if (node.getIndex() != null) {
            node.getIndex().visit(this);
        }
        node.getValue().visit(this);
        node.getCollection().visit(this);
        node.getBody().visit(this);

        if (node.getSeparator() != null) {
            node.getSeparator().visit(this);
        }

        return node;
    }

    @Override
    default ArgumentExpr visitArgumentExpr(ArgumentExpr node) {
        if (node.getName() != null) {
            // The optional name is dispatched through its own visit, whereas
            // NodeInPlaceModificationVisitor calls visitIdentifierExpr directly.
            node.getName().visit(this);
        }
        node.getValue().visit(this);
        return node;
    }

    @Override
    default AssignStmt visitAssignStmt(AssignStmt node) {
        // Left side is walked before right; both must be non-null.
        node.getLhs().visit(this);
        node.getRhs().visit(this);
        return node;
    }
}
