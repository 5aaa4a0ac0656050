/*
 * Defines indexed access for runtime values and offers two shared helpers for implementations. One
 * is positional: the index must be a number within [0, length). The other is key-based: the index
 * must be Hashable, and its hash key is passed to a caller-supplied lookup. Both report errors at
 * the index expression's origin node.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.QuabevelScriptException;

import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;

public interface IndexableObject extends SizeableObject {
    RuntimeObject getByIndex(Evaluator evaluator, RuntimeObject rhs);

    /**
     * Length and element access come in as callbacks, so the bounds check runs against the length
     * at call time.
     */
    static <R extends RuntimeObject> R getByIndexNumber(Evaluator evaluator,
                                                        RuntimeObject index,
                                                        IntSupplier lengthProvider,
                                                        IntFunction<R> objectProvider) {
        if (!(index instanceof RuntimeNumber numberIndex)) {
            throw QuabevelScriptException.typeMismatchNumber(
                    evaluator.errorPositionFactory().forNode(index.getOrigin()));
        }

        // Converts with intValue, so a non-integer index is narrowed rather than rejected.
        var indexValue = numberIndex.getValue().intValue();
        var length = lengthProvider.getAsInt();
        // Accepts 0 through length - 1, so with length 3 an index of 3 or -1 throws
        // indexOutOfRange.
        if (indexValue < 0 || indexValue >= length) {
            throw QuabevelScriptException.indexOutOfRange(indexValue, length,
                    evaluator.errorPositionFactory().forNode(index.getOrigin()));
        }

        return objectProvider.apply(indexValue);
    }

    static <R extends RuntimeObject> R getByIndexHash(Evaluator evaluator,
                                                      RuntimeObject index,
                                                      Function<Object, R> valueGetter) {
        if (!(index instanceof Hashable hashableIndex)) {
            throw QuabevelScriptException.typeMismatchNotHashable(
                    index.typeName(), evaluator.errorPositionFactory().forNode(index.getOrigin()));
        }
        // Whatever the getter returns for an unknown key is passed straight through; no
        // missing-key check is made here.
        return valueGetter.apply(hashableIndex.hashKey());
    }
}
