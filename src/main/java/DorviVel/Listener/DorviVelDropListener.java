/*
 * Turns dropped food items into cooked versions of the same amount when they come to rest two
 * blocks above netherrack. The drop handler compares the dropped stack's type id against six
 * branches. The matching branch reads a base cook time from config and adds a factor chosen by
 * stack size. It then chains two sync tasks: the first, after 40 ticks, checks the block under the
 * item, and the second, after the cook time, drops the cooked stack and removes the raw item. The
 * tier factors and the running cook time are instance fields that every drop event overwrites, so
 * the tasks use final copies taken when they are scheduled.
 */
package DorviVel.Listener;

import me.Regenwurm97.DorviVel.DorviVel_2;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class DorviVelDropListener implements Listener {
	/**
	 * Source of every config value, and the owner under which the listener and all its scheduled
	 * tasks are registered.
	 */
	private DorviVel_2 plugin;
	/**
	 * Reused by every branch: it is set from the base config time, raised by a tier factor, then
	 * copied into a final local before any task is scheduled, so a later drop rewriting it cannot
	 * change a cook already scheduled.
	 */
	private int barbequeTime;
	/**
	 * Size-tier additions, reloaded from config at the start of every drop event, so config edits
	 * apply from the next drop on.
	 */
	int factor1;
	int factor2;
	int factor3;

	public DorviVelDropListener(DorviVel_2 origin) {
		this.plugin = origin;

		// Constructing the listener is enough to hook it into drop events, because it registers
		// itself here under the plugin.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	/**
	 * Runs for every item a player drops. Each branch tests the same type id and the ids differ,
	 * so at most one branch does work per drop; a player without bbq.use reaches a return in the
	 * matching branch, and the drop stays ordinary.
	 */
	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		// Kept in a final local so the delayed tasks can still message this player and use their
		// world after the event has returned.
		final Player eventp = e.getPlayer();
		factor1 = plugin.getConfig().getInt(
				("DorviVel.Main.Multiple Items.Factor 1"));
		factor2 = plugin.getConfig().getInt(
				("DorviVel.Main.Multiple Items.Factor 2"));
		factor3 = plugin.getConfig().getInt(
				("DorviVel.Main.Multiple Items.Factor 3"));
		//Porkchop
		if (e.getItemDrop().getItemStack().getTypeId() == 319) {
			int size;
			// The whole stack's amount; the cooked stack dropped later uses the same count, so
			// each raw item becomes one cooked item.
			size = e.getItemDrop().getItemStack().getAmount();

			if (!eventp.hasPermission("bbq.use")
					|| eventp == null) {
				return;
			} else {
				// Base time in seconds for this food; the tier factor is added in the same unit.
				// The config value must be stored as an integer for the cast to succeed.
				barbequeTime = (Integer) plugin.getConfig().get(
						("DorviVel.Main.Barbeque Time.Cooked Pork"));
	
				// Stack sizes 1-3 add nothing, 4-10 add factor 1, 11-32 add factor 2, and 33 and
				// up add factor 3. For example, a base of 10, factor 2 = 5 and a stack of 20 give
				// barbequeTime = 15.
				if (size > 3 && size<= 10) {
					barbequeTime+= factor1;
				} else if (size >10 && size <=32) {
					barbequeTime+= factor2;
				} else if (size >32) {
					barbequeTime+= factor3;
				}
				final int cookTime = barbequeTime;
				final Item flesh = e.getItemDrop();
				// 45 ticks is longer than the 40-tick wait before the netherrack check, so nobody
				// can pick the item up before the first task decides whether it cooks; if the
				// check fails, the lock runs out 5 ticks later and the item is an ordinary drop
				// again.
				flesh.setPickupDelay(45);

				// The item's location is read when this task runs, 40 ticks after the drop, not at
				// the moment it was thrown.
				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {
								// getRelative(0, -2, 0) looks two blocks below the block the item
								// is in; for an item lying on a block, that is the block under its
								// support. Any other block type ends the chain with no message and
								// no cooked item.
								if (flesh.getLocation().getBlock()
										.getRelative(0, -2, 0).getType() == Material.NETHERRACK) {
									// At 25 ticks per unit this lasts longer than the cookTime*20 cooking
									// wait. For cookTime = 15 the item stays locked for 375 ticks against
									// 300 ticks of cooking, so the raw stack cannot be taken
									// mid-cook.
									flesh.setPickupDelay(cookTime*25);
									eventp.sendMessage(ChatColor.GOLD
											+ ""
											+ plugin.getConfig().get(
													("DorviVel.Messages.Raw Stuff.Pork")));
									// The cooking wait is cookTime seconds at 20 ticks per second, which
									// is 300 ticks for cookTime = 15.
									plugin.getServer()
											.getScheduler()
											.scheduleSyncDelayedTask(plugin,
													new Runnable() {

														public void run() {

															eventp.sendMessage(ChatColor.GREEN
																	+ ""
																	+ plugin.getConfig()
																			.get((
																					"DorviVel.Messages.Cooked Stuff.Pork")));
															// Spawns at the raw item's position at this moment,
															// so the cooked stack appears where the raw one
															// ended up, with the raw amount.
															eventp.getWorld().dropItem(flesh.getLocation(), new ItemStack(320,size));
															// Removing the raw entity right after spawning the
															// cooked one swaps the stack instead of duplicating
															// it.
															flesh.remove();

														}
													}, (cookTime*20));
								}
							}
						}, 40L);
			}
		}
		// Chicken
		if (e.getItemDrop().getItemStack().getTypeId() == 365) {
			int size;
			size = e.getItemDrop().getItemStack().getAmount();

			// Only the permission is tested here. Returning ends the whole method, which skips
			// nothing, because no later branch can match the same id.
			if (!eventp.hasPermission("bbq.use")) {
				return;
			} else {
				barbequeTime = (Integer) plugin.getConfig().get(
						("DorviVel.Main.Barbeque Time.Cooked Chicken"));
	
				// Same tiers as the pork branch: a stack of 64 gets factor3, and a stack of 3
				// keeps the base time.
				if (size > 3 && size<= 10) {
					barbequeTime+= factor1;
				} else if (size >10 && size <=32) {
					barbequeTime+= factor2;
				} else if (size >32) {
					barbequeTime+= factor3;
				}
				final int cookTime = barbequeTime;
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);

				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {
								if (flesh.getLocation().getBlock()
										.getRelative(0, -2, 0).getType() == Material.NETHERRACK) {
									// Same lock rule as the pork branch: cookTime*25 ticks is
									// always longer than the cookTime*20 wait for a positive
									// cookTime.
									flesh.setPickupDelay(cookTime*25);
									eventp.sendMessage(ChatColor.GOLD
											+ ""
											+ plugin.getConfig().get(
													("DorviVel.Messages.Raw Stuff.Chicken")));
									plugin.getServer()
											.getScheduler()
											.scheduleSyncDelayedTask(plugin,
													new Runnable() {

														public void run() {

															eventp.sendMessage(ChatColor.GREEN
																	+ ""
																	+ plugin.getConfig()
																			.get((
																					"DorviVel.Messages.Cooked Stuff.Chicken")));
															// Cooked chicken stack of the raw size, at the spot
															// where the raw item lies now.
															eventp.getWorld().dropItem(flesh.getLocation(), new ItemStack(366,size));
															flesh.remove();

														}
													}, (cookTime*20));
								}
							}
						}, 40L);
			}
		}
		// Beef
		if (e.getItemDrop().getItemStack().getTypeId() == 363) {
			int size;
			size = e.getItemDrop().getItemStack().getAmount();

			if (!eventp.hasPermission("bbq.use")) {
				return;
			} else {
				// Beef reads its own base time key; everything after this follows the pork flow
				// with beef message keys.
				barbequeTime = (Integer) plugin.getConfig().get(
						("DorviVel.Main.Barbeque Time.Cooked Beef"));
	
				if (size > 3 && size<= 10) {
					barbequeTime+= factor1;
				} else if (size >10 && size <=32) {
					barbequeTime+= factor2;
				} else if (size >32) {
					barbequeTime+= factor3;
				}
				final int cookTime = barbequeTime;
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);

				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {
								if (flesh.getLocation().getBlock()
										.getRelative(0, -2, 0).getType() == Material.NETHERRACK) {
									// Locks the raw beef for longer than the cooking wait; at a
									// cookTime of 8 that is 200 ticks against 160.
									flesh.setPickupDelay(cookTime*25);
									eventp.sendMessage(ChatColor.GOLD
											+ ""
											+ plugin.getConfig().get(
													("DorviVel.Messages.Raw Stuff.Beef")));
									plugin.getServer()
											.getScheduler()
											.scheduleSyncDelayedTask(plugin,
													new Runnable() {

														public void run() {

															eventp.sendMessage(ChatColor.GREEN
																	+ ""
																	+ plugin.getConfig()
																			.get((
																					"DorviVel.Messages.Cooked Stuff.Beef")));
															// Cooked beef stack of the raw amount, then the raw
															// entity is removed.
															eventp.getWorld().dropItem(flesh.getLocation(), new ItemStack(364,size));
															flesh.remove();

														}
													}, (cookTime*20));
								}
							}
						}, 40L);
			}
		}
		// Fish
		if (e.getItemDrop().getItemStack().getTypeId() == 349) {
			int size;
			size = e.getItemDrop().getItemStack().getAmount();

			if (!eventp.hasPermission("bbq.use")) {
				return;
			} else {
				// Fish uses its own base time key, with the same integer-cast rule as the other
				// branches.
				barbequeTime = (Integer) plugin.getConfig().get(
						("DorviVel.Main.Barbeque Time.Cooked Fish"));
				if (size > 3 && size<= 10) {
					barbequeTime+= factor1;
				} else if (size >10 && size <=32) {
					barbequeTime+= factor2;
				} else if (size >32) {
					barbequeTime+= factor3;
				}
				final int cookTime = barbequeTime;
				final Item flesh = e.getItemDrop();
				// Short lock covering only the 40-tick wait until the netherrack check.
				flesh.setPickupDelay(45);

				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {
								if (flesh.getLocation().getBlock()
										.getRelative(0, -2, 0).getType() == Material.NETHERRACK) {
									flesh.setPickupDelay(cookTime*25);
									eventp.sendMessage(ChatColor.GOLD
											+ ""
											+ plugin.getConfig().get(
													("DorviVel.Messages.Raw Stuff.Fish")));
									plugin.getServer()
											.getScheduler()
											.scheduleSyncDelayedTask(plugin,
													new Runnable() {

														public void run() {

															eventp.sendMessage(ChatColor.GREEN
																	+ ""
																	+ plugin.getConfig()
																			.get((
																					"DorviVel.Messages.Cooked Stuff.Fish")));
															// Cooked fish replaces the raw stack at its current
															// position with the same count.
															eventp.getWorld().dropItem(flesh.getLocation(), new ItemStack(350,size));
															flesh.remove();

														}
													}, (cookTime*20));
								}
							}
						}, 40L);
			}
		}
		//Potato
		if (e.getItemDrop().getItemStack().getTypeId() == 392) {
			int size;
			size = e.getItemDrop().getItemStack().getAmount();

			if (!eventp.hasPermission("bbq.use")) {
				return;
			} else {
				// Potato reads its own base time key; a stack of 11 adds factor2, because 11 falls
				// in the 11-to-32 tier.
				barbequeTime = (Integer) plugin.getConfig().get(
						("DorviVel.Main.Barbeque Time.Cooked Potato"));
				if (size > 3 && size<= 10) {
					barbequeTime+= factor1;
				} else if (size >10 && size <=32) {
					barbequeTime+= factor2;
				} else if (size >32) {
					barbequeTime+= factor3;
				}
				final int cookTime = barbequeTime;
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);

				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {
								if (flesh.getLocation().getBlock()
										.getRelative(0, -2, 0).getType() == Material.NETHERRACK) {
									// The lock scales with the cook time so the raw potatoes stay
									// unpickable until after the cooked stack spawns.
									flesh.setPickupDelay(cookTime*25);
									eventp.sendMessage(ChatColor.GOLD
											+ ""
											+ plugin.getConfig().get(
													("DorviVel.Messages.Raw Stuff.Potato")));
									plugin.getServer()
											.getScheduler()
											.scheduleSyncDelayedTask(plugin,
													new Runnable() {

														public void run() {

															eventp.sendMessage(ChatColor.GREEN
																	+ ""
																	+ plugin.getConfig()
																			.get((
																					"DorviVel.Messages.Cooked Stuff.Potato")));
															// Cooked potato stack of the raw amount, dropped
															// before the raw entity is removed.
															eventp.getWorld().dropItem(flesh.getLocation(), new ItemStack(393,size));
															flesh.remove();

														}
													}, (cookTime*20));
								}
							}
						}, 40L);
			}
		}
		// Bread
		if (e.getItemDrop().getItemStack().getTypeId() == 296) {
			int size;
			size = e.getItemDrop().getItemStack().getAmount();

			if (!eventp.hasPermission("bbq.use")) {
				return;
			} else {
				// Bread reads its own base time key, while its raw message uses the Wheat key and
				// its cooked message uses the Bread key.
				barbequeTime = (Integer) plugin.getConfig().get(
						("DorviVel.Main.Barbeque Time.Bread"));
				if (size > 3 && size<= 10) {
					barbequeTime+= factor1;
				} else if (size >10 && size <=32) {
					barbequeTime+= factor2;
				} else if (size >32) {
					barbequeTime+= factor3;
				}
				final int cookTime = barbequeTime;
				final Item flesh = e.getItemDrop();
				flesh.setPickupDelay(45);

				plugin.getServer().getScheduler()
						.scheduleSyncDelayedTask(plugin, new Runnable() {

							public void run() {
								if (flesh.getLocation().getBlock()
										.getRelative(0, -2, 0).getType() == Material.NETHERRACK) {
									// Same scaled lock as the other branches, covering the whole
									// cookTime*20-tick wait.
									flesh.setPickupDelay(cookTime*25);
									eventp.sendMessage(ChatColor.GOLD
											+ ""
											+ plugin.getConfig().get(
													("DorviVel.Messages.Raw Stuff.Wheat")));
									plugin.getServer()
											.getScheduler()
											.scheduleSyncDelayedTask(plugin,
													new Runnable() {

														public void run() {

															eventp.sendMessage(ChatColor.GREEN
																	+ ""
																	+ plugin.getConfig()
																			.get((
																					"DorviVel.Messages.Cooked Stuff.Bread")));
															// Spawns the result stack with the same amount as
															// the dropped one, in the last branch the handler
															// checks.
															eventp.getWorld().dropItem(flesh.getLocation(), new ItemStack(297,size));
															flesh.remove();

														}
													}, (cookTime*20));
								}
							}
						}, 40L);
			}
		}
	}
}
