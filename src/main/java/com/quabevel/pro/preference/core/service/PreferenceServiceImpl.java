/*
 * Serves preference schemas and values to the current user and keeps them in a repository. The
 * constructor registers every contributed schema and its role visibility into two in-memory maps.
 * All later reads and writes go through those maps. Reads fetch stored values, check each stored
 * data type against its schema, and then let a stored value of an overriding schema take
 * precedence. Writes validate each value against its schema, drop empty passwords, and split the
 * values into user-scope and other-scope groups. Only admins may save values in the second group
 * or delete SYSTEM values. Each successful write or delete publishes an update notification for
 * the current user.
 */
package com.quabevel.pro.preference.core.service;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.conditions.FieldCondition;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.events.PreferencesUpdatedNotification;
import com.quabevel.pro.preference.api.representations.PreferenceSchemaRepresentation;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.core.model.PreferenceRepository;
import com.quabevel.pro.preference.core.model.PreferenceRepositoryValue;
import com.quabevel.pro.preference.core.service.mappers.PreferenceSchemaMapper;
import com.quabevel.pro.preference.core.service.mappers.PreferenceValueMapper;
import com.quabevel.pro.preference.core.service.value.ValueConverter;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.preference.api.enums.PreferenceScope.SYSTEM;
import static com.quabevel.pro.preference.core.service.value.ValueMessages.getDataTypesAreDifferentMessages;
import static com.quabevel.pro.preference.core.service.value.ValueMessages.getValueCastErrorMessage;
import static com.quabevel.pro.preference.core.service.value.enums.DataType.PASSWORD;
import static com.quabevel.pro.preference.core.service.value.enums.DataType.PASSWORD_FILE;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static java.util.Comparator.comparing;
import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.partitioningBy;
import static java.util.stream.Collectors.toMap;

public class PreferenceServiceImpl implements PreferenceService
{
// ------------------------------ FIELDS ------------------------------

    private static final Logger log = LoggerFactory.getLogger(PreferenceServiceImpl.class);
    /**
     * Format string filled with the duplicate schema id when the same id is registered twice.
     */
    public static final String PREFERENCE_ALREADY_EXISTS = "The \"%s\" preference schema already registered";

// --------------------------- CONSTRUCTORS ---------------------------
    @Inject
    public PreferenceServiceImpl(final PreferenceRepository valueRepository,
                                 final PreferenceValueMapper preferenceValueMapper, final PreferenceSchemaMapper preferenceSchemaMapper,
                                 final EventPublisher events, final UserClientService userService,
                                 final Set<PreferenceContribution> preferenceContributions)
    {
        // This runs before the dependency fields are set, which works only because registration
        // touches just the two maps, and field initializers have already created them.
        registerAllPreferenceSchemas(preferenceContributions);
        this.preferenceValueMapper = preferenceValueMapper;
        this.preferenceSchemaMapper = preferenceSchemaMapper;
        this.valueRepository = valueRepository;
        this.userService = userService;
        this.events = events;
    }

// -------------------------- PUBLIC METHODS --------------------------

    @Override
    public Collection<PreferenceSchemaRepresentation> getSchemas()
    {
        Stream<BasePreferenceSchema<?>> schemaStream = preferenceSchemasById.values().stream();

        // With no current user, no role filter applies and every registered schema is returned.
        final var roleOpt = currentUserRole();
        if (roleOpt.isPresent())
        {
            final var role = roleOpt.get();
            schemaStream = schemaStream.filter(schema ->
                    schemaVisibility.getOrDefault(schema.getId(), PreferenceContribution.DEFAULT_VISIBLE_FOR_ROLES).contains(role));
        }

        // Schemas are sorted by group and then by order within the group; each carries its enabled
        // flag and visibility set.
        return schemaStream
                .map(schema -> preferenceSchemaMapper.toDto(schema, isEnabled(schema), schemaVisibility.getOrDefault(schema.getId(), PreferenceContribution.DEFAULT_VISIBLE_FOR_ROLES)))
                .sorted(comparing(PreferenceSchemaRepresentation::getGroup).thenComparing(PreferenceSchemaRepresentation::getOrder))
                .toList();
    }

