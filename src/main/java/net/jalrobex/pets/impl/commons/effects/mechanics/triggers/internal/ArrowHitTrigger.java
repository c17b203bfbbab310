package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ArrowHitTrigger extends AdvancedTrigger {
    private static final String[] messages;

    // Decodes the XOR-obfuscated string table, read from two packed sources
    static {
        String[] decoded = new String[8];
        int index = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        outer:
        while (true) {
            int key = 29;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        messages = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0004';
                        position = -1;
                        break;
                }
                key = 20;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public ArrowHitTrigger() {
        super(messages[5]);
        setDescription(messages[3]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onHit(ProjectileHitEvent event) {
        if (!(event.getEntity().getShooter() instanceof LivingEntity))
            return;

        LivingEntity shooter = (LivingEntity) event.getEntity().getShooter();
        LivingEntity victim = null;

        if (event.getHitEntity() instanceof LivingEntity) {
            victim = (LivingEntity) event.getHitEntity();
        }

        if (victim == null && event.getHitBlock() == null)
            return; // return if not an entity, and hit block is null (Air)


        Location loc = victim != null ? victim.getLocation() : event.getHitBlock() != null ? event.getHitBlock().getLocation() : event.getEntity().getLocation();

        for (StackItem stackItem : GetAllRollItems.getMainItems(shooter)) {
            executionBuilder()
                    .setAttacker(shooter)
                    .processVariables(
                            messages[4] + (loc.getX() + 0.5) + "" + (loc.getY() + 0.5) + "" + (loc.getZ() + 0.5),
                            messages[7] + (loc.getX() + 0.5),
                            messages[1] + (loc.getY() + 0.5),
                            messages[2] + (loc.getZ() + 0.5),
                            messages[0] + (event.getHitBlock() != null ? event.getHitBlock().getType().name() : messages[6])
                    )
                    .setVictim(victim)
                    .setAttackerMain(true)
                    .setStackItem(stackItem)
                    .setEvent(event)
                    .setBlock(event.getHitBlock())
                    .setItemType(stackItem.getRollItemType()).setItem(stackItem.getItem())
                    .buildAndExecute();
        }
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x71;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 62;
                    break;
                case 3:
                    mask = 45;
                    break;
                case 4:
                    mask = 116;
                    break;
                case 5:
                    mask = 16;
                    break;
                default:
                    mask = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
