package com.example.panicbutton.config;

import java.util.Locale;

public final class ModListViewFilter {
	private ModListViewFilter() {
	}

	/**
	 * The filter is matched, case-insensitively, against the id and the name; an empty one matches
	 * every mod.
	 */
	public static boolean shouldInclude(String modId, String modName, boolean visible, boolean shownOnly, String filter) {
		if (shownOnly && !visible) {
			return false;
		}

		String query = filter.trim().toLowerCase(Locale.ROOT);
		return modId.toLowerCase(Locale.ROOT).contains(query) || modName.toLowerCase(Locale.ROOT).contains(query);
	}
}
