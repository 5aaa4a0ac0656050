/*
 * Represents a script list as a read-only view over the given values, with iteration, indexing by
 * number, a size and element-wise matching.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

import java.util.Collections;
import java.util.List;

@TypeInfo(name = "list")
public class RuntimeList extends AbstractRuntimeObject
        implements IterableObject, IndexableObject, MatchableObject {
    private final List<RuntimeObject> values;

    public RuntimeList(final List<RuntimeObject> values, Node origin) {
        super(origin);
        // The list is wrapped, not copied. It cannot be changed through this object, but later
        // changes to the caller's list remain visible here.
        this.values = Collections.unmodifiableList(values);
    }

    @Override
    public ObjectIterator iterator() {
        return new ListBasedObjectIterator<>(values);
    }

    @Override
    public RuntimeObject getByIndex(Evaluator evaluator, RuntimeObject index) {
        // Checking the index and converting it are left to getByIndexNumber, which receives the
        // size and the element getter.
        return IndexableObject.getByIndexNumber(evaluator, index, values::size, values::get);
    }

    @Override
    public long getSize() {
        return values.size();
    }

    @Override
    public boolean match(MatchableObject other) {
        if (other instanceof RuntimeList otherList) {
            // Only another list can match, and the element comparison is done by
            // RuntimeTypes.matchLists.
            return RuntimeTypes.matchLists(values,  otherList.values);
        }
        return false;
    }

    public List<RuntimeObject> getValues() {
        return values;
    }
}
