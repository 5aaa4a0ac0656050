/*
 * Jackson module that, once registered with an ObjectMapper, sends every java.sql.Array value
 * through the shared ArraySerializer.
 */
package com.quabevel.amp.platformplugin.util.serializer;

import com.fasterxml.jackson.databind.module.SimpleModule;

public class PlatformSerializerModule extends SimpleModule {
    private static final long serialVersionUID = 1L;

    public PlatformSerializerModule() {
        addSerializer(ArraySerializer.INSTANCE);
    }
}
