package com.terraformersmc.modmenu.gui.widget.entries;

import com.terraformersmc.modmenu.util.mod.Mod;

/** Stand-in for a row of Mod Menu's mod list. */
public abstract class ModListEntry {
	public abstract Mod getMod();
}
