/*
 * Lists the external table option keys, pairing each with a display label and the column name
 * under which its value is read. When no column name is given, the constant's own name is used
 * instead.
 */
package platforms.netezza.model.entities;

/**
 * Netezza External Table Options Metadata
 */
public enum ExternalTableOptions {
    ADJUSTDISTZEROINT("Adjust dist zero int"),
    BOOLSTYLE("Bool style"),
    CODESET("Codeset"),
    COMPRESS("Compress"),
    CRINSTRING("CR in string"),
    CTRLCHARS("Ctrl chars"),
    /**
     * The column name differs from the constant here, so getColumnName returns "EXTOBJNAME" rather
     * than "DATAOBJECT"; DELIMITER and ESCAPECHAR likewise map to "DELIM" and "ESCAPE".
     */
    DATAOBJECT("Data object", "EXTOBJNAME"),
    DATEDELIM("Date delim"),
    DATESTYLE("Date style"),
    DATETIMEDELIM("Date Time delim"),
    DECIMALDELIM("Decimal delim"),
    DELIMITER("Delimiter", "DELIM"),
    ENCODING("Encoding"),
    ESCAPECHAR("Escape char", "ESCAPE"),
    FILLRECORD("Fill record"),
    FORMAT("Format"),
    IGNOREZERO("Ignore zero"),
    INCLUDEHEADER("Include header"),
    INCLUDEZEROSECONDS("Include zero seconds"),
    LAYOUT("Layout"),
    LFINSTRING("LF in string"),
    LOGDIR("Log dir"),
    MAXERRORS("Max errors"),
    MAXROWS("Max rows"),
    MERIDIANDELIM("Meridian delim"),
    NULLVALUE("Null value"),
    QUOTEDVALUE("Quoted value"),
    RECORDDELIM("Record delim"),
    RECORDLENGTH("Record length"),
    REJECTFILE("Reject file"),
    REMOTESOURCE("Remote source"),
    REQUIREQUOTES("Require quotes"),
    SKIPROWS("Skip rows"),
    SOCKETBUFSIZE("Socket buffer size"),
    TIMEDELIM("Time delim"),
    TIMEROUNDNANOS("Time round nanos"),
    TIMEEXTRAZEROS("Time extra zeros"),
    TIMESTYLE("Time style"),
    TRUNCSTRING("Trunc string"),
    Y2BASE("Y2 base");

    private final String uiName;
    private final String columnName;

    ExternalTableOptions(String uiName, String columnName) {
        this.uiName = uiName;
        this.columnName = columnName;
    }

    /**
     * Leaves columnName null, which getColumnName treats as a signal to use the constant name.
     */
    ExternalTableOptions(String uiName) {
        this(uiName, null);
    }

    /**
     * With no explicit column name this falls back to toString(), which for this enum is the
     * constant name, so MAXROWS yields "MAXROWS".
     */
    public String getColumnName() {
        return columnName == null ? toString() : columnName;
    }

    public String getUiName() {
        return uiName;
    }
}
