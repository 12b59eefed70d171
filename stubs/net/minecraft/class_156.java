package net.minecraft;

/** Stand-in for Minecraft's Util: the game's clock. */
public final class class_156 {
	private class_156() {
	}

	public static long method_658() {
		return System.nanoTime() / 1_000_000L;
	}
}