    private Optional<UserRoleRepresentation> currentUserRole()
    {
        return userService.currentUser().map(UserRepresentation::getUserRole);
    }

    @Override
    public Collection<PreferenceValueRepresentation> getValues()
    {
        String userId = userService.existingCurrentUserId();
        // toMap throws IllegalStateException if the repository returns two values with the same
        // id.
        var savedValues = valueRepository.getPreferenceValuesByUserOrScope(userId, SYSTEM)
                .stream()
                .map(preferenceValueMapper::toDto)
                .collect(toMap(PreferenceValueRepresentation::getId, val -> val));

        // Schemas that have an overriding schema but no saved value of their own still get a value
        // entry from the mapper.
        Stream<PreferenceValueRepresentation> overriddenValues = preferenceSchemasById.values().stream()
                .filter(schema -> schema.getOverridingSchema().isPresent() && !savedValues.containsKey(schema.getId()))
                .map(preferenceSchemaMapper::toValueRepresentation);

        return Stream.concat(savedValues.values().stream(), overriddenValues)
                .peek(value ->
                {
                    // peek changes each representation in place. Where the value's schema has an
                    // overriding schema with a stored value, that stored value replaces the one
                    // read.
                    var relevantValue = ofNullable(preferenceSchemasById.get(value.getId()))
                            .map(schema -> this.getRelevantValue(schema, value.getValue()))
                            .orElse(value.getValue());
                    value.setValue(relevantValue);
                })
                .sorted(comparing(PreferenceValueRepresentation::getId))
                .toList();
    }

    @Override
    public Collection<PreferenceValueRepresentation> setValues(final Collection<PreferenceValueRepresentation> valueRepresentations)
    {
        String currentUser = userService.existingCurrentUserId();

        // Only non-null values go into this map, because Collectors.toMap throws on null values. A
        // duplicate id in the request also throws here.
        var key2Value = valueRepresentations.stream()
                .filter(it -> it.getValue() != null)
                .collect(toMap(PreferenceValueRepresentation::getId, PreferenceValueRepresentation::getValue));
        // For a schema whose condition is a FieldCondition, this returns the value submitted for
        // that field in the same request. For any other condition it returns null, and
        // validateValue then skips the validators.
        Function<BasePreferenceSchema, Object> valueValidator = bps ->
        {
            var condition = bps.getCondition();
            if (condition instanceof FieldCondition(String field))
            {
                return key2Value.get(field);
            }
            return null;
        };
        // The validators run inside peek, but collect is the terminal step, so every value is
        // validated before anything is saved. A validation error therefore saves nothing.
        var preferenceValues = valueRepresentations.stream()
                .peek(value -> ofNullable(preferenceSchemasById.get(value.getId()))
                        .ifPresent(bfs -> PreferenceServiceImpl.validateValue(bfs, value.getValue(), valueValidator.apply(bfs))))
                .filter(value -> !isEmptyPasswordValue(value))
                .map(value -> preferenceValueMapper.toModel(value, currentUser))
                .collect(partitioningBy(v -> v.getScope() == PreferenceScope.USER));

        // partitioningBy always yields both keys, so neither list is null. User values are saved
        // before the admin check on the rest, so a non-admin request with both kinds saves the
        // user values and then throws.
        saveValues(preferenceValues.get(true), preferenceValues.get(false));
        publishUpdates();
        return preferenceValues.values().stream()
                .flatMap(values -> values.stream().map(preferenceValueMapper::toDto))
                .toList();
    }

