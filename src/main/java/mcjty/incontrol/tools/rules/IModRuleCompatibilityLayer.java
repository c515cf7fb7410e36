/*
 * The rule keys that belong to other mods.
 */
package mcjty.incontrol.tools.rules;

import mcjty.incontrol.tools.typed.AttributeMap;

public interface IModRuleCompatibilityLayer {
    /** False when a condition cannot be checked, so the rule never matches. */
    boolean consumeConditions(AttributeMap map);

    void consumeActions(AttributeMap map);
}
