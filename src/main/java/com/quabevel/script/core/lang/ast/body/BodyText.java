/*
 * Literal text in a block body. Evaluation returns the stored string as raw text, using
 * RuntimeSyntheticRawText for text marked synthetic and RuntimeRawText otherwise. The same string
 * serves as its raw source text.
 */
package com.quabevel.script.core.lang.ast.body;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRawText;
import com.quabevel.script.core.lang.runtime.RuntimeSyntheticRawText;

public class BodyText extends BodyPart {
	private String value;
	/**
	 * Fixed at construction; only the constructor taking a boolean can set it to true.
	 */
	private final boolean synthetic;

	public BodyText(SourceCode sourceCode, Coordinates coordinates, String value) {
		super(sourceCode, coordinates);
		this.value = value;
		this.synthetic = false;
	}

	public BodyText(SourceCode sourceCode, Coordinates coordinates, String value, boolean synthetic) {
		super(sourceCode, coordinates);
		this.value = value;
		this.synthetic = synthetic;
	}

	/**
	 * Variant that also passes offset coordinates to the base class; its text is never synthetic.
	 */
	public BodyText(SourceCode sourceCode, Coordinates coordinates, OffsetCoordinates offsetCoordinates, String value) {
		super(sourceCode, coordinates, offsetCoordinates);
		this.value = value;
		this.synthetic = false;
	}

	@Override
	protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
		if (!synthetic) {
			return new RuntimeRawText(value, this);
		} else {
			return new RuntimeSyntheticRawText(value, this);
		}
	}

	@Override
	public String rawText() {
		return value;
	}

	@Override
	public BodyText visit(final NodeVisitor visitor) {
		return visitor.visitBodyText(this);
	}

	@Override
	public boolean isEmpty() {
		// Whitespace-only text counts as empty, which a containing BodySqlStatement takes into
		// account in its own isEmpty.
		return value.isBlank();
	}

	@Override
	public BodyPart copyAt(Coordinates coordinates) {
		// The copy is built with the three-argument constructor, so it is non-synthetic and
		// carries no offset coordinates, whatever this node had.
		return new BodyText(getSourceCode(), coordinates, value);
	}

	@Override
	public String toString() {
		return "BodyText(value=" + getValue() + ", synthetic=" + isSynthetic() + ")";
	}

	public String getValue() {
		return this.value;
	}

	public boolean isSynthetic() {
		return this.synthetic;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
