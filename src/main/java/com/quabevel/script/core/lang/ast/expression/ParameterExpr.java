package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A parameter expression.
 */
@Getter
@Setter
@ToString
public class ParameterExpr extends Expr {

    /**
     * The raw parameter.
     */
    private String raw;

    /**
     * The parameter parsing type.
     */
    private ParameterParsing type;

    /**
     * The parameter name.
     */
    private String name;

    /**
     * The parameter default value.
     */
    @Nullable
    private String defaultValue;

    /**
     * Creates a new parameter expression with its coordinates.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param raw the raw expression.
     */
    public ParameterExpr(final SourceCode sourceCode, final Coordinates coordinates, final String raw) {
        super(sourceCode, coordinates);
        this.raw = raw;

        // Two leading dollar signs select the alternative parsing mode; a single one, or any other
        // start, is regular.
        this.type = raw.startsWith("$$") ? ParameterParsing.ALTERNATIVE : ParameterParsing.REGULAR;

        // The default value is everything after the first opening brace, minus the last character.
        // For "$x{abc}" the name is "$x" and the default is "abc". The last character is dropped
        // without checking that it is a closing brace.
        int startDefVal = raw.indexOf("{");
        if (startDefVal < 0) {
            this.name = raw;
        } else {
            this.name = raw.substring(0, startDefVal);
            this.defaultValue = raw.substring(startDefVal + 1, raw.length() - 1);
        }
    }

    @Override
    protected RuntimeObject doEval(final Evaluator evaluator, final Scope scope) {
        ParameterParsing parameterParsing = evaluator.environment().parametersContext.parameterParsing();
        // Substitution happens only when parsing is enabled and the context mode equals this
        // parameter's own mode. Otherwise the raw text is kept as it is.
        if (parameterParsing.isParameterParsingEnabled() && parameterParsing == type) {
            String value = computeValue(evaluator);
            return new RuntimeString(value, this);
        } else { // disabled or doesn't match current parsing mode
            return new RuntimeString(raw, this);
        }
    }

    private String computeValue(final Evaluator evaluator) {
        // A missing values map counts as empty, so the lookup falls through to the default or the
        // error.
        Map<?, Object> values = Objects.requireNonNullElse(evaluator.environment().parametersContext.parameterValues(), Map.of());
        // A key mapped to null still counts as provided and becomes the text "null". It does not
        // fall back to the default.
        if (values.containsKey(name)) { // provided value
            return String.valueOf(values.get(name));
        } else if (defaultValue != null) { // default value
            return defaultValue;
        }
        // undefined
        throw QuabevelScriptException.parameterIsUndefined(name, evaluator.errorPositionFactory().forNode(this));
    }

    @Override
    public String rawText() {
        return raw;
    }

    @Override
    public ParameterExpr visit(final NodeVisitor visitor) {
        return visitor.visitParameterExpr(this);
    }
}
