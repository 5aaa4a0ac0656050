/*
 * Counts of the entities an import created and updated, with Lombok accessors and both
 * constructors.
 */
package com.quabevel.pro.importexport.api.representation;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"created", "updated"})))
@NoArgsConstructor
public class ImportResponseRepresentation {
    private int created;
    private int updated;
}
