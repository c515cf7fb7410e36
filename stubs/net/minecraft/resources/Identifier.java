// Stand-in for Minecraft's Identifier: namespace:path, the namespace defaulting to minecraft.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    /**
     * Checks no characters, unlike Minecraft, which throws on an invalid id.
     */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
