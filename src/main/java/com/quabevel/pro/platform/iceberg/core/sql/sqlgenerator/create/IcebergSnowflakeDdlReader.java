/*
 * Collects the DDL of the given objects and packs it into one executable script per parent schema.
 * It opens one data provider and asks each DDL provider for text over the full fqn list. It merges
 * their results into one map, then walks the schemas in the order they first appear. For each
 * schema it concatenates the DDL of the objects that have any and attaches that schema's
 * overrides.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.stream.Collectors;

public class IcebergSnowflakeDdlReader implements DdlReader {

    private final IcebergPlatformInstance platformInstance;

    private final List<DbObjectFqn> objectFqns;

    public IcebergSnowflakeDdlReader(IcebergPlatformInstance platformInstance, List<DbObjectFqn> objectFqns) {
        this.platformInstance = platformInstance;
        this.objectFqns = objectFqns;
    }

    @Override
    public List<ExecutableScriptWithOverrides> readScripts() {
        // Grouping by the Optional parent fqn keeps objects without a parent together under an
        // empty key, and the LinkedHashMap keeps schemas in first-seen order.
        var groupedBySchemas = objectFqns.stream()
                .collect(Collectors.groupingBy(DbObjectFqn::getParentFqn, LinkedHashMap::new, Collectors.toList()));
        var executableScripts = new ArrayList<ExecutableScriptWithOverrides>();

        // The same provider is used by every DDL provider and is closed when the block ends, after
        // all scripts are built.
        try (DataProvider dataProvider = platformInstance.createDataProvider(null,
                DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS)) {

            // Collectors.toMap throws if two providers return the same fqn, so the providers must
            // cover distinct categories.
            var fqnsWithDdls = ddlProviders().stream()
                    .flatMap(provider -> provider.provideDdl(objectFqns, dataProvider).entrySet().stream())
                    .collect(Collectors.toMap(Entry::getKey, Entry::getValue));

            for (Entry<Optional<DbObjectFqn>, List<DbObjectFqn>> fqnBySchema : groupedBySchemas.entrySet()) {

                StringBuilder ddlChunk = new StringBuilder();
                List<DbObjectFqn> processedFqns = new ArrayList<>();
                // Objects keep their input order, and any fqn that no provider answered for is
                // left out of both the script and processedFqns.
                fqnBySchema.getValue()
                        .stream()
                        .filter(fqnsWithDdls::containsKey)
                        .forEach(fqn -> {
                            processedFqns.add(fqn);
                            ddlChunk.append("\n").append(fqnsWithDdls.get(fqn)).append("\n");
                        });

                // A schema with no DDL at all produces no script.
                if (processedFqns.isEmpty()) {
                    continue;
                }

                // With no parent fqn, the overrides map is empty.
                Map<String, Object> overrides = fqnBySchema.getKey()
                        .map(IcebergDbObjectInSchema::getOverridesByFqn)
                        .orElse(Map.of());

                executableScripts.add(
                        new ExecutableScriptWithOverrides(new ExecutableSqlScript(ddlChunk.toString(), false),
                                overrides,
                                processedFqns));
            }
        } catch (SQLException ex) {
            throw new QuabevelRuntimeException(ex.getMessage(), ex);
        }

        return executableScripts;
    }

    private static List<IcebergSnowflakeDdlProvider> ddlProviders() {
        return List.of(new IcebergSnowflakeDefaultDdlProvider(), new IcebergSnowflakeDescribeDdlProvider());
    }
}
