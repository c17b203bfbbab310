package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DecreaseDamageEffect extends AdvancedEffect {

    public DecreaseDamageEffect(JavaPlugin javaPlugin) {
        super(javaPlugin, decodedStrings[1], decodedStrings[2], decodedStrings[0]);
        addArgument(0, Double.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        EntityDamageEvent damageEvent = (EntityDamageEvent) executionTask.getBuilder().getEvent();
        double damage = damageEvent.getDamage();

        double reduction = Double.parseDouble(strings[0]) / 100d;

        damage = damage - damage * reduction;
        damageEvent.setDamage(damage);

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
        char chunkLength='\u000b';
        while(true)
        {
            encodedStringIndex++;
            decodedStrings[decodedStringsIndex++]=decodeString(127,toMaskedChars(encodedString.substring(encodedStringIndex, encodedStringIndex+chunkLength)));
            if((encodedStringIndex+=chunkLength)>=encodedLength)
                break;
            chunkLength=encodedString.charAt(encodedStringIndex);
        }
    }

    private static char[] toMaskedChars(String theEncodedString)
    {
        char[] maskedChars=theEncodedString.toCharArray();
        if(maskedChars.length<2)
            maskedChars[0]=(char) (maskedChars[0]^100);
        return maskedChars;
    }

    private static String decodeString(int theChecksum, char[] theBuffer) {
        int truth=0, idx=0,length=theBuffer.length;
        char[] buf=theBuffer;
        for (int key=theChecksum;idx<length;buf[idx]=(char) (buf[idx]^(key^truth)),idx++)
            switch(idx%7)
            {
                case 0:truth=94;break;
                case 1:truth=37;break;
                case 2:truth=101;break;
                case 3:truth=111;break;
                case 4:truth=113;break;
                case 5:truth=77;break;
                default:truth=100;break;
            }
        return new String(buf).intern();
    }
}
