/*
 * Groups the schema, id and select-with-limit contracts under one type for entities that carry
 * columns, and adds no members.
 */
package platforms.netezza.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

public interface NetezzaEntityWithColumns extends
        NetezzaEntityWithSchema,
        IdInfo,
        SelectWithLimitSqlGenerator {
}
