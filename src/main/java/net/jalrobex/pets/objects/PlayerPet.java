package net.jalrobex.pets.objects;

import java.util.Optional;
import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.abilities.custom.PetTrigger;
import net.jalrobex.pets.api.events.PetDespawnEvent;
import net.jalrobex.pets.api.events.PetSpawnEvent;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.customMobs.utils.CustomFollow;
import net.jalrobex.pets.listeners.pets.ForceRegionSpawn;
import net.jalrobex.pets.users.PetUserData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PlayerPet extends RideablePet {

    private final UUID owner;
    private final Optional<Player> playerInstance;
    private CustomEntityInstance pet = null;
    private boolean active;
    private int followDistance,
                teleportDistance;
    private String skin;
    private Location lastLoc;
    private int level;
    private boolean sitting;
    private double mobSpeed;

    public PlayerPet(UUID uuid) {
        super(Bukkit.getPlayer(uuid), null);
        active = false;
        skin = messages[0];
        lastLoc = null;
        sitting = false;
        mobSpeed = 0;
        this.owner = uuid;
        this.playerInstance = Optional.ofNullable(Bukkit.getPlayer(owner));
    }

    public PlayerPet(UUID uuid, String petName) {
        super(Bukkit.getPlayer(uuid), null);
        active = false;
        skin = messages[0];
        lastLoc = null;
        sitting = false;
        mobSpeed = 0;
        this.owner = uuid;
        this.playerInstance = Optional.ofNullable(Bukkit.getPlayer(owner));
        this.level = Core.getUserDataHandler().getUserData(owner).getConfig().getInt(messages[9] + petName, 1);
    }

    public CustomEntityInstance getPet() {
        return pet;
    }

    public UUID getBaseEntityUUID() {
        return getPet().getEntityMeta().getBaseEntity().getUniqueId();
    }

    public void setPet(CustomEntityInstance pet) {
        this.pet = pet;
        active = true;
        try {
            setRideable(pet.getEntityMeta().getTopArmorStand());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setRideablePet(this);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;

        PetUserData userData = Core.getUserDataHandler().getUserData(this.owner);
        userData.getConfig().set(messages[9] + this.pet.getBase().getName(), this.level);
        userData.saveAsync();

        updateName();
        reactivateEffects();
    }

    public void tick() {
        if(!active) return;

        Player p = this.playerInstance.orElse(null);

        if(pet == null) throw new NullPointerException(messages[5] + owner.toString());
        if(p == null) throw new NullPointerException(messages[6] + owner.toString());

        Location playerLoc = p.getLocation();

        if(pet.getEntityMeta().getBaseEntity() == null) {
            spawn(playerLoc, this.pet.getBase().getName());
            // spawn returns early in a blocked world: the pet stays gone, and the sweep drops it
            if(pet.getEntityMeta().getBaseEntity() == null) {
                active = false;
                return;
            }
        }

        Location petLoc = pet.getEntityMeta().getBaseEntity().getLocation();

        LivingEntity metaLivingEntity = pet.getEntityMeta().getBaseEntity();

        if(this.mobSpeed == 0) {
            this.mobSpeed = metaLivingEntity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue();
        }

        if(this.pet.getBase().isVanillaMob() && metaLivingEntity instanceof Monster) {
            ((Monster) metaLivingEntity).setTarget(null);
        }

        if(isSitting()) return;

        if(isRiding()) {
            rideTick();
            return;
        }

        if(!playerLoc.getWorld().getName().equalsIgnoreCase(petLoc.getWorld().getName())) {
            teleportPetCloser();
            return;
        }

        double distance = playerLoc.distanceSquared(petLoc);

        if(distance > teleportDistance) {
            if(teleportPetCloser()) return;
        }

        if(distance > followDistance) {
            AttributeInstance mobSpeedAttribute = metaLivingEntity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
            if(distance > (followDistance * 7)) {
                mobSpeedAttribute.setBaseValue(this.mobSpeed * 1.5);
            } else {
                if (mobSpeedAttribute.getValue() != mobSpeed) {
                    mobSpeedAttribute.setBaseValue(this.mobSpeed);
                }
            }
            CustomFollow.follow(metaLivingEntity, p);
        } else {
            CustomFollow.follow(metaLivingEntity, null);
            metaLivingEntity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0f);
        }
    }

    public void rideTick() {
        if(!isRiding()) return;

        super.ridingTick();

        controlRiding();
    }

    @Override
    public void startRiding() {
        super.startRiding();
    }

    @Override
    public void stopRiding() {
        super.stopRiding();
    }

    @Override
    public boolean isRiding() {
        return super.isRiding();
    }

    private void controlRiding() {
        if(!isRiding()) return;

        LivingEntity metaLivingEntity = this.pet.getEntityMeta().getBaseEntity();

        if(metaLivingEntity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue() != mobSpeed) {
            metaLivingEntity.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(this.mobSpeed);
        }

        CustomFollow.follow(metaLivingEntity, super.getRideTarget());

        metaLivingEntity.removePotionEffect(PotionEffectType.SLOW);

        moveToPos(pet.getEntityMeta().getTopArmorStand(), getPet().getEntityMeta().getBaseEntity().getLocation().clone().add(0,getPet().getBase().getNameTagHeight(),0));
    }

    private boolean teleportPetCloser() {
        Location playerLoc = this.playerInstance.get().getLocation();
        Location highestLoc = getHighestPoint(playerLoc);

        if(Core.getInstance().getConfig().getStringList(messages[4]).contains(playerLoc.getWorld().getName())) {
            remove();
            return true;
        }

        if(highestLoc.getY() < playerLoc.getY()) {
            double highestDistance = highestLoc.distanceSquared(playerLoc);

            if(highestDistance > 100) { // 10 blocks
                double closest = highestDistance;
                Location closestLoc = highestLoc;

                for (int x = -5; x < 6; x++) {
                    for (int z = -5; z < 6; z++) {
                        Location candidateLoc = getHighestPoint(playerLoc.clone().add(x, 0,z));
                        double candidateDistance = candidateLoc.distanceSquared(playerLoc);
                        if(candidateDistance < closest) {
                            closest = candidateDistance;
                            closestLoc = candidateLoc;
                        }
                    }
                }
                highestLoc = closestLoc;
                if(closest >= highestDistance) {
                    return false;
                }
            }
            pet.getEntityMeta().getBaseEntity().teleport(highestLoc);
            return true;
        }

        pet.getEntityMeta().getBaseEntity().teleport(playerLoc);

        return true;
    }

    private Location getHighestPoint(Location location) {
        return location.getWorld().getHighestBlockAt(location).getLocation();
    }

    public void remove() {
        PetDespawnEvent event = new PetDespawnEvent(this.playerInstance.get(), this);
        Bukkit.getPluginManager().callEvent(event);
        PetTrigger.getInstance().trigger(this.playerInstance.get(), true);
        if(isActive()) {
            pet.kill();
        }
        playerInstance.ifPresent(p -> {
            p.sendMessage(Core.getLocaleHandler().getString(messages[7]).replace(messages[11], pet.getBase().getName()));
        });

        active = false;
    }

    public void spawn(Location loc, String name) {
        if(Core.getInstance().getConfig().getStringList(messages[4]).contains(loc.getWorld().getName())) {
            playerInstance.ifPresent(p -> {
                p.sendMessage(Core.getLocaleHandler().getString(messages[7]).replace(messages[11], Core.getEntityHandler().getBase(name).getName()));
            });
            PetTrigger.getInstance().trigger(this.playerInstance.get(), true);
            return;
        }

        UUID uuid = playerInstance.get().getUniqueId();

        String preferredPack =  Core.getUserDataHandler().getUserData(uuid).getSelectedSkin(name);

        if(Core.getEntityHandler().getBase(name).isSkinPack(preferredPack)) {
            this.setSkinPack(preferredPack);
        }

        ForceRegionSpawn.force = true;
        pet = Core.getEntityHandler().spawnEntity(loc, name, preferredPack);
        ForceRegionSpawn.force = false;
        if(!isActive()) {
            PetSpawnEvent event = new PetSpawnEvent(this.playerInstance.get(), this);
            Bukkit.getPluginManager().callEvent(event);

            playerInstance.ifPresent(p -> {
                p.sendMessage(Core.getLocaleHandler().getString(messages[1]).replace(messages[11], pet.getBase().getName()));
            });
            PetTrigger.getInstance().trigger(this.playerInstance.get(), false);
        }

        setPet(pet);
        double baseDistance = (int) Math.round(Math.pow(pet.getBase().getOpd(), 2));
        followDistance = (int) (baseDistance + Math.pow(Core.getInstance().getConfig().getInt(messages[3], 2), 2));
        teleportDistance = (int) Math.pow(Core.getInstance().getConfig().getInt(messages[8], 16), 2);

        updateName();

        active = true;
    }


    private void reactivateEffects() {
        PetTrigger.getInstance().trigger(this.playerInstance.get(), true);
        PetTrigger.getInstance().trigger(this.playerInstance.get(), false);
    }

    public UUID getOwner() {
        return playerInstance.get().getUniqueId();
    }

    public void updateName() {
        String name = Core.getPetNamesHandler().getName(this.playerInstance.get(), pet.getBase().getName());

        if(pet.getEntityMeta() == null || pet.getEntityMeta().getTopArmorStand() == null) {
            return;
        }

        pet.getEntityMeta().getTopArmorStand().setCustomName(name);
        pet.getEntityMeta().getTopArmorStand().setCustomNameVisible(true);
    }

    public boolean isActive() {
        return this.active;
    }

    public void hideName() {
        pet.getEntityMeta().getTopArmorStand().setCustomNameVisible(false);
    }

    public void setSkinPack(String skin) {
        this.skin = skin;
    }


    public void respawn() {
        Location loc = this.playerInstance.get().getLocation();
        if(isActive()) {
            loc = pet.getEntityMeta().getBaseEntity().getLocation().clone();
            try {
                pet.kill();
            } catch (Exception ex) {}
        }
        spawn(loc, pet.getBase().getName());
    }



    public boolean isSitting() {
        return sitting;
    }

    public PlayerPet setSitting(boolean sitting) {
        this.sitting = sitting;

        Player player = this.playerInstance.get();

        if(sitting) {
            player.sendMessage(Core.getLocaleHandler().getString(messages[13], messages[12]));
        } else {
            player.sendMessage(Core.getLocaleHandler().getString(messages[2], messages[10]));
        }
        return this;
    }

    private static final String[] messages;

    // Decodes the encoded string table used by this class
    static {
        String[] decoded = new String[14];
        int index = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u0007';
        int pos = -1;
        outer: while (true) {
            int key = 117;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = ""
                                .length();
                        chunkLength = '#';
                        pos = -1;
                        break;
                }
                key = 54;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        messages = decoded;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x40;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 11;
                    break;
                case 5:
                    mask = 76;
                    break;
                default:
                    mask = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
