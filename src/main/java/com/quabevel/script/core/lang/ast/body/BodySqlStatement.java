/*
 * Groups the body parts that make up one SQL statement. Before evaluating, it checks whether the
 * statement is only code-block calls plus non-executable text. More than one such call is an
 * error, and exactly one marks a single-call statement. Ordinary evaluation evaluates every part
 * with an EvalSource that records this. Evaluation as the last part instead returns a
 * RuntimeLambda for a single call.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.execute.sql.SqlCodeBlockBodyNodeVisitor;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBodyParts;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class BodySqlStatement extends BodyPart {
	private List<BodyPart> bodyParts;
	/**
	 * Query text transform, handed to SqlCodeBlockBodyNodeVisitor.isNonExecutable when text parts
	 * are judged.
	 */
	private final UnaryOperator<String> processQueryOnExecuting;

	public BodySqlStatement(SourceCode sourceCode, Coordinates coordinates, List<BodyPart> bodyParts, UnaryOperator<String> processQueryOnExecuting) {
		super(sourceCode, coordinates);
		this.bodyParts = List.copyOf(bodyParts);
		this.processQueryOnExecuting = processQueryOnExecuting;
	}

	@Override
	public boolean isEmpty() {
		// True when every part is empty, and also for an empty part list.
		return bodyParts.stream().allMatch(BodyPart::isEmpty);
	}

	@Override
	public String rawText() {
		// Concatenates the parts' source text with no separator and ends with the platform line
		// separator.
		return bodyParts.stream().map(Node::rawText).collect(Collectors.joining()) + System.lineSeparator();
	}

	@Override
	protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
		// The check runs before any part is evaluated, so a statement with two standalone calls
		// fails before anything in it runs.
		refuseMultipleStandaloneCalls(evaluator);
		return doEval(evaluator, scope, isSingleCallExpr(evaluator));
	}

	@Override
	protected RuntimeObject doEvalLast(Evaluator evaluator, Scope scope) {
		refuseMultipleStandaloneCalls(evaluator);
		var singleCallExpr = getSingleCallExpr(evaluator);
		if (singleCallExpr != null) {
			// The call is not run here; the lambda captures the current scope together with the
			// call.
			return new RuntimeLambda(scope, singleCallExpr);
		} else {
			return doEval(evaluator, scope, false);
		}
	}

	private RuntimeBodyParts doEval(Evaluator evaluator, Scope scope, boolean isSingleCallExpr) {
		// Parts are evaluated in list order, each with the same scope and EvalSource.
		var evalSource = !isSingleCallExpr ? EvalSource.BLOCK_BODY_STATEMENT : EvalSource.BLOCK_BODY_STATEMENT_SINGLE_CALL_EXPR;
		return new RuntimeBodyParts(bodyParts.stream().map(n -> n.eval(evaluator, scope, evalSource)).toList(), this);
	}

	private boolean isSingleCallExpr(Evaluator evaluator) {
		return getSingleCallExpr(evaluator) != null;
	}

	@Nullable
	private CallCodeBlockExpr getSingleCallExpr(Evaluator evaluator) {
		var calls = standaloneCallExprs(evaluator);
		return calls.size() == 1 ? calls.getFirst() : null;
	}

	private void refuseMultipleStandaloneCalls(Evaluator evaluator) {
		var calls = standaloneCallExprs(evaluator);
		if (calls.size() > 1) {
			// The error points at calls.get(1), the first call beyond the single one allowed.
			throw QuabevelScriptException.multipleStandaloneCalls(evaluator.errorPositionFactory().forNode(calls.get(1)));
		}
	}

	/**
	 * Returns the code-block calls only when every other part is a BodyText judged non-executable,
	 * and an empty list otherwise. Example: [text, call A, text] gives [A] if both texts are
	 * non-executable, while any other part kind, such as a BodyParameter, gives []. The scan is
	 * redone each time this method runs.
	 */
	private List<CallCodeBlockExpr> standaloneCallExprs(Evaluator evaluator) {
		Map<Boolean, List<BodyPart>> parts = bodyParts.stream().collect(Collectors.partitioningBy(bp -> bp instanceof BodyExpr
				&& ((BodyExpr) bp).getExpr() instanceof CallCodeBlockExpr));
		boolean onlyBlankOrSemicolonOrComment = parts.get(false).stream()
				.allMatch(part -> part instanceof BodyText && SqlCodeBlockBodyNodeVisitor.isNonExecutable(evaluator.environment().codeLexer, (BodyText) part,
						processQueryOnExecuting));
		if (!onlyBlankOrSemicolonOrComment) {
			return List.of();
		}
		return parts.get(true).stream().map(bp -> (CallCodeBlockExpr) ((BodyExpr) bp).getExpr()).toList();
	}

	@Override
	public BodySqlStatement visit(final NodeVisitor visitor) {
		return visitor.visitBodySqlStatement(this);
	}

	@Override
	public BodyPart copyAt(Coordinates coordinates) {
		return new BodySqlStatement(getSourceCode(), coordinates, bodyParts, processQueryOnExecuting);
	}

	@Override
	public String toString() {
		return "BodySqlStatement(bodyParts=" + getBodyParts() + ", processQueryOnExecuting=" + getProcessQueryOnExecuting() + ")";
	}

	public List<BodyPart> getBodyParts() {
		return this.bodyParts;
	}

	public UnaryOperator<String> getProcessQueryOnExecuting() {
		return this.processQueryOnExecuting;
	}

	public void setBodyParts(final List<BodyPart> bodyParts) {
		this.bodyParts = bodyParts;
	}
}
