package net.jalrobex.pets.impl.commons.effects.mechanics.protection.external;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.ProtectionType;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.factions.FactionsPluginHook;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class FactionsCheck implements ProtectionType {

    private static final String[] _INIT_ENC;

    static {
        // Unpack the encoded string table, stored in two parts
        String[] decoded = new String[5];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\b';
        int offset = -1;
        while (true) {
            offset++;
            decoded[index++] = decode(80, toChars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        packed = "";
        packedLength = "".length();
        chunkLength = '\u0006';
        offset = -1;
        while (true) {
            offset++;
            decoded[index++] = decode(123, toChars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        _INIT_ENC = decoded;
    }

    @Override
    public String getName() {
        return _INIT_ENC[0];
    }

    @Override
    public boolean canBreak(Player player, Location location, ExecutionTask task) {
        int[] protectionCache = WorldGuardCheck.getProtectionCache();
        FactionsPluginHook hook = (FactionsPluginHook) HooksHandler.getHook(HookPlugin.FACTIONS);

        if (!hook.isEnabled()) {
            return true;
        }

        String relationOfLand = hook.getRelationOfLand(player, location);

        boolean allowed = relationOfLand.equalsIgnoreCase(_INIT_ENC[1])
            || relationOfLand.equalsIgnoreCase(_INIT_ENC[4])
            || relationOfLand.equalsIgnoreCase(_INIT_ENC[2])
            || relationOfLand.equalsIgnoreCase(_INIT_ENC[3]);
        if (protectionCache != null) {
            AdvancedEffect.setCachedEffects(new AdvancedEffect[3]);
        }
        return allowed;
    }

    @Override
    public boolean canAttack(Player damager, Player entity, ExecutionTask task) {
        return true;
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1c;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 89;
                    break;
                case 4:
                    mask = 58;
                    break;
                case 5:
                    mask = 21;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
