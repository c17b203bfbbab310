package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.text.Text;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class TitleEffect extends AdvancedEffect {

    public TitleEffect(JavaPlugin plugin) {
        super(plugin, STRINGS[4], STRINGS[0], STRINGS[2]);
        addArgument(0, String.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity main, String[] arguments) {
        String title = Text.modify(String.join("", arguments));
        Server server = Bukkit.getServer();
        ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        server.dispatchCommand(console, STRINGS[1]+
                main.getName()+
                STRINGS[3]+ title +
                STRINGS[5]);
        return true;
    }

    private static final String[] STRINGS;

    // Decodes the two packed string tables, one length-prefixed chunk at a time.
    static {
        String[] strings = new String[6];
        int count = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\f';
        int offset = -1;
        while (true) {
            offset++;
            strings[count++] = decode(81, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        packed = "";
        length = "".length();
        chunkLength = '\u0005';
        offset = -1;
        while (true) {
            offset++;
            strings[count++] = decode(101, prepare(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        STRINGS = strings;
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7d;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 113;
                    break;
                case 4:
                    mask = 70;
                    break;
                case 5:
                    mask = 87;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
