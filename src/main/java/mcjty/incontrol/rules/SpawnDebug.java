/*
 * A debug session: while it is on, every spawn check is recorded per entity, with the number of the rule that
 * denied the spawn. Turning debug off or reloading the rules drops the history.
 */
package mcjty.incontrol.rules;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public final class SpawnDebug {
    private static SpawnDebug current;

    private record Check(Entity entity, String line, @Nullable Integer denyingRule) { }

    private final List<Check> checks = new ArrayList<>();

    @Nullable
    public static SpawnDebug current() {
        return current;
    }

    public static void setEnabled(boolean enabled) {
        current = enabled ? new SpawnDebug() : null;
    }

    static void clearHistory() {
        if (current != null) {
            current = new SpawnDebug();
        }
    }

    void record(Entity entity, String line, @Nullable Integer denyingRule) {
        checks.add(new Check(entity, line, denyingRule));
    }

    /** A heading, then the rules tried when the entity spawned; empty when nothing was recorded for it. */
    public List<String> report(Entity entity) {
        List<String> lines = new ArrayList<>();
        for (Check check : checks) {
            if (check.entity == entity) {
                lines.add(check.line);
            }
        }
        if (!lines.isEmpty()) {
            lines.add(0, "Spawn history of " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " " + entity.getUUID()
                    + " at " + entity.blockPosition() + ":");
        }
        return lines;
    }

    /** The report of the last entity of that type that a spawn rule (rule #N when given) denied. */
    public List<String> lastFailure(Identifier mob, @Nullable Integer rule) {
        for (int i = checks.size() - 1; i >= 0; i--) {
            Check check = checks.get(i);
            if (check.denyingRule != null && (rule == null || rule.equals(check.denyingRule))
                    && mob.equals(BuiltInRegistries.ENTITY_TYPE.getKey(check.entity.getType()))) {
                List<String> lines = report(check.entity);
                lines.set(0, "Last spawn.json denial of " + mob + " by rule #" + check.denyingRule + ": " + lines.get(0));
                return lines;
            }
        }
        return List.of();
    }
}
