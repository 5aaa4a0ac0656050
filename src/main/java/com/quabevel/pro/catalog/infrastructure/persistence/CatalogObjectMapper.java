/*
 * Holds the shared Jackson mapper for catalog JSON: snake_case naming from ObjectMapperConfig plus
 * the default CryptoModule.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.jdbi.api.json.CryptoModule;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class CatalogObjectMapper {
    public static final ObjectMapper OBJECT_MAPPER = ObjectMapperConfig.buildSnakeCaseMapper()
        .registerModules(CryptoModule.createDefault());

    private CatalogObjectMapper() {

    }
}
