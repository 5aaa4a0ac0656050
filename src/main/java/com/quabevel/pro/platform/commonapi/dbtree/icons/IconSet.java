/*
 * Holds a pair of icon paths, a normal one and an error one, in an EnumMap keyed by IconType. It
 * can be built from JSON with the fields icon and error_icon.
 */
package com.quabevel.pro.platform.commonapi.dbtree.icons;

import com.quabevel.pro.platform.commonapi.util.IconType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.EnumMap;
import java.util.Map;

import static com.quabevel.pro.platform.commonapi.util.IconType.ERROR_ICON;
import static com.quabevel.pro.platform.commonapi.util.IconType.ICON;

/**
 * Equality and hashing compare the path map. The no-argument constructor leaves that map empty, so
 * both getters then return null.
 */
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class IconSet {
  private final Map<IconType, String> pathToIconByType = new EnumMap<>(IconType.class);

  @JsonCreator
  public IconSet(@JsonProperty("icon") final String pathToIcon,
                 @JsonProperty("error_icon") final String pathToErrorIcon) {
    pathToIconByType.put(ICON, pathToIcon);
    pathToIconByType.put(ERROR_ICON, pathToErrorIcon);
  }

  public String getIcon(){
    return pathToIconByType.get(ICON);
  }

  public String getErrorIcon(){
    return pathToIconByType.get(ERROR_ICON);
  }
}
