/*
 * A typed rule key; name is the key as written in the JSON rule.
 */
package mcjty.incontrol.tools.typed;

public record Key<T>(Type<T> type, String name) {
}
