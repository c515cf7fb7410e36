/*
 * The rule keys that belong to other mods.
 */
package mcjty.incontrol.tools.rules;

import mcjty.incontrol.tools.typed.AttributeMap;

public interface IModRuleCompatibilityLayer {
    /** Consumes the other mods' condition keys; false when one cannot be checked, so the rule never matches. */
    boolean consumeConditions(AttributeMap map);

    /** Consumes the other mods' action keys; an action whose mod is absent does nothing. */
    void consumeActions(AttributeMap map);
}
