package com.terraformersmc.modmenu.gui.widget;

/** Stand-in for Mod Menu's mod list; no mixin is applied to it here. */
public class ModListWidget {
}
