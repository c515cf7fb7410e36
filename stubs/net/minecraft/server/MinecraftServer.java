// Stand-in for Minecraft's server: one level, its players and commands; ticking only advances game time.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Commands commands = new Commands(Commands.CommandSelection.INTEGRATED);
    private ServerLevel overworld;

    public void start(ServerLevel overworld) {
        this.overworld = overworld;
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, null, 4);
    }

    /**
     * Ticks only the overworld and takes no time budget, unlike Minecraft's
     * tickServer(BooleanSupplier).
     */
    public void tickServer() {
        overworld.tick();
    }
}
