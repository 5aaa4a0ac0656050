package platforms.netezza.sql;

import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

/**
 * Quoter for user-entered SQL that treats both unquoted and quoted
 * identifiers as case-insensitive.
 */
public final class NetezzaUserInputSqlQuoter extends NetezzaSqlQuoter {
    /**
     * Shared instance; the private constructor keeps this the only one.
     */
    public static final NetezzaUserInputSqlQuoter NETEZZA_INPUT_SQL_QUOTER = new NetezzaUserInputSqlQuoter();

    private NetezzaUserInputSqlQuoter() {
        super(CaseSensitivity.CASE_INSENSITIVE, CaseSensitivity.CASE_INSENSITIVE);
    }
}
