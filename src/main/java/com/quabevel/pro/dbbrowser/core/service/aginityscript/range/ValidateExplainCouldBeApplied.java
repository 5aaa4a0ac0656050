/*
 * Visitor that rejects code block references during explain: visiting a CallCodeBlockExpr throws
 * with the node's error position when parseContext.isExplain() is true, and otherwise returns the
 * node unchanged.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.range;

import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;

public record ValidateExplainCouldBeApplied(ParseContext parseContext) implements NodeInspectorVisitor {

    @Override
    public CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr callBlock) {
        if (parseContext.isExplain()) {
            throw QuabevelScriptException.explainIsNotSupportedForCodeBlockReferences(
                    parseContext.errorPositionFactory().forNode(callBlock));
        }
        return callBlock;
    }

}
