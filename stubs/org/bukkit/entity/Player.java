// Stand-in of the Bukkit API and server (not served by any registry here): a player with a name,
// a location and a set of permissions, who can drop a stack.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class Player {
	private final Server server;
	private final String name;
	private final Location location;
	private final List<String> permissions;
	/** Every message this player got, in order. */
	public final List<String> messages = new ArrayList<String>();

	public Player(Server server, String name, Location location, String... permissions) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.permissions = Arrays.asList(permissions);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/** Prints the message with the tick it arrives at. */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("tick " + server.getScheduler().getCurrentTick() + ", to " + name + ": " + message);
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Spawns the stack at the player's location and fires a PlayerDropItemEvent for it. */
	public Item drop(ItemStack stack) {
		Item item = getWorld().dropItem(location, stack);
		server.getPluginManager().callEvent(new PlayerDropItemEvent(this, item));
		return item;
	}
}
