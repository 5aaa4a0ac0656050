package platforms.netezza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.platform.commonapi.query.error.AnalyzedSQLError;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import org.junit.jupiter.api.Test;

class NetezzaSQLErrorAnalyzerTest {
    private static final String QUERY = "SELECT * FROM SALES WHERE AMOUNT >";

    @Test
    void errorPositionIsTakenFromTheServerMessage() {
        final AnalyzedSQLError error = new NetezzaSQLErrorAnalyzer()
                .analyze("ERROR:  syntax error, unexpected end of input (at char 35)", QUERY);

        // Netezza counts characters from 1.
        assertEquals(34, error.offset());
        assertTrue(!error.message().contains("at char"), error.message());
    }

    @Test
    void positionIsShiftedForTextInFrontOfTheQueryAndClampedToIt() {
        final NetezzaSQLErrorAnalyzer analyzer = new NetezzaSQLErrorAnalyzer();

        assertEquals(4, analyzer.analyze("ERROR: bad (at char 15)", QUERY, new SQLErrorAnalyzer.QueryShift(10, 0, 0)).offset());
        assertEquals(QUERY.length(), analyzer.analyze("ERROR: bad (at char 900)", QUERY).offset());
        // A message without a position points at the start.
        assertEquals(0, analyzer.analyze("ERROR: permission denied", QUERY).offset());
    }
}
