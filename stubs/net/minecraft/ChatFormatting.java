// Stand-in for Minecraft's ChatFormatting: chat colours.
package net.minecraft;

public enum ChatFormatting { WHITE, GOLD, AQUA, RED }
