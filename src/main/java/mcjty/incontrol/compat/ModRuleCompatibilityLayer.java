/*
 * The keys served by other mods. None of those mods has an integration here, so a rule using one of their keys is
 * reported while the mod is not loaded: its condition fails and its action does nothing.
 */
package mcjty.incontrol.compat;

import java.util.List;
import java.util.Map;

import mcjty.incontrol.ErrorHandler;
import mcjty.incontrol.tools.rules.IModRuleCompatibilityLayer;
import mcjty.incontrol.tools.typed.AttributeMap;
import mcjty.incontrol.tools.typed.Key;

import net.fabricmc.loader.api.FabricLoader;

import static mcjty.incontrol.rules.support.RuleKeys.*;

public class ModRuleCompatibilityLayer implements IModRuleCompatibilityLayer {
    /**
     * Maps each mod id to the condition keys that belong to it.
     */
    private static final Map<String, List<Key<?>>> CONDITIONS = Map.of(
            "gamestages", List.of(GAMESTAGE), "kubejs", List.of(KUBEJS), "sereneseasons", List.of(WINTER, SUMMER, SPRING, AUTUMN),
            "lostcities", List.of(INBUILDING, INMULTIBUILDING, BUILDING, MULTIBUILDING, INCITY, INSTREET, INSPHERE),
            "trinkets", List.of(AMULET, RING, BELT, TRINKET, HEAD, BODY, CHARM));
    /**
     * Action keys per mod, handled the same way as the conditions.
     */
    private static final Map<String, List<Key<?>>> ACTIONS = Map.of("gamestages", List.of(ACTION_ADDSTAGE, ACTION_REMOVESTAGE),
            "kubejs", List.of(ACTION_CUSTOMEVENT), "enigmascript", List.of(ACTION_SETSTATE, ACTION_SETPSTATE));

    @Override
    public boolean consumeConditions(AttributeMap map) {
        // A false result makes GenericRuleEvaluator add a check that always fails.
        return consume(map, CONDITIONS);
    }

    @Override
    public void consumeActions(AttributeMap map) {
        // The result is ignored, so an action needing a missing mod is dropped while the rest of
        // the rule stays.
        consume(map, ACTIONS);
    }

    /**
     * Each key present in the map is consumed with its value thrown away, and an error is reported
     * for each one whose mod is not loaded. For example, "winter" and "incity" without either mod
     * give two errors and false. Keys whose mod is loaded leave the result true.
     */
    private static boolean consume(AttributeMap map, Map<String, List<Key<?>>> keys) {
        boolean usable = true;
        for (Map.Entry<String, List<Key<?>>> mod : keys.entrySet()) {
            for (Key<?> key : mod.getValue()) {
                if (map.has(key)) {
                    map.consume(key, value -> { });
                    if (!FabricLoader.getInstance().isModLoaded(mod.getKey())) {
                        ErrorHandler.error("'" + key.name() + "' needs the mod '" + mod.getKey() + "', which is not loaded");
                        usable = false;
                    }
                }
            }
        }
        return usable;
    }
}
