/*
 * A provided driver version for a platform, whether it is downloaded, and its driver classes.
 */
package com.quabevel.pro.driver.api;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProvidedDriverRepresentation {
    private String id;
    private String platform;
    private String version;
    private boolean downloaded;
    private ProvidedDriverClassListRepresentation classes;
}
