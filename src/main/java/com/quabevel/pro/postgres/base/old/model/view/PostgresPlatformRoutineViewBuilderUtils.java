/*
 * Builds the list of property rows shown under a routine node in the tree view. addCustomNodes
 * acts only when the context's parent entity is a routine property source. It collects key/value
 * rows from the description, owner, language and execute-as-owner values, plus rows that apply
 * only to plain functions or only to aggregates. It then passes the rows to the view builder's
 * characteristic builder, which places them under the context's parent node. Rows are appended in
 * call order, so the sequence of calls in addRoutineCustomNodes sets the order in which they are
 * displayed. Labels come from the private constants at the end of the class.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.AddCustomNodesContext;
import com.quabevel.amp.platformplugin.view.characteristic.CharacteristicContext;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformAggregateFunctionProperties;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutineProperties;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutinePropertySource;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformVolatileType;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.add;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotBlank;
import static com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils.addIfNotNull;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_COMBINE;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_DESERIALIZATION;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FINAL;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FORWARD_TRANSITION;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_INVERSE_TRANSITION;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_MOVING_FINAL;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_PRELIMINARY;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_SERIALIZATION;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_TRANSITION;
import static com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference.AGGREGATE_OPERATOR_SORT;
import static java.util.Optional.ofNullable;

/**
 * Lombok generates a constructor that takes the view builder, and every node this class adds goes
 * through that builder.
 */
@RequiredArgsConstructor
public class PostgresPlatformRoutineViewBuilderUtils {
    /**
     * Its characteristicViewBuilder receives the finished rows.
     */
    private final AbstractViewBuilder viewBuilder;

    /**
     * Returns true when routine rows were added and false, having added nothing, when the parent
     * entity is not a routine property source.
     */
    public boolean addCustomNodes(final AddCustomNodesContext context) {
        return addRoutineCustomNodes(context);
    }

    private boolean addRoutineCustomNodes(final AddCustomNodesContext context) {
        // instanceof is false for a null parentEntity, so a context without a parent entity also
        // returns false before any cast is made.
        if (!(context.parentEntity instanceof PostgresPlatformRoutinePropertySource)) {
            return false;
        }

        var routinePropertySource = (PostgresPlatformRoutinePropertySource) context.parentEntity;
        PostgresPlatformRoutineProperties properties = routinePropertySource.getRoutineProperties();
        var props = new ArrayList<KeyValue>();

        // Blank descriptions and owners produce no row. Language, added below with add, is not
        // filtered on blankness here.
        addIfNotBlank(props, KEY_DESCRIPTION, routinePropertySource.getDescription());
        addIfNotBlank(props, KEY_OWNER, properties.getOwner());
        // Rows for plain functions (behavior and strictness) come between owner and language.
        // Aggregate rows come after execute-as-owner.
        appendAnyFunctionProperties(properties, props);
        add(props, KEY_LANGUAGE, properties.getLanguage());
        addIfNotNull(props, KEY_EXECUTE_AS_OWNER, properties.getExecuteAsOwner());
        appendAggregateFunctionProperties(properties, props);

        // The rows are attached under context.parentNode, with the routine's own category given as
        // the parent category.
        viewBuilder.characteristicViewBuilder.addCharacteristics(
                props,
                CharacteristicContext.builder()
                        .parentNode(context.parentNode)
                        .parentCategory(routinePropertySource.getCategory())
                        .build());

        // Reports the context as handled however many rows survived the blank and null filters.
        return true;
    }

    /**
     * Only PostgresPlatformFunctionProperties contribute rows here. Any other properties type adds
     * nothing.
     */
    private void appendAnyFunctionProperties(final PostgresPlatformRoutineProperties properties, final List<KeyValue> props) {
        if (properties instanceof PostgresPlatformFunctionProperties) {
            var funcProps = (PostgresPlatformFunctionProperties) properties;

            // A null volatile type maps to "", which addIfNotBlank drops, so there is no Behavior
            // row in that case. For example, STABLE becomes "Stable" and is added.
            addIfNotBlank(props, KEY_BEHAVIOR, ofNullable(funcProps.getVolatileType())
                    .map(PostgresPlatformRoutineViewBuilderUtils::toUi).orElse(""));
            // Strictness is shown only when the value is non-null.
            addIfNotNull(props, KEY_RETURN_NULL_ON_NULL_ARGUMENT, funcProps.getIsStrict());
        }
    }

