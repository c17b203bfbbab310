package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class FireballEffect extends AdvancedEffect {

    public FireballEffect(JavaPlugin plugin) {
        super(plugin, texts[0], texts[1], texts[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, LivingEntity entity, String[] inputs) {
        return executeEffect(execution, entity.getLocation(), inputs);
    }

    @Override
    public boolean executeEffect(ExecutionTask execution, Location loc, String[] inputs) {
        try {
            Fireball fireball = (Fireball) loc.getWorld().spawnEntity(loc, EntityType.FIREBALL);

            fireball.setIsIncendiary(false);
            fireball.setYield(0);

            Vector targetVec = new Vector(loc.getX(), loc.getY(), loc.getZ());
            Vector currentVec = new Vector(fireball.getLocation().getX(), fireball.getLocation().getY(),
                    fireball.getLocation().getZ());

            try {
                if (ASManager.isExcessVelocity(targetVec.clone().subtract(currentVec)))
                    return false;
            } catch (Exception throwable) {
                throw identityException(throwable);
            }
            fireball.setVelocity(targetVec.clone().subtract(currentVec));

            fireball.teleport(fireball.getLocation());

            try {
                fireball.setVelocity(targetVec.clone().subtract(currentVec));
            } catch (Exception ignored) {
            }

            fireball.setYield(0);
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final String[] texts;
    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        int chunkLength = 8;
        int offset = -1;
        while (true) {
            offset += 1;
            decoded[index]
                    = decodeString(108, toDecodeChars(encoded.substring(offset, offset + chunkLength)));
            index += 1;
            offset += chunkLength;
            if (offset >= length) break;
            chunkLength = encoded.charAt(offset);
        }
        texts = decoded;
    }

    private static char[] toDecodeChars(String c) {
        char[] chars = c.toCharArray();
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ '=');
        return chars;
    }

    private static String decodeString(int codeNum, char[] chars) {
        int maskCounter = 0;
        int maskLen = chars.length;
        char[] String = chars;
        int code = codeNum;
        while (maskLen > maskCounter) {
            String[maskCounter] = (char) (String[maskCounter] ^ (code ^ (maskCounter % 7 == 0 ? '\u0006'
                    : maskCounter % 7 == 1 ? 'B'
                    : maskCounter % 7 == 2 ? '\u0014' : maskCounter % 7 == 3 ? 'k' : maskCounter % 7 == 4 ? 'g'
                    : maskCounter % 7 == 5 ? '$' : '=')));
            maskCounter++;
        }

        return new String(String).intern();
    }

    private static Exception identityException(Exception throwable) {
        return throwable;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
