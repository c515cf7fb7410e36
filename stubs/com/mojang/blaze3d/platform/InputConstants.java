// Stand-in for Minecraft's InputConstants: a key code and the input type of a key mapping.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_MINUS = 45;
    public enum Type { KEYBOARD, MOUSE }
}
