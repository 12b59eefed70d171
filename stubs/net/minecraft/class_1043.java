package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's NativeImageBackedTexture. */
public record class_1043(Supplier<String> name, class_1011 image) {
}
