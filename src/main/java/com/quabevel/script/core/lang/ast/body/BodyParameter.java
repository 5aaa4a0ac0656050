/*
 * Emits a parameter expression's value as raw text in a block body and takes its raw source text
 * and emptiness from that expression.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.expression.ParameterExpr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRawText;

public class BodyParameter extends BodyPart {
	private ParameterExpr expr;

	public BodyParameter(SourceCode sourceCode, Coordinates coordinates, ParameterExpr expr) {
		super(sourceCode, coordinates);
		this.expr = expr;
	}

	@Override
	protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
		// Unlike BodyExpr, the result is returned as raw text directly, without a
		// RuntimeExprWrapper around it.
		return RuntimeRawText.fromObject(evaluator, expr.eval(evaluator, scope), expr);
	}

	@Override
	public String rawText() {
		return expr.rawText();
	}

	@Override
	public BodyParameter visit(final NodeVisitor visitor) {
		return visitor.visitBodyParameter(this);
	}

	@Override
	public boolean isEmpty() {
		// A parameter whose raw text is empty or whitespace-only counts as empty, which a
		// containing BodySqlStatement takes into account in its own isEmpty.
		return expr.getRaw().isBlank();
	}

	@Override
	public BodyPart copyAt(Coordinates coordinates) {
		// The copy reuses the same ParameterExpr with new coordinates.
		return new BodyParameter(getSourceCode(), coordinates, expr);
	}

	@Override
	public String toString() {
		return "BodyParameter(expr=" + getExpr() + ")";
	}

	public ParameterExpr getExpr() {
		return this.expr;
	}

	public void setExpr(final ParameterExpr expr) {
		this.expr = expr;
	}
}
