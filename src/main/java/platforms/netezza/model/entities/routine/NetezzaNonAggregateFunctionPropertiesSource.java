/*
 * Lets code read the properties and specific name of scalar and table functions alike.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

public interface NetezzaNonAggregateFunctionPropertiesSource extends ModelEntity {
    NetezzaNonAggregateFunctionProperties getProperties();
    String getSpecificName();
}
