package net.minecraft;

/** Stand-in for Minecraft's KeyBinding; the host sets code and queues presses. */
public class class_304 {
	public final String name;
	public int code;
	private int presses;

	public class_304(String name, class_3675.class_307 type, int code, String category) {
		this.name = name;
		this.code = code;
	}

	public void press() {
		this.presses++;
	}

	public boolean method_1436() {
		if (this.presses == 0) {
			return false;
		}

		this.presses--;
		return true;
	}

	public boolean method_1415() {
		return this.code == -1;
	}

	/**
	 * Only codes 65–90 get a name here; Minecraft names other keys too.
	 */
	public String method_1428() {
		return "key.keyboard." + (this.code >= 65 && this.code <= 90 ? String.valueOf((char) (this.code + 32)) : "unknown");
	}
}
