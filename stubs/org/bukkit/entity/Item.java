// Stand-in of the Bukkit API (not served by any registry here): a stack lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item {
	private final Location location;
	private final ItemStack stack;
	private int pickupDelay;

	public Item(Location location, ItemStack stack) {
		this.location = location;
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Ticks before a player may pick the item up. */
	public void setPickupDelay(int ticks) {
		pickupDelay = ticks;
	}

	public void remove() {
		getWorld().getItems().remove(this);
	}
}
