package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class CatchFishTrigger extends AdvancedTrigger {

    public CatchFishTrigger() {
        super(strings[5]);
        setDescription(strings[4]);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerFish(PlayerFishEvent event) {
        int[] flags = RepeatingTrigger.getFlags();

        if(!event.getState().name().startsWith(strings[0]))
            return;
        if(!(event.getCaught() instanceof Item))
            return;

        Player player = event.getPlayer();
        if(player.isDead() || !player.isValid())
            return;

        if(event.getCaught() instanceof Item) {
            if(event.getCaught().getTicksLived() > 0)
                return;
            if(!(event.getCaught() instanceof Item))
                return;
        }

        for(StackItem item : GetAllRollItems.getItemsInHands(player)) {

            if(item.item == null)
                continue;
            if(item.item.getType() != Material.FISHING_ROD && flags != null)
                continue;

            executionBuilder()
                .setAttacker(event.getPlayer())
                .setAttackerMain(true)
                .setVictim(event.getCaught() instanceof LivingEntity ? (LivingEntity) event.getCaught() : null)
                .setEvent(event)
                .setStackItem(item)
                .addDrops(event.getHook().getLocation(), event.getCaught() instanceof Item ? ((Item) event.getCaught()).getItemStack() : new ItemStack(Material.AIR))
                .processVariables(strings[2] + event.getExpToDrop() + "",
                    strings[1] + (event.getCaught() instanceof Item ? ((Item) event.getCaught()).getItemStack().getType() : (event.getCaught() != null ? event.getCaught().getType() : strings[3])))
                .setItemType(item.getRollItemType())
                .setItem(item.getItem())
                .buildAndExecute();

            if(flags == null)
                break;
        }

    }

    private static final String[] strings;
    static {
        String[] strArray = new String[6];
        int n = 0;
        String string = "";
        int n2 = string.length();
        char c = '\u0006';
        int n3 = -1; outerloop:
        while (true) {
            char c2 = 16;
            String part = string.substring(++n3, n3 + c);
            int state = -1;
            while (true) {
                String decoded = decodeString(c2, toXorChars(part));
                switch (state) {
                    case 0: {
                        strArray[n++] = decoded;
                        if ((n3 += c) >= n2) {
                            break outerloop;
                        }
                        c = string.charAt(n3);
                        break;
                    }
                    default: {
                        strArray[n++] = decoded;
                        if ((n3 += c) < n2) {
                            c = string.charAt(n3);
                            continue outerloop;
                        }
                        string = "";
                        n2 = string.length();
                        c = '$';
                        n3 = -1;
                        break;
                    }
                }
                // the second encoded block is decoded with another key
                c2 = 'w';
                part = string.substring(++n3, n3 + c);
                state = 0;
            }
        }
        strings = strArray;
    }

    private static char[] toXorChars(String xor){
        final char[] chars = xor.toCharArray();
        if(chars.length < 2)
            chars[0] = (char) ((int) chars[0] ^ 89);
        return chars;
    }

    private static String decodeString(int val, char[] chars){
        final char[] value = chars;

        for( int i = 0, length = value.length; i < length; i++)
            value[i] = (char) ((int) value[i] ^ val ^ remember(i));

        return new String(value).intern();

    }

    private static int remember(int current){
        int iMod = current%7;
        if(iMod == 0){
            return 4;
        } else if(iMod == 1){
            return 122;
        } else if(iMod == 2){
            return 1;
        } else if(iMod == 3){
            return 9;
        } else if(iMod == 4){
            return 69;
        } else if(iMod == 5){
            return 118;
        } else {
            return 89;
        }
    }
}
