/*
 * Lombok data holder for one collaborator, with chained setters returning this.
 */
package com.quabevel.pro.catalog.api.representations.collaboration;

import com.quabevel.pro.catalog.api.representations.AccessLevel;

import java.util.Set;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(of = "key")
public class Collaborator {
    private CollaboratorKey key;
    @Nullable
    private String name;
    @Nullable
    private String details;
    private AccessLevel accessLevel;
    private Set<AccessLevel> possibleAccessLevels;
}
