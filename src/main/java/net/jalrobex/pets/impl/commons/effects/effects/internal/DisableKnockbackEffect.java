/*
 * Suppresses knockback for a time window. executeEffect stores an expiry time per entity UUID. The
 * damage listener zeroes that entity's velocity through a scheduled task while the window is still
 * open. The map is per-instance state shared by both methods, and entries are dropped lazily, only
 * when the entity takes damage after expiry. The three constructor strings are decoded in the
 * static block from length-prefixed XOR-masked chunks.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.HashMap;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class DisableKnockbackEffect extends AdvancedEffect {

    /**
     * Maps a UUID to an absolute expiry in System.currentTimeMillis terms. Calling executeEffect
     * again replaces the expiry rather than adding to it.
     */
    private final HashMap<UUID, Long> entityMap = new HashMap<>();

    public DisableKnockbackEffect(JavaPlugin javaPlugin) {
        super(javaPlugin, decodedStrings[2], decodedStrings[0], decodedStrings[1]);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        int delay = ASManager.parseInt(strings[0]);
        // The argument is scaled by 50 ms, so 40 gives an expiry of now + 2000 ms. The 50L literal
        // makes the multiplication happen in long.
        entityMap.put(livingEntity.getUniqueId(), System.currentTimeMillis() + (delay * 50L));

        return true;
    }

    /**
     * MONITOR runs after lower priorities, and ignoreCancelled skips cancelled hits, so only
     * damage that stands is handled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof LivingEntity)) return;

        LivingEntity livingEntity = (LivingEntity) event.getEntity();
        if (!entityMap.containsKey(livingEntity.getUniqueId())) return;

        // For example, an expiry of 5000 checked at 4200 leaves 800 ms, and the velocity is reset.
        // Checked at 5000 or later, the entry is removed and nothing is done.
        long remaining = entityMap.get(livingEntity.getUniqueId()) - System.currentTimeMillis();
        if (remaining <= 0) {
            entityMap.remove(livingEntity.getUniqueId());
            return;
        }

        // The velocity reset is scheduled through SchedulerUtils instead of being applied inside
        // the event handler. A new zero Vector is created for each hit.
        SchedulerUtils.runTaskLater(() -> livingEntity.setVelocity(new Vector(0, 0, 0)));
    }

    private final static String[] decodedStrings;

    // decodes the packed string constants, each chunk prefixed by its length
    static
    {
        decodedStrings=new String[3];
        int decodedStringsIndex=0,encodedStringIndex=-1;
        String encodedString="";
        int encodedLength=encodedString.length();
        char chunkLength='#';
        while(true)
        {
            encodedStringIndex++;
            // The index skips each length character before cutting the chunk, and the loop stops
            // once the index reaches the end of the packed string.
            decodedStrings[decodedStringsIndex++]=decodeString(90,toMaskedChars(encodedString.substring(encodedStringIndex, encodedStringIndex+chunkLength)));
            if((encodedStringIndex+=chunkLength)>=encodedLength)
                break;
            chunkLength=encodedString.charAt(encodedStringIndex);
        }
    }

    private static char[] toMaskedChars(String theEncodedString)
    {
        char[] maskedChars=theEncodedString.toCharArray();
        // Chunks shorter than two characters get an additional XOR with 35.
        if(maskedChars.length<2)
            maskedChars[0]=(char) (maskedChars[0]^35);
        return maskedChars;
    }

    private static String decodeString(int theChecksum, char[] theBuffer) {
        int truth=0, idx=0,length=theBuffer.length;
        char[] buf=theBuffer;
        // The key 90 is mixed with one of seven values chosen by the index modulo 7, so the mask
        // repeats every seven characters.
        for (int key=theChecksum;idx<length;buf[idx]=(char) (buf[idx]^(key^truth)),idx++)
            switch(idx%7)
            {
                case 0:truth=9;break;
                case 1:truth=77;break;
                case 2:truth=8;break;
                case 3:truth=98;break;
                case 4:truth=42;break;
                case 5:truth=77;break;
                default:truth=35;break;
            }
        return new String(buf).intern();
    }
}
