// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    /**
     * Ignores the codec, which Fabric API uses to save the attachment.
     */
    public static <A> AttachmentType<A> createPersistent(Identifier id, Codec<A> codec) {
        return new AttachmentType<>(id, true);
    }
}
