package platforms.netezza.model.info.configuration;

import lombok.Value;

/**
 * A configuration variable's value parsed to its type (Long, Boolean or String), with the text the
 * server reported.
 */
@Value
public class NetezzaConfigVariableValue {
    Object value;
    String original;
}
