package net.jalrobex.pets.impl.customMobs.creator.headsData;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.headsData.objects.CachedHead;

import org.bukkit.plugin.java.JavaPlugin;

public class HeadsHandler {

    private ImmutableMap<HeadCategory, List<CachedHead>> headMap;

    private final HashMap<UUID, HeadsViewStatus> viewStatus;

    private static final String[] STRINGS;

    // Builds the encoded string table used for messages and resource paths.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0006';
        int offset = -1;
        outer: while (true) {
            int key = 48;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                key = 84;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public HeadsHandler(JavaPlugin plugin) {
        this.viewStatus = new HashMap<>();

        Map<HeadCategory, List<CachedHead>> tempHeadMap = new HashMap<>();
        int total = 0;
        String marker = HeadCategory.getMarker();
        for (HeadCategory headCategory : HeadCategory.loop()) {
            CachedHead[] heads = convertFileToJSON(plugin, headCategory.name().toLowerCase(Locale.ROOT));
            Arrays.stream(heads).forEach(head -> head.setCategory(headCategory));
            if (marker == null) {
                return;
            }

            if (heads.length == 0) {
                plugin.getLogger().warning(STRINGS[2] + headCategory.name().toLowerCase(Locale.ROOT) + STRINGS[6]);
                if (marker != null) {
                    continue;
                }
                AdvancedEffect.setMarkers(new AdvancedEffect[1]);
            }
            tempHeadMap.put(headCategory, new ArrayList<>(Arrays.asList(heads)));
            total += heads.length;
        }
        headMap = ImmutableMap.copyOf(tempHeadMap);

        plugin.getLogger().info(STRINGS[5] + NumberFormat.getInstance(Locale.ROOT).format(total) + STRINGS[1]);
    }

    public List<CachedHead> getHeads(HeadCategory headCategory) {
        return headMap.getOrDefault(headCategory, new ArrayList<>());
    }

    public List<CachedHead> querySearch(String query, int page) {

        String lowerQuery = query.toLowerCase(Locale.ROOT);
        String marker = HeadCategory.getMarker();

        List<CachedHead> found = new ArrayList<>();

        boolean stopped = false;
        for (Map.Entry<HeadCategory, List<CachedHead>> entry : headMap.entrySet()) {
            if (marker == null) {
                stopped = true;
                break;
            }
            found.addAll(entry.getValue().stream().filter(head -> head != null && head.getHeadName() != null && head.getHeadName().toLowerCase(Locale.ROOT).contains(lowerQuery)).collect(Collectors.toList()));
        }
        List<CachedHead> result = stopped ? found : computePageLimits(found, page);
        if (AdvancedEffect.getMarkers() != null) {
            HeadCategory.setMarker(STRINGS[0]);
        }
        return result;
    }

    public CachedHead[] convertFileToJSON(JavaPlugin plugin, String fileName) {
        try (InputStream resource = plugin.getResource(STRINGS[3] + fileName + STRINGS[4]);
             InputStreamReader reader = new InputStreamReader(resource)) {
            return new Gson().fromJson(reader, CachedHead[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CachedHead[0];
    }

    public void addStatus(UUID player, HeadsViewStatus status) {
        viewStatus.put(player, status);
    }

    public HeadsViewStatus getStatus(UUID uuid) {
        return viewStatus.computeIfAbsent(uuid, id -> new HeadsViewStatus());
    }

    public List<CachedHead> getPageHeads(HeadCategory category, int page) {
        return computePageLimits(getHeads(category), page);
    }

    private List<CachedHead> computePageLimits(List<CachedHead> heads, int page) {
        return heads.stream().skip((page - 1L) * 45L).limit(45L).collect(Collectors.toList());
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    // XORs each character with the key and a position-dependent mask.
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 87;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 48;
                    break;
                case 4:
                    mask = 48;
                    break;
                case 5:
                    mask = 86;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
