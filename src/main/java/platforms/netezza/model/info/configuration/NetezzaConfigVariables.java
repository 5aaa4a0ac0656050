/*
 * Holds configuration values keyed by NetezzaConfigVariable and checks on every typed write that
 * the value's runtime class matches the class for that setter. setValue and getValue dispatch on
 * the variable's declared type to the typed setters and getters. A null value, or a value wrapping
 * null, removes the entry instead of storing it. Entries sit in a map sorted by variable name, so
 * getValues lists them alphabetically.
 */
package platforms.netezza.model.info.configuration;

import static java.util.Comparator.comparing;

import java.util.List;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TreeMap;

public class NetezzaConfigVariables {
    private static final String CAST_ERROR_TEMPLATE = "Cannot cast Netezza config variable class %s to %s";

    /**
     * Ordered by getName rather than by enum position, so iteration follows name order, e.g.
     * AUTH_TIMEOUT comes before DEADLOCK_TIMEOUT.
     */
    private final SortedMap<NetezzaConfigVariable, NetezzaConfigVariableValue> values = new TreeMap<>(comparing(NetezzaConfigVariable::getName));

    public List<NetezzaConfigVariablePair> getValues() {
        // Builds a new unmodifiable list of pairs from the sorted map, so later writes to this
        // object do not change a list already returned.
        return values.entrySet().stream().map(entry -> new NetezzaConfigVariablePair(entry.getKey(), entry.getValue())).toList();
    }

    public void setValue(NetezzaConfigVariable variable, NetezzaConfigVariableValue value) {
        // The switch covers all three types, so every variable reaches exactly one typed setter.
        switch (variable.getType()) {
            case BOOLEAN -> setBooleanValue(variable, value);
            case LONG -> setLongValue(variable, value);
            case STRING -> setStringValue(variable, value);
        }
    }

    public void setBooleanValue(NetezzaConfigVariable variable, NetezzaConfigVariableValue value) {
        if (!removeNullValueVariable(variable, value)) {
            putCheckedValue(variable, value, Boolean.class);
        }
    }

    public void setLongValue(NetezzaConfigVariable variable, NetezzaConfigVariableValue value) {
        if (!removeNullValueVariable(variable, value)) {
            putCheckedValue(variable, value, Long.class);
        }
    }

    public void setStringValue(NetezzaConfigVariable variable, NetezzaConfigVariableValue value) {
        if (!removeNullValueVariable(variable, value)) {
            putCheckedValue(variable, value, String.class);
        }
    }

    /**
     * Returns true after removing the entry when there is nothing to store, so callers skip the
     * type check, which would otherwise call getClass on null.
     */
    private boolean removeNullValueVariable(NetezzaConfigVariable variable, NetezzaConfigVariableValue value) {
        if (value == null || value.getValue() == null) {
            values.remove(variable);
            return true;
        } else {
            return false;
        }
    }

    private void putCheckedValue(NetezzaConfigVariable variable, NetezzaConfigVariableValue value, Class<?> clazz) {
        // isAssignableFrom accepts the exact class or a subclass. For example, a Long under
        // setLongValue is stored, while an Integer throws ClassCastException and leaves any
        // previous value in place.
        if (clazz.isAssignableFrom(value.getValue().getClass())) {
            values.put(variable, value);
        } else {
            throw new ClassCastException(String.format(CAST_ERROR_TEMPLATE, value.getValue().getClass().getName(), clazz.getName()));
        }
    }

    public Object getValue(NetezzaConfigVariable variable) {
        // Returns the boxed value, or null when the variable has no entry.
        return switch (variable.getType()) {
            case BOOLEAN -> getBooleanValue(variable);
            case LONG -> getLongValue(variable);
            case STRING -> getStringValue(variable);
        };
    }

    public Boolean getBooleanValue(NetezzaConfigVariable variable) {
        return Optional.ofNullable(values.get(variable)).map(NetezzaConfigVariableValue::getValue).map(Boolean.class::cast).orElse(null);
    }

    public Long getLongValue(NetezzaConfigVariable variable) {
        return Optional.ofNullable(values.get(variable)).map(NetezzaConfigVariableValue::getValue).map(Long.class::cast).orElse(null);
    }

    public String getStringValue(NetezzaConfigVariable variable) {
        return getStringValue(variable, null);
    }

    public boolean getBooleanValue(NetezzaConfigVariable variable,
                                   Boolean defaultValue) {
        // The return type is primitive, so when the variable is absent and defaultValue is null,
        // unboxing throws NullPointerException; the long overload below behaves the same way.
        return Optional.ofNullable(values.get(variable)).map(NetezzaConfigVariableValue::getValue).map(Boolean.class::cast).orElse(defaultValue);
    }

    public long getLongValue(NetezzaConfigVariable variable,
                             Long defaultValue) {
        return Optional.ofNullable(values.get(variable)).map(NetezzaConfigVariableValue::getValue).map(Long.class::cast).orElse(defaultValue);
    }

    public String getStringValue(NetezzaConfigVariable variable,
                                 String defaultValue) {
        return Optional.ofNullable(values.get(variable)).map(NetezzaConfigVariableValue::getValue).map(String.class::cast).orElse(defaultValue);
    }
}
