/*
 * Connection settings made of a name, a driver id, regular parameters kept by the base class,
 * advanced parameters, a script and a usage mode. In any mode other than DEFAULT, a missing string
 * value comes back as a placeholder instead of going through the base existing-value lookup. copy
 * builds a new instance from the same fields.
 */
package com.quabevel.pro.platform.commonapi.connection;

import com.quabevel.pro.common.parameters.BaseModifiableParameters;

import java.util.LinkedHashMap;

import javax.annotation.Nonnull;

public class BaseConnectionParameters extends BaseModifiableParameters implements ConnectionParameters {

    private final String                    name;
    private final String                    driverId;
    @Nonnull
    private final LinkedHashMap<String, Object> advancedParameters;
    private final String                    script;
    private final ConnectionParameterMode   mode;

    public BaseConnectionParameters(String name, String driverId,
                                    LinkedHashMap<String, Object> parameters,
                                    LinkedHashMap<String, Object> advancedParameters,
                                    String script) {
        // Defaults the mode to DEFAULT, so existing-value lookups go straight to the base class.
        this(name, driverId, parameters, advancedParameters, script, ConnectionParameterMode.DEFAULT);
    }

    public BaseConnectionParameters(String name, String driverId,
                                    LinkedHashMap<String, Object> parameters,
                                    LinkedHashMap<String, Object> advancedParameters,
                                    String script, ConnectionParameterMode mode) {
        super(parameters);
        this.name = name;
        this.driverId = driverId;
        // A null map becomes an empty map, and a given map is copied. This keeps the getter
        // non-null and unaffected by later changes to the caller's map.
        this.advancedParameters = advancedParameters == null
                ? new LinkedHashMap<>()
                : new LinkedHashMap<>(advancedParameters);
        this.script = script;
        this.mode = mode;
    }

    @Override
    public ConnectionParameters copy() {
        // Passes this object's own advanced map, which the constructor copies again, so the copy's
        // advanced map is independent.
        return new BaseConnectionParameters(name, driverId, getParameters(), advancedParameters, script, mode);
    }

    @Override
    public String getExistingStringValue(String name, String label) {
        if (mode == ConnectionParameterMode.DEFAULT) {
            return super.getExistingStringValue(name, label);
        } else {
            // When no value is present, the placeholder is used instead. For the name "port" this
            // yields "<port>".
            return super.getStringValue(name, label)
                    .orElseGet(() -> getEmptyClipboardValue(name));
        }
    }

    public static String getEmptyClipboardValue(String name) {
        return String.format("<%s>", name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDriverId() {
        return driverId;
    }

    @Nonnull
    @Override
    public LinkedHashMap<String, Object> getAdvancedParameters() {
        return advancedParameters;
    }

    @Override
    public String getScript() {
        return script;
    }

    @Override
    public ConnectionParameterMode getMode() {
        return mode;
    }
}
