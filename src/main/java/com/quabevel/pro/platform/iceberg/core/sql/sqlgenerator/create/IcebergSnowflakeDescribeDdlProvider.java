/*
 * Builds DDL for stages and storage integrations by reading the object's metadata, running a
 * DESCRIBE statement for its properties and passing both to a dedicated DDL generator. Only stage
 * and storage integration categories get an entry, and every other fqn is ignored.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.stage.IcebergSnowflakeStage;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegration;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedProperty;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.describe.DescribedPropertyReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergSnowflakeStageReader;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergSnowflakeStorageIntegrationReader;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IcebergSnowflakeDescribeDdlProvider implements IcebergSnowflakeDdlProvider {

    @Override
    public Map<DbObjectFqn, String> provideDdl(List<DbObjectFqn> fqns, DataProvider dataProvider) {
        HashMap<DbObjectFqn, String> ddlAccumulator = new HashMap<>();

        for (DbObjectFqn fqn : fqns) {
            if (isStage(fqn)) {
                ddlAccumulator.put(fqn, generateStageDdl(fqn, dataProvider));
            } else if (isStorageIntegration(fqn)) {
                ddlAccumulator.put(fqn, generateStorageIntegrationDdl(fqn, dataProvider));
            }
        }

        return ddlAccumulator;
    }

    private static boolean isStage(DbObjectFqn fqn) {
        EntityCategory category = fqn.getCategoryOrThrow();
        // External and internal stages share one generation path.
        return category == IcebergEntityCategories.EXTERNAL_STAGES
                || category == IcebergEntityCategories.INTERNAL_STAGES;
    }

    private static boolean isStorageIntegration(DbObjectFqn fqn) {
        EntityCategory category = fqn.getCategoryOrThrow();
        return category == IcebergEntityCategories.STORAGE_INTEGRATIONS;
    }

    private static String generateStageDdl(DbObjectFqn stageFqn, DataProvider dataProvider) {
        // The context holds only the data provider; the other two arguments are null.
        MetadataReaderContext readerCtx = new MetadataReaderContext(dataProvider, null, null);

        // Only the first stage read for the fqn is used; if none is read, stage stays null.
        IcebergSnowflakeStage stage = IcebergSnowflakeStageReader.readStage(stageFqn, readerCtx)
                .stream()
                .findFirst()
                .orElse(null);

        // An object that can't be read still gets an entry with empty DDL, so the reader lists it
        // with a blank chunk.
        if (stage == null) {
            return "";
        }

        // The DESCRIBE target uses the path of the stage as read, not the requested fqn.
        String stageSqlPath = IcebergDbObjectInSchema.getDbObjectFullPath(stage.getFqn());
        Collection<DescribedProperty> describedProperties = new DescribedPropertyReader()
                .describeProperties("DESCRIBE STAGE " + stageSqlPath, dataProvider);

        // The generator combines the stage model, its described properties and the provider's SQL
        // quoter.
        return new IcebergSnowflakeStageDdlGenerator(stage,
                describedProperties,
                dataProvider.getOrCreateAndCacheSqlQuoter()).generate();
    }

    /**
     * Public and static, so it can be called without an instance; it follows the same steps as the
     * stage path but needs no quoter.
     */
    public static String generateStorageIntegrationDdl(DbObjectFqn storageIntegrationFqn, DataProvider dataProvider) {
        MetadataReaderContext readerCtx = new MetadataReaderContext(dataProvider, null, null);

        IcebergSnowflakeStorageIntegration storageIntegration = IcebergSnowflakeStorageIntegrationReader
                .readStorageIntegration(storageIntegrationFqn, readerCtx);

        if (storageIntegration == null) {
            return "";
        }

        // Storage integrations are described by bare name, with no schema or database path.
        Collection<DescribedProperty> describedProperties = new DescribedPropertyReader()
                .describeProperties(
                        "DESCRIBE STORAGE INTEGRATION " + storageIntegrationFqn.getNameOrThrow(),
                        dataProvider);

        return new IcebergSnowflakeStorageIntegrationDdlGenerator(storageIntegration, describedProperties).generate();
    }
}
