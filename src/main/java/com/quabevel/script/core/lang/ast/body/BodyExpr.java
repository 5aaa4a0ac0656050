/*
 * Turns an embedded expression inside a block body into runtime output. Evaluation yields a
 * RuntimeExprWrapper tied to this node. It holds raw text, except that a code-block call with a
 * non-renderable result is kept as that result.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Renderable;
import com.quabevel.script.core.lang.runtime.RuntimeExprWrapper;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRawText;

public class BodyExpr extends BodyPart {
	private Expr expr;

	public BodyExpr(SourceCode sourceCode, Coordinates coordinates, Expr expr) {
		super(sourceCode, coordinates);
		this.expr = expr;
	}

	@Override
	protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
		// The expression is evaluated first in the given scope; the branches below only decide how
		// its result is packaged.
		var result = expr.eval(evaluator, scope);
		if (expr instanceof CallCodeBlockExpr) {
			// only renderable call results are turned into raw text; others are wrapped as they are
			if (result instanceof Renderable) {
				result = RuntimeRawText.fromObject(evaluator, result, expr);
			}
			return new RuntimeExprWrapper(result, this);
		} else {
			var rawText = RuntimeRawText.fromObject(evaluator, result, expr);
			return new RuntimeExprWrapper(rawText, this);
		}
	}

	@Override
	public BodyExpr visit(NodeVisitor visitor) {
		return visitor.visitBodyExpr(this);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public BodyPart copyAt(Coordinates coordinates) {
		// The copy shares the same expression object; only the coordinates change.
		return new BodyExpr(getSourceCode(), coordinates, expr);
	}

	@Override
	public String toString() {
		return "BodyExpr(expr=" + getExpr() + ")";
	}

	public Expr getExpr() {
		return this.expr;
	}

	public void setExpr(final Expr expr) {
		this.expr = expr;
	}
}
