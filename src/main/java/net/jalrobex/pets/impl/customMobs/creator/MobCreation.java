package net.jalrobex.pets.impl.customMobs.creator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditItem;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditMob;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorEditPart;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorMenu;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorPartsMenu;
import net.jalrobex.pets.impl.customMobs.creator.gui.HeadsListView;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadCategory;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.creator.states.EditType;
import net.jalrobex.pets.impl.customMobs.creator.states.EditorState;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartOffset;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MobCreation {

    private String name;
    private File configFile;
    private FileConfiguration config;

    private UUID editor;
    private Player player;

    private String prefix;

    private Location displayLocation;
    private CustomEntityInstance displayedMob;
    private EditorState state;

    private ChatInputRequest chatRequest = null;

	
	public MobCreation(String name, Player player) {
        this.displayLocation = player.getLocation().clone();
        boolean guard = isGuardFlag();
        this.displayLocation.setYaw(0);
        Vector dir = this.displayLocation.getDirection();
        dir.setY(0);
        this.displayLocation.add(dir);

        this.displayLocation = displayLocation.clone();
        this.displayLocation.add(0,0, -4);
        Location facingLocation = player.getLocation().clone();
        facingLocation.setYaw(180);
        player.teleport(facingLocation);

        this.state = new EditorState();
        state.setEditor(player.getUniqueId());

        this.editor = player.getUniqueId();
        this.name = name;
        this.player = player;

        if(name == null) {
            addChatRequest(new ChatInputRequest(player.getUniqueId(), ChatInputType.CREATE_MOB, strings[43]));
            return;
        }
        init();

        if(AdvancedEffect.getGuardMarker() == null) {
            return;
        }
        setGuardFlag(!guard);
    }

    private void init() {
        this.prefix = strings[28] + name + strings[31];


        File dataFolder = CustomEntityHandler.getCustomEntityHandler().getPluginInstance().getDataFolder();
        configFile = new File(dataFolder, strings[57] + name + strings[37]);
        if (!isInsideFolder(dataFolder, configFile)) {
            this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[38]));
            return;
        }
        this.config = new YamlConfiguration();
        if (!configFile.exists()) {
            this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[33]));
            createDefaults:
            {
                for (EntityBaseFlag baseFlag : EntityBaseFlag.values()) {
                    this.config.set(strings[53] + baseFlag.name().toLowerCase(Locale.ROOT), baseFlag.getDef());
                    if(isGuardFlag()) {
                        break createDefaults;
                    }
                }

                this.config.set(strings[42], strings[14]);
                this.config.set(strings[54], 0);
                this.config.set(strings[51], 0);
                this.config.set(strings[50], 0);
                this.config.set(strings[35], false);
                this.config.set(strings[5], strings[47]);
                this.config.set(strings[0], false);
                this.config.set(strings[7], strings[21]);

                try {
                    configFile.createNewFile();
                } catch (Exception e) {
                    this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[38]));
                    e.printStackTrace();
                    return;
                }
            }

            try {
                this.config.save(configFile);
            } catch (Exception e) {
                this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[12]));
                e.printStackTrace();
                return;
            }
            this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[41]));
            CustomEntityHandler
                    .getCustomEntityHandler()
                    .loadMobFile(configFile, null, null);
            this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[56]));
        }

        this.player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[8]));
        displayMob();

        if(displayedMob != null)
            Bukkit.getScheduler().runTaskLater(CustomEntityHandler.getCustomEntityHandler().getPluginInstance(),
                    () ->
                    openEditor(player), 5);

    }

    private static boolean isInsideFolder(File base, File file) {
        try {
            return file.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }

    private void disableMoveEditor() {
        getState().setMovePartEditor(false);
        for (int i = 0; i < 9; i++) {
            player.getInventory().clear(i);
            if(isGuardFlag()) {
                return;
            }
        }
        player.updateInventory();
    }


    public void openEditor(Player player) {
        if(hasChatRequest()) {
            this.chatRequest = null;
        }
        if(getState().isEditingMoving()) {
            disableMoveEditor();
        }
        if(getState().getPart() == null) {
            CreatorEditMob.open(player);
            if(!isGuardFlag()) {
                return;
            }
        }
        if(getState().getEditType() == EditType.SKIN) {
            CreatorEditItem.open(player);
            if(!isGuardFlag()) {
                return;
            }
        }
        if(getState().getEditType() != EditType.IDLE) {
            CreatorEditPart.open(player);
            if(!isGuardFlag()) {
                return;
            }
        }
        CreatorPartsMenu.open(player);
    }
	
	
	private void displayMob() {
        if(this.displayedMob != null) {
            this.displayedMob.kill();
            this.displayedMob.remove();
        }

        if(MinecraftVersion.isNew()) {
            this.displayLocation.getWorld()
                    .spawnParticle(
                            Particle.PORTAL,
                            displayLocation.clone()
                                    .add(0, 1, 0),
                            5);
        }

        this.displayedMob = CustomEntityHandler
                .getCustomEntityHandler()
                .spawnEntity(displayLocation.clone(), this.name);

        if(this.displayedMob == null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + strings[4]));
            return;
        }

        Bukkit.getScheduler().runTask(CustomEntityHandler.getCustomEntityHandler().getPluginInstance(), () -> {
            this.displayedMob.move();
            this.displayedMob.setAsDisplay(null);
            if(this.getState().getPart() != null) {
                this.getState().setPart(this.getState().getPart());
            }
        });


    }

    public void stop() {
	    try {
            disableMoveEditor();
            if(MinecraftVersion.isNew()) {
                this.displayLocation.getWorld()
                        .spawnParticle(
                                Particle.SMOKE_LARGE,
                                this.displayLocation.clone()
                                        .add(0, 1, 0),
                                5);
            }
        }catch (Exception e) {
	        throw e;
        }
	    try {
            this.displayedMob.remove();
        }catch (Exception e) {
	        e.printStackTrace();
        }
    }

    public CustomEntityInstance getDisplayedMob() {
        return displayedMob;
    }

    public EditorState getState() {
        return state;
    }

    public EntityBase getMob() {
	    return CustomEntityHandler.getCustomEntityHandler().getBase(name);
    }

	public void addChatRequest(ChatInputRequest request) {
	    this.chatRequest = request;
	    chatRequest.init();
    }

    public boolean hasChatRequest() {
	    return chatRequest != null;
    }

    public Player getPlayer() {
	    return Bukkit.getPlayer(editor);
    }

    public void fulfillChatRequest(String input) {
        new BukkitRunnable() {
            private static final String[] requestStrings;

            // Decodes the string table used by the chat request handling.
            static {
                String[] decoded = new String[15];
                int count = 0;
                String source = "";
                int length = "".length();
                char chunkLength = '\u0006';
                int index = -1;
                outer:
                while (true) {
                    int key = 2;
                    index++;
                    String chunk = source.substring(index, index + chunkLength);
                    int pass = -1;
                    while (true) {
                        String value = decodeRequestString(key, toRequestXorChars(chunk));
                        switch (pass) {
                            case 0:
                                decoded[count++] = value;
                                if ((index += chunkLength) < length) {
                                    chunkLength = source.charAt(index);
                                    break;
                                }
                                requestStrings = decoded;
                                break outer;
                            default:
                                decoded[count++] = value;
                                if ((index += chunkLength) < length) {
                                    chunkLength = source.charAt(index);
                                    continue outer;
                                }
                                source = "";
                                length = "".length();
                                chunkLength = 'C';
                                index = -1;
                                break;
                        }
                        key = 124;
                        index++;
                        chunk = source.substring(index, index + chunkLength);
                        pass = 0;
                    }
                }
            }

            @Override
            public void run() {
                if(input.equalsIgnoreCase(requestStrings[0])) {
                    getPlayer().sendMessage(CreatorMenu.color(requestStrings[7]));
                    openEditor(getPlayer());
                    return;
                }

                ChatInputType type = chatRequest.getType();

                switch (type) {
                    case EDIT_SETTING:
                    case EDIT_ITEM:
                    case CREATE_PART: {
                        set(type, input);
                        if(isGuardFlag()) {
                            set(ChatInputType.EDIT_ITEM, input);
                            return;
                        }
                        break;
                    }
                    case CUSTOM_SKIN: {
                        set(ChatInputType.EDIT_ITEM, input);
                        return;
                    }
                    case DELETE: {
                        if(!input.equalsIgnoreCase(requestStrings[14])) {
                            openEditor(player);
                            return;
                        }
                        String part = getState().getPart();

                        getMob()
                        .getConfig()
                        .set(requestStrings[11] + part, null);

                        getState().setPart(null);
                        getState().setEditType(EditType.IDLE);
                        getMob().reloadFile();
                        getMob().init();

                        getPlayer().sendMessage(CreatorMenu.color(requestStrings[6] + part + requestStrings[12]));
                        if(!isGuardFlag()) {
                            break;
                        }
                    }
                    case CLONE_PART: {
                        clonePart:
                        {
                            if(input.length() < 2 || input.length() > 64) {
                                getPlayer().sendMessage(CreatorMenu.color(requestStrings[10]));
                                if(!isGuardFlag()) {
                                    break;
                                }
                            }

                            if(getState().getPart().equalsIgnoreCase(input) || getMob().getConfig().isConfigurationSection(requestStrings[11] + input)) {
                                getPlayer().sendMessage(CreatorMenu.color(requestStrings[5]));
                                if(!isGuardFlag()) {
                                    break;
                                }
                            }

                            for (String key : getMob().getConfig()
                                    .getConfigurationSection(requestStrings[11] + getState().getPart())
                                    .getKeys(false)) {
                                getMob().getConfig().set(requestStrings[11] + input+ ""+key,
                                        getMob().getConfig().get(requestStrings[11] + getState().getPart()+ ""+key));
                                if(isGuardFlag()) {
                                    break clonePart;
                                }
                            }

                            getState().setPart(null);
                            getMob().reloadFile();
                            getMob().init();

                            getState().setPart(input);

                            getPlayer().sendMessage(CreatorMenu.color(requestStrings[3] + input + requestStrings[8]));
                            openEditor(player);
                        }
                        if(!isGuardFlag()) {
                            break;
                        }
                    }
                    case CREATE_MOB: {
                        if(input.length() < 2 || input.length() > 64) {
                            getPlayer().sendMessage(CreatorMenu.color(requestStrings[10]));
                            if(!isGuardFlag()) {
                                break;
                            }
                        }
                        MobCreation.this.name = input;
                        init();

                        if(!isGuardFlag()) {
                            break;
                        }
                    }
                    case SEARCH_HEAD: {
                        CustomEntityHandler
                        .getHeadsHandler()
                        .getStatus(player.getUniqueId())
                        .setViewingCategory(HeadCategory.SEARCH)
                        .setQuery(input)
                        .setCurrentPage(1);
                        HeadsListView.open(player);

                        if(!isGuardFlag()) {
                            break;
                        }
                    }
                    case EDIT_NAME: {
                        renamePart:
                        {
                            if(input.length() < 2 || input.length() > 64) {
                                getPlayer().sendMessage(CreatorMenu.color(requestStrings[10]));
                                if(!isGuardFlag()) {
                                    break;
                                }
                            }
                            FileConfiguration config = getMob().getConfig();

                            if(getState().getPart().equalsIgnoreCase(input) || config.isConfigurationSection(requestStrings[11] + input)) {
                                getPlayer().sendMessage(CreatorMenu.color(requestStrings[9]));
                                if(!isGuardFlag()) {
                                    break;
                                }
                            }

                            for (String key : config
                                    .getConfigurationSection(requestStrings[11] + getState().getPart())
                                    .getKeys(false)) {
                                config.set(requestStrings[11] + input+ ""+key,
                                        config.get(requestStrings[11] + getState().getPart()+ ""+key));
                                if(isGuardFlag()) {
                                    break renamePart;
                                }
                            }
                            config.set(requestStrings[11] + getState().getPart(), null);

                            getState().setPart(null);
                            getMob().reloadFile();
                            getMob().init();

                            getState().setPart(input);

                            getPlayer().sendMessage(CreatorMenu.color(requestStrings[4] + input + requestStrings[2]));
                        }
                        if(!isGuardFlag()) {
                            break;
                        }
                    }
                    case EDIT_OFFSET: {
                        if(!isGuardFlag()) {
                            break;
                        }
                    }
                    case EDIT_ROTATION: {
	                    String part = state.getPart();
	                    EditType editType = state.getEditType();
	                    if(input.split("").length != 3) {
	                        getPlayer().sendMessage(CreatorMenu.color(requestStrings[13] + input));
	                        if(!isGuardFlag()) {
	                            break;
                            }
                        }
                        String path = requestStrings[11] + part + "" + editType.name().toLowerCase(Locale.ROOT) + requestStrings[1];
                        getMob().getConfig().set(path, input);
                        getMob().reloadFile();
                        getMob().init();
                        getPlayer().sendMessage(CreatorMenu.color(requestStrings[4] + part + requestStrings[2]));
                        
                        break;
                    }
                }
                chatRequest = null;
                displayMob();
            }

            private static String decodeRequestString(int key, char[] data) {
                for(int i0 = 0; i0 < data.length; ++i0)
                    switch(i0%7) {
                        case 0: data[i0] ^= key ^ 115; break;
                        case 1: data[i0] ^= key ^ 32; break;
                        case 2: data[i0] ^= key ^ 78; break;
                        case 3: data[i0] ^= key ^ 79; break;
                        case 4: data[i0] ^= key ^ 77; break;
                        case 5: data[i0] ^= key ^ 94; break;
                        default: data[i0] ^= key ^ 16;
                    }
                return new String(data).intern();
            }

            private static char[] toRequestXorChars(String string) {
                char[] d = string.toCharArray();
                if(d.length < 2) d[0] ^= 16;
                return d;
            }
        }.runTask(CustomEntityHandler.getCustomEntityHandler().getPluginInstance());

	    }

    public void setItem(String input, Material material, int data, int modelData) {
        String part = getState().getPart();
        EditType editType = getState().getEditType();

        String path = strings[27] + part + "" + editType.name().toLowerCase(Locale.ROOT) + strings[16];

    }

    public void set(ChatInputType type, Object input) {
        String part = state.getPart();

        String key = null;

        boolean set = true;
        boolean reload = true;
        boolean message = true;
        boolean display = true;

        switch (type) {
            case EDIT_SETTING: {
                EntityBaseFlag baseFlag = getState().getBaseFlag();
                input = baseFlag.parseInput(input);

                if(input == null) {
                    getPlayer().sendMessage(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',   strings[10] + input + strings[48]));
                    return;
                }

                key = strings[53] + baseFlag.name().toLowerCase(Locale.ROOT);
                message = false;
                break;
            }
            case MINI: {
                key = strings[27]+part+strings[29];
                break;
            }
            case CREATE_PART: {
                set = false;
                if(getMob().getConfig().isConfigurationSection(strings[27]+ input)) {
                    getPlayer().sendMessage(CreatorMenu.color(strings[13]));
                    return;
                }

                getMob().getConfig().set(strings[27]+ input+strings[22], 0);
                getMob().getConfig().set(strings[27]+ input+strings[6], 0);
                getMob().getConfig().set(strings[27]+ input+strings[45], 0);

                getMob().getConfig().set(strings[27]+ input+strings[18], true);
                getMob().getConfig().set(strings[27]+ input+strings[2], strings[47]);
                getMob().getConfig().set(strings[27]+ input+strings[29], false);
                getMob().getConfig().set(strings[27]+ input+strings[34], strings[9]);

                Object partName = input;

                Bukkit.getScheduler().runTaskLater(CustomEntityHandler.getCustomEntityHandler().getPluginInstance(), () -> {
                    getState().setPart((String) partName);
                    CreatorPartsMenu.open(player);
                }, 10);

                part = input.toString();
                if(!isGuardFlag()) {
                    break;
                }
            }
            case EDIT_ITEM: {
                String presumedMaterial = input.toString();
                if(presumedMaterial.length() < 64) {
                    try {
                        presumedMaterial = Arrays.stream(input.toString().split(" ")).filter(in -> in.startsWith(strings[19])).findAny().get().split("")[1];
                    }catch (Exception ignored) {}
                    Material material = Material.matchMaterial(presumedMaterial);
                    if(material == null) {
                        getPlayer().sendMessage(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',   strings[32] + input + strings[36]));
                        return;
                    }
                }

                PartType partType = PartType.valueOf(getState().getEditType().name());
                key = strings[27] + part + "" + partType.getArmorType().name().toLowerCase(Locale.ROOT) + strings[3];
                break;
            }
            case EDIT_SKIN: {
                PartType partType = PartType.valueOf(getState().getEditType().name());
                key = strings[27] + part + "" + partType.getArmorType().name().toLowerCase(Locale.ROOT) + strings[3];
                break;
            }
            case SAVE_SKIN: {
                key = strings[49] + (getMob().getSkinMap().size()+1);
                break;
            }
            case VISIBLE: {
                key = strings[27]+part+strings[18];
                break;
            }
            case EDIT_MOVE: {
                String[] parts = ((String) input).split("");
                key = strings[27]+ part+""+parts[0];
                input = Float.parseFloat(parts[1]);
                break;
            }
        }

        try {
            if(set && key != null)
                getMob().getConfig().set(key, input);
        }catch (Exception e) {
            throw e;
        }

        try {
            if(reload) {
                getMob().reloadFile();
                getMob().init();
            }
        }catch (Exception e) {
            throw e;
        }

        try {
            if(message) {
                getPlayer().sendMessage(CreatorMenu.color(strings[30] + part + strings[44]));
            }
        }catch (Exception e) {
            throw e;
        }
        try {
            if(display) {
                displayMob();
            }
        }catch (Exception e) {
            throw e;
        }

        try {
            if (type.equals(ChatInputType.EDIT_MOVE)) {
                showMovingInfo();
                if(!isGuardFlag()) {
                    return;
                }
            }
        }catch (Exception e) {
            throw e;
        }
        try {
            if (type.equals(ChatInputType.EDIT_SETTING)) {
                getPlayer().sendMessage(CreatorMenu.color(strings[40] + getState().getBaseFlag().getName() + strings[44]));
                openEditor(player);
            }
        }catch (Exception e) {
            throw e;
        }
    }

    public void showMovingInfo() {
	    String value = NBTapi.get(strings[46], player.getItemInHand());
	    if(value == null)
	        return;
	    String symbol = value.split("")[0];
	    if(symbol == null || symbol.isEmpty() || symbol.equalsIgnoreCase(" "))
	        return;

        PartOffset offset = getMob().getPart(getState().getPart()).getOffset(PartType.BODY);

        int direction = -1;
        switch (symbol.hashCode()) {
            case -677145915:
                if(!symbol.equals(strings[26])) {
                    break;
                }
                direction = 0;
                if(isUnguarded()) {
                    break;
                }
            case 2121976803:
                if(!symbol.equals(strings[11])) {
                    break;
                }
                direction = 1;
                if(isUnguarded()) {
                    break;
                }
            case 3739:
                if(!symbol.equals(strings[1])) {
                    break;
                }
                direction = 2;
                if(isUnguarded()) {
                    break;
                }
            case 3089570:
                if(!symbol.equals(strings[52])) {
                    break;
                }
                direction = 3;
                if(isUnguarded()) {
                    break;
                }
            case 3317767:
                if(!symbol.equals(strings[39])) {
                    break;
                }
                direction = 4;
                if(isUnguarded()) {
                    break;
                }
            case 108511772:
                if(symbol.equals(strings[20])) {
                    direction = 5;
                }
                break;
        }

        String coordinate = null;
        double offsetCoordinate = 0;

        switch (direction) {
            case 0:
            case 1: {
                coordinate = strings[17];
                offsetCoordinate = offset.getX();
                if(isUnguarded()) {
                    break;
                }
            }
            case 2:
            case 3: {
                coordinate = strings[23];
                offsetCoordinate = offset.getY();
                if(isUnguarded()) {
                    break;
                }
            }
            case 4:
            case 5: {
                coordinate = strings[25];
                offsetCoordinate = offset.getZ();
                if(isUnguarded()) {
                    break;
                }
            }
            default: {
                throw new NullPointerException(strings[24] + symbol + strings[15] + value + "");
            }
        }

        if(MinecraftVersion.isNew()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    new TextComponent(CreatorMenu.color(String.format(strings[55], coordinate, offsetCoordinate))));
            if(!isGuardFlag()) {
                return;
            }
        }
        player.sendMessage(CreatorMenu.color(String.format(strings[55], coordinate, offsetCoordinate)));
    }

    public static boolean isGuardFlag() {
        return guardFlag;
    }

    public static void setGuardFlag(boolean guardFlag) {
        MobCreation.guardFlag = guardFlag;
    }
    private static boolean guardFlag;
    public static boolean isUnguarded() {
        return ! isGuardFlag();
    }

    private static final String[] strings;

    // Decodes the string table.
    static {
        String[] decoded = new String[58];
        int count = 0;
        String source = "";
        int length = "".length();
        char chunkLength = '\u000f';
        setGuardFlag(false);
        int index = -1;
        outer:
        while (true) {
            int key = 71;
            index++;
            String chunk = source.substring(index, index + chunkLength);
            int pass = -1;
            while (true) {
                String value = decode(key, toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = source.charAt(index);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = source.charAt(index);
                            continue outer;
                        }
                        source = "";
                        length = "".length();
                        chunkLength = '\u0019';
                        index = -1;
                        break;
                }
                key = 78;
                index++;
                chunk = source.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

    private static String decode(int key, char[] data) {
        for(int i0 = 0; i0 < data.length; ++i0)
            switch(i0%7) {
                case 0: data[i0] ^= key ^ 64; break;
                case 1: data[i0] ^= key ^ 10; break;
                case 2: data[i0] ^= key ^ 81; break;
                case 3: data[i0] ^= key ^ 82; break;
                case 4: data[i0] ^= key ^ 115; break;
                case 5: data[i0] ^= key ^ 77; break;
                default: data[i0] ^= key ^ 45;
            }
        return new String(data).intern();
    }

    private static char[] toXorChars(String string) {
        char[] d = string.toCharArray();
        if(d.length < 2) d[0] ^= 45;
        return d;
    }
}
