/*
 * Holds one process-wide Jackson ObjectMapper: the mapper from
 * ObjectMapperConfig.buildSnakeCaseMapper, with the default CryptoModule registered on it.
 */
package com.quabevel.comment.infrastructure.persistence.store;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.jdbi.api.json.CryptoModule;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperStore {
    public static final ObjectMapper OBJECT_MAPPER =
            ObjectMapperConfig.buildSnakeCaseMapper().registerModules(CryptoModule.createDefault());

    private ObjectMapperStore() {}
}
