/*
 * Typed characters always append; Minecraft's field also checks focus, length limit and cursor.
 */
package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's TextFieldWidget: typed characters append, Backspace drops the last one. */
public class class_342 implements class_364 {
	private String text = "";
	private Consumer<String> listener = value -> {
	};

	public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 text) {
	}

	public void method_47404(class_2561 placeholder) {
	}

	public void method_1863(Consumer<String> listener) {
		this.listener = listener;
	}

	public String method_1882() {
		return this.text;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		this.text += chr;
		this.listener.accept(this.text);
		return true;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		if (keyCode != 259) {
			return false;
		}

		if (!this.text.isEmpty()) {
			this.text = this.text.substring(0, this.text.length() - 1);
			this.listener.accept(this.text);
		}

		return true;
	}
}
