/*
 * Immutable pairing of one configuration variable with its current value.
 */
package platforms.netezza.model.info.configuration;

public record NetezzaConfigVariablePair(NetezzaConfigVariable key, NetezzaConfigVariableValue value) {

}
