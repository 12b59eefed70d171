package com.terraformersmc.modmenu.util.mod;

/** Stand-in for Mod Menu's view of a mod. */
public interface Mod {
	String getId();
}
