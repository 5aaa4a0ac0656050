// Stand-in (stubs/): replaces the outside SQL parser library's formatter options, which can't be
// had. Written from the callers in com.quabevel.pro.platform.gsqlwrapper.
package evriro.gsqlparser.pp.para.styleenums;

/**
 * How list items are laid out.
 */
public enum TAlignStyle {
    /** One item per line. */
    AsStacked
}
