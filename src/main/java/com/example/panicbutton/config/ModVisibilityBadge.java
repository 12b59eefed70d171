/*
 * Maps a row's selection state to its badge: a translation key with a border colour and a fill
 * colour as packed ints, which screen code reads through the accessors.
 */
package com.example.panicbutton.config;

/**
 * The badge of a mod row: shown in panic mode, or hidden.
 */
public enum ModVisibilityBadge {
	SHOWN("screen.panic_button.badge_shown", -11141291, -15056880),
	HIDDEN("screen.panic_button.badge_hidden", -43691, -12578800);

	private final String translationKey;
	private final int borderColor;
	private final int fillColor;

	ModVisibilityBadge(String translationKey, int borderColor, int fillColor) {
		this.translationKey = translationKey;
		this.borderColor = borderColor;
		this.fillColor = fillColor;
	}

	/**
	 * true gives SHOWN and false gives HIDDEN; there is no third state.
	 */
	public static ModVisibilityBadge forSelection(boolean selected) {
		return selected ? SHOWN : HIDDEN;
	}

	public String translationKey() {
		return this.translationKey;
	}

	public int borderColor() {
		return this.borderColor;
	}

	public int fillColor() {
		return this.fillColor;
	}
}
