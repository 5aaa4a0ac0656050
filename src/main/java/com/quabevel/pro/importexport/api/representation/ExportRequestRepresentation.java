/*
 * Export request that names the connection ids to export and whether sensitive fields are
 * included; Lombok generates the accessors and both constructors.
 */
package com.quabevel.pro.importexport.api.representation;

import java.beans.ConstructorProperties;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"connectionIds", "includeSensitiveFields"})))
@NoArgsConstructor
public class ExportRequestRepresentation {
    private Set<String> connectionIds;
    private boolean includeSensitiveFields;
}
