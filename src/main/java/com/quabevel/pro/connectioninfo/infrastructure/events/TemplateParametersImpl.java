/*
 * Adds two template-only values to BaseConnectionParameters: whether sensitive data is shared, and
 * the set of user ids that ModifiedConnectionProcessor built from the template's consumers.
 */
package com.quabevel.pro.connectioninfo.infrastructure.events;

import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.TemplateParameters;

import java.util.LinkedHashMap;
import java.util.Set;

public class TemplateParametersImpl extends BaseConnectionParameters implements TemplateParameters {

    private final boolean shareSensitiveData;

    /**
     * The user set is an unmodifiable copy, so getUsers can hand it out directly. The constructor
     * throws NullPointerException if the set, or any id in it, is null.
     */
    private final Set<String> users;

    public TemplateParametersImpl(final String name,
                                  final String driverId,
                                  final LinkedHashMap<String, Object> parameters,
                                  final LinkedHashMap<String, Object> advancedParameters,
                                  final String script,
                                  final boolean shareSensitiveData,
                                  final Set<String> users
    ) {
        super(name, driverId, parameters, advancedParameters, script);

        this.shareSensitiveData = shareSensitiveData;

        // we want to make it immutable
        this.users = Set.copyOf(users);
    }

    @Override
    public boolean isShareSensitiveData() {
        return shareSensitiveData;
    }

    @Override
    public Set<String> getUsers() {
        return users;
    }

}