    @Override
    public <T> T getValue(PreferenceValueGetter<T> getter)
    {
        BasePreferenceSchema<T> schema = getter.schema();
        Map<String, Object> preferenceOverrides = getter.preferenceOverrides();
        boolean useOverride = getter.useOverride();
        boolean useDefault = getter.useDefault();
        boolean useValidator = getter.useValidator();
        boolean useScope = getter.useScope();

        // An override entry wins over stored values. An override map that lacks the schema id, or
        // maps it to null, falls back to the repository.
        Object value = ofNullable(preferenceOverrides)
                .map(overrides -> overrides.get(schema.getId()))
                .orElseGet(() -> useScope ? readScopeValue(schema, useDefault) : readUserValue(schema, useDefault));
        Object relevantValue = useOverride ? getRelevantValue(schema, value) : value;
        if (useValidator)
        {
            // The condition value is null here, so any schema that has a condition skips
            // validation on this path.
            validateValue(schema, relevantValue, null);
        }
        try
        {
            return schema.getValue(relevantValue);
        }
        catch (RuntimeException e)
        {
            // The error message reports the value as read, before any override was applied.
            throw new QuabevelRuntimeException(getValueCastErrorMessage("preference", schema.getId(), schema.getDataType(), value, e));
        }
    }

    @Override
    public void deleteValues(final Collection<String> ids, final PreferenceScope scope)
    {
        // USER deletes only the current user's values. SYSTEM needs an admin and deletes the ids
        // for every user.
        switch (scope)
        {
            case USER -> valueRepository.deletePreferenceValues(ids, userService.existingCurrentUserId(), scope);
            case SYSTEM -> runWithPermissionCheck(() -> valueRepository.deletePreferenceValuesForAllUsers(ids, scope));
        }
        // Not reached when the permission check throws, so a refused delete publishes nothing.
        publishUpdates();
    }

// -------------------------- OTHER METHODS --------------------------

    private <T> Object readUserValue(final BasePreferenceSchema<T> schema, final boolean useDefault)
    {
        // When nothing is stored, this returns the schema default if useDefault is set, or null
        // otherwise.
        return valueRepository.getPreferenceValue(schema.getId(), userService.existingCurrentUserId(), schema.getScope())
                .map(val -> convertToDataType(val, schema))
                .orElse(useDefault ? schema.getDefaultValue() : null);
    }

    private <T> Object readScopeValue(final BasePreferenceSchema<T> schema, final boolean useDefault)
    {
        // This is not tied to a user. When several rows exist for the id and scope, findAny picks
        // any one of them.
        return valueRepository.getPreferenceValuesByIdAndScope(schema.getId(), schema.getScope())
                .stream()
                .findAny()
                .map(val -> convertToDataType(val, schema))
                .orElse(useDefault ? schema.getDefaultValue() : null);
    }

    private void saveValues(final Collection<PreferenceRepositoryValue> userValues, final Collection<PreferenceRepositoryValue> systemValues)
    {
        if (!userValues.isEmpty())
        {
            valueRepository.saveUserValues(userValues);
        }
        if (!systemValues.isEmpty())
        {
            runWithPermissionCheck(() -> valueRepository.saveSystemValues(systemValues));
        }
    }

    /**
     * The overriding schema's stored value is converted with this schema's data type, so the two
     * schemas must store the same type or convertToDataType throws. With no overriding schema or
     * no stored value, the given value is returned unchanged.
     */
    private <T> Object getRelevantValue(final BasePreferenceSchema<T> schema, final Object value)
    {
        return schema
                .getOverridingSchema().flatMap(s -> valueRepository.getPreferenceValuesByIdAndScope(s.getId(), s.getScope()).stream().findAny())
                .map(val -> convertToDataType(val, schema))
                .orElse(value);
    }

    /**
     * Validators run when the schema has no condition, or when the condition value is non-null and
     * not Boolean.FALSE. For example, a condition value of FALSE or null skips validation, while
     * TRUE or the string "abc" runs it.
     */
    private static void validateValue(final BasePreferenceSchema<?> schema, final Object value, final Object conditionValue)
    {
        if (schema.getCondition() == null || (conditionValue != null && (!(conditionValue instanceof Boolean) || (Boolean) conditionValue)))
        {
            for (var validator : schema.getValidators())
            {
                validator.validateValue(schema.getDataType(), "preference", schema.getName(), value);
            }
        }
    }

// -------------------------- PRIVATE METHODS --------------------------

