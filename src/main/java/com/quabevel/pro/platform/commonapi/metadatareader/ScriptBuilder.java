/*
 * Builds SQL text piece by piece through chained calls, each returning the same builder. Every
 * write ends in appendSb or insertSb, which drop output while disabled is set, so _if, _else and
 * _endIf give one non-nested level of conditional text. Literals are wrapped in the supplied quote
 * and passed through the supplied escaping function. toString fails while an _if block is open, so
 * each block must be closed with _endIf before the script is read.
 */
package com.quabevel.pro.platform.commonapi.metadatareader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

public class ScriptBuilder {
    private final UnaryOperator<String> escapeValue;
    private final String quote;
    private final StringBuilder sb = new StringBuilder();
    /**
     * True between _if and _endIf; it rejects nesting and unmatched _else or _endIf calls.
     */
    private boolean isInIfBlock;
    /**
     * While true, every write is dropped; a false _if sets it, _else flips it and _endIf clears
     * it.
     */
    private boolean disabled;

    /**
     * Both checks run at construction, so literal() never lacks an escaper or quote; any quote
     * that CommonStringUtils.isBlank accepts is rejected.
     */
    protected ScriptBuilder(UnaryOperator<String> escapeValue, String quote) {
        if (escapeValue == null) {
            throw new QuabevelRuntimeException("No literal escaping routine is supplied");
        }
        if (CommonStringUtils.isBlank(quote)) {
            throw new QuabevelRuntimeException("No literal quote is supplied");
        }
        this.escapeValue = escapeValue;
        this.quote = quote;
    }

    public boolean isEmpty() {
        return sb.isEmpty();
    }

    /**
     * Example: _if(false).append("a")._else().append("b")._endIf() sets disabled, drops "a", flips
     * disabled back to false, writes "b", and so yields "b".
     */
    public ScriptBuilder _if(boolean condition) {
        if (isInIfBlock) {
            throw new QuabevelRuntimeException("""
                    The script builder is already in a conditional block.
                    No nested conditional blocks is supported for now.""");
        }
        isInIfBlock = true;
        if (!condition) {
            disabled = true;
        }
        return this;
    }

    public ScriptBuilder _else() {
        if (!isInIfBlock) {
            throw new QuabevelRuntimeException(
                    "The script builder is not in a conditional block on _else() call");
        }
        // Toggles rather than sets, so a second _else in the same block switches output back off.
        disabled = !disabled;
        return this;
    }

    public ScriptBuilder _endIf() {
        if (!isInIfBlock) {
            throw new QuabevelRuntimeException(
                    "The script builder is not in a conditional block on _endIf() call");
        }
        // Resets both flags, so text after the block is written whichever branch ran.
        isInIfBlock = false;
        disabled = false;
        return this;
    }

    public ScriptBuilder nwLine() {
        return appendSb("\n");
    }

    public ScriptBuilder nwLine(String str) {

        return appendSb("\n").appendSb(str);
    }

    public ScriptBuilder as(String str) {
        return appendSb(" ").appendSb("AS").appendSb(" ").appendSb(str);
    }

    public ScriptBuilder as(String str, boolean condition) {
        if (condition) {
            as(str);
        }

        return this;
    }

