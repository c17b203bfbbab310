/*
 * Runs as a Bukkit scheduler task that checks the plugin's license against a remote endpoint and
 * asks the plugin manager to disable the plugin when the check fails. The run method takes one of
 * two paths. If a bundled resource holds an ID, it sends that ID, the server UUID and the online
 * player count, then reads a JSON reply. Otherwise it checks the ID from Registry and sends it
 * with the Minecraft version, plugin version, the again flag and the player count, then reads a
 * numeric status. Results are stored in fields on the shared Core object, and URL templates,
 * header values and messages come from the static strings table.
 */
package net.jalrobex.pets;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.jalrobex.pets.impl.utils.Registry;
import net.jalrobex.pets.impl.utils.RunnableMetrics;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class LicenseCheckTask extends BukkitRunnable {
        final Core core;
        LicenseCheckTask(Core core) {
            this.core = core;
        }
        /**
         * Reset to 0 when a JSON reply carries 1 and incremented on a failure while core.again is
         * set; only failures seen while it is below 2 can end the run without a disable request.
         */
        int conCount = 0;
        public void run(){
            String[] sequence = Core.getStrings();
            URLConnection connection;
            InputStream inputStream;

            try {
                // Registry supplies the ID that the second path validates and sends.
                String IDOnline = Registry.get();

                if(IDOnline == null) Bukkit.getPluginManager().disablePlugin(Core.instance);
                // When this resource exists, every branch inside the following block returns, so
                // the Registry path below runs only when the resource is absent.
                InputStream is = Core.instance.getResource(strings[15]);

                if(is != null) {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        // Only the first line of the resource is used as the ID; an empty resource
                        // makes next() throw, which the catch below handles.
                        String uuid = reader.lines().iterator().next();
                        if(uuid.length() != 32) Bukkit.getPluginManager().disablePlugin(Core.instance);
                        core.lastId = uuid;
                        core.serverUUID = RunnableMetrics.getServerUUID();
                        int onlinePlayers = Bukkit.getOnlinePlayers().size();
                        // The URL comes from a template by plain text replacement of three
                        // placeholders; for example, 5 online players become the text "5".
                        connection = new URL(strings[12]
                                .replace(strings[6], uuid)
                                .replace(strings[4], core.serverUUID)
                                .replace(strings[16], Integer.toString(onlinePlayers))
                        )
                                .openConnection();
                        connection.setRequestProperty(strings[18], strings[8]);
                        inputStream = connection.getInputStream();
                        ByteArrayOutputStream result = new ByteArrayOutputStream();
                        // The response is copied in chunks of 0x4000 (16384) bytes.
                        byte[] buffer = new byte[0x4000];
                        int length;
                        while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            result.write(buffer, 0, length);
                            if (sequence != null) {
                                return;
                            }
                        }
                        String data = new String(result.toByteArray(), StandardCharsets.UTF_8);
                        // Gson maps JSON numbers to Double when the target is a raw Map, hence the
                        // cast; comparing with 1 unboxes it, so a missing key throws into the
                        // catch below.
                        Map dataMap = new Gson().fromJson(data, Map.class);
                        Double branch = (Double) dataMap.get(strings[0]);
                        // A value of 1 marks the license as confirmed for later runs and clears
                        // the failure count.
                        if (branch == 1) {
                            core.again = true;
                            conCount = 0;
                            if (sequence == null) {
                                return;
                            }
                        }
                        Bukkit.getLogger().warning(strings[10] + dataMap.get(strings[17]));
                        Bukkit.getPluginManager().disablePlugin(Core.instance);
                        return;
                    } catch (Exception e) {
                        // Connection or parse failures are tolerated only after an earlier success
                        // has set core.again, and only while fewer than 2 have been counted.
                        if (core.again) {
                            if (conCount < 2) {
                                core.getLogger().info(strings[14]);
                                conCount++;
                                if (sequence == null) {
                                    return;
                                }
                            }
                        }
                        e.printStackTrace();
                        Bukkit.getPluginManager().disablePlugin(Core.instance);
                        return;
                    }
                }

                // The Registry ID is rejected when it is empty with no earlier ID, longer than 8
                // characters, or not an int; "12345678" passes and "123456789" fails on length.
                if (core.lastId.isEmpty()) {
                    if (IDOnline.isEmpty()) Bukkit.getPluginManager().disablePlugin(Core.instance);
                }
                if (IDOnline.length() > 8) Bukkit.getPluginManager().disablePlugin(Core.instance);
                try {
                    Integer.parseInt(IDOnline);
                } catch (Exception ex) {
                    Bukkit.getPluginManager().disablePlugin(Core.instance);
                }
                core.lastId = IDOnline;
                String mcVer = MinecraftVersion.getVersionNumber()+"";

                // For version numbers of 1100 or more, the last digit is dropped, so 1165 is sent
                // as "116" while 1000 is sent unchanged.
                connection = new URL(strings[20]
                        .replace(
                                strings[2]
                                ,MinecraftVersion.getVersionNumber() >= 1100
                                    ? mcVer.substring(0, mcVer.length()-1)
                                    : mcVer
                        )
                        .replace(strings[21], Core.instance.getDescription().getVersion()+"")
                        .replace(
                                strings[19]
                                ,IDOnline+""
                        )
                        .replace(
                                strings[3]
                                ,core.again+""
                        )
                        .replace(
                                strings[16]
                                ,Bukkit.getOnlinePlayers().size()+""
                        )
                )
                        .openConnection();
                connection.setRequestProperty(strings[18], strings[8]);
                inputStream = connection.getInputStream();

                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[0x4000];
                int length;
                while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    result.write(buffer, 0, length);
                    if (sequence != null) {
                        break;
                    }
                }
                String response = new String(result.toByteArray(), StandardCharsets.UTF_8);

                // The regex in strings[13] is removed before parsing, and text that still isn't
                // numeric throws into the outer catch. Status 1 confirms and returns, 3 to 5 log
                // and disable, and 2 disables only when sequence is non-null. Any other value
                // falls through to the final warning.
                switch (Integer.parseInt(response.replaceAll(strings[13], ""))){
                    case 1: {
                        core.again = true;
                        return;
                    }
                    case 2: {
                        if (sequence != null) {
                            Bukkit.getLogger().info(strings[1]); Bukkit.getPluginManager().disablePlugin(Core.instance);
                            return;
                        }
                        break;
                    }
                    case 3: {
                        Bukkit.getLogger().info(strings[1]); Bukkit.getPluginManager().disablePlugin(Core.instance);
                        return;
                    }
                    case 4: {
                        Bukkit.getLogger().warning(strings[7]); Bukkit.getPluginManager().disablePlugin(Core.instance);
                        return;
                    }
                    case 5: {
                        Bukkit.getLogger().warning(strings[5]); Bukkit.getPluginManager().disablePlugin(Core.instance);
                        return;
                    }
                }
            } catch (Exception e){
                // Network or parse failures never request a disable here; the first one while
                // core.lastTime is set only clears that flag, and later ones log a warning, with
                // core.again set either way.
                if (core.lastTime){
                    core.lastTime = false;
                    core.again = true;
                    if (sequence == null) {
                        return;
                    }
                }
                Bukkit.getLogger().warning(strings[11]);
                core.again = true;
                return;
            }
            // Reached only when the status switch breaks or matches no case; the message includes
            // the ID that was last stored.
            Bukkit.getLogger().warning(strings[9] + core.lastId);
            Bukkit.getPluginManager().disablePlugin(Core.instance);
        }
    /**
     * Filled once by the static initializer below and read by index in run, so every index used
     * there must be below the table size.
     */
    private static final String[] strings;

    static {
        // The table holds 0x16 (22) entries, enough for index 21, the highest that run uses.
        String[] decodeStrings = new String[0x16];
        int index = 0;
        String input = "";
        int length = input.length();
        char partLength = 4;
        int part = -1;
        int xorKey = 0x1F;
        boolean secondInput = false;
        // Each encoded entry is preceded by its length; the first entry of each input has a fixed length.
        while (true) {
            // The cursor moves past the length character before each slice, which is why part
            // starts at -1 so that the first slice begins at index 0.
            part++;
            String partialEncoded = input.substring(part, part + partLength);
            decodeStrings[index++] = xorDecode(xorKey, toXorChars(partialEncoded));
            part += partLength;
            if (part < length) {
                partLength = input.charAt(part);
                continue;
            }
            // When the first input runs out, the loop switches to the second input with key 0x56
            // and a first slice length of 0x7F (127). When the second input runs out, the loop
            // stops.
            if (secondInput) {
                break;
            }
            input = "";
            length = input.length();
            partLength = 0x7F;
            part = -1;
            xorKey = 0x56;
            secondInput = true;
        }
        strings = decodeStrings;
    }
    /**
     * A slice of one character is XORed with 0x30 before decoding, while longer slices pass
     * through unchanged.
     */
    private static char[] toXorChars(String sf){
        char[] c = sf.toCharArray();
        if (c.length < 2) {
            c[0] ^= 0x30;
        }
        return c;
    }
    /**
     * Each character is XORed with key ^ mask, where the mask repeats every 7 positions; with key
     * 0x1F, position 0 uses 0x1E and position 1 uses 0x52. Because XOR is its own inverse,
     * applying the same key again restores the input, and the result is interned.
     */
    private static String xorDecode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 72;
                    break;
                case 4:
                    mask = 44;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
