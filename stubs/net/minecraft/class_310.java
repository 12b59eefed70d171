package net.minecraft;

/** Stand-in for Minecraft's client, in a 640x360 window. */
public final class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_437 field_1755;
	public final class_327 field_1772 = new class_327();
	private final class_1060 textures = new class_1060();

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_1060 method_1531() {
		return this.textures;
	}

	/**
	 * A null screen stays null here; Minecraft opens the title screen outside a world.
	 */
	public void method_1507(class_437 screen) {
		if (this.field_1755 != null) {
			this.field_1755.method_25432();
		}

		this.field_1755 = screen;
		if (screen != null) {
			screen.method_25423(this, 640, 360);
		}
	}
}
