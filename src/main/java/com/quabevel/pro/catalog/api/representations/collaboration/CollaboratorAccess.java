/*
 * Pairs a collaborator key with an access level; @ConstructorProperties lets deserialisers call
 * the all-args constructor by these property names.
 */
package com.quabevel.pro.catalog.api.representations.collaboration;

import com.quabevel.pro.catalog.api.representations.AccessLevel;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One collaborator's access level.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"key", "accessLevel"})})
public class CollaboratorAccess {
    private CollaboratorKey key;
    private AccessLevel accessLevel;
}
