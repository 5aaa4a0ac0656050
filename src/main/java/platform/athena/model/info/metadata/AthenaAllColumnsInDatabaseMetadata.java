package platform.athena.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

/**
 * The columns of every table and view of one database, keyed by the entity name.
 */
@Getter
@Builder
public class AthenaAllColumnsInDatabaseMetadata {
    private Try<Map<DbObjectName, List<BaseTableColumnInfo>>> columnsByEntity;
}
