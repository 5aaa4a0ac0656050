package com.quabevel.script.api.execution.sql;

import java.util.HashSet;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Validator for query tags.
 *
 * @param keyValidator query tag key validator, empty optional means valid key
 * @param valueValidator query tag value validator, empty optional means valid value
 * @param pairsLimit query tags pairs limit
 * @param serializedValueCharsLimit query tags serialized value limit, in characters
 */
public final class QueryTagsValidator {
    /**
     * Default no op instance.
     */
    public static final QueryTagsValidator NOOP = new QueryTagsValidator(
        s -> Optional.empty(),
        s -> Optional.empty(),
        null,
        null
    );

    private final Function<String, Optional<String>> keyValidator;
    private final Function<String, Optional<String>> valueValidator;
    @Nullable
    private final Integer pairsLimit;
    @Nullable
    private final Integer serializedValueCharsLimit;

    public QueryTagsValidator(
        Function<String, Optional<String>> keyValidator,
        Function<String, Optional<String>> valueValidator,
        @Nullable Integer pairsLimit,
        @Nullable Integer serializedValueCharsLimit
    ) {
        this.keyValidator = keyValidator;
        this.valueValidator = valueValidator;
        this.pairsLimit = pairsLimit;
        this.serializedValueCharsLimit = serializedValueCharsLimit;
    }

    public Optional<String> validateQueryTag(QueryTags.QueryTagKeyValue keyValue) {
        // The key is checked first; the value validator runs only when the key passes, so at most
        // one message is returned.
        return keyValidator.apply(keyValue.key().stringValue())
            .or(() -> valueValidator.apply(keyValue.value().stringValue()));
    }

    public Optional<String> validateQueryTags(QueryTags queryTags) {
        if (queryTags.isEmpty()) {
            return Optional.empty();
        }
        // A list exactly at pairsLimit passes; one more pair fails.
        if (pairsLimit != null && queryTags.keyValues().size() > pairsLimit) {
            return Optional.of("Query tags limit exceeded");
        }
        // HashSet.add returns false on a repeat, and allMatch stops at the first duplicate key
        // string; keys are compared after stringValue(), so NumberValue 1 and StringValue "1"
        // collide.
        var onlyUnique = queryTags.keyValues().stream()
            .map(QueryTags.QueryTagKeyValue::key)
            .map(QueryTags.Value::stringValue)
            .allMatch(new HashSet<>()::add);
        if (!onlyUnique) {
            return Optional.of("Duplicate query tags are not allowed");
        }
        return Optional.empty();
    }

    @Nullable
    public Integer serializedValueCharsLimit() {
        return serializedValueCharsLimit;
    }
}
