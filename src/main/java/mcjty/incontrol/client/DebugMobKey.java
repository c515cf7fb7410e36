/*
 * Registers a client key binding, then checks it at the end of each client tick. When the key was
 * clicked, a player exists and no screen or overlay is open, it sends the server command
 * "incontrol debug mob". The held flag records whether the key was down at the end of the previous
 * tick, so keeping the key down never resends the command.
 */
package mcjty.incontrol.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class DebugMobKey implements ClientModInitializer {

    private final KeyMapping debugMob = new KeyMapping(
            "key.incontrol.debug_mob",
            InputConstants.Type.KEYBOARD,
            InputConstants.KEY_MINUS,
            KeyMapping.Category.register(Identifier.parse("incontrol:debug")));
    private boolean held;

    @Override
    public void onInitializeClient() {
        KeyMappingHelper.registerKeyMapping(debugMob);
        ClientTickEvents.END_CLIENT_TICK.register(this::handleInput);
    }

    private void handleInput(Minecraft minecraft) {
        boolean pressed = false;
        // Drains every queued click, so several key events within one tick still send at most one
        // command.
        while (debugMob.consumeClick()) {
            pressed = true;
        }
        if (pressed && !held && minecraft.player != null
                && minecraft.gui.screen() == null && minecraft.gui.overlay() == null) {
            minecraft.player.connection.sendCommand("incontrol debug mob");
        }
        held = debugMob.isDown();
    }
}
