package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: it records each call in calls. */
public final class class_332 {
	public final List<String> calls = new ArrayList<>();
	private final int width;

	public class_332(int width, int height) {
		this.width = width;
	}

	public int method_51421() {
		return this.width;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		record("method_25294", x1, y1, x2, y2, color);
	}

	public void method_49601(int x, int y, int width, int height, int color) {
		record("method_49601", x, y, width, height, color);
	}

	public void method_25291(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
		record("method_25291", pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color);
	}

	public void method_25303(class_327 renderer, String text, int x, int y, int color) {
		record("method_25303", text, x, y, color);
	}

	public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		record("method_27535", text, x, y, color);
	}

	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		record("method_27534", text, centerX, y, color);
	}

	/**
	 * Draws nothing; each call only becomes its name and argument list, such as method_49601[626,
	 * 6, 8, 8, -8739].
	 */
	private void record(String name, Object... args) {
		this.calls.add(name + Arrays.toString(args));
	}
}