    private void registerAllPreferenceSchemas(final Set<PreferenceContribution> preferenceContributions)
    {
        preferenceContributions.forEach(contribution ->
        {
            // Every schema from one contribution shares that contribution's role set.
            final var visibility = contribution.visibleForRoles();
            contribution.contribute().forEach(schema ->
            {
                registerSchema(schema);
                this.schemaVisibility.put(schema.getId(), visibility);
            });
        });
    }

    private <T> void registerSchema(BasePreferenceSchema<T> schema)
    {
        String schemaId = schema.getId();
        // Ids must be unique across all contributions; a duplicate makes the constructor throw.
        if (preferenceSchemasById.containsKey(schemaId))
        {
            throw new IllegalArgumentException(String.format(PREFERENCE_ALREADY_EXISTS, schemaId));
        }
        this.preferenceSchemasById.put(schemaId, schema);
        log.debug("PreferenceValue schema with id {} was registered", schemaId);
    }

    private static boolean isEmptyPasswordValue(final PreferenceValueRepresentation it)
    {
        // A password or password-file entry with a null value is dropped from saving, so it does
        // not reach the repository.
        return (PASSWORD.equals(it.getDataType()) || PASSWORD_FILE.equals(it.getDataType())) && it.getValue() == null;
    }

    private static <T> Object convertToDataType(final PreferenceRepositoryValue value, final BasePreferenceSchema<T> schema)
    {
        var schemaDataType = schema.getDataType();
        var valueDataType = value.getDataType();
        // A stored value whose data type differs from the schema's data type is rejected instead
        // of being converted.
        if (valueDataType != schemaDataType)
        {
            throw new QuabevelRuntimeException(getDataTypesAreDifferentMessages("preference", schema.getId(),
                    "preference repository", valueDataType, "preference schema", schemaDataType));
        }
        return ValueConverter.toObject("preference", schema.getId(), schemaDataType, value.getValue());
    }

    private <T> boolean isEnabled(final BasePreferenceSchema<T> schema)
    {
        // A SYSTEM schema counts as enabled only if at least one value is stored for it.
        if (schema.getScope() == SYSTEM)
        {
            return !valueRepository.getPreferenceValuesByIdAndScope(schema.getId(), schema.getScope()).isEmpty();
        }
        //Check if the schema is overriden and the overriding one is disabled
        return schema.getOverridingSchema().map(bsf -> !isEnabled(bsf)).orElse(TRUE);
    }

    /**
     * Nothing is published when there is no current user.
     */
    private void publishUpdates()
    {
        userService.currentUser().ifPresent(user -> events.publish(new PreferencesUpdatedNotification(user.getUniqueId())));
    }

    private void runWithPermissionCheck(Runnable action)
    {
        // A missing current user counts as not admin, so the action is refused.
        boolean isSuperUser = userService.currentUser().map(UserRepresentation::isAdmin).orElse(FALSE);
        if (isSuperUser)
        {
            action.run();
            return;
        }
        throw new OperationNotAllowedException();
    }

    private final PreferenceValueMapper preferenceValueMapper;

    private final PreferenceSchemaMapper preferenceSchemaMapper;

    private final PreferenceRepository valueRepository;

    private final EventPublisher events;

    private final UserClientService userService;

    /**
     * Filled only during construction and read afterwards; keyed by schema id.
     */
    private final Map<String, BasePreferenceSchema<?>> preferenceSchemasById = new HashMap<>();

    /**
     * Roles that may see each schema id. Lookups fall back to
     * PreferenceContribution.DEFAULT_VISIBLE_FOR_ROLES for ids missing here.
     */
    private final Map<String, Set<UserRoleRepresentation>> schemaVisibility = new HashMap<>();

}
