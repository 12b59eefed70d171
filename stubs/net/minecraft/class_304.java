package net.minecraft;

/** Stand-in for Minecraft's KeyBinding. The host binds it through code and queues presses with press(). */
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

	/** Letter keys (GLFW codes 65 to 90) are named as the game names them. */
	public String method_1428() {
		return "key.keyboard." + (this.code >= 65 && this.code <= 90 ? String.valueOf((char) (this.code + 32)) : "unknown");
	}
}
