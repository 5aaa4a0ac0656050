// Stand-in (stubs/): replaces the outside SQL parser library's formatter options, which can't be
// had. Written from the callers in com.quabevel.pro.platform.gsqlwrapper.
package evriro.gsqlparser.pp.para.styleenums;

/**
 * Where a list comma goes when list items stand on lines of their own.
 */
public enum TLinefeedsCommaOption {
    /** The comma starts the next item's line, followed by a space: "  , b". */
    LfbeforeCommaWithSpace
}
