/*
 * Immutable carrier of a single transmission session id, whose constructor parameter is named
 * through ConstructorProperties.
 */
package com.quabevel.pro.savedataset.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({
        "transmissionSessionId"
})})
public class SaveSessionRepresentation {

    private final String transmissionSessionId;
}
