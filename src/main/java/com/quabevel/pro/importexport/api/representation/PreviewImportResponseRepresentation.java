/*
 * Preview result that lists one change entry per connection, typed by a
 * PreviewChangeRepresentation subtype; Lombok supplies the accessors and both constructors.
 */
package com.quabevel.pro.importexport.api.representation;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("connections")))
@NoArgsConstructor
public class PreviewImportResponseRepresentation<T extends PreviewChangeRepresentation> {
    private List<T> connections;
}
