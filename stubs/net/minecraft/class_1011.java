package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage: a decoded picture. */
public record class_1011(BufferedImage image) {
	public static class_1011 method_4309(InputStream input) throws IOException {
		// Decodes through Java's ImageIO, unlike the game's NativeImage, which reads with its own
		// native image loader.
		BufferedImage image = ImageIO.read(input);
		if (image == null) {
			throw new IOException("not an image");
		}

		return new class_1011(image);
	}
}
