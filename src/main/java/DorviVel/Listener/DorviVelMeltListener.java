/*
 * Turns certain items that a player drops onto lava into their processed form after a configured
 * delay: iron ore, gold ore, cobblestone, sand, clay balls, logs and items with type id 112. For
 * each matching drop, the handler works out a melt time in seconds from a per-material config
 * value plus a stack-size surcharge. Two seconds later it checks for still lava two blocks below
 * the item. If lava is there, a second task waits out the melt time, drops the product one block
 * higher and deletes the original. Both tasks run on the main server thread through the Bukkit
 * scheduler, holding the dropped entity and the player in their closures.
 */
package DorviVel.Listener;

import me.Regenwurm97.DorviVel.DorviVel_2;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Every material branch repeats the same steps with a different config key, result material and
 * message keys, so a change to the flow must be made in all seven branches.
 */
public class DorviVelMeltListener implements Listener {
	
	/**
	 * Owning plugin: source of the config, the scheduler and the server used to register this
	 * listener.
	 */
	private DorviVel_2 plugin;
	/**
	 * The melt time of the drop being handled; each branch copies it into a final local, so the
	 * delayed Runnables keep their own drop's time.
	 */
	private int meltTime;
	
	
	/**
	 * Registers itself with the plugin manager, so constructing the object is all that is needed
	 * to start receiving drop events; each extra instance would handle every drop again.
	 */
	public DorviVelMeltListener(DorviVel_2 origin){
		plugin = origin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Runs for every item drop by a player. The seven type checks are separate ifs, not else-ifs,
	 * and each one that matches schedules its own lava check.
	 */
	@EventHandler
	private void onItemMelt(PlayerDropItemEvent e){
		final Item thrown = e.getItemDrop();
		final Player eventp = e.getPlayer();
		// The three stack-size surcharges are read from the config on every drop, so they reflect
		// the config as loaded at that moment.
		final int factor1, factor2, factor3;
		factor1 = plugin.getConfig().getInt("DorviVel.Main.Multiple Items.Factor 1");
		factor2 = plugin.getConfig().getInt("DorviVel.Main.Multiple Items.Factor 2");
		factor3 = plugin.getConfig().getInt("DorviVel.Main.Multiple Items.Factor 3");
		// The steps below are the same in every branch.
		if(thrown.getItemStack().getType() == Material.IRON_ORE){
			// Blocks pickup for 45 ticks, a little longer than the 40-tick wait before the lava
			// check, so the player cannot grab the item back before it is tested; this is applied
			// even when the player lacks the permission.
			thrown.setPickupDelay(45);
			// The product stack gets this same count, so one input item yields one output item.
			final int size = thrown.getItemStack().getAmount();
			// Base melt time in seconds for this material.
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Iron Ingot");
			// Stacks of 1 to 3 keep the base time, 4 to 10 add factor 1, 11 to 32 add factor 2,
			// and 33 or more add factor 3. Example: a base of 10 with factor 1 = 5 and 8 ore gives
			// 15 seconds.
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			// The field is shared by all branches and all drops, so this final copy is what the
			// delayed tasks capture.
			final int smeltTime = meltTime;
			// Without the "bbq.use" permission nothing is scheduled, and the item behaves like a
			// normal drop once the 45-tick delay ends.
			if(eventp.hasPermission("bbq.use") == true){
				// Waits 40 ticks (two seconds) before checking, presumably giving the item time to
				// come to rest.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						// Only still lava exactly two blocks below the item's block counts;
						// flowing lava or any other block means the drop is left as it is and
						// nothing further is scheduled.
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							// Pickup delay in ticks is 25 per second of melt time, longer than the
							// 20-per-second conversion delay, so the raw item cannot be picked up
							// before it is replaced. With 15 seconds this gives 375 ticks of lock
							// against a 300-tick wait.
							thrown.setPickupDelay(smeltTime*25);
							// String.valueOf turns a missing message key into the text "null"
							// rather than failing.
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Iron")));
							// Runs the conversion smeltTime*20 ticks later, which is smeltTime
							// seconds at the normal 20 ticks per second.
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									// Spawns the product one block above the item's current block,
									// using the item's position when the task fires, not where it
									// was dropped.
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.IRON_INGOT, size));
									// Removes the raw item after the product is spawned, so the
									// stack is replaced rather than duplicated.
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Iron")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
		// Gold ore follows the iron flow and yields gold ingots.
		if(thrown.getItemStack().getType() == Material.GOLD_ORE){
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Gold Ingot");
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			final int smeltTime = meltTime;
			if(eventp.hasPermission("bbq.use") == true){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							thrown.setPickupDelay(smeltTime*25);
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Gold")));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.GOLD_INGOT, size));
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Gold")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
		// Cobblestone yields stone, using the "Clean Stone" time.
		if(thrown.getItemStack().getType() == Material.COBBLESTONE){
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Clean Stone");
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			final int smeltTime = meltTime;
			if(eventp.hasPermission("bbq.use") == true){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							thrown.setPickupDelay(smeltTime*25);
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Cobblestone")));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.STONE, size));
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Cleanstone")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
		// Sand yields glass.
		if(thrown.getItemStack().getType() == Material.SAND){
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Glass");
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			final int smeltTime = meltTime;
			if(eventp.hasPermission("bbq.use") == true){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							thrown.setPickupDelay(smeltTime*25);
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Sand")));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.GLASS, size));
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Glass")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
		// Clay balls yield clay bricks.
		if(thrown.getItemStack().getType() == Material.CLAY_BALL){
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Bricks");
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			final int smeltTime = meltTime;
			if(eventp.hasPermission("bbq.use") == true){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							thrown.setPickupDelay(smeltTime*25);
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Bricks")));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.CLAY_BRICK, size));
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Bricks")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
		// 112 is the nether brick block id
		if(thrown.getItemStack().getTypeId() == 112){
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			// This branch uses the "Netherrack" melt time and spawns netherrack as its product.
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Netherrack");
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			final int smeltTime = meltTime;
			if(eventp.hasPermission("bbq.use") == true){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							thrown.setPickupDelay(smeltTime*25);
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Netherbricks")));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.NETHERRACK, size));
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Netherrack")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
		// Logs yield coal, using the "Coal" melt time and messages.
		if(thrown.getItemStack().getType() == Material.LOG){
			thrown.setPickupDelay(45);
			final int size = thrown.getItemStack().getAmount();
			meltTime = plugin.getConfig().getInt("DorviVel.Main.Melting Time.Coal");
			if(size > 3 && size <= 10){
				meltTime = meltTime + factor1;
			} else if(size > 10 && size <= 32){
				meltTime = meltTime + factor2;
			} else if(size > 32){
				meltTime = meltTime + factor3;
			}
			final int smeltTime = meltTime;
			if(eventp.hasPermission("bbq.use") == true){
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
					public void run(){
						if(thrown.getLocation().getBlock().getRelative(BlockFace.DOWN, 2).getType() == Material.STATIONARY_LAVA){
							thrown.setPickupDelay(smeltTime*25);
							eventp.sendMessage(ChatColor.GOLD + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Raw Stuff.Coal")));
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
								public void run(){
									// The coal stack is created from the material alone, with no
									// data value, and has the same count as the logs that were
									// dropped.
									thrown.getWorld().dropItem(thrown.getLocation().getBlock().getRelative(BlockFace.UP).getLocation(), new ItemStack(Material.COAL, size));
									thrown.remove();
									eventp.sendMessage(ChatColor.GREEN + String.valueOf(plugin.getConfig().get("DorviVel.Messages.Cooked Stuff.Coal")));
								}
							}, smeltTime*20);
						}
					}
				}, 40);
			}
		}
	}
}
