/*
 * Common base for everything that can appear in a block body. Subclasses report whether they are
 * empty, make copies at new coordinates and supply doEval. evalLast adds a separate path for
 * evaluating a body's final part.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

public abstract class BodyPart extends Node {
	public BodyPart(SourceCode sourceCode, Coordinates coordinates) {
		super(sourceCode, coordinates);
	}

	public BodyPart(SourceCode sourceCode, Coordinates coordinates, OffsetCoordinates offsetCoordinates) {
		super(sourceCode, coordinates, offsetCoordinates);
	}

	@Override
	public abstract BodyPart visit(NodeVisitor visitor);

	public abstract boolean isEmpty();

	public abstract BodyPart copyAt(Coordinates coordinates);

	public final RuntimeObject evalLast(Evaluator evaluator, Scope scope, EvalSource evalSource) {
		// Both resources are closed in reverse order when doEvalLast returns or throws, so the
		// evaluation-source context and the monitoring record cover exactly this call.
		try (NoThrowsAutoClosable ignored = evaluator.evalFrom(evalSource);
				NoThrowsAutoClosable ignored2 = evaluator.monitoringService().track(Operation.Type.EVAL, this)) {
			return doEvalLast(evaluator, scope);
		}
	}

	/**
	 * By default the last part evaluates like any other; BodySqlStatement overrides this.
	 */
	protected RuntimeObject doEvalLast(Evaluator evaluator, Scope scope) {
		return doEval(evaluator, scope);
	}
}
