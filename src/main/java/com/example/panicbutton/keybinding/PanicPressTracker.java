package com.example.panicbutton.keybinding;

/**
 * Turning panic mode on takes one press, so hiding never waits. Turning it off takes a second
 * press at most 500 ms after the first.
 */
public final class PanicPressTracker {
	private static final long DOUBLE_PRESS_MS = 500;
	private long armedAtMs = -1;

	public Action onPress(boolean active, long nowMs) {
		if (!active) {
			return Action.ACTIVATE;
		}

		if (this.armedAtMs >= 0 && nowMs - this.armedAtMs <= DOUBLE_PRESS_MS) {
			this.armedAtMs = -1;
			return Action.DEACTIVATE;
		}

		this.armedAtMs = nowMs;
		return Action.NONE;
	}

	/**
	 * Drops the armed press once its window has passed, or when panic mode is off.
	 */
	public void tick(boolean active, long nowMs) {
		if (!active || nowMs - this.armedAtMs > DOUBLE_PRESS_MS) {
			this.armedAtMs = -1;
		}
	}

	public enum Action {
		ACTIVATE,
		DEACTIVATE,
		NONE
	}
}
