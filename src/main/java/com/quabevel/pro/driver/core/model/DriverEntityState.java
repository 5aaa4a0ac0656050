/*
 * An immutable snapshot of a driver's editable fields. Lombok generates getters, equality and
 * withX methods that return copies with one field changed.
 */
package com.quabevel.pro.driver.core.model;

import lombok.Value;
import lombok.experimental.NonFinal;
import lombok.experimental.Wither;

import java.util.Optional;
import java.util.Set;

@Value
@NonFinal
@Wither
public class DriverEntityState {
    String name;
    String description;
    String className;
    String filesMode;
    Optional<String> providedDriverId;
    Set<String> customDriverFileIds;
}
