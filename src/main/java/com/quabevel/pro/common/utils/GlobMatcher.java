package com.quabevel.pro.common.utils;

/**
 * Glob matching of a whole value: "*" stands for any run of characters, "?" for one character.
 */
public final class GlobMatcher {

  private GlobMatcher() {

  }

  public static boolean matches(final String glob, final String value) {
    if (glob == null || value == null) {
      return false;
    }
    int g = 0;
    int v = 0;
    int starGlob = -1;
    int starValue = 0;
    while (v < value.length()) {
      if (g < glob.length() && (glob.charAt(g) == '?' || glob.charAt(g) == value.charAt(v))) {
        g++;
        v++;
      } else if (g < glob.length() && glob.charAt(g) == '*') {
        starGlob = g++;
        starValue = v;
      } else if (starGlob >= 0) {
        g = starGlob + 1;
        v = ++starValue;
      } else {
        return false;
      }
    }
    while (g < glob.length() && glob.charAt(g) == '*') {
      g++;
    }
    return g == glob.length();
  }
}
