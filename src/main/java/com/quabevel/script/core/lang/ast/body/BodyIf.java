/*
 * Represents an if / else-if / else chain in a block body. The constructor checks the branch list.
 * Evaluation walks the branches in order, each If testing its own condition, and returns the first
 * result that is not RuntimeVoid, wrapped with this node. An Else evaluates its body
 * unconditionally, so as the last branch it acts as the fallback.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeExprWrapper;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;

import java.util.List;
import java.util.Objects;

public class BodyIf extends BodyPart {
	private List<Branch> branches;

	public BodyIf(SourceCode sourceCode, Coordinates coordinates, List<Branch> branches) {
		super(sourceCode, coordinates);
		if (branches.isEmpty()) {
			throw new QuabevelScriptException("At least one #+if branch is required");
		}
		// Else branches are counted so that both position and uniqueness can be checked: [If,
		// Else, If] fails the last-branch test, [If, Else, Else] fails the count test, and no Else
		// at all is allowed.
		long elseBranches = branches.stream().filter(Branch.Else.class::isInstance).count();
		if (elseBranches == 1) {
			if (!(branches.getLast() instanceof Branch.Else)) {
				throw new QuabevelScriptException("#+else branch should be the last one");
			}
		} else if (elseBranches > 1) {
			throw new QuabevelScriptException("Only one #+else branch is allowed");
		}
		// The stored list is an unmodifiable copy, so later changes to the caller's list do not
		// reach this node.
		this.branches = List.copyOf(branches);
	}

	@Override
	protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
		// RuntimeVoid stands for no branch taken; it stays the result when every If condition is
		// false and there is no Else.
		RuntimeObject res = new RuntimeVoid();
		for (var branch : branches) {
			RuntimeObject evaled = branch.eval(evaluator, scope);
			// A branch counts as taken only when its result is not RuntimeVoid; evaluation stops
			// there, and later conditions are never evaluated.
			if (!(evaled instanceof RuntimeVoid)) {
				res = evaled;
				break;
			}
		}
		return new RuntimeExprWrapper(res, this);
	}

	@Override
	public BodyPart visit(NodeVisitor visitor) {
		return visitor.visitBodyIf(this);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public BodyPart copyAt(Coordinates coordinates) {
		// Passing the branches back through the constructor re-runs the checks above.
		return new BodyIf(getSourceCode(), coordinates, branches);
	}

	@Override
	public String toString() {
		return "BodyIf(branches=" + getBranches() + ")";
	}

	public List<Branch> getBranches() {
		return this.branches;
	}

	public void setBranches(final List<Branch> branches) {
		this.branches = branches;
	}

	/**
	 * Sealed base for the two branch kinds; every branch holds a non-null body that it may or may
	 * not evaluate.
	 */
	public static abstract sealed class Branch extends Node permits Branch.If, Branch.Else {
		protected CodeBlockBody body;

		public Branch(SourceCode sourceCode, Coordinates coordinates, CodeBlockBody body) {
			super(sourceCode, coordinates);
			this.body = Objects.requireNonNull(body);
		}

		@Override
		public abstract Branch visit(NodeVisitor visitor);

		public CodeBlockBody getBody() {
			return this.body;
		}

		public void setBody(final CodeBlockBody body) {
			this.body = body;
		}

		public static final class If extends Branch {
			private Expr condition;

			public If(SourceCode sourceCode, Coordinates coordinates, Expr condition, CodeBlockBody body) {
				super(sourceCode, coordinates, body);
				this.condition = Objects.requireNonNull(condition);
			}

			@Override
			protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
				if (isTruthy(condition.eval(evaluator, scope))) {
					return body.eval(evaluator, scope);
				}
				// A false condition yields RuntimeVoid so that BodyIf moves on to the next branch.
				return new RuntimeVoid();
			}

			/**
			 * Only RuntimeNull and a false RuntimeBoolean are falsy; any other runtime value,
			 * whatever its content, counts as true.
			 */
			private static boolean isTruthy(RuntimeObject object) {
				return switch (object) {
					case RuntimeNull ignored -> false;
					case RuntimeBoolean runtimeBoolean -> runtimeBoolean.isValue();
					default -> true;
				};
			}

			@Override
			public If visit(NodeVisitor visitor) {
				return visitor.visitIfBranchIf(this);
			}

			public Expr getCondition() {
				return this.condition;
			}

			public void setCondition(final Expr condition) {
				this.condition = condition;
			}
		}

		public static final class Else extends Branch {
			public Else(SourceCode sourceCode, Coordinates coordinates, CodeBlockBody body) {
				super(sourceCode, coordinates, body);
			}

			@Override
			protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
				return body.eval(evaluator, scope);
			}

			@Override
			public Else visit(NodeVisitor visitor) {
				return visitor.visitIfBranchElse(this);
			}
		}
	}
}
