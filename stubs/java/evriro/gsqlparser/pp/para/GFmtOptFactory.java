// Stand-in (stubs/): replaces the outside SQL parser library's formatter options, which can't be
// had. Written from the callers in com.quabevel.pro.platform.gsqlwrapper.
package evriro.gsqlparser.pp.para;

/**
 * Makes option sets.
 */
public final class GFmtOptFactory {
    private GFmtOptFactory() {
    }

    /** A new option set with the defaults, for the caller to change. */
    public static GFmtOpt newInstance() {
        return new GFmtOpt();
    }
}
