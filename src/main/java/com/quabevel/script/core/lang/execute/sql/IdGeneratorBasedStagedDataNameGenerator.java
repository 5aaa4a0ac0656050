/*
 * Builds staging table names by joining a name prefix and a generated id with '_', capping the
 * prefix so the whole name fits in 64 characters.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.pro.id.api.IdGenerator;

import jakarta.inject.Inject;

import javax.annotation.Nullable;

public class IdGeneratorBasedStagedDataNameGenerator implements StagedDataNameGenerator {
    static final int MAX_NAME_LEN = 64;
    private final IdGenerator idGenerator;

    @Inject
    public IdGeneratorBasedStagedDataNameGenerator(IdGenerator idGenerator) {
        this.idGenerator = idGenerator;
    }

    @Override
    public String generate(@Nullable String name) {
        // Hyphens in the id become underscores.
        String id = this.idGenerator.generate().replace("-", "_");
        // A null name falls back to "stg". With a 36-character id the prefix keeps at most 27
        // characters: 27 + 1 + 36 = 64.
        return "%s_%s".formatted(
                name == null ? "stg" : name.substring(0, Math.min(name.length(), MAX_NAME_LEN - id.length() - 1)),
                id);
    }
}
