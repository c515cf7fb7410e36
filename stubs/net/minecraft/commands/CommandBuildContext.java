// Stand-in for Minecraft's CommandBuildContext; the stand-in commands need no registry lookups.
package net.minecraft.commands;

public interface CommandBuildContext {
}
