/*
 * Visitor that adds one Parameter per formal parameter identifier of an inspected code block to
 * the list given at construction, mutating that list in place.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;

import java.util.LinkedHashSet;
import java.util.List;

public record ArgumentsCollectorVisitor(List<Parameter> parameters) implements NodeInspectorVisitor {

    @Override
    public List<IdentifierExpr> visitCodeBlockFormalParameters(List<IdentifierExpr> parameters) {
        // The default visit runs first, and its returned list is what gets recorded and handed
        // back.
        List<IdentifierExpr> params = NodeInspectorVisitor.super.visitCodeBlockFormalParameters(parameters);
        for (IdentifierExpr param : params) {
            addParam(param);
        }
        return params;
    }

    private void addParam(IdentifierExpr param) {
        // Named by the identifier's value, with an empty insertion-ordered set and flag true.
        // Names are not deduplicated, so a repeated name is added twice.
        var p = new Parameter(param.getValue(), new LinkedHashSet<>(), true);
        this.parameters.add(p);
    }
}
