// Stand-in for DataFixerUpper's Codec: marks how an attachment is saved; the stand-in world is never saved.
package com.mojang.serialization;

public interface Codec<A> {
}
