package com.quabevel.script.api;

import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import javax.annotation.Nullable;

public interface QuabevelScriptLineageService {

    /**
     * Tells callers whether a lineage run must be given runtime config for this environment.
     */
    boolean isLineageRuntimeConfigMandatory(LanguageEnvironment le);

    /**
     * @param targetPackages    if null, all packages
     * @param filterPackages    filter out all entities belonging to these packages
     * @return Lineage structure
     */
    Lineage getProjectLineage(
            LanguageEnvironment le,
            @Nullable List<TargetLineagePackage> targetPackages,
            @Nullable List<TargetLineagePackage> filterPackages,
            boolean filterDependencies
    );

    /**
     * Null filters mean no filtering at that level; the one-argument constructor sets both to
     * null.
     */
    record TargetLineagePackage(String id,
                                @Nullable Predicate<String> sourceFilter,
                                @Nullable BiPredicate<String, Coordinates> blockFilter) {
        public TargetLineagePackage(String id) {
            this(id, null, null);
        }
    }
}
