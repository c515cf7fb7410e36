/*
 * Phases: server-wide state that rules change with setphase, clearphase and togglephase.
 * A rule with phases only runs while all of them are active.
 */
package mcjty.incontrol.data;

import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

public final class PhaseTools {
    public static final Set<String> PHASES = new HashSet<>();

    public static Set<String> getPhases(JsonElement rule) {
        Set<String> phases = new HashSet<>();
        JsonElement phase = rule.getAsJsonObject().get("phase");
        if (phase != null && phase.isJsonArray()) {
            phase.getAsJsonArray().forEach(p -> phases.add(p.getAsString()));
        } else if (phase != null) {
            phases.add(phase.getAsString());
        }
        return phases;
    }
}
