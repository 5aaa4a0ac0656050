/*
 * Reflection helpers that find fields marked with CatalogAttribute across a class and all its
 * superclasses, cache that list per class, and copy values from a name-keyed map into those fields
 * with conversion by field type. Callers get the field list from getCatalogAttributeFields and
 * pass it to unmapFieldsFromData. CatalogEntityVersionBump values are gathered with the same
 * superclass walk.
 */
package com.quabevel.pro.catalog.core;

import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.model.CatalogEntityVersionBump;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.infrastructure.persistence.CatalogObjectMapper;
import com.fasterxml.jackson.core.type.TypeReference;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class CatalogEntityUtils {

    /**
     * Per-class cache of annotated fields that is never evicted; computeIfAbsent runs
     * computeAttributes at most once for each class.
     */
    private static final ConcurrentHashMap<Class, List<Field>> entityAttributesMap = new ConcurrentHashMap<>();

    private CatalogEntityUtils() {
    }

    public static List<Field> getCatalogAttributeFields(final Class entity) {
        return entityAttributesMap.computeIfAbsent(entity, CatalogEntityUtils::computeAttributes);
    }

    public static List<String> getCatalogVersionBumps(Class<?> entity) {
        // Starts with the class's own annotations, then appends each superclass's up to Object, so
        // subclass values come first in the result.
        final var anns = new ArrayList<CatalogEntityVersionBump>(Arrays.asList(entity.getDeclaredAnnotationsByType(CatalogEntityVersionBump.class)));
        while (entity.getSuperclass() != null) {
            entity = entity.getSuperclass();
            anns.addAll(Arrays.asList(entity.getDeclaredAnnotationsByType(CatalogEntityVersionBump.class)));
        }
        return anns.stream().map(CatalogEntityVersionBump::value).toList();
    }

    private static List<Field> computeAttributes(Class entity) {
        final var fields = new ArrayList<Field>(Arrays.asList(entity.getDeclaredFields()));
        while (entity.getSuperclass() != null) {
            entity = entity.getSuperclass();
            fields.addAll(Arrays.asList(entity.getDeclaredFields()));
        }

        // Fields are listed subclass first, and only those carrying CatalogAttribute remain.
        return fields.stream().filter(f -> f.getAnnotation(CatalogAttribute.class) != null).collect(Collectors.toList());
    }

    /**
     * Values are looked up by each field's CatalogAttribute name, so fieldsMeta must hold only
     * annotated fields, as getCatalogAttributeFields returns; a null data map leaves result
     * unchanged.
     */
    public static <T extends Entity> void unmapFieldsFromData(final T result, final Map<String, Object> data, final List<Field> fieldsMeta) throws IllegalAccessException {
        if (data != null) {
            for (final Field field : fieldsMeta) {
                final CatalogAttribute fieldMeta = field.getAnnotation(CatalogAttribute.class);
                // Lets Field.set write fields that are not public.
                field.setAccessible(true);

                final var value = data.get(fieldMeta.name());

                if ((field.getType() == Boolean.class) || (field.getType() == boolean.class)) {
                    field.set(result, value);
                } else if ((field.getType() == Long.class) || (field.getType() == long.class)) {
                    // Any Number is narrowed, e.g. an Integer 7 becomes 7L.
                    final var number = (Number) value;
                    field.set(result, number != null ? number.longValue() : null);
                } else if ((field.getType() == Integer.class) || (field.getType() == int.class)) {
                    // For example, a Double 7.9 becomes 7 because intValue truncates.
                    final var number = (Number) value;
                    field.set(result, number != null ? number.intValue() : null);
                } else if (field.getType() == String.class) {
                    field.set(result, value);
                } else if (field.getType() == Instant.class) {
                    // An Instant is stored as is; otherwise the value is parsed as an ISO-8601
                    // string such as 2020-01-01T00:00:00Z, and a null or blank string leaves the
                    // field's current value in place.
                    if ((value != null) && (value.getClass() == Instant.class)) {
                        field.set(result, value);
                    } else if (StringUtils.isNotBlank((String) value)) {
                        field.set(result, Instant.parse((String) value));
                    }
                } else if (field.getType().isEnum()) {
                    // Accepts either an enum constant or its name, which must match exactly
                    // because Enum.valueOf is case-sensitive.
                    if (value.getClass().isEnum()) {
                        field.set(result, value);
                    } else {
                        field.set(result, Enum.valueOf((Class) field.getType(), (String) value));
                    }
                } else {
                    // Every other type goes through Jackson, with getType overridden to return the
                    // field's generic type, so a List<Long> field gets Long elements instead of
                    // Jackson's default number or map types.
                    field.set(result, CatalogObjectMapper.OBJECT_MAPPER.convertValue(value, new TypeReference<Object>() {
                        @Override
                        public Type getType() {
                            return field.getGenericType();
                        }
                    }));
                }
            }
        }
    }
}
