/*
 * Value kinds a variable can hold; they decide the accepted value class.
 */
package platforms.netezza.model.info.configuration;

public enum NetezzaConfigVariableType {
    STRING,
    BOOLEAN,
    LONG
}
