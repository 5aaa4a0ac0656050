/*
 * Converts plain Java values into runtime objects, maps runtime classes to their script type
 * names, and compares runtime values by structure. toRuntimeObject recurses through lists and
 * maps, so nested collections become nested runtime lists and maps. Type names come from the
 * class's @TypeInfo annotation and are computed once per class in a ClassValue cache shared by all
 * callers. matchMaps and matchLists pass each element pair to matchObjects, which compares only
 * values that both implement MatchableObject.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.QuabevelScriptException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public final class RuntimeTypes {

    private RuntimeTypes() {
    }

    public static String typeName(Class<? extends RuntimeObject> cls) {
        TypeData result = cache.get(cls);
        if (result == null) throw new QuabevelScriptException("Unknown runtime type");
        return result.name();
    }

    /**
     * RuntimeObject is tested first so existing runtime values pass through unchanged. null fails
     * every instanceof test and so reaches its own branch near the end. Any other Java type ends
     * in an unsupportedType exception.
     */
    public static RuntimeObject toRuntimeObject(Object value) {
        if (value instanceof RuntimeObject rtObj)
            return rtObj;
        if (value instanceof String strValue)
            return new RuntimeString(strValue, null);
        if (value instanceof Number number)
            return new RuntimeNumber(convertNumberToBigDecimal(number), null);
        if (value instanceof Boolean boolValue)
            return RuntimeBoolean.of(boolValue);
        if (value instanceof List<?> list)
            return new RuntimeList(list.stream().map(RuntimeTypes::toRuntimeObject).toList(), null);
        if (value instanceof Map<?, ?> map) {
            // The internal map is keyed by the original Java key, not its runtime form. For
            // example, Map.of("a", 1) stores key "a" with an entry holding RuntimeString "a" and
            // RuntimeNumber 1.
            Map<Object, RuntimeMapEntry> internalMap = new HashMap<>(map.size());
            for (var entry : map.entrySet()) {
                RuntimeObject key = toRuntimeObject(entry.getKey());
                // A single key whose runtime form is not Hashable aborts the whole conversion with
                // a type-mismatch exception.
                if (key instanceof Hashable hashableKey)
                    internalMap.put(entry.getKey(),
                            new RuntimeMapEntry(hashableKey, toRuntimeObject(entry.getValue()), null));
                else
                    throw QuabevelScriptException.typeMismatchNotHashable(key.typeName(), null);
            }
            return new RuntimeMap(internalMap, null);
        }
        if (value == null)
            return new RuntimeNull(null);
        throw QuabevelScriptException.unsupportedType(value.getClass().getSimpleName(), null);
    }

    /**
     * Integer, Long, Short and Byte convert exactly through long. Every other Number goes through
     * doubleValue, so Float 0.1f becomes 0.10000000149011612, because the float is widened to
     * double first.
     */
    private static BigDecimal convertNumberToBigDecimal(Number number) {
        if (number instanceof Integer || number instanceof Long || number instanceof Short || number instanceof Byte)
            return BigDecimal.valueOf(number.longValue());
        else
            return BigDecimal.valueOf(number.doubleValue());
    }

    private record TypeData(String name) {
    }

    /**
     * ClassValue computes a class's entry lazily on first use, keeps it for later lookups and is
     * safe for concurrent callers.
     */
    private static final ClassValue<TypeData> cache = new ClassValue<>() {
        @Override
        protected TypeData computeValue(Class<?> type) {
            if (!RuntimeObject.class.isAssignableFrom(type)) throw new IllegalArgumentException("not a runtime type");
            TypeInfo typeInfo = type.getDeclaredAnnotation(TypeInfo.class);
            if (typeInfo == null) throw new IllegalArgumentException("runtime type does not have @TypeInfo defined");
            return new TypeData(typeInfo.name());
        }
    };

    /**
     * The same reference, including both maps being null, counts as a match. Otherwise the sizes
     * must be equal and each value in thisMap must match thatMap's value under the same key. A key
     * missing from thatMap yields null there, which matchObjects rejects.
     */
    public static <K> boolean matchMaps(@Nullable Map<K, ? extends RuntimeObject> thisMap,
                                        @Nullable Map<K, ? extends RuntimeObject> thatMap) {
        if (thatMap != thisMap) {
            if (thatMap == null
                    || thisMap == null
                    || thatMap.size() != thisMap.size())
                return false;
            for (var entry : thisMap.entrySet())
                if (!matchObjects(entry.getValue(), thatMap.get(entry.getKey())))
                    return false;
        }
        return true;
    }

    /**
     * Elements are compared by position, so [a, b] and [b, a] do not match unless a matches b.
     */
    public static boolean matchLists(@Nullable List<? extends RuntimeObject> thisList,
                                     @Nullable List<? extends RuntimeObject> thatList) {
        if (thatList != thisList) {
            if (thatList == null
                    || thisList == null
                    || thatList.size() != thisList.size())
                return false;
            for (int i = 0; i < thisList.size(); i++)
                if (!matchObjects(thisList.get(i), thatList.get(i)))
                    return false;
        }
        return true;
    }

    /**
     * Returns false when either side is null or not MatchableObject, even if both arguments are
     * the same reference.
     */
    public static boolean matchObjects(@Nullable RuntimeObject thisObj, @Nullable RuntimeObject thatObj) {
        if (thisObj instanceof MatchableObject thisVal && thatObj instanceof MatchableObject thatVal)
            return thisVal.match(thatVal);
        return false;
    }

}
