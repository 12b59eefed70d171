package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Stand-in for Fabric Loader. The game folder is the working directory; the mods are each
 * fabric.mod.json on the class path and in each jar of mods/. Nested jars are not looked for.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final Path gameDir = Path.of("").toAbsolutePath();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return this.gameDir.resolve("config");
	}

	public List<ModContainer> getAllMods() {
		List<Path> roots = new ArrayList<>();
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				URI uri = url.toURI();
				if (uri.getScheme().equals("jar")) {
					try {
						FileSystems.newFileSystem(uri, Map.of());
					} catch (FileSystemAlreadyExistsException ignored) {
						// Opened by an earlier call.
					}
				}

				roots.add(Path.of(uri).getParent());
			}

			Path modsDir = this.gameDir.resolve("mods");
			if (Files.isDirectory(modsDir)) {
				try (Stream<Path> files = Files.list(modsDir)) {
					for (Path jar : files.filter(file -> file.toString().endsWith(".jar")).sorted().toList()) {
						roots.add(FileSystems.newFileSystem(jar).getPath("/"));
					}
				}
			}

			List<ModContainer> mods = new ArrayList<>();
			for (Path root : roots) {
				try (Reader reader = Files.newBufferedReader(root.resolve("fabric.mod.json"))) {
					mods.add(new ModContainer(new ModMetadata(JsonParser.parseReader(reader).getAsJsonObject()), root, Optional.empty()));
				}
			}

			return mods;
		} catch (IOException | java.net.URISyntaxException e) {
			throw new IllegalStateException("cannot read the mods", e);
		}
	}

	/** Makes the classes that the mods list under key in their entrypoints. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (ModContainer mod : getAllMods()) {
			JsonObject all = mod.getMetadata().json().getAsJsonObject("entrypoints");
			for (JsonElement name : all != null && all.has(key) ? all.getAsJsonArray(key) : List.<JsonElement>of()) {
				try {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("cannot make entrypoint " + name, e);
				}
			}
		}

		return entrypoints;
	}
}
