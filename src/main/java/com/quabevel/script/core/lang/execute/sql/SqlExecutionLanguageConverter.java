/*
 * Turns interpreter runtime values into SQL text for the executor. Each result also carries eval
 * shifts: a multimap from the source coordinates of a value's origin to how much longer or shorter
 * the produced text is than that origin's raw text. These shifts let later error mapping translate
 * offsets in the generated SQL back to the script. Lists and body parts recurse through toLang,
 * joining the child code and merging the child shifts. A lambda produces no code and is passed
 * upward as the block's return expression.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.execute.ExecutorLanguageObject;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeBodyParts;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeCte;
import com.quabevel.script.core.lang.runtime.RuntimeExprWrapper;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeRawText;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.RuntimeSubquery;
import com.quabevel.script.core.lang.runtime.RuntimeSyntheticRawText;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public final class SqlExecutionLanguageConverter {
    /**
     * Used only to build the error position for unsupported types.
     */
    private final Interpreter interpreter;

    public SqlExecutionLanguageConverter(Interpreter interpreter) {
        this.interpreter = interpreter;
    }

    public ExecutorLanguageObject toLang(RuntimeObject object) {
        if (object instanceof RuntimeRawText text) {
            // The text is kept as is, so the shift is usually empty unless the value differs in
            // length from the origin's raw text.
            return new ExecutorLanguageObject(text.getValue(), computeShift(text.getValue(), text));
        }
        if (object instanceof RuntimeSyntheticRawText syntheticText) {
            // This uses the Integer overload, which records the whole text length as inserted.
            // That overload dereferences the origin without a check, so synthetic text must have
            // an origin.
            return new ExecutorLanguageObject(syntheticText.getValue(),
                    computeShift(syntheticText.getValue().length(), syntheticText));
        }
        if (object instanceof RuntimeBoolean bool) {
            String val = Boolean.toString(bool.isValue());
            return new ExecutorLanguageObject(val, computeShift(val, object));
        }
        if (object instanceof RuntimeNull) {
            String val = "NULL";
            return new ExecutorLanguageObject(val, computeShift(val, object));
        }
        if (object instanceof RuntimeString string) {
            // Single quotes are doubled for SQL literal escaping, for example O'Brien becomes
            // 'O''Brien' (10 chars). If the origin raw text was name (4 chars), the shift is 6.
            String val = "'%s'".formatted(string.getValue().replace("'", "''"));
            return new ExecutorLanguageObject(val, computeShift(val, object));
        }
        if (object instanceof RuntimeRelation relation) {
            String value = relation.sqlPath();
            return new ExecutorLanguageObject(value, computeShift(value, relation));
        }
        if (object instanceof RuntimeCte cte) {
            String name = cte.getName();
            return new ExecutorLanguageObject(name, computeShift(name, cte));
        }
        if (object instanceof RuntimeSubquery subquery) {
            // The parentheses let the query stand where a table expression or scalar subquery is
            // expected.
            String val = "(%s)".formatted(subquery.getQuery());
            return new ExecutorLanguageObject(val, computeShift(val, subquery));
        }
        if (object instanceof RuntimeNumber number) {
            // toPlainString avoids exponent notation, so a value of 1E+3 is written as 1000.
            String val = number.getValue().toPlainString();
            return new ExecutorLanguageObject(val, computeShift(val, object));
        }
        if (object instanceof RuntimeVoid) {
            // Empty output yields a negative shift equal to the origin raw text length, which
            // removes that text.
            String val = "";
            return new ExecutorLanguageObject(val, computeShift(val, object));
        }
        if (object instanceof RuntimeList list) {
            // Elements are joined as a parenthesised list, for example 1 and 'x' give (1, 'x').
            // Only the element shifts are kept.
            return convertMultiple(list.getValues(), new StringJoiner(", ", "(", ")"));
        }
        if (object instanceof RuntimeBodyParts container) {
            return convertMultiple(container.getValues(), new StringJoiner(""));
        }
        if (object instanceof RuntimeExprWrapper wrapper) {
            // Only the inner code is reused; the inner shifts and return expression are dropped,
            // and one shift is recomputed against the wrapper's own origin.
            String val = toLang(wrapper.getObject()).code();
            return new ExecutorLanguageObject(val, computeShift(val, wrapper));
        }
        if (object instanceof RuntimeLambda lambda) {
            return new ExecutorLanguageObject("", ImmutableListMultimap.of(), lambda);
        }

        throw QuabevelScriptException.unsupportedType(object.typeName(),
                object.getOrigin() != null ? interpreter.errorPositionFactory().forNode(object.getOrigin()) : null);
    }

    /**
     * Converts each value in order through toLang, appending its code to the supplied joiner and
     * collecting all child shifts and return expressions into one result.
     */
    private ExecutorLanguageObject convertMultiple(List<RuntimeObject> values, StringJoiner joiner) {
        ImmutableListMultimap.Builder<OffsetCoordinates, Integer> evalShifts = ImmutableListMultimap.builder();
        ArrayList<RuntimeLambda> returnExprs = new ArrayList<>();
        for (RuntimeObject obj : values) {
            ExecutorLanguageObject converted = toLang(obj);
            joiner.add(converted.code());
            evalShifts.putAll(converted.evalShifts());
            if (converted.returnExpr() != null) {
                returnExprs.add(converted.returnExpr());
            }
        }
        // A lambda nested at any depth propagates up through the child results, so two lambdas
        // anywhere under one list or body cause a rejection.
        if (returnExprs.size() > 1) {
            throw new QuabevelScriptException("Multiple returnExprs found in a single code block, which is not supported.");
        }

        return new ExecutorLanguageObject(joiner.toString(), evalShifts.build(), returnExprs.isEmpty() ? null : returnExprs.getFirst());
    }

    /**
     * No origin or an unchanged length gives an empty map. For example, raw text ${x} (4 chars)
     * replaced by 42 gives a shift of -2.
     */
    private static Multimap<OffsetCoordinates, Integer> computeShift(String value, RuntimeObject object) {
        if (object.getOrigin() != null) {
            int shift = value.length() - object.getOrigin().rawText().length();
            if (shift != 0) {
                return ImmutableListMultimap.of(object.getOrigin().getOffsetCoordinates(), shift);
            }
        }
        return ImmutableListMultimap.of();
    }

    /**
     * The given number is stored directly as the shift for the origin's coordinates, with no
     * subtraction of the raw text length.
     */
    private static Multimap<OffsetCoordinates, Integer> computeShift(Integer shift, RuntimeObject object) {
        return ImmutableListMultimap.of(object.getOrigin().getOffsetCoordinates(), shift);
    }
}
