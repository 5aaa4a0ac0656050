/*
 * Evaluates a for-each loop inside a block body. It evaluates the collection, then runs the body
 * once per element in a nested scope that binds the value name and, when given, the index name.
 * All body outputs are flattened into one RuntimeBodyParts, with an optional separator between
 * items. A collection that is not an IterableObject is reported as an error at the collection's
 * position.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.IterableObject;
import com.quabevel.script.core.lang.runtime.ObjectIterator;
import com.quabevel.script.core.lang.runtime.RuntimeBodyParts;
import com.quabevel.script.core.lang.runtime.RuntimeExprWrapper;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRawText;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class BodyForLoop extends BodyPart {
	/**
	 * Optional name bound to each element's key; when null, no key variable is set.
	 */
	@Nullable
	private IdentifierExpr index;
	private IdentifierExpr value;
	private Expr collection;
	private CodeBlockBody body;
	/**
	 * Optional expression whose result, turned into raw text, is placed between consecutive
	 * iterations.
	 */
	@Nullable
	private Expr separator;

	public BodyForLoop(SourceCode sourceCode, Coordinates coordinates, @Nullable IdentifierExpr index, IdentifierExpr value, Expr collection,
			CodeBlockBody body, @Nullable Expr separator) {
		super(sourceCode, coordinates);
		this.index = index;
		this.value = value;
		this.collection = collection;
		this.body = body;
		this.separator = separator;
	}

	@Override
	protected RuntimeExprWrapper doEval(Evaluator evaluator, Scope scope) {
		List<RuntimeObject> parts = new ArrayList<>();
		RuntimeObject collectionObject = collection.eval(evaluator, scope, EvalSource.BLOCK_BODY_FOR_LOOP_COLLECTION);
		if (collectionObject instanceof IterableObject iterableObject) {
			// One nested scope serves all iterations, and each pass overwrites the value and index
			// bindings with the current element's.
			Scope loopScope = scope.createNested(this).setLabel("for-loop");
			ObjectIterator it = iterableObject.iterator();
			while (it.hasNext()) {
				// next() is called only to advance; the element itself is read through
				// currentValue and currentKey.
				it.next();
				loopScope.set(value.getValue(), it.currentValue());
				if (index != null) {
					loopScope.set(index.getValue(), it.currentKey());
				}
				// The cast requires the body to evaluate to RuntimeBodyParts; its values are added
				// to parts one by one rather than nested.
				var bodyObject = (RuntimeBodyParts) body.eval(evaluator, loopScope);
				parts.addAll(bodyObject.getValues());
				// separator goes between items only, never after the last one
				if (separator != null && it.hasNext()) {
					// The separator is evaluated against the enclosing scope, not loopScope, once
					// per gap: for three elements it runs twice, giving body1, sep, body2, sep,
					// body3.
					var separatorObj = separator.eval(evaluator, scope);
					parts.add(RuntimeRawText.fromObject(evaluator, separatorObj, separator));
				}
			}
			// An empty collection skips the loop and yields an empty RuntimeBodyParts inside the
			// wrapper.
			return new RuntimeExprWrapper(new RuntimeBodyParts(parts, this), this);
		} else {
			throw QuabevelScriptException.valueIsNotIterable(evaluator.errorPositionFactory().forNode(collection));
		}
	}

	@Override
	public BodyPart visit(NodeVisitor visitor) {
		return visitor.visitBodyForLoop(this);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public BodyPart copyAt(Coordinates coordinates) {
		return new BodyForLoop(getSourceCode(), coordinates, index, value, collection, body, separator);
	}

	@Override
	public String toString() {
		return "BodyForLoop(index=" + getIndex() + ", value=" + getValue() + ", collection=" + getCollection() + ", body=" + getBody() + ", separator="
				+ getSeparator() + ")";
	}

	@Nullable
	public IdentifierExpr getIndex() {
		return this.index;
	}

	public IdentifierExpr getValue() {
		return this.value;
	}

	public Expr getCollection() {
		return this.collection;
	}

	public CodeBlockBody getBody() {
		return this.body;
	}

	@Nullable
	public Expr getSeparator() {
		return this.separator;
	}

	public void setIndex(@Nullable final IdentifierExpr index) {
		this.index = index;
	}

	public void setValue(final IdentifierExpr value) {
		this.value = value;
	}

	public void setCollection(final Expr collection) {
		this.collection = collection;
	}

	public void setBody(final CodeBlockBody body) {
		this.body = body;
	}

	public void setSeparator(@Nullable final Expr separator) {
		this.separator = separator;
	}
}
