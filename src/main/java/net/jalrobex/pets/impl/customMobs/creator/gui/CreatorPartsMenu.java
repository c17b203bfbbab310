/*
 * Builds and handles a 27-slot chest menu for editing one part of the mob a player is creating.
 * The open method looks up the player's MobCreation and resets its edit type to IDLE. If the
 * selected part cannot be resolved, it stops the editing session and logs warnings. Otherwise it
 * fills the slots with filler items, a rename tag, one armor stand per PartType, and toggle, move,
 * back and close buttons, tagging the buttons through NBTapi. onEditorClick reads those tags back
 * from the clicked item to decide what to do, and all tag keys and display text come from
 * menuStrings, which the static initializer fills once.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.controller.MovePartController;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.creator.states.EditType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.PartProperty;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorPartsMenu extends CreatorMenu {

	/**
	 * Holds the most recently constructed menu. The static open method reads its inventory name,
	 * so a CreatorPartsMenu must be constructed before open is first called.
	 */
	private static CreatorMenu instance;
	public CreatorPartsMenu(JavaPlugin plugin) {
		super(plugin);
		instance = this;

		setInvName(menuStrings[31]);
	}

	@Override
	void onEditorClick(CreatorClickEvent event) {
		Player player = event.getPlayer();
		ItemStack item = event.getCurrentItem();
		MobCreation mobCreation = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());

		try {
			String action = NBTapi.get(menuStrings[22], item);

			// An action tag that matches none of the known actions falls through to the part-type
			// check below.
			if (action != null) {
				try {
					if (action.equalsIgnoreCase(menuStrings[30])) {
						CreatorEditMob.open(player);
						return;
					}

					if (action.equalsIgnoreCase(menuStrings[28])) {
						player.closeInventory();
						return;
					}

					// Reads the current flag from the selected part and stores its negation
					// through mobCreation.set. It then reopens the menu so the lore shows the new
					// value.
					if (action.equalsIgnoreCase(menuStrings[25])) {
						PartProperty partProperty =
								mobCreation.getMob().getPart(mobCreation.getState().getPart());
						mobCreation.set(ChatInputType.MINI, !partProperty.isMini());
						open(player);
						return;
					}

					if (action.equalsIgnoreCase(menuStrings[14])) {
						PartProperty partProperty =
								mobCreation.getMob().getPart(mobCreation.getState().getPart());
						mobCreation.set(ChatInputType.VISIBLE, !partProperty.isVisible());
						open(player);
						return;
					}
					if (action.equalsIgnoreCase(menuStrings[9])) {
						// Queues a chat request keyed by the player's UUID, with a prompt that
						// includes the part name twice. The inventory is closed so the player can
						// type the reply in chat.
						mobCreation.addChatRequest(new ChatInputRequest(player.getUniqueId(), ChatInputType.EDIT_NAME, menuStrings[15] + mobCreation.getState().getPart()
										+ menuStrings[10] + mobCreation.getState().getPart()));
						player.closeInventory();
						return;
					}

					if (action.equalsIgnoreCase(menuStrings[36])) {
						player.closeInventory();
						MovePartController.toggleForPlayer(player);
						return;
					}
				} catch (Exception ex) {
					throw ex;
				}
			}

			String partType = NBTapi.get(menuStrings[29], item);

			if (partType != null) {
				try {
					// EditType.valueOf throws for a tag that is not a constant name. That error is
					// reported to the player and printed, the edit type keeps its previous value,
					// and the part editor still opens.
					mobCreation.getState().setEditType(EditType.valueOf(partType));
				} catch (Exception ex) {
					player.sendMessage(color(menuStrings[12] + partType + menuStrings[35]));
					ex.printStackTrace();
				}

				CreatorEditPart.open(player);
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	public static void open(Player player) {
		MobCreation mobCreation = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());

		AdvancedEffect[] effects = getEffects();
		mobCreation.getState().setEditType(EditType.IDLE);

		// Editing cannot continue without the mob, its state, the selected part name and the part
		// itself, so any missing piece ends the session and logs each value.
		if (mobCreation.getMob() == null || mobCreation.getState() == null || mobCreation.getState().getPart() == null || mobCreation.getMob().getPart(mobCreation.getState().getPart()) == null) {
			MobCreatorHandler.getHandler().stopEditing(player.getUniqueId());
			player.sendMessage(color(menuStrings[32]));
			player.sendMessage(color(menuStrings[17]));
			Bukkit.getLogger().warning(menuStrings[19]);
			Bukkit.getLogger().warning(menuStrings[1] + mobCreation.getMob());
			Bukkit.getLogger().warning(menuStrings[4] + mobCreation.getState());
			Bukkit.getLogger().warning(menuStrings[24] + mobCreation.getState().getPart());
			Bukkit.getLogger().warning(menuStrings[33] + (mobCreation.getMob() == null ? null : mobCreation.getMob().getPart(mobCreation.getState().getPart())));
			Thread.dumpStack();
			return;
		}
		Inventory inv = Bukkit.createInventory(null, 27, color(instance.getInvName()));

		// When effects is non-null, slots 0 to 17 get filler items, the name tag then replaces
		// slot 1, and counter is reset to 1 for the part loop.
		int counter = 0;
		while (true) {
			if (counter < 18) {
				inv.setItem(counter, new ItemStack(ASManager.matchMaterial(menuStrings[7], 1, 15)));
				counter++;

				if (effects == null) break;
				continue;
			}

			inv.setItem(1, NBTapi.addNBTTag(menuStrings[22], menuStrings[9],
					new ItemBuilder(Material.NAME_TAG).setName(color(menuStrings[13])).toItemStack()));

			counter = 1;
			break;
		}

		// Each part goes one slot further right with a stack size one higher: the first at slot 2
		// with amount 1, the second at slot 3 with amount 2. Its name is stored in the tag that
		// onEditorClick passes to EditType.valueOf.
		for (PartType part : PartType.values()) {
			// Tag the item with what part to set
			inv.setItem(counter + 1,
					NBTapi.addNBTTag(menuStrings[29], part.name(), new ItemBuilder(Material.ARMOR_STAND).setAmount(counter)
							.setName(color(menuStrings[3] + StringUtils.capitalize(part.name().toLowerCase(Locale.ROOT).replace("", "")))).toItemStack()));
			counter++;

			if (effects == null) break;
		}

		// Fills the bottom row, slots 18 to 26, with a filler item before the buttons below
		// overwrite some of those slots.
		int slot = 18;
		while (slot < 27) {
			inv.setItem(slot, ASManager.matchMaterial(menuStrings[23], 1, 0));
			slot++;

			if (effects == null) return;
			if (effects == null) break;
		}
		inv.setItem(22, NBTapi.addNBTTag(menuStrings[22], menuStrings[28],
				new ItemBuilder(Material.ANVIL).setName(color(menuStrings[27])).toItemStack()));

		inv.setItem(18, NBTapi.addNBTTag(menuStrings[22], menuStrings[36],
				new ItemBuilder(Material.MINECART).setName(color(menuStrings[8])).addLoreLine(color("")).addLoreLine(color(menuStrings[0]))
						.addLoreLine(color(menuStrings[2])).toItemStack()));
		inv.setItem(19, NBTapi.addNBTTag(menuStrings[22], menuStrings[14],
				new ItemBuilder(ASManager.matchMaterial(menuStrings[26], 1, 0)).setName(color(menuStrings[5])).addLoreLine(color("")).addLoreLine(
								color(menuStrings[20] + mobCreation.getMob().getPart(mobCreation.getState().getPart()).isVisible()))
						.toItemStack())
		);
		inv.setItem(20, NBTapi.addNBTTag(menuStrings[22], menuStrings[25],
				new ItemBuilder(ASManager.matchMaterial(menuStrings[6], 1, 0)).setName(color(menuStrings[21])).addLoreLine(color(""))
						.addLoreLine(color(menuStrings[34] + mobCreation.getMob().getPart(mobCreation.getState().getPart()).isMini()))
						.toItemStack())
		);

		// For this 27-slot inventory, size minus 2 is slot 25.
		inv.setItem(inv.getSize() - 2, NBTapi.addNBTTag(menuStrings[22], menuStrings[30],
				new ItemBuilder(ASManager.matchMaterial(menuStrings[11], 1, 0)).setName(color(menuStrings[16])).addLoreLine(
						color(menuStrings[18])).toItemStack()));

		player.openInventory(inv);
	}

	/**
	 * Holds 37 entries, indexed both as NBT keys and values and as display text, so every index
	 * used above must stay below 37.
	 */
	private static final String[] menuStrings;
	static {
		// Reads chunks in sequence, where the character just before each chunk gives that chunk's
		// length. The first block is decoded with key 22 in the default branch, then the second
		// with key 75 in case 0. Results are stored in order, and menuStrings is assigned once the
		// second block is used up.
		String[] decoded = new String[37];
		int counter = 0;
		String data = "";
		int length = "".length();
		char chunkLength = ')';
		int position = -1;
		outer:
		while (true) {
			int key = 22;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int stage = -1;
			while (true) {
				String value = decodeChars(key, prepareChars(chunk));
				switch (stage) {
					case 0:
						decoded[counter++] = value;
						// Moves past the chunk just read. The character there becomes the next
						// length, and position++ at the top of the loop then skips over it.
						if ((position += chunkLength) < length) {
							chunkLength = data.charAt(position);
							break;
						}
						menuStrings = decoded;
						break outer;
					default:
						decoded[counter++] = value;
						if ((position += chunkLength) < length) {
							chunkLength = data.charAt(position);
							continue outer;
						}
						// Switch over to the second encoded block
						data = "";
						length = "".length();
						chunkLength = 'D';
						position = -1;
						break;
				}
				key = 75;
				position++;
				chunk = data.substring(position, position + chunkLength);
				stage = 0;
			}
		}
	}

	/**
	 * A one-character chunk gets an extra XOR with 0x65 before decodeChars runs.
	 */
	private static char[] prepareChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x65;
		}
		return chars;
	}

	/**
	 * XORs each character with key ^ mask, where the mask cycles through seven values by index mod
	 * 7. For example, with key 22 at index 0, 22 ^ 48 gives 38, and index 7 reuses that mask.
	 * intern returns the pooled instance of the result.
	 */
	private static String decodeChars(int key, char[] chars) {
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 22;
					break;
				case 3:
					mask = 127;
					break;
				case 4:
					mask = 59;
					break;
				case 5:
					mask = 119;
					break;
				default:
					mask = 101;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
