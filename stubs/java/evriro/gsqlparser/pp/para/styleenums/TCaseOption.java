// Stand-in (stubs/): replaces the outside SQL parser library's formatter options, which can't be
// had. Written from the callers in com.quabevel.pro.platform.gsqlwrapper.
package evriro.gsqlparser.pp.para.styleenums;

/**
 * How the formatter writes the letters of a word.
 */
public enum TCaseOption {
    CoUppercase,
    CoLowercase
}
