package com.terraformersmc.modmenu.gui.widget;

/** Stand-in for Mod Menu's mod list, the target of ModListWidgetMixin; mixins are not applied here. */
public class ModListWidget {
}
