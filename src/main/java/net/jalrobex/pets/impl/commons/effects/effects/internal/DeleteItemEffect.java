package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class DeleteItemEffect extends AdvancedEffect {

    public DeleteItemEffect(JavaPlugin javaPlugin) {
        super(javaPlugin, decodedStrings[0], decodedStrings[1], decodedStrings[2]);
        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        ItemStack item = executionTask.getBuilder().getItem();
        int amount = strings.length > 0 ? ASManager.parseInt(strings[0], 1) : 1;

        ASManager.removeItems(((Player) livingEntity).getInventory(), item, amount);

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
            decodedStrings[decodedStringsIndex++]=decodeString(92,toMaskedChars(encodedString.substring(encodedStringIndex, encodedStringIndex+chunkLength)));
            if((encodedStringIndex+=chunkLength)>=encodedLength)
                break;
            chunkLength=encodedString.charAt(encodedStringIndex);
        }
    }

    private static char[] toMaskedChars(String theEncodedString)
    {
        char[] maskedChars=theEncodedString.toCharArray();
        if(maskedChars.length<2)
            maskedChars[0]=(char) (maskedChars[0]^10);
        return maskedChars;
    }

    private static String decodeString(int theChecksum, char[] theBuffer) {
        int truth=0, idx=0,length=theBuffer.length;
        char[] buf=theBuffer;
        for (int key=theChecksum;idx<length;buf[idx]=(char) (buf[idx]^(key^truth)),idx++)
            switch(idx%7)
            {
                case 0:truth=50;break;
                case 1:truth=14;break;
                case 2:truth=115;break;
                case 3:truth=47;break;
                case 4:truth=65;break;
                case 5:truth=108;break;
                default:truth=10;break;
            }
        return new String(buf).intern();
    }
}
