/*
 * Walks a parsed package with a visitor and reports whether any node marks it as this script
 * language. Script meta, imports, explicit code blocks, test blocks, macros, const blocks, bad
 * declarations and body expressions, ifs and for loops all set the flag, including their malformed
 * variants. An implicit code block does not set it; only its body is visited. The flag is only
 * ever set to true, so one match anywhere decides the answer.
 */
package com.quabevel.script.core.lang;

import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.BadImport;
import com.quabevel.script.core.lang.ast.BadScriptMeta;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.ScriptMeta;
import com.quabevel.script.core.lang.ast.body.BodyExpr;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;

public final class QuabevelScriptDetector implements NodeInspectorVisitor {

    /**
     * Each call uses a new detector, so the flag starts false and one package's result cannot
     * affect another's. If no marking node is reached, the result is false.
     */
    public static boolean isQuabevelScript(Package pack) {
        var detector = new QuabevelScriptDetector();
        pack.visit(detector);
        return detector.status;
    }

    /**
     * Starts false and is never reset once set.
     */
    private boolean status;

    @Override
    public ScriptMeta visitScriptMeta(ScriptMeta meta) {
        status = true;
        return meta;
    }

    @Override
    public BadScriptMeta visitBadScriptMeta(BadScriptMeta meta) {
        status = true;
        return meta;
    }

    @Override
    public Import visitImport(Import imp) {
        status = true;
        return imp;
    }

    @Override
    public BadImport visitBadImport(BadImport node) {
        status = true;
        return node;
    }

    @Override
    public CodeBlock visitCodeBlock(CodeBlock node) {
        // An explicit block counts at once. An implicit block's body goes to visitCodeBlockBody,
        // so the result depends only on what that visit reaches. For example, an implicit block
        // whose body holds a BodyIf sets the flag.
        if (node.isExplicit()) {
            status = true;
            return node;
        } else {
            visitCodeBlockBody(node.getBody());
            return node;
        }
    }

    @Override
    public TestCodeBlock visitTestCodeBlock(TestCodeBlock testCodeBlock) {
        status = true;
        return testCodeBlock;
    }

    @Override
    public Macro visitMacro(Macro node) {
        status = true;
        return node;
    }

    @Override
    public ConstBlock visitConstBlock(ConstBlock node) {
        status = true;
        return node;
    }

    @Override
    public BadDecl visitBadDecl(BadDecl node) {
        status = true;
        return node;
    }

    @Override
    public BodyExpr visitBodyExpr(BodyExpr node) {
        status = true;
        return node;
    }

    @Override
    public BodyIf visitBodyIf(BodyIf node) {
        status = true;
        return node;
    }

    @Override
    public BodyForLoop visitBodyForLoop(BodyForLoop node) {
        status = true;
        return node;
    }

    /**
     * Instances are created only by isQuabevelScript.
     */
    private QuabevelScriptDetector() {
    }
}
