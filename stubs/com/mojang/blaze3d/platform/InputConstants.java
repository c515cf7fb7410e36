// Stand-in for Minecraft's InputConstants: only the input type of a key mapping.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYBOARD, MOUSE }
}
