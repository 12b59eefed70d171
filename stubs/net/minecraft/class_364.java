/*
 * Rendering defaults to nothing; Minecraft's Drawable leaves it abstract.
 */
package net.minecraft;

/** Stand-in for Minecraft's Element and Drawable. */
public interface class_364 {
	default void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	default boolean method_25402(double mouseX, double mouseY, int button) {
		return false;
	}

	default boolean method_25404(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	default boolean method_25400(char chr, int modifiers) {
		return false;
	}
}
