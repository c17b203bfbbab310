/*
 * Runs the plugin's main command: onCommand compares the first argument, ignoring case, with
 * entries of the messages array and hands each match to one branch that covers pets, pet
 * ownership, levels, custom entity displays and menus. Most branches call checkPermission first,
 * resolve names through getPlayer or getPet, and then call the handlers reached through Core. All
 * command words, permission nodes and reply texts come from messages, which the static initializer
 * fills once with toCharBuffer and decodeString before any instance exists. Replies pass through
 * color so that '&' codes become chat colors. The static cachedStrings field is shared state;
 * several loops and the help menu check it and act differently when it is not null.
 */
package net.jalrobex.pets.commands;

import java.util.List;
import java.util.stream.Collectors;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.entities.AdvancedEntity;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.creator.CreatorCommandHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.fanciful.FancyMessage;
import net.jalrobex.pets.objects.PlayerPet;
import net.jalrobex.pets.users.PetUserData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AdvancedPets implements CommandExecutor {

	/**
	 * Set by the static initializer to messages[131]; onCommand refuses to run unless it still
	 * matches that entry, so because the field is public and mutable, changing it elsewhere turns
	 * the whole command off.
	 */
	public static String name;

	/**
	 * Instance initializers run after the static block, so messages is already filled when this
	 * entry is read.
	 */
	private final String _prefix = messages[117];

	/**
	 * The static initializer sets this to null; the paging loop, the armor stand loop and the help
	 * menu each check it and change their flow when it is not null.
	 */
	private static String[] cachedStrings;

	/**
	 * Holds the 136 entries built by the static initializer; code reads entries only by index, and
	 * nothing writes to the array after it is built.
	 */
	private static final String[] messages;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		String[] cache = getCachedStrings();
		// Returning false makes Bukkit show the command's usage text instead of running any
		// branch.
		if (!name.equalsIgnoreCase(messages[131]))
			return false;
		// With no arguments, console and other non-player senders get the help text, and a player
		// with the permission gets the main pets menu.
		if (args.length == 0) {
			if (!(sender instanceof Player)) {
				displayHelpMenu(sender, args);
				return true;
			}

			if (!checkPermission(AdvancedPets.messages[65], sender))
				return true;

			Core.getPetsMainMenu().open(((Player) sender));
			return true;
		}
		if (args[0].equalsIgnoreCase(AdvancedPets.messages[92])) {
			displayHelpMenu(sender, args);
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[122])) {

			if (!checkPermission(AdvancedPets.messages[123], sender))
				return true;

			if (!(sender instanceof Player)) {
				sender.sendMessage(color(AdvancedPets.messages[26]));
				return true;
			}

			CreatorCommandHandler.parseCommand((Player) sender);

			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[127])) {
			// Reinitialises the plugin and respawns all pets

			if (!checkPermission(AdvancedPets.messages[35], sender))
				return true;

			// Every pet is removed before init and respawned after it, so the respawned pets are
			// built from the reloaded state; elapsed covers only the init call and not the removal
			// or respawn.
			Core.getPetsHandler().getPets().forEach(PlayerPet::remove);

			final long startTime = System.currentTimeMillis();

			Core.getInstance().init();

			final long elapsed = System.currentTimeMillis() - startTime;

			Core.getPetsHandler().getPets().forEach(PlayerPet::respawn);

			sender.sendMessage(
					color(AdvancedPets.messages[88] + elapsed + AdvancedPets.messages[67]));

			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[105])) {

			if (!checkPermission(AdvancedPets.messages[68], sender))
				return true;

			// The page defaults to 1 when no page argument is given.
			int page = 1;
			if (args.length > 1) {
				page = ASManager.parseInt(args[1]);
			}

			List<EntityBase> bases = Core.getEntityHandler().getBaseList();

			int baseCount = bases.size();

			// Ceiling division by eight bases per page: 17 bases give 2.125, which is more than
			// its integer part 2, so maxPages becomes 3; 16 bases give exactly 2.0 and stay at 2
			// pages.
			double pages = baseCount / 8.0d;
			int maxPages = (int) (pages > (int) pages ? pages + 1 : pages);

			// The upper clamp runs first, so with no bases maxPages is 0, page drops to 0, and the
			// lower clamp then raises it to 1; subList(0, 0) is empty and only the header is sent.
			if (page > maxPages)
				page = maxPages;
			if (page < 1)
				page = 1;

			sender.sendMessage(color(
					AdvancedPets.messages[83] + page + "" + maxPages + ""));

			// Numbering carries on across pages, so page 2 starts at 9; the sublist end is capped
			// at baseCount so the last page can be short.
			int number = (page - 1) * 8 + 1;
			for (EntityBase base : Core.getEntityHandler().getBaseList()
					.subList((page - 1) * 8, Math.min(baseCount, page * 8))) {
				sender.sendMessage(
						color(AdvancedPets.messages[81] + number + AdvancedPets.messages[5] + base.getName()));
				number++;
				// When getCachedStrings returned a non-null array at the start of onCommand, only
				// the first base on the page is listed.
				if (cache != null) {
					break;
				}
			}
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[11])) {
			// Removes the active pet of the given player

			if (!checkPermission(AdvancedPets.messages[47], sender))
				return true;

			if (args.length < 2) {
				sender.sendMessage(color(AdvancedPets.messages[38]));
				return true;
			}

			// getPlayer has already told the sender when the name matched no online player, so the
			// branch only has to stop.
			Player player = getPlayer(args[1], sender);
			if (player == null) {
				return true;
			}

			PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
			// The confirmation goes out even when the player had no active pet to remove.
			if (pet != null)
				pet.remove();
			sender.sendMessage(
					color(AdvancedPets.messages[70] + player.getName() + AdvancedPets.messages[106]));
			return true;
		}

		// Toggling sit has no permission check and works only for a player acting on their own
		// pet.
		if (args[0].equalsIgnoreCase(AdvancedPets.messages[37])) {

			if (!(sender instanceof Player)) {
				sender.sendMessage(color(AdvancedPets.messages[26]));
				return true;
			}

			Player player = (Player) sender;

			PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
			if (pet == null) {
				sender.sendMessage(
						color(AdvancedPets.messages[8]));
				return true;
			}

			pet.setSitting(!pet.isSitting());
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[71])) {
			// Stores a pet level for the given player

			if (!checkPermission(AdvancedPets.messages[101], sender))
				return true;

			if (args.length < 4) {
				sender.sendMessage(color(AdvancedPets.messages[44]));
				return true;
			}

			// The player is found by name through getOfflinePlayer, so offline players can be
			// changed too; a player who has never joined gets no reply.
			final OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
			if (!(player == null || !player.hasPlayedBefore())) {
				String petName = args[2];
				int level = ASManager.parseInt(args[3], 1);

				EntityBase base = Core.getEntityHandler().getBase(petName);
				if (base == null) {
					sender.sendMessage(color(AdvancedPets.messages[6]));
					return true;
				}
				// The level is stored under the base's own name rather than the typed argument, so
				// the config key stays the same however the name was typed.
				petName = base.getName();

				// Set level to entity
				PetUserData petUserData = Core.getUserDataHandler()
						.getUserData(player.getUniqueId());
				FileConfiguration config = petUserData.getConfig();

				config.set(AdvancedPets.messages[13] + petName, level);
				petUserData.save();

				sender.sendMessage(color(
						AdvancedPets.messages[107] + player.getName() + AdvancedPets.messages[62]
								+ petName + AdvancedPets.messages[121] + level));

				// For an online player the active pet is respawned, so the new level shows up; if
				// a different pet was active, that pet is respawned instead of the one that was
				// levelled, and with no active pet the levelled pet is spawned.
				if (player.isOnline()) {

					PlayerPet activePet = Core.getPetsHandler().getPet(player.getUniqueId());
					if (activePet != null) {
						petName = activePet.getPet().getBase().getName();
						activePet.remove();
					}
					Core.getPetsHandler().spawnPet((Player) player, petName);
				}
				return true;
			}
			else
				return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[23])) {
			if (!checkPermission(AdvancedPets.messages[55], sender))
				return true;

			if (args.length < 3) {
				sender.sendMessage(color(AdvancedPets.messages[42]));
				return true;
			}

			Player player = getPlayer(args[1], sender);
			if (player == null)
				return true;

			EntityBase pet = getPet(args[2], sender);
			if (pet == null)
				return true;
			// The doesOwn check stops the same base from being added twice; the user data is
			// looked up again for addPet.
			if (Core.getUserDataHandler()
					.getUserData(player.getUniqueId())
					.doesOwn(pet.getName())) {
				sender.sendMessage(color(AdvancedPets.messages[14]));
				return true;
			}
			Core.getUserDataHandler()
					.getUserData(player.getUniqueId())
					.addPet(pet.getName());

			sender.sendMessage(
					color(AdvancedPets.messages[36] + pet.getName()
							+ AdvancedPets.messages[82]
							+ player.getName()
							+ AdvancedPets.messages[102]));
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[87])) {
			// Spawns a custom entity as a display at the player's location

			if (!checkPermission(AdvancedPets.messages[39], sender))
				return true;

			if (args.length < 2) {
				sender.sendMessage(color(AdvancedPets.messages[72]));
				return true;
			}

			if (!(sender instanceof Player)) {
				sender.sendMessage(color(AdvancedPets.messages[26]));
				return true;
			}

			Player player = ((Player) sender);
			// The name must map to an entity that is valid and marked custom; anything else gets
			// the same error reply.
			AdvancedEntity entity = Core.getMatcher()
					.getEntity(args[1]);

			if (entity == null || !entity.isValid() || !entity.isCustom()) {
				player.sendMessage(
						color(AdvancedPets.messages[17]));
				return true;
			}

			CustomEntityInstance spawned = Core.getEntityHandler()
					.spawnEntity(player.getLocation(), entity.getName());
			// When AdvancedEffect reports cached effects, cachedStrings is set to a new three-slot
			// array, which changes the later checks on it in onCommand and the help menu.
			if (!(AdvancedEffect.getCachedEffects() == null)) {
				setCachedStrings(new String[3]);
			}
			// Runs 5 ticks after the spawn; by then the entity exists in the world, so it can be
			// lifted 0.1 blocks and turned into a display at the player's position at that later
			// moment.
			new BukkitRunnable() {
				@Override
				public void run() {
					String[] cached = getCachedStrings();
					// Lift the base entity slightly before turning it into a display
					spawned.getEntityMeta()
							.getBaseEntity()
							.teleport(spawned.getEntityMeta()
									.getBaseEntity()
									.getLocation().add(0, 0.1, 0));
					spawned.setAsDisplay(player.getLocation());
					if (!(cached == null)) {
						AdvancedEffect.setCachedEffects(new AdvancedEffect[4]);
					}
				}
			}.runTaskLater(Core.getInstance(), 5);

			player.sendMessage(
					color(AdvancedPets.messages[59] + entity.getName()));
			player.sendMessage(color(
					AdvancedPets.messages[129]));
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[74])) {
			// Removes nearby gravity-less armor stands left behind by custom entities

			if (!checkPermission(AdvancedPets.messages[39], sender))
				return true;

			if (!(sender instanceof Player)) {
				sender.sendMessage(color(AdvancedPets.messages[26]));
				return true;
			}

			Player player = ((Player) sender);

			// Looks 10 blocks out along each axis from the player and keeps only armor stands, so
			// the cast to ArmorStand in the loop always holds.
			List<Entity> stands = player.getNearbyEntities(10, 10, 10).stream()
					.filter(entity -> entity.getType().equals(EntityType.ARMOR_STAND))
					.collect(
							Collectors.toList());
			// A stand is removed only when it has no gravity and its custom name equals the
			// metadata key plus this suffix, ignoring case; other stands are left alone.
			String key = CustomEntityHandler.getMetadataKey() + AdvancedPets.messages[116];
			for (Entity entity : stands) {
				ArmorStand stand = (ArmorStand) entity;
				boolean hasGravity = stand.hasGravity();
				// If cachedStrings is set, the method returns the first stand's gravity flag at
				// once, and nothing is removed or reported.
				if (cache != null)
					return hasGravity;
				if (!hasGravity && key.equalsIgnoreCase(stand.getCustomName())) {
					entity.remove();
				}
				if (cache != null)
					break;
			}
			player.sendMessage(
					color(AdvancedPets.messages[33]));
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[66])) {

			if (!checkPermission(AdvancedPets.messages[124], sender))
				return true;

			Player player;

			// Acting on another player needs both the branch permission and a second node; without
			// the second node the sender can only act on their own pet, and a console sender
			// without it gets the players-only reply.
			if (args.length > 1
					&& sender.hasPermission(AdvancedPets.messages[84])) {

				player = Bukkit.getPlayer(args[1]);

				if (player == null || !player.isValid()) {
					sender.sendMessage(color(
							AdvancedPets.messages[63] + args[1]));
					return true;
				}
			}
			else if (!(sender instanceof Player)) {
				sender.sendMessage(color(AdvancedPets.messages[26]));
				return true;
			}
			else
				player = ((Player) sender);

			// The reply when there is no pet comes from the locale handler, with a fallback text,
			// rather than from messages.
			if (!Core.getPetsHandler().hasPet(player.getUniqueId())) {
				player.sendMessage(Core.getLocaleHandler().getString(AdvancedPets.messages[61],
						AdvancedPets.messages[126]));
				return true;
			}

			Core.getPetsHandler().getPet(player.getUniqueId()).remove();
			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[98])) {
			// Opens the pets menu for another player

			if (!checkPermission(AdvancedPets.messages[90], sender))
				return true;

			if (args.length < 2) {
				sender.sendMessage(
						color(AdvancedPets.messages[15]));
				return true;
			}

			Player p = getPlayer(args[1], sender);
			if (p == null)
				return true;
			// The target player's menu is opened at page 1, and the confirmation goes to the
			// sender.
			Core.getPetsMainMenu().open(p, 1);
			sender.sendMessage(
					color(AdvancedPets.messages[114] + p.getName()));

			return true;
		}

		if (args[0].equalsIgnoreCase(AdvancedPets.messages[21])) {
			if (!checkPermission(AdvancedPets.messages[80], sender))
				return true;

			if (args.length < 3) {
				sender.sendMessage(color(AdvancedPets.messages[29]));
				return true;
			}

			Player player = getPlayer(args[1], sender);
			if (player == null)
				return true;

			EntityBase pet = getPet(args[2], sender);
			if (pet == null)
				return true;
			// Unlike the give branch, ownership is not checked first, so the confirmation is sent
			// whether or not the player owned the pet.
			Core.getUserDataHandler()
					.getUserData(player.getUniqueId())
					.removePet(pet.getName());

			sender.sendMessage(
					color(AdvancedPets.messages[36] + pet.getName()
							+ AdvancedPets.messages[113]
							+ player.getName()
							+ AdvancedPets.messages[102]));
			return true;
		}
		return true;
	}

	private String prefix() {
		return Core.getLocaleHandler().getPrefix();
	}

	/**
	 * Looks up a pet base by id; if none matches it tells the sender and returns null, so callers
	 * only need to return.
	 */
	private EntityBase getPet(String id, CommandSender sender) {
		EntityBase pet = Core.getEntityHandler().getBase(id);
		if (pet == null) {
			sender.sendMessage(
					color(AdvancedPets.messages[32] + id + AdvancedPets.messages[60]));
			return null;
		}
		return pet;
	}

	/**
	 * Bukkit.getPlayer finds only online players, so an offline name gets the not-found reply and
	 * null.
	 */
	private Player getPlayer(String name, CommandSender sender) {
		Player player = Bukkit.getPlayer(name);
		if (player == null) {
			sender.sendMessage(
					color(AdvancedPets.messages[31] + name + AdvancedPets.messages[69]));
			return null;
		}
		return player;
	}

	/**
	 * Operators and any sender that is not a player always pass; only a player without the node
	 * gets the no-permission reply and false.
	 */
	private boolean checkPermission(String perm, CommandSender sender) {
		if (sender.isOp())
			return true;
		if (!(sender instanceof Player))
			return true;

		if (!sender.hasPermission(perm)) {
			sender.sendMessage(
					color(messages[128]));
			return false;
		}
		return true;
	}

	private void displayHelpMenu(CommandSender sender, String[] args) {
		String[] cache = getCachedStrings();
		// Players get clickable lines that suggest a command in the chat box and show a three-line
		// tooltip; everyone else gets plain text.
		if (sender instanceof Player) {

			new FancyMessage(color(AdvancedPets.messages[12])).send(sender);
			new FancyMessage(" ").send(sender);
			new FancyMessage(color(AdvancedPets.messages[100]))
					.suggest(AdvancedPets.messages[91])
					.tooltip(color(AdvancedPets.messages[2]),
							color(AdvancedPets.messages[34]),
							color(AdvancedPets.messages[89]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[58]))
					.suggest(AdvancedPets.messages[103])
					.tooltip(color(AdvancedPets.messages[56]),
							color(AdvancedPets.messages[120]),
							color(AdvancedPets.messages[41]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[134]))
					.suggest(AdvancedPets.messages[125])
					.tooltip(color(AdvancedPets.messages[96]),
							color(AdvancedPets.messages[20]),
							color(AdvancedPets.messages[53]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[86]))
					.suggest(AdvancedPets.messages[91])
					.tooltip(color(AdvancedPets.messages[75]),
							color(AdvancedPets.messages[85]),
							color(AdvancedPets.messages[45]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[18]))
					.suggest(AdvancedPets.messages[99])
					.tooltip(color(AdvancedPets.messages[19]),
							color(AdvancedPets.messages[135]),
							color(AdvancedPets.messages[16]))
					.send(sender);

			new FancyMessage(color(AdvancedPets.messages[24]))
					.suggest(AdvancedPets.messages[57])
					.tooltip(color(AdvancedPets.messages[50]),
							color(AdvancedPets.messages[0]),
							color(AdvancedPets.messages[51]))
					.send(sender);

			new FancyMessage(color(AdvancedPets.messages[119]))
					.suggest(AdvancedPets.messages[115])
					.tooltip(color(AdvancedPets.messages[52]),
							color(AdvancedPets.messages[110]),
							color(AdvancedPets.messages[3]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[118]))
					.suggest(AdvancedPets.messages[7])
					.tooltip(color(AdvancedPets.messages[93]),
							color(AdvancedPets.messages[79]),
							color(AdvancedPets.messages[64]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[77]))
					.suggest(AdvancedPets.messages[22])
					.tooltip(color(AdvancedPets.messages[109]),
							color(AdvancedPets.messages[25]),
							color(AdvancedPets.messages[132]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[73]))
					.suggest(AdvancedPets.messages[54])
					.tooltip(color(AdvancedPets.messages[9]),
							color(AdvancedPets.messages[104]),
							color(AdvancedPets.messages[27]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[130]))
					.suggest(AdvancedPets.messages[108])
					.tooltip(color(AdvancedPets.messages[28]),
							color(AdvancedPets.messages[46]),
							color(AdvancedPets.messages[111]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[133]))
					.suggest(AdvancedPets.messages[48])
					.tooltip(color(AdvancedPets.messages[4]),
							color(AdvancedPets.messages[46]),
							color(AdvancedPets.messages[112]))
					.send(sender);
			new FancyMessage(color(AdvancedPets.messages[49]))
					.suggest(AdvancedPets.messages[10])
					.tooltip(color(AdvancedPets.messages[95]),
							color(AdvancedPets.messages[76]),
							color(AdvancedPets.messages[30]))
					.send(sender);
			new FancyMessage(" ").send(sender);

			new FancyMessage(color(AdvancedPets.messages[43])).send(sender);
			new FancyMessage(" ").send(sender);
			new FancyMessage(color(AdvancedPets.messages[97])).send(sender);
			new FancyMessage(color(AdvancedPets.messages[12])).send(sender);
			// A player normally stops here; only when cachedStrings is set do they also get the
			// plain lines below.
			if (cache == null)
				return;
		}
		sender.sendMessage(
				color(AdvancedPets.messages[12]));
		sender.sendMessage(
				color(AdvancedPets.messages[78]));
		sender.sendMessage(
				color(AdvancedPets.messages[94]));
		sender.sendMessage(
				color(AdvancedPets.messages[40]));
		sender.sendMessage(color(""));
		sender.sendMessage(color(AdvancedPets.messages[1]));
		sender.sendMessage(
				color(AdvancedPets.messages[97]));
		sender.sendMessage(
				color(AdvancedPets.messages[12]));
	}

	/**
	 * Turns '&' color codes into Bukkit color codes; every reply in the class goes through this.
	 */
	private String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static void setCachedStrings(String[] cachedStrings) {
		AdvancedPets.cachedStrings = cachedStrings;
	}

	public static String[] getCachedStrings() {
		return cachedStrings;
	}

	/**
	 * Copies the string into a new array; a one-character entry also has its low two bits flipped
	 * by XOR 3 before decodeString runs.
	 */
	private static char[] toCharBuffer(String s) {
		char[] data = s.toCharArray();
		if (data.length < 2) {
			data[0] = (char) (data[0] ^ 3);
		}
		return data;
	}

	/**
	 * XORs each character in place with the seed combined with a key of seven values that repeats
	 * by position, then interns the result so equal entries share one String instance.
	 */
	private static String decodeString(int seed, char[] str) {
		for (int i = 0; i < str.length; i++) {
			str[i] = (char) (str[i] ^ (seed ^ (i % 7 == 0 ? 50 : i % 7 == 1 ?
					68 : i % 7 == 2 ? 112 : i % 7 == 3 ?
							56 : i % 7 == 4 ? 66 :
							i % 7 == 5 ? 81 : 3)));
		}
		return new String(str).intern();
	}

	static {
		// Unpacks two length-prefixed blocks of encoded strings, each with its own seed
		String[] result = new String[136];
		// Each block starts with the length held in b, and after each entry the next character
		// gives the following entry's length; once the first block is used up, the second block is
		// read the same way with its own start length and seed, and then the loop ends.
		int j = 0;
		String string = "";
		int length = string.length();
		char b = '$';
		int seed = 42;
		boolean secondBlock = false;
		// Clears the shared cache before the entries are read, so cachedStrings starts out null.
		setCachedStrings(null);
		int i = -1;
		while (true) {
			i++;
			result[j++] = decodeString(seed, toCharBuffer(string.substring(i, i + b)));
			// Skips past the entry just read; if text is left, the character there is the next
			// entry's length, and the i++ at the top of the loop steps past it.
			if ((i += b) < length) {
				b = string.charAt(i);
				continue;
			}
			if (secondBlock)
				break;
			secondBlock = true;
			string = "";
			length = string.length();
			b = '\u001e';
			seed = 25;
			i = -1;
		}
		messages = result;
		// Gives name the value that onCommand checks it against.
		name = messages[131];
	}

}
