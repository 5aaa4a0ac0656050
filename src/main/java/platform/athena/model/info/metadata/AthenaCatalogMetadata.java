/*
 * Carries one catalog's refresh input to AthenaModelBuilder.refreshCatalog. Databases default to
 * an empty success, so leaving them unset builds no databases. The two setter fields stay null
 * until assigned.
 */
package platform.athena.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platform.athena.model.entity.AthenaCatalog;
import platform.athena.model.info.database.AthenaDatabaseInfo;

/**
 * Metadata for one catalog; the selected database and its metadata are set after building.
 */
@Getter
@Builder
public class AthenaCatalogMetadata {
    private AthenaCatalog catalog;
    private boolean catalogFound;
    @Builder.Default
    private Try<List<AthenaDatabaseInfo>> databases = Try.success(List.of());
    /**
     * Compared with each database's name to choose the one database that is filled.
     */
    @Setter
    private DbObjectName selectedDatabase;
    @Setter
    private Try<AthenaDatabaseMetadata> selectedDatabaseMetadata;
}
