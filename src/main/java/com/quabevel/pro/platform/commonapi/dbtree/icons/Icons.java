/*
 * Builds an IconSet by appending .svg and _error.svg to a folder prefix plus a base name.
 */
package com.quabevel.pro.platform.commonapi.dbtree.icons;

public final class Icons {
  private Icons() {
  }

  public static IconSet iconSet(final String path, final String name){
    return new IconSet(path + name + ".svg", path + name + "_error.svg");
  }

}