    /**
     * With quote ' and an escaper that leaves a and b unchanged, in("a", "b") adds " IN ('a',
     * 'b')"; with no values it adds " IN ()".
     */
    public ScriptBuilder in(String... values) {

        append(" IN ").append("(");

        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                append(", ");
            }
            literal(values[i]);
        }

        return append(")");
    }

    public ScriptBuilder notIn(String... values) {

        append(" NOT IN ").append("(");

        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                append(", ");
            }
            literal(values[i]);
        }

        return append(")");
    }

    public ScriptBuilder append(String str) {
        return appendSb(str);
    }

    public ScriptBuilder appendInt(int value) {
        appendSb(Integer.toString(value));
        return this;
    }

    public ScriptBuilder appendChar(char value) {
        appendSb(value);
        return this;
    }

    public ScriptBuilder append(Object value) {
        if (value != null) {
            appendSb(value.toString());
        }
        return this;
    }

    public ScriptBuilder lnFmIf(String format, boolean condition, Object... args) {
        return condition ? nwLnFm(format, args) : this;
    }

    public ScriptBuilder nwLine(String str, boolean condition) {
        if (condition) {
            nwLine(str);
        }
        return this;
    }

    public ScriptBuilder nwLine(String str, boolean condition, String defaultStr) {
        nwLine(condition ? str : defaultStr);
        return this;
    }

    /**
     * When condition is false, each default is appended in order; passing none appends nothing.
     */
    public ScriptBuilder append(String str, boolean condition, String... defaultStr) {
        if (condition) {
            appendSb(str);
        } else {
            for (String def : defaultStr) {
                appendSb(def);
            }
        }
        return this;
    }

    /**
     * Runs the consumer even while disabled; its writes are still dropped by appendSb, unlike
     * accept, which skips the consumer.
     */
    public ScriptBuilder append(@Nullable Consumer<ScriptBuilder> consumer) {
        if (consumer != null) {
            consumer.accept(this);
        }
        return this;
    }

    /**
     * Returns before String.format while disabled, so args are not formatted in an inactive
     * branch.
     */
    public ScriptBuilder format(String format, Object... args) {
        if (disabled) {
            return this;
        }
        appendSb(String.format(format, args));
        return this;
    }

    public ScriptBuilder nwLnFm(String format, Object... args) {
        nwLine(format.formatted(args));
        return this;
    }

    public ScriptBuilder accept(@Nullable Consumer<ScriptBuilder> consumer) {
        if (disabled) {
            return this;
        }
        if (consumer != null) {
            consumer.accept(this);
        }
        return this;
    }

    public ScriptBuilder nwLine(@Nullable Consumer<ScriptBuilder> consumer) {
        if (disabled) {
            return this;
        }
        if (consumer != null) {
            // The length before the consumer runs marks where the break goes: "SELECT a" has
            // length 8, a consumer adding " b" gives "SELECT a b", and inserting at 8 gives
            // "SELECT a\n b".
            var prevLength = sb.length();
            consumer.accept(this);
            // prefix a line break only if the consumer produced output
            if (sb.length() > prevLength) {
                insertSb(prevLength, "\n");
            }
        }
        return this;
    }

    public ScriptBuilder nwLine(@Nullable Consumer<ScriptBuilder> consumer, boolean condition) {
        if (condition) {
            nwLine(consumer);
        }
        return this;
    }

    /**
     * Reading the text leaves the buffer unchanged, so toString can be called repeatedly once all
     * blocks are closed.
     */
    @Override
    public String toString() {
        if (isInIfBlock) {
            throw new QuabevelRuntimeException(
                    "_if() block is not closed on finishing script building");
        }
        return sb.toString();
    }

    /**
     * Checks disabled before reading the name from fqn, so an inactive branch never calls the name
     * accessor.
     */
    public ScriptBuilder literal(DbObjectFqn fqn) {
        if (disabled) {
            return this;
        }
        return literal(fqn.getObjectNameOrThrow());
    }

    public ScriptBuilder parentLiteral(DbObjectFqn fqn) {
        if (disabled) {
            return this;
        }
        return literal(fqn.getParentObjectNameOrThrow());
    }

    /**
     * A null name appends nothing, not even the surrounding quotes.
     */
    public ScriptBuilder literal(DbObjectName name) {
        return name == null ? this : literal(name.getUnquotedName());
    }

    public ScriptBuilder literal(DbObjectName name, boolean condition) {
        return condition ? literal(name) : this;
    }

    public ScriptBuilder literal(String value) {
        append(quote);
        escape(value);
        return append(quote);
    }

    public ScriptBuilder escape(DbObjectFqn fqn) {
        if (disabled) {
            return this;
        }
        return escape(fqn.getObjectNameOrThrow());
    }

    public ScriptBuilder escape(DbObjectName name) {
        if (disabled) {
            return this;
        }
        return escape(name.getUnquotedName());
    }

    public ScriptBuilder escape(String value) {
        if (disabled) {
            return this;
        }
        return append(escapeValue.apply(value));
    }

    /**
     * This overload, the char overload and insertSb are the only places that write to sb, which is
     * what makes the disabled flag cover every public writer.
     */
    private ScriptBuilder appendSb(String value) {
        if (disabled) {
            return this;
        }
        sb.append(value);
        return this;
    }

    private ScriptBuilder appendSb(char value) {
        if (disabled) {
            return this;
        }
        sb.append(value);
        return this;
    }

    private ScriptBuilder insertSb(Integer offset, String value) {
        if (disabled) {
            return this;
        }
        sb.insert(offset, value);
        return this;
    }
}
