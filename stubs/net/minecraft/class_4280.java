package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's AlwaysSelectedEntryListWidget: rows from the top, no scrolling. */
public abstract class class_4280<E extends class_4280.class_4281<E>> implements class_364 {
	private final List<E> entries = new ArrayList<>();
	private final int width;
	private final int height;
	private final int y;
	private final int itemHeight;
	private int x;
	private E focused;

	public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
		this.width = width;
		this.height = height;
		this.y = y;
		this.itemHeight = itemHeight;
	}

	public void method_46421(int x) {
		this.x = x;
	}

	public int method_25368() {
		return this.width;
	}

	public int method_25322() {
		return 220;
	}

	public void method_25339() {
		this.entries.clear();
	}

	public int method_25321(E entry) {
		this.entries.add(entry);
		return this.entries.size() - 1;
	}

	public E method_25336() {
		return this.focused;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		int rowWidth = method_25322();
		for (int index = 0; index < rowCount(); index++) {
			this.entries.get(index).method_25343(context, index, this.y + 4 + index * this.itemHeight, this.x + (this.width - rowWidth) / 2, rowWidth, this.itemHeight - 4, mouseX, mouseY, rowAt(mouseX, mouseY) == index, delta);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		int index = rowAt(mouseX, mouseY);
		if (index < 0) {
			return false;
		}

		// Focus moves before the row handles the click; Minecraft's list focuses only rows that
		// accept it.
		this.focused = this.entries.get(index);
		return this.focused.method_25402(mouseX, mouseY, button);
	}

	/** Only the rows that fit in the list's height are shown. */
	private int rowCount() {
		return Math.min(this.entries.size(), (this.height - 4) / this.itemHeight);
	}

	private int rowAt(double mouseX, double mouseY) {
		int index = (int) Math.floor((mouseY - this.y - 4) / this.itemHeight);
		// Hits span the full list width, not only the centered rows as in Minecraft.
		return mouseX >= this.x && mouseX < this.x + this.width && index >= 0 && index < rowCount() ? index : -1;
	}

	public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
		public abstract class_2561 method_37006();

		public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);
	}
}
