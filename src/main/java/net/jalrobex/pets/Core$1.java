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
import java.util.logging.Logger;

import net.jalrobex.pets.impl.utils.Registry;
import net.jalrobex.pets.impl.utils.RunnableMetrics;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class Core$1 extends BukkitRunnable {
    int attempts = 0;
    final Core core;
    private static final String[] STRINGS;

    // Decodes the packed string table: each segment is XOR-ed with the block key and a 7-entry mask.
    static {
        String[] decoded = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char segmentLength = '\u0006';
        int position = -1;
        int key = 39;
        boolean lastBlock = false;
        while (true) {
            String segment = packed.substring(++position, position + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 94;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 78;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            segmentLength = '\u007f';
            position = -1;
            key = 28;
            lastBlock = true;
        }
        STRINGS = decoded;
    }

    Core$1(Core core) {
        this.core = core;
    }

    @Override
    public void run() {
        boolean autoLoader = Core.isAutoLoader();
        try {
            String order = Registry.get();
            if (order == null) {
                Bukkit.getPluginManager().disablePlugin(Core.instance);
            }
            InputStream resource = Core.instance.getResource(STRINGS[9]);
            if (resource != null) {
                try {
                    String license = new BufferedReader(new InputStreamReader(resource)).lines().iterator().next();
                    if (license.length() != 32) {
                        Bukkit.getPluginManager().disablePlugin(Core.instance);
                    }
                    this.core.label = license;
                    this.core.version = RunnableMetrics.getServerUUID();
                    int onlinePlayers = Bukkit.getOnlinePlayers().size();
                    String packageURL = STRINGS[11].replace(STRINGS[17], license).replace(STRINGS[14], this.core.version)
                            .replace(STRINGS[4], Integer.toString(onlinePlayers));
                    URLConnection connection = new URL(packageURL).openConnection();
                    connection.setRequestProperty(STRINGS[3], STRINGS[8]);
                    InputStream input = connection.getInputStream();
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    byte[] buffer = new byte[16384];
                    int length;
                    while ((length = input.read(buffer, 0, buffer.length)) != -1) {
                        result.write(buffer, 0, length);
                        if (autoLoader) {
                            return;
                        }
                    }
                    String response = new String(result.toByteArray(), StandardCharsets.UTF_8);
                    Map<?, ?> map = new Gson().fromJson(response, Map.class);
                    Double responseInt = (Double) map.get(STRINGS[21]);
                    if (responseInt.doubleValue() == 1.0) {
                        this.core.verified = true;
                        attempts = 0;
                        if (!autoLoader) {
                            return;
                        }
                    }
                    Logger logger = Bukkit.getLogger();
                    StringBuilder sb = new StringBuilder();
                    logger.warning(sb.append(STRINGS[6]).append(map.get(STRINGS[1])).toString());
                    Bukkit.getPluginManager().disablePlugin(Core.instance);
                    return;
                } catch (Exception e) {
                    if (this.core.verified && attempts < 2) {
                        this.core.getLogger().info(STRINGS[5]);
                        attempts++;
                        if (!autoLoader) {
                            return;
                        }
                    }
                    e.printStackTrace();
                    Bukkit.getPluginManager().disablePlugin(Core.instance);
                    return;
                }
            }
            if (this.core.label.isEmpty() && order.isEmpty()) {
                Bukkit.getPluginManager().disablePlugin(Core.instance);
            }
            if (order.length() > 8) {
                Bukkit.getPluginManager().disablePlugin(Core.instance);
            }
            try {
                Integer.parseInt(order);
            } catch (Exception e) {
                Bukkit.getPluginManager().disablePlugin(Core.instance);
            }
            this.core.label = order;
            String template = STRINGS[20];
            String versionText = MinecraftVersion.getVersionNumber() + "";
            String versionKey = STRINGS[7];
            String versionValue = MinecraftVersion.getVersionNumber() >= 1100
                    ? versionText.substring(0, versionText.length() - 1)
                    : versionText;
            String packageURL = template.replace(versionKey, versionValue)
                    .replace(STRINGS[10], Core.instance.getDescription().getVersion() + "")
                    .replace(STRINGS[16], order + "")
                    .replace(STRINGS[12], this.core.verified + "")
                    .replace(STRINGS[4], Bukkit.getOnlinePlayers().size() + "");
            URLConnection connection = new URL(packageURL).openConnection();
            connection.setRequestProperty(STRINGS[3], STRINGS[8]);
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int length;
            while ((length = input.read(buffer, 0, buffer.length)) != -1) {
                result.write(buffer, 0, length);
                if (autoLoader) {
                    break;
                }
            }
            String response = new String(result.toByteArray(), StandardCharsets.UTF_8);
            switch (Integer.parseInt(response.replaceAll(STRINGS[0], ""))) {
                case 1: {
                    this.core.verified = true;
                    return;
                }
                case 2: {
                    if (autoLoader) {
                        Bukkit.getLogger().info(STRINGS[18]);
                        Bukkit.getPluginManager().disablePlugin(Core.instance);
                        return;
                    }
                    break;
                }
                case 3: {
                    Bukkit.getLogger().info(STRINGS[18]);
                    Bukkit.getPluginManager().disablePlugin(Core.instance);
                    return;
                }
                case 4: {
                    Bukkit.getLogger().warning(STRINGS[2]);
                    Bukkit.getPluginManager().disablePlugin(Core.instance);
                    return;
                }
                case 5: {
                    Bukkit.getLogger().warning(STRINGS[13]);
                    Bukkit.getPluginManager().disablePlugin(Core.instance);
                    return;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            if (this.core.firstCheck) {
                this.core.firstCheck = false;
                this.core.verified = true;
                if (!autoLoader) {
                    return;
                }
            }
            Bukkit.getLogger().warning(STRINGS[15]);
            this.core.verified = true;
            return;
        }
        Bukkit.getLogger().warning(STRINGS[19] + this.core.label);
        Bukkit.getPluginManager().disablePlugin(Core.instance);
    }
}
