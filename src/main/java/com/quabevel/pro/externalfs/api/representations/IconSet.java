/*
 * Holds the paths of a normal and an error icon in an EnumMap keyed by IconType; Jackson builds it
 * from the icon and error_icon keys, and equality compares the map contents.
 */
package com.quabevel.pro.externalfs.api.representations;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.EnumMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@NoArgsConstructor
@ToString
public class IconSet {

    /**
     * Starts empty, so an instance made with the no-argument constructor returns null from both
     * getters.
     */
    private final Map<IconType, String> pathToIconByType = new EnumMap<>(IconType.class);

    /**
     * Both entries are stored even when a path is null, because EnumMap accepts null values.
     */
    @JsonCreator
    public IconSet(
        @JsonProperty("icon") String pathToIcon,
        @JsonProperty("error_icon") String pathToErrorIcon) {
        pathToIconByType.put(IconType.ICON, pathToIcon);
        pathToIconByType.put(IconType.ERROR_ICON, pathToErrorIcon);
    }

    public String getIcon() {
        return pathToIconByType.get(IconType.ICON);
    }

    public String getErrorIcon() {
        return pathToIconByType.get(IconType.ERROR_ICON);
    }

}
