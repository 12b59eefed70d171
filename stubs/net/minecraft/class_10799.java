package net.minecraft;

/** Stand-in for Minecraft's RenderPipelines. */
public final class class_10799 {
	public static final String field_56883 = "gui_textured";

	private class_10799() {
	}
}
