/*
 * Reads Netezza configuration variables by issuing one SHOW statement per applicable variable and
 * parsing the first message the server returns. readVariables walks every NetezzaConfigVariable
 * constant, skips those whose fitsVersion rejects the stored version, and hands each reply to
 * registerValue. registerValue extracts the last word of the message and routes it by the
 * variable's type to a long, boolean or string setter. A variable whose query fails or whose reply
 * cannot be parsed is simply absent from the result.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.info.configuration.NetezzaConfigVariable;
import platforms.netezza.model.info.configuration.NetezzaConfigVariableValue;
import platforms.netezza.model.info.configuration.NetezzaConfigVariables;

@Slf4j
class NetezzaConfigVariableReader {
    /**
     * Accepted boolean spellings, matched after lower-casing; any other word, such as "1", leaves
     * the boolean variable unset.
     */
    private static final Map<String, Boolean> booleanValues = new HashMap<String, Boolean>();

    static {
        booleanValues.put("on", true);
        booleanValues.put("true", true);
        booleanValues.put("yes", true);

        booleanValues.put("off", false);
        booleanValues.put("false", false);
        booleanValues.put("no", false);
    }

    private final Version version;
    private final DataProvider provider;

    public NetezzaConfigVariableReader(Version version, DataProvider provider) {
        this.version = version;
        this.provider = provider;
    }

    public NetezzaConfigVariables readVariables() {
        NetezzaConfigVariables variables = new NetezzaConfigVariables();

        for (NetezzaConfigVariable variable : NetezzaConfigVariable.values()) {
            if (variable.fitsVersion(this.version)) {
                // Each variable is queried in its own try, so one failing SHOW is logged and the
                // remaining variables are still read.
                try {
                    final DataProviderMessage result = provider.getSingleProviderResult("SHOW " + variable.name(), null)
                            .getMessages().stream().findFirst().orElse(null);
                    registerValue(variables, variable, result);
                } catch (RuntimeException ex) {
                    log.error("Couldn't show the variable ", ex);
                }
            }
        }

        return variables;
    }

    private static void registerValue(NetezzaConfigVariables result,
                                      NetezzaConfigVariable variable, DataProviderMessage warning) {
        if (warning == null) {
            return;
        }
        String message = warning.message();
        if (message == null || message.trim().isEmpty()) {
            return;
        } else {
            message = message.trim();
        }
        // The value is taken as the last space-separated word, e.g. "x is 30" yields "30"; a
        // message without an interior space is ignored.
        int idx = message.lastIndexOf(' ');
        if (idx <= 0) {
            return;
        }
        message = message.substring(idx + 1).trim();
        if (message.isEmpty()) {
            return;
        }

        // A type not matched by any case stores nothing.
        switch (variable.getType()) {
            case LONG:
                registerLongValue(result, variable, message);
                break;
            case BOOLEAN:
                registerBooleanValue(result, variable, message);
                break;
            case STRING:
                result.setStringValue(variable,
                        new NetezzaConfigVariableValue(message, message));
                break;
        }
    }

    private static void registerLongValue(NetezzaConfigVariables result,
                                          NetezzaConfigVariable variable, String original) {
        // When tryParseLong yields null the token is not stored at all.
        Long value = ValueUtils.tryParseLong(original);
        if (value != null) {
            result.setLongValue(variable,
                    new NetezzaConfigVariableValue(value, original));
        }
    }

    private static void registerBooleanValue(NetezzaConfigVariables result,
                                             NetezzaConfigVariable variable, String original) {
        // Lower-casing with Locale.ENGLISH makes "ON" map to "on" regardless of the default
        // locale; the original text is kept next to the parsed value.
        Boolean value = booleanValues.get(original.toLowerCase(Locale.ENGLISH));
        if (value != null) {
            result.setBooleanValue(variable, new NetezzaConfigVariableValue(value,
                    original));
        }
    }
}
