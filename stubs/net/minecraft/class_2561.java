package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's Text: a literal, or a translation key with its arguments, untranslated. */
public final class class_2561 {
	private final String text;

	private class_2561(String text) {
		this.text = text;
	}

	public static class_2561 method_43470(String literal) {
		return new class_2561(literal);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key);
	}

	public static class_2561 method_43469(String key, Object... args) {
		return new class_2561(key + Arrays.toString(args));
	}

	@Override
	public String toString() {
		return this.text;
	}
}
