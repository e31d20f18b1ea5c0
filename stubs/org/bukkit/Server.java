// Stand-in of the Bukkit server (not served by any registry here): one world, the plug-in
// manager, the scheduler, and loading a plug-in through its plugin.yml.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	/** A server whose plug-ins keep their data under folder/plugins/. */
	public Server(File folder) {
		this.folder = folder;
	}

	public World getWorld() {
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Reads plugin.yml from the class path, creates its main class, hands it this server and its
	 * data folder plugins/name/, and enables it.
	 */
	public JavaPlugin loadPlugin() {
		Map<?, ?> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try {
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
			plugin.init(this, new File(folder, "plugins/" + description.get("name")));
			plugin.onEnable();
			return plugin;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the main class of plugin.yml", e);
		}
	}
}
