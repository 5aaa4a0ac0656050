/*
 * Represents a script map whose entries are stored under hash keys, each entry holding both the
 * runtime key and the value. get and getString return an empty Optional for a missing key, while
 * getByIndex turns a missing key into a null runtime value. MapIterator walks the entries and
 * exposes both the key and the value of each. The backing map is kept as passed in.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.Node;

import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

@TypeInfo(name = "map")
public final class RuntimeMap extends AbstractRuntimeObject
        implements IterableObject, IndexableObject, MatchableObject {
    private final Map<Object, RuntimeMapEntry> map;

    public RuntimeMap(final Map<Object, RuntimeMapEntry> map, Node origin) {
        super(origin);
        this.map = map;
    }

    /**
     * The key must already be a hash key, as produced by hashKey, not a runtime object.
     */
    public Optional<RuntimeObject> get(Object key) {
        return Optional.ofNullable(map.get(key)).map(RuntimeMapEntry::getValue);
    }

    /**
     * Returns empty both when the key is absent and when the value is not a RuntimeString.
     */
    public Optional<java.lang.String> getString(Object key) {
        return get(key).flatMap(obj -> {
            if (obj instanceof RuntimeString s) {
                return Optional.of(s.getValue());
            }
            return Optional.empty();
        });
    }

    @Override
    public long getSize() {
        return map.size();
    }

    @Override
    public ObjectIterator iterator() {
        return new MapIterator();
    }

    @Override
    public RuntimeObject getByIndex(final Evaluator evaluator, final RuntimeObject index) {
        // A missing key yields a RuntimeNull with this map's origin instead of an error. Turning
        // the index into a hash key is left to getByIndexHash.
        return IndexableObject.getByIndexHash(
                evaluator, index, key -> map.containsKey(key) ? map.get(key).getValue() : new RuntimeNull(origin));
    }

    @Override
    public boolean match(MatchableObject other) {
        if (other instanceof RuntimeMap otherMap) {
            return RuntimeTypes.matchMaps(map, otherMap.map);
        }
        return false;
    }

    /**
     * next must be called before currentValue or currentKey, because both read the entry that next
     * stored, and that entry is null until the first call.
     */
    private class MapIterator implements ObjectIterator {
        private final Iterator<Map.Entry<Object, RuntimeMapEntry>> it;
        private Map.Entry<Object, RuntimeMapEntry> currentEntry;

        public MapIterator() {
            this.it = map.entrySet().iterator();
        }

        @Override
        public boolean hasNext() {
            return it.hasNext();
        }

        @Override
        public void next() {
            currentEntry = it.next();
        }

        @Override
        public RuntimeObject currentValue() {
            return currentEntry.getValue().getValue();
        }

        @Override
        public RuntimeObject currentKey() {
            // Returns the runtime key kept in the entry, not the hash key the map uses.
            return currentEntry.getValue().getKey();
        }
    }

    public Map<Object, RuntimeMapEntry> getMap() {
        return map;
    }
}
