package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.metadata.ModMetadata;

/** Stand-in for Fabric Loader's mod container: a mod's metadata and the folder or jar it sits in. */
public record ModContainer(ModMetadata getMetadata, Path root, Optional<ModContainer> getContainingMod) {
	public Optional<Path> findPath(String file) {
		return Optional.of(this.root.resolve(file)).filter(Files::exists);
	}
}
