package com.quabevel.pro.importexport.api.representation;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One connection an import would create, update or skip, as shown in the import preview.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PreviewChangeRepresentation {
    private String changeType;
    private String dbId;
    private String id;
    private String name;
    private String platform;
    private Map<String, Object> connectionProperties;
}
