/*
 * Request body that pairs a connection id and a template id with the insert parameters; the
 * service copies all three into job parameters.
 */
package com.quabevel.pro.datainsert.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor = @__({ @ConstructorProperties({ "connectionId", "templateId", "dataInsertParametersRepresentation" }) }))
public class DataInsertRequestRepresentation {
    public final String connectionId;
    public final String templateId;
    public final DataInsertParametersRepresentation dataInsertParametersRepresentation;
}
