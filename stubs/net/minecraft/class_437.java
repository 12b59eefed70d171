package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: holds widgets, draws them in order and passes clicks to them. */
public abstract class class_437 implements class_364 {
	private final List<class_364> widgets = new ArrayList<>();
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	protected final class_2561 field_22785;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		this.widgets.clear();
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_364> T method_37063(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	/**
	 * Empty here; Minecraft's screen focuses the given widget.
	 */
	protected void method_48265(class_364 widget) {
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_364 widget : this.widgets) {
			widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_364 widget : this.widgets) {
			if (widget.method_25402(mouseX, mouseY, button)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Only Escape closes here; keys never reach widgets, unlike Minecraft's screen, which
		// forwards them to the focused one.
		if (keyCode == 256) {
			method_25419();
			return true;
		}

		return false;
	}

	public void method_25419() {
		this.field_22787.method_1507(null);
	}

	public void method_25432() {
	}
}
