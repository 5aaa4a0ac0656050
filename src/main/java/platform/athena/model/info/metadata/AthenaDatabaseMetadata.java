package platform.athena.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platform.athena.model.entity.AthenaDatabase;
import platform.athena.model.info.table.AthenaEntityWithColumnsInfo;

/**
 * Metadata for one database: its tables and views. The database entity may be set after building,
 * when only its name was known at read time.
 */
@Getter
@Builder
public class AthenaDatabaseMetadata {
    @Setter
    private AthenaDatabase database;
    private DbObjectName databaseName;
    private boolean databaseFound;
    @Builder.Default
    private Try<List<AthenaEntityWithColumnsInfo>> tables = Try.success(List.of());
    @Builder.Default
    private Try<List<AthenaEntityWithColumnsInfo>> views = Try.success(List.of());
}
