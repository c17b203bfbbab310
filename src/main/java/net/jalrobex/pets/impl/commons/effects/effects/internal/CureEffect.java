/*
 * Removes one potion effect type from an entity, resolving the type from the first string
 * argument. An unknown name makes the effect return false. An entity without that effect counts as
 * success. An active effect longer than ApplyPotionEffect's permanent length is kept, and anything
 * shorter or equal is removed. Constructor strings are unpacked in the static block from
 * length-prefixed chunks with a per-position XOR.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.utils.PotionEffectMatcher;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CureEffect extends AdvancedEffect {

    public CureEffect(JavaPlugin javaPlugin) {
        super(javaPlugin, decodedStrings[1], decodedStrings[0], decodedStrings[2]);
        addArgument(0, PotionEffectType.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        // strings must have at least one entry. A null match returns false before the entity is
        // touched.
        PotionEffectType effect = PotionEffectMatcher.matchPotion(strings[0]);
        if (effect == null) return false;

        // Only the first active effect of the matched type is inspected.
        PotionEffect activeEffect = livingEntity.getActivePotionEffects().stream()
                .filter(active -> active.getType().equals(effect))
                .findFirst().orElse(null);

        // Nothing to cure is still reported as success.
        if (activeEffect == null) return true;
        // Together the two tests mean "duration strictly greater than the permanent length". With
        // a permanent length P, a duration of P is removed and a duration of P+1 is kept.
        if (activeEffect.getDuration() != ApplyPotionEffect.getPermanentLength()
                && activeEffect.getDuration() >= ApplyPotionEffect.getPermanentLength()) return true;

        // Removal is by type, not by the PotionEffect instance found above.
        livingEntity.removePotionEffect(effect);
        return true;
    }

    private final static String[] decodedStrings;

    // decodes the packed string constants, each chunk prefixed by its length
    static
    {
        decodedStrings=new String[3];
        int decodedStringsIndex=0,encodedStringIndex=-1;
        String encodedString="";
        int encodedLength=encodedString.length();
        char chunkLength='"';
        while(true)
        {
            encodedStringIndex++;
            // Each chunk is read after skipping its length character, and the next length is read
            // right after the chunk ends.
            decodedStrings[decodedStringsIndex++]=decodeString(46,toMaskedChars(encodedString.substring(encodedStringIndex, encodedStringIndex+chunkLength)));
            if((encodedStringIndex+=chunkLength)>=encodedLength)
                break;
            chunkLength=encodedString.charAt(encodedStringIndex);
        }
    }

    private static char[] toMaskedChars(String theEncodedString)
    {
        char[] maskedChars=theEncodedString.toCharArray();
        // Single-character chunks get an extra XOR with 110 before the position-keyed pass.
        if(maskedChars.length<2)
            maskedChars[0]=(char) (maskedChars[0]^110);
        return maskedChars;
    }

    private static String decodeString(int theChecksum, char[] theBuffer) {
        int truth=0, idx=0,length=theBuffer.length;
        char[] buf=theBuffer;
        // The key 46 is combined with a seven-step repeating value chosen by index modulo 7.
        for (int key=theChecksum;idx<length;buf[idx]=(char) (buf[idx]^(key^truth)),idx++)
            switch(idx%7)
            {
                case 0:truth=52;break;
                case 1:truth=6;break;
                case 2:truth=62;break;
                case 3:truth=70;break;
                case 4:truth=87;break;
                case 5:truth=3;break;
                default:truth=110;break;
            }
        return new String(buf).intern();
    }
}
