// Stand-in for Minecraft's ClientPacketListener: no network, a command goes straight to the player on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }

    public void sendCommand(String command) {
        ((ServerLevel) player.level()).getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }
}
