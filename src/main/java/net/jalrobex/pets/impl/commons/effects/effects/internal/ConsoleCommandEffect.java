/*
 * Runs a server command as the console when the effect fires. The location overload forwards to
 * the entity overload using the builder's main entity. The entity overload joins the string
 * arguments and dispatches them through the console sender. The three constructor strings come
 * from a static block that splits one packed string into length-prefixed chunks and unmasks each
 * with a position-keyed XOR.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleCommandEffect extends AdvancedEffect {

    public ConsoleCommandEffect(JavaPlugin javaPlugin) {
        // The static initializer fills decodedStrings before any instance can be built. One String
        // argument is declared at position 0.
        super(javaPlugin, decodedStrings[2], decodedStrings[1], decodedStrings[0]);
        addArgument(0, String.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, Location location, String[] strings) {
        // The location itself is not used, so both targets end up on the same code path.
        return this.executeEffect(executionTask, executionTask.getBuilder().getMain(), strings);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] strings) {
        // The pieces are joined with an empty separator, so {"say", " hi"} gives "say hi" only
        // because the space is already inside the second piece.
        String command = String.join("", strings);

        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);

        // Returns true whatever dispatchCommand reports.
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
        char chunkLength='\f';
        while(true)
        {
            encodedStringIndex++;
            // The index starts at -1 and is incremented before each substring, so each chunk
            // begins one past the length character just read. After a chunk, the index lands on
            // the character that gives the next chunk's length.
            decodedStrings[decodedStringsIndex++]=decodeString(37,toMaskedChars(encodedString.substring(encodedStringIndex, encodedStringIndex+chunkLength)));
            if((encodedStringIndex+=chunkLength)>=encodedLength)
                break;
            chunkLength=encodedString.charAt(encodedStringIndex);
        }
    }

    private static char[] toMaskedChars(String theEncodedString)
    {
        char[] maskedChars=theEncodedString.toCharArray();
        // Only chunks shorter than two characters get this extra XOR; longer ones go to
        // decodeString unchanged.
        if(maskedChars.length<2)
            maskedChars[0]=(char) (maskedChars[0]^5);
        return maskedChars;
    }

    private static String decodeString(int theChecksum, char[] theBuffer) {
        int truth=0, idx=0,length=theBuffer.length;
        char[] buf=theBuffer;
        // The switch sets truth for the current index before the update XORs that character with
        // key^truth, so the mask pattern repeats every seven characters.
        for (int key=theChecksum;idx<length;buf[idx]=(char) (buf[idx]^(key^truth)),idx++)
            switch(idx%7)
            {
                case 0:truth=124;break;
                case 1:truth=112;break;
                case 2:truth=89;break;
                case 3:truth=109;break;
                case 4:truth=90;break;
                case 5:truth=20;break;
                default:truth=5;break;
            }
        return new String(buf).intern();
    }
}
