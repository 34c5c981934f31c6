package pl.zalrania.quickreports.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's YAML files by name; each lies in the data folder and is written from the default in
 * the jar when it is missing.
 */
public class Config {
	
	private static Map<String, File> files = new HashMap<String, File>();
	private static Map<String, YamlConfiguration> configs = new HashMap<String, YamlConfiguration>();
	
	public static void registerConfig(String name, String fileName, JavaPlugin plugin) {
		// saveResource keeps a file that is already there.
		plugin.saveResource(fileName, false);
		files.put(name, new File(plugin.getDataFolder(), fileName));
	}
	
	public static void loadAll() {
		// Re-reads every registered file from disk, so unsaved changes and an earlier clear are
		// dropped.
		for (String name : files.keySet()) configs.put(name, YamlConfiguration.loadConfiguration(files.get(name)));
	}
	
	public static YamlConfiguration getConfig(String name) {
		// Null for a name that is not registered or has not been loaded since it was registered.
		return configs.get(name);
	}
	
	public static void save(String name) {
		try {
			// Needs loadAll to have run for this name. An IOException is only printed, so the
			// caller cannot tell the file was not written.
			configs.get(name).save(files.get(name));
		} catch (IOException e) { e.printStackTrace(); }
	}
	
	public static void saveAll() {
		for (String name : files.keySet()) save(name);
	}
	
	/**
	 * Empties the named file in memory; it is written by the next save.
	 */
	public static void clear(String name) {
		configs.put(name, new YamlConfiguration());
	}
	
	public static void unregisterConfig(String name) {
		files.remove(name);
		configs.remove(name);
	}

}
