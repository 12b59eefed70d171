/*
 * Left clicks inside the bounds press without Minecraft's active and visible checks or click
 * sound, and only the label is drawn.
 */
package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's ButtonWidget, which here is its own builder. */
public class class_4185 implements class_364 {
	private final Consumer<class_4185> onPress;
	private class_2561 text;
	private int x;
	private int y;
	private int width;
	private int height;

	private class_4185(class_2561 text, Consumer<class_4185> onPress) {
		this.text = text;
		this.onPress = onPress;
	}

	public static class_4185 method_46430(class_2561 text, Consumer<class_4185> onPress) {
		return new class_4185(text, onPress);
	}

	public class_4185 method_46433(int x, int y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public class_4185 method_46437(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public class_4185 method_46431() {
		return this;
	}

	public void method_25355(class_2561 text) {
		this.text = text;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_27535(null, this.text, this.x, this.y, -1);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (button != 0 || mouseX < this.x || mouseY < this.y || mouseX >= this.x + this.width || mouseY >= this.y + this.height) {
			return false;
		}

		this.onPress.accept(this);
		return true;
	}
}
