/*
 * Builds API representations from preference schemas, and a default-valued preference value from a
 * schema. toDto is the entry point: it copies the schema's fields and adjusts the display name by
 * the enabled flag and scope. It hands the data type, subtitle and condition parts to the other
 * methods, and each of those returns a fresh representation object. Conditions are converted
 * recursively, so nested composites keep their shape. Every method is a default method, so an
 * implementing class needs no code of its own.
 */
package com.quabevel.pro.preference.core.service.mappers;

import com.quabevel.pro.preference.api.PreferenceCondition;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.conditions.CompositeCondition;
import com.quabevel.pro.preference.api.conditions.FieldCondition;
import com.quabevel.pro.preference.api.conditions.ValueCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.representations.CompositeConditionRepresentation;
import com.quabevel.pro.preference.api.representations.DataTypeRepresentation;
import com.quabevel.pro.preference.api.representations.DefaultSubtitleRepresentation;
import com.quabevel.pro.preference.api.representations.FieldConditionRepresentation;
import com.quabevel.pro.preference.api.representations.PreferenceConditionRepresentation;
import com.quabevel.pro.preference.api.representations.PreferenceOptionValue;
import com.quabevel.pro.preference.api.representations.PreferenceSchemaRepresentation;
import com.quabevel.pro.preference.api.representations.PreferenceSubtitleRepresentation;
import com.quabevel.pro.preference.api.representations.UrlSubtitleComponentRepresentation;
import com.quabevel.pro.preference.api.representations.UrlSubtitleRepresentation;
import com.quabevel.pro.preference.api.representations.UrlSubtitleTextComponentRepresentation;
import com.quabevel.pro.preference.api.representations.UrlSubtitleUrlComponentRepresentation;
import com.quabevel.pro.preference.api.representations.ValueConditionRepresentation;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;
import com.quabevel.pro.preference.api.schemas.TextPreferenceSchema;
import com.quabevel.pro.preference.api.subtitles.UrlSubtitle;
import com.quabevel.pro.preference.api.subtitles.UrlSubtitleComponent;
import com.quabevel.pro.preference.api.subtitles.UrlSubtitleComponentType;
import com.quabevel.pro.preference.core.service.value.validation.LimitSource;
import com.quabevel.pro.preference.core.service.value.validation.ValueValidator;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface PreferenceSchemaMapper {

    /**
     * Adds role visibility on top of the two-argument toDto by reducing each role enum to its
     * name. A null or empty role set leaves the visibility field untouched. A null schema gives
     * null, because the inner call returns null.
     */
    default PreferenceSchemaRepresentation toDto(BasePreferenceSchema<?> schema, boolean enabled, Set<UserRoleRepresentation> visibleForRoles) {
        PreferenceSchemaRepresentation dto = toDto(schema, enabled);
        if (dto != null && visibleForRoles != null && !visibleForRoles.isEmpty()) {
            dto.setVisibleForRoles(visibleForRoles.stream().map(Enum::name).collect(Collectors.toSet()));
        }
        return dto;
    }

    /**
     * Returns null for a null schema. For a schema named Theme with a non-SYSTEM scope and enabled
     * false, the name becomes "Theme (overridden by admin, readonly)". A SYSTEM schema keeps its
     * plain name even when disabled. The enabled flag itself is always copied as given.
     */
    default PreferenceSchemaRepresentation toDto(BasePreferenceSchema<?> schema, boolean enabled) {
        if (schema == null) {
            return null;
        }
        // Disabled non-system preferences are marked as read-only in their display name
        String schemaName = enabled || (schema.getScope() == PreferenceScope.SYSTEM)
                ? schema.getName()
                : String.format("%s (%s)", schema.getName(), "overridden by admin, readonly");

        PreferenceSchemaRepresentation result = new PreferenceSchemaRepresentation();
        result.setId(schema.getId());
        result.setOrder(schema.getOrder());
        result.setName(schemaName);
        result.setGroup(schema.getGroup());
        result.setSubGroup(schema.getSubGroup());
        result.setDefaultValue(schema.getDefaultValue());
        Set<PreferenceSchemaOption> set = schema.getOptions();
        // The option set is copied into a new HashSet, so later changes to the representation's
        // options do not reach the schema. A null set leaves options unset.
        if (set != null) {
            result.setOptions(new HashSet<>(set));
        }
        result.setDescription(schema.getDescription());
        result.setSubtitle(toPreferenceSubtitleRepresentation(schema));
        // A null schema condition yields a null representation condition, because the converter
        // returns null for null.
        result.setCondition(toPreferenceConditionRepresentation(schema.getCondition()));
        result.setDataType(toDataTypeDto(schema));
        result.setScope(schema.getScope());
        result.setEnabled(enabled);
        // Each map entry becomes one option value, with the entry's value as the first constructor
        // argument and its key as the second. The list follows the map's iteration order.
        if (schema instanceof StringPreferenceSchemaWithOptions) {
            StringPreferenceSchemaWithOptions s = (StringPreferenceSchemaWithOptions)schema;
            List<PreferenceOptionValue> optionValues = s.getOptionValues().entrySet().stream()
                    .map(entry -> new PreferenceOptionValue(entry.getValue(), entry.getKey()))
                    .collect(Collectors.toList());

            result.setOptionValues(optionValues);
        }
        if (schema instanceof TextPreferenceSchema) {
            TextPreferenceSchema s = (TextPreferenceSchema) schema;
            // Only a non-null maximum length is copied, so an unset limit keeps the
            // representation's own default. The placeholder is copied even when it is null.
            if (s.getMaxLength() != null) {
                result.setMaxLength(s.getMaxLength());
            }
            result.setPlaceholder(s.getPlaceholder());
        }

        result.setProducts(schema.getProducts());

        return result;
    }

    /**
     * Expects a non-null schema; toDto calls it only after its null check. The range comes from a
     * validator that is a LimitSource. With no such validator, or no validators at all, min and
     * max stay unset. If several validators are LimitSource instances, findAny does not fix which
     * one supplies the limits.
     */
    default DataTypeRepresentation toDataTypeDto(BasePreferenceSchema<?> schema) {
        DataTypeRepresentation result = new DataTypeRepresentation();
        result.setId(schema.getDataType());
        Collection<ValueValidator> validators = schema.getValidators();
        if (validators != null) {
            Optional<ValueValidator> optionalLimitSource = validators.stream()
                    .filter(LimitSource.class::isInstance)
                    .findAny();
            if (optionalLimitSource.isPresent()) {
                LimitSource limitSource = (LimitSource)optionalLimitSource.get();
                result.setMinValue(limitSource.getMinValue());
                result.setMaxValue(limitSource.getMaxValue());
            }
        }
        return result;
    }

    /**
     * The value field carries the schema's default value, not a stored one, together with the
     * schema's id, scope and data type.
     */
    default PreferenceValueRepresentation toValueRepresentation(BasePreferenceSchema<?> schema) {
        return new PreferenceValueRepresentation(
                schema.getId(),
                schema.getScope(),
                schema.getDataType(),
                schema.getDefaultValue());
    }

    /**
     * A UrlSubtitle keeps its component structure, with each component converted in order by
     * toUrlSubtitleComponentRepresentation. Any other subtitle type is flattened to its toString
     * text in a DefaultSubtitleRepresentation.
     */
    default PreferenceSubtitleRepresentation toPreferenceSubtitleRepresentation(BasePreferenceSchema<?> schema) {
        if (Objects.isNull(schema.getSubtitle())) {
            return null;
        }
        if (schema.getSubtitle() instanceof UrlSubtitle subtitle) {
            return new UrlSubtitleRepresentation(
                    subtitle.components()
                            .stream()
                            .map(this::toUrlSubtitleComponentRepresentation)
                            .toList()
            );
        }

        return new DefaultSubtitleRepresentation(schema.getSubtitle().toString());
    }

    /**
     * Null fails every instanceof test and so reaches the null check further down. Any
     * PreferenceCondition implementation not tested here is rendered as a field condition named by
     * its toString.
     */
    default PreferenceConditionRepresentation toPreferenceConditionRepresentation(PreferenceCondition condition) {
        if (condition instanceof FieldCondition fieldCondition) {
            return new FieldConditionRepresentation(fieldCondition.field());
        }
        if (condition instanceof ValueCondition valueCondition) {
            return new ValueConditionRepresentation(
                    valueCondition.field(),
                    valueCondition.type().getValue(),
                    valueCondition.value()
            );
        }
        // Composite children are converted by calling this method again, so nesting depth is
        // unbounded. A null child becomes a null list element, since Stream.toList accepts nulls.
        if (condition instanceof CompositeCondition compositeCondition) {
            return new CompositeConditionRepresentation(
                    compositeCondition.conditionType().getValue(),
                    compositeCondition.conditions()
                            .stream()
                            .map(this::toPreferenceConditionRepresentation)
                            .toList()
            );
        }
        if (Objects.isNull(condition)) {
            return null;
        }

        return new FieldConditionRepresentation(condition.toString());
    }

    default UrlSubtitleComponentRepresentation toUrlSubtitleComponentRepresentation(UrlSubtitleComponent component) {
        // Only TEXT gives a text component. Every other type, including a null type, gives a URL
        // component carrying the same value and type.
        if (component.getType() == UrlSubtitleComponentType.TEXT) {
            return new UrlSubtitleTextComponentRepresentation(
                    component.getValue(),
                    component.getType()
            );
        }
        return new UrlSubtitleUrlComponentRepresentation(
                component.getValue(),
                component.getType()
        );
    }
}
