/*
 * Declares what every Databricks entity with columns adds on top of its schema placement and the
 * rename and select-with-limit generators it extends: a settable list of key-value characteristics
 * and a settable information error message.
 */
package platform.databricks.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

/**
 * Entity with columns (table, view, etc)
 */
public interface DatabricksEntityWithColumns extends DatabricksEntityWithSchema, RenameSqlGenerator, SelectWithLimitSqlGenerator {
    List<KeyValue> getCharacteristics();

    void setCharacteristics(final List<KeyValue> statistics);

    String getInformationErrorMessage();

    void setInformationErrorMessage(final String informationErrorMessage);
}
