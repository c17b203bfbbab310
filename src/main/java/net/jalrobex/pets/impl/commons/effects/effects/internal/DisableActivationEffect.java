/*
 * Marks an ability as disabled for a given entity. It stores the lowercased ability name and an
 * integer chance under the entity's UUID through ActionExecution.addDisabledAbility. The method
 * reads two string arguments, although the constructor declares none with addArgument. The
 * constructor's three strings are produced by the static block, which cuts a packed string into
 * length-prefixed chunks and XOR-decodes each.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.actions.ActionExecution;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class DisableActivationEffect extends AdvancedEffect {

    public DisableActivationEffect(JavaPlugin javaPlugin) {
        super(javaPlugin, decodedStrings[0], decodedStrings[1], decodedStrings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        // strings must hold at least two entries. Locale.ROOT keeps lowercasing independent of the
        // server locale, for example avoiding the Turkish dotless i.
        String abilityName = strings[0].toLowerCase(Locale.ROOT);
        // This is the one-argument parseInt with no explicit default; its handling of bad input is
        // up to ASManager.
        int chance = ASManager.parseInt(strings[1]);

        // Returns true once the entry is handed to ActionExecution.
        ActionExecution.addDisabledAbility(livingEntity.getUniqueId(), abilityName, chance);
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
        char chunkLength='\u0012';
        while(true)
        {
            encodedStringIndex++;
            // The first chunk uses the initial length; every later length is the character that
            // follows the previous chunk.
            decodedStrings[decodedStringsIndex++]=decodeString(90,toMaskedChars(encodedString.substring(encodedStringIndex, encodedStringIndex+chunkLength)));
            if((encodedStringIndex+=chunkLength)>=encodedLength)
                break;
            chunkLength=encodedString.charAt(encodedStringIndex);
        }
    }

    private static char[] toMaskedChars(String theEncodedString)
    {
        char[] maskedChars=theEncodedString.toCharArray();
        // Only one-character chunks get the extra XOR with 9.
        if(maskedChars.length<2)
            maskedChars[0]=(char) (maskedChars[0]^9);
        return maskedChars;
    }

    private static String decodeString(int theChecksum, char[] theBuffer) {
        int truth=0, idx=0,length=theBuffer.length;
        char[] buf=theBuffer;
        // Each character is XORed with 90 combined with a value picked by its index modulo 7.
        for (int key=theChecksum;idx<length;buf[idx]=(char) (buf[idx]^(key^truth)),idx++)
            switch(idx%7)
            {
                case 0:truth=23;break;
                case 1:truth=41;break;
                case 2:truth=30;break;
                case 3:truth=60;break;
                case 4:truth=121;break;
                case 5:truth=103;break;
                default:truth=9;break;
            }
        return new String(buf).intern();
    }
}
