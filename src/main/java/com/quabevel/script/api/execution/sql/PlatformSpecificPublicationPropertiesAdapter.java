package com.quabevel.script.api.execution.sql;

import java.util.Map;

/**
 * Adapter for bridging between {@code PlatformSpecificPublicationProperties}
 * interfaces from QuabevelScript API and QuabevelPRO.
 *
 * @param p object adapted to QuabevelScript API {@code PlatformSpecificPublicationProperties} interface
 */
public record PlatformSpecificPublicationPropertiesAdapter(
    com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.PlatformSpecificPublicationProperties p
) implements PlatformSpecificPublicationProperties {
    /**
     * Both methods forward unchanged to the wrapped object, so the behaviour of this adapter is
     * exactly that of the adapted instance.
     */
    @Override
    public String platformKey() {
        return p.platformKey();
    }

    @Override
    public void validate(Map<String, Object> otherPlatformProperties) {
        // Any exception thrown by the wrapped validation passes through to the caller unchanged.
        p.validate(otherPlatformProperties);
    }
}
