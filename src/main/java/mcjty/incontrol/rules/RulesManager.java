/*
 * Loads the rule files from config/incontrol (each a JSON array of rules; a missing file means no rules) and hands
 * out the rules whose phases are all active.
 */
package mcjty.incontrol.rules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mcjty.incontrol.ErrorHandler;
import mcjty.incontrol.InControl;
import mcjty.incontrol.data.PhaseTools;
import mcjty.incontrol.tools.rules.RuleBase;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.level.Level;

/**
 * Each list starts empty and is replaced as a whole on reload, so callers holding an old list keep
 * using it unchanged.
 */
public final class RulesManager {
    private static List<LeftClickRule> leftClickRules = List.of();
    private static List<RightClickRule> rightClickRules = List.of();
    private static List<SpawnRule> spawnRules = List.of();

    public static void reloadRules() {
        leftClickRules = read("leftclicks.json", LeftClickRule::parse);
        rightClickRules = read("rightclicks.json", RightClickRule::parse);
        spawnRules = read("spawn.json", SpawnRule::parse);
        // History is cleared after the new rules are in place, so old rule numbers are not
        // reported against the new ones.
        SpawnDebug.clearHistory();
    }

    /**
     * A parser returns null for an invalid rule, which is skipped while the index still counts. If
     * rule 1 of three fails, rules 0 and 2 are kept with their own numbers. If the file cannot be
     * read or is not an array, an error is logged and any rules parsed before the failure are
     * returned.
     */
    private static <R> List<R> read(String fileName, Parser<R> parser) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(InControl.MODID).resolve(fileName);
        List<R> rules = new ArrayList<>();
        if (Files.exists(path)) {
            try {
                JsonArray array = JsonParser.parseString(Files.readString(path)).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    R rule = parser.parse(array.get(i), i, fileName);
                    if (rule != null) {
                        rules.add(rule);
                    }
                }
            } catch (IOException | RuntimeException e) {
                ErrorHandler.error("Error reading " + fileName + ": " + e.getMessage());
            }
        }
        return rules;
    }

    public static List<LeftClickRule> getFilteredLeftClickRules(Level level) {
        return filter(leftClickRules);
    }

    public static List<RightClickRule> getFilteredRightClickRules(Level level) {
        return filter(rightClickRules);
    }

    public static List<SpawnRule> getFilteredSpawnRules(Level level) {
        return filter(spawnRules);
    }

    /**
     * A rule is kept when every one of its phases is active, and a rule with no phases always is.
     * With active {night, rain}, a rule needing {night} is kept and one needing {night, boss} is
     * dropped. Each call builds a new list.
     */
    private static <R extends RuleBase<?>> List<R> filter(List<R> rules) {
        return rules.stream().filter(rule -> PhaseTools.PHASES.containsAll(rule.getPhases())).toList();
    }

    /**
     * The shape shared by the parse methods of all three rule types.
     */
    private interface Parser<R> {
        R parse(JsonElement element, int index, String fileName);
    }
}
