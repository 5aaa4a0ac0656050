/*
 * Gives read and write access to a node's source coordinates.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.Coordinates;

public interface WithCoordinates {
  Coordinates getCoordinates();

  void setCoordinates(Coordinates coordinates);
}
