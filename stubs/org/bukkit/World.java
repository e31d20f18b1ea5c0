// Stand-in of the Bukkit server (not served by any registry here): a world that keeps a block
// per x, y, z and the items lying in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Item> items = new ArrayList<Item>();

	/** The block at x, y, z; one never set is AIR. */
	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	/** Spawns the stack as an item that lies here until it is removed. */
	public Item dropItem(Location location, ItemStack stack) {
		Item item = new Item(location, stack);
		items.add(item);
		return item;
	}

	/** The items lying in the world, oldest first. */
	public List<Item> getItems() {
		return items;
	}
}
