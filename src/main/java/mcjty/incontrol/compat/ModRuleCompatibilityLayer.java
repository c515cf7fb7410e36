/*
 * The keys served by other mods. None of those mods has an integration here, so a rule using one of their keys is
 * reported while the mod is not loaded: its condition fails and its action does nothing.
 */
package mcjty.incontrol.compat;

import java.util.Map;

import mcjty.incontrol.ErrorHandler;
import mcjty.incontrol.rules.support.RuleKeys;
import mcjty.incontrol.tools.rules.IModRuleCompatibilityLayer;
import mcjty.incontrol.tools.typed.AttributeMap;
import mcjty.incontrol.tools.typed.Key;

import net.fabricmc.loader.api.FabricLoader;

public class ModRuleCompatibilityLayer implements IModRuleCompatibilityLayer {
    private static final Map<Key<?>, String> CONDITIONS = Map.ofEntries(
            Map.entry(RuleKeys.GAMESTAGE, "gamestages"), Map.entry(RuleKeys.KUBEJS, "kubejs"),
            Map.entry(RuleKeys.WINTER, "sereneseasons"), Map.entry(RuleKeys.SUMMER, "sereneseasons"),
            Map.entry(RuleKeys.SPRING, "sereneseasons"), Map.entry(RuleKeys.AUTUMN, "sereneseasons"),
            Map.entry(RuleKeys.INBUILDING, "lostcities"), Map.entry(RuleKeys.INMULTIBUILDING, "lostcities"),
            Map.entry(RuleKeys.BUILDING, "lostcities"), Map.entry(RuleKeys.MULTIBUILDING, "lostcities"),
            Map.entry(RuleKeys.INCITY, "lostcities"), Map.entry(RuleKeys.INSTREET, "lostcities"),
            Map.entry(RuleKeys.INSPHERE, "lostcities"), Map.entry(RuleKeys.AMULET, "trinkets"),
            Map.entry(RuleKeys.RING, "trinkets"), Map.entry(RuleKeys.BELT, "trinkets"), Map.entry(RuleKeys.TRINKET, "trinkets"),
            Map.entry(RuleKeys.HEAD, "trinkets"), Map.entry(RuleKeys.BODY, "trinkets"), Map.entry(RuleKeys.CHARM, "trinkets"));
    private static final Map<Key<?>, String> ACTIONS = Map.of(
            RuleKeys.ACTION_ADDSTAGE, "gamestages", RuleKeys.ACTION_REMOVESTAGE, "gamestages",
            RuleKeys.ACTION_CUSTOMEVENT, "kubejs", RuleKeys.ACTION_SETSTATE, "enigmascript",
            RuleKeys.ACTION_SETPSTATE, "enigmascript");

    @Override
    public boolean consumeConditions(AttributeMap map) {
        return consume(map, CONDITIONS);
    }

    @Override
    public void consumeActions(AttributeMap map) {
        consume(map, ACTIONS);
    }

    private static boolean consume(AttributeMap map, Map<Key<?>, String> keys) {
        boolean usable = true;
        for (Map.Entry<Key<?>, String> entry : keys.entrySet()) {
            if (map.has(entry.getKey())) {
                map.consume(entry.getKey(), value -> { });
                if (!FabricLoader.getInstance().isModLoaded(entry.getValue())) {
                    ErrorHandler.error("'" + entry.getKey().name() + "' needs the mod '" + entry.getValue() + "', which is not loaded");
                    usable = false;
                }
            }
        }
        return usable;
    }
}
