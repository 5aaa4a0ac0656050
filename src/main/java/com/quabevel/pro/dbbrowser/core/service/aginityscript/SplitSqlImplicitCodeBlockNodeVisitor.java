/*
 * Rewrites declaration lists in place so that each implicit block of type "sql" (compared
 * case-insensitively) with several body parts becomes one implicit block per part. Other
 * declarations are visited recursively and kept, and declarations whose visit returns null are
 * dropped. The order of declarations and of the split parts is preserved.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.script.api.NodeInPlaceModificationVisitor;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

public class SplitSqlImplicitCodeBlockNodeVisitor implements NodeInPlaceModificationVisitor {

    @Override
    public List<Decl> visitDecls(final List<? extends Decl> decls) {
        return decls.stream()
                .flatMap(d -> {
                    if (d instanceof CodeBlock codeBlock && isImplicitSqlBlock(codeBlock)) {
                        // Split blocks are returned as they are, without being visited further.
                        return splitImplicitSqlBlock(codeBlock);
                    } else {
                        return Stream.of(d.visit(this));
                    }
                })
                .filter(Objects::nonNull)
                .toList();
    }

    private static boolean isImplicitSqlBlock(CodeBlock codeBlock) {
        return codeBlock.isImplicit() && "sql".equalsIgnoreCase(codeBlock.getType().getValue());
    }

    /**
     * For example, an implicit block "q" with three body parts yields q_0, q_1 and q_2. Each new
     * block keeps the original's type, script scope and name coordinates, and takes its
     * statement's coordinates for itself and its body.
     */
    private static Stream<? extends Decl> splitImplicitSqlBlock(CodeBlock codeBlock) {
        SourceCode sourceCode = codeBlock.getSourceCode();
        var codeBlockBody = codeBlock.getBody();
        List<BodyPart> stmts = codeBlockBody.getBodyParts();
        // A block with zero or one part is returned unchanged, as the same object.
        if (stmts.size() <= 1) { // no multiple statements
            return Stream.of(codeBlock);
        }
        // Created per split block, so numbering restarts at 0 for each block. It is an
        // AtomicInteger because the lambda needs a mutable holder.
        var counter = new AtomicInteger();
        return stmts.stream().map(stmt -> {
            IdentifierExpr name = new IdentifierExpr(sourceCode, codeBlock.getName().getCoordinates(),
                    "%s_%d".formatted(codeBlock.getName().getValue(), counter.getAndIncrement()));
            CodeBlockBody body = new CodeBlockBody(sourceCode, stmt.getCoordinates(), List.of(stmt));
            return CodeBlock.createImplicit(sourceCode,
                    codeBlock.getScriptScope(),
                    stmt.getCoordinates(),
                    codeBlock.getType(),
                    name,
                    body);
        });
    }
}
