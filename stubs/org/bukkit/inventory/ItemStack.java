// Stand-in of the Bukkit API (not served by any registry here): an amount of one item type.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final int typeId;
	private final int amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public ItemStack(Material type, int amount) {
		this(type.getId(), amount);
	}

	public int getTypeId() {
		return typeId;
	}

	/** The Material of this id, or null when the stand-in names none for it. */
	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public int getAmount() {
		return amount;
	}
}