    /**
     * Only aggregate property types add rows here. Nullable values are skipped when null and the
     * initial-state strings are skipped when blank, while the two state data type rows are always
     * passed to add.
     */
    private void appendAggregateFunctionProperties(final PostgresPlatformRoutineProperties properties, final List<KeyValue> props) {
        if (properties instanceof PostgresPlatformAggregateFunctionProperties) {
            var aggProps = (PostgresPlatformAggregateFunctionProperties) properties;

            addIfNotNull(props, KEY_AGGREGATE_KIND, aggProps.getAggregateKind());
            addIfNotBlank(props, KEY_AGGREGATE_VALUE_INITIAL_STATE, aggProps.getInitialStateValue());
            addIfNotBlank(props, KEY_AGGREGATE_VALUE_INITIAL_MOVING_STATE, aggProps.getMovingInitialStateValue());
            add(props, KEY_AGGREGATE_STATE_DATA_TYPE, aggProps.getInternalDataType());
            add(props, KEY_AGGREGATE_MOVING_STATE_DATA_TYPE, aggProps.getMovingInternalDataType());
            addIfNotNull(props, KEY_AGGREGATE_DIRECT_ARGUMENT_NUMBER, aggProps.getDirectArgumentNumber());
            addIfNotNull(props, KEY_AGGREGATE_PASS_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION, aggProps.getPassExtraDummyArgumentsToFinalFunction());
            addIfNotNull(props, KEY_AGGREGATE_PASS_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION, aggProps.getPassExtraDummyArgumentsToFinalFunction());
            addIfNotNull(props, KEY_AGGREGATE_APPROX_TRANSITION_STATE_DATA_SIZE, aggProps.getAproximateTransitionStateSize());
            addIfNotNull(props, KEY_AGGREGATE_APPROX_MOVING_TRANSITION_STATE_DATA_SIZE, aggProps.getAproximateMovingTransitionStateSize());

            // For each reference kind that has a label, the matching reference is looked up in the
            // aggregate's reference map. An absent reference becomes "" and is dropped by
            // addIfNotBlank. A present reference is formatted with prefixWithNotPgCatalogSchema
            // before it is added.
            AGGREGATE_REFERENCE_TO_UI.forEach((key, value) ->
                    addIfNotBlank(props, value,
                            ofNullable(aggProps.getReferences().get(key))
                                    .map(PostgresPlatformEntityWithSchema::prefixWithNotPgCatalogSchema)
                                    .orElse("")
                    )
            );
        }
    }

    /**
     * Returns null for null input, and otherwise the capitalized word for each of the three
     * volatility kinds. Because this is an exhaustive switch expression over the enum, adding a
     * constant to the enum stops this compiling until the new constant is handled.
     */
    public static String toUi(final PostgresPlatformVolatileType volatileType) {
        if (volatileType == null) {
            return null;
        }
        return switch (volatileType) {
            case VOLATILE -> "Volatile";
            case IMMUTABLE -> "Immutable";
            case STABLE -> "Stable";
        };
    }

    /**
     * These strings are both the row keys and the text users see, so changing one changes the
     * displayed label.
     */
    private static final String KEY_DESCRIPTION = "Description";
    private static final String KEY_OWNER = "Owner";
    private static final String KEY_BEHAVIOR = "Behavior";
    private static final String KEY_RETURN_NULL_ON_NULL_ARGUMENT = "Returns NULL on a NULL argument";

    private static final String KEY_LANGUAGE = "Language";
    private static final String KEY_EXECUTE_AS_OWNER = "Execute as owner";
    private static final String KEY_AGGREGATE_KIND = "Aggregate kind";
    private static final String KEY_AGGREGATE_STATE_DATA_TYPE = "State data type";
    private static final String KEY_AGGREGATE_MOVING_STATE_DATA_TYPE = "Moving state data type";
    private static final String KEY_AGGREGATE_VALUE_INITIAL_STATE = "Initial state value";
    private static final String KEY_AGGREGATE_VALUE_INITIAL_MOVING_STATE = "Moving initial state value";
    private static final String KEY_AGGREGATE_DIRECT_ARGUMENT_NUMBER = "Direct argument number";
    private static final String KEY_AGGREGATE_PASS_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION = "Pass extra dummy args to final function";
    private static final String KEY_AGGREGATE_PASS_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION = "Pass extra dummy args to moving final function";
    private static final String KEY_AGGREGATE_APPROX_TRANSITION_STATE_DATA_SIZE = "Approximate transition state data size";
    private static final String KEY_AGGREGATE_APPROX_MOVING_TRANSITION_STATE_DATA_SIZE = "Approximate moving transition state data size";

    /**
     * Each aggregate reference kind is paired with its row label. A kind that is absent from this
     * map is never looked up and so never shown.
     */
    private static final Map<PostgresPlatformAggregateFunctionReference, String> AGGREGATE_REFERENCE_TO_UI = Map.of(
            AGGREGATE_FUNCTION_TRANSITION, "State transition function",
            AGGREGATE_FUNCTION_PRELIMINARY, "Preliminary function",
            AGGREGATE_FUNCTION_FINAL, "Final calculation function",
            AGGREGATE_FUNCTION_COMBINE, "Combine function",
            AGGREGATE_FUNCTION_SERIALIZATION, "Serialization function",
            AGGREGATE_FUNCTION_DESERIALIZATION, "Deserialization function",
            AGGREGATE_FUNCTION_FORWARD_TRANSITION, "Moving forward transition function",
            AGGREGATE_FUNCTION_INVERSE_TRANSITION, "Moving inverse transition function",
            AGGREGATE_FUNCTION_MOVING_FINAL, "Moving final calculation function",
            AGGREGATE_OPERATOR_SORT, "Sort operator"
    );
}
