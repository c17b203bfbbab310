/*
 * Lets a player ride a pet entity while an invisible armor stand, kept five blocks ahead of the
 * player's eyes, acts as the ride target. The constructor resolves two methods by reflection, and
 * moveToPos chains them to set an entity's position and rotation. startRiding fires a start event
 * and, unless it is cancelled, spawns the target and mounts the player. ridingTick must then be
 * called repeatedly: it keeps the target in place and ends the ride once the rideable has no
 * passenger. A static lock shared by every instance is read by startRiding and stopRiding.
 */
package net.jalrobex.pets.objects;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.jalrobex.pets.api.events.PlayerStartRidingPetEvent;
import net.jalrobex.pets.api.events.PlayerStopRidingPetEvent;
import net.jalrobex.pets.impl.utils.nbt.backend.NBTEntity;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class RideablePet {
    private final Player player;
    private final Method[] methods;
    private LivingEntity rideable;
    private PlayerPet pet;
    private boolean riding = false;
    /**
     * Static, so one lock value applies to every RideablePet at once.
     */
    private static boolean ridingLocked = false;
    private LivingEntity rideTarget;

    /**
     * Filled once at class load; index 0 is an older-version method name, 1 and 2 are NBT keys, 3
     * is a class-name suffix and 4 is a method name.
     */
    private static final String[] reflectionNames;

    static {
        String[] names = new String[5];
        // The first call fills slots from 0 and returns the next free slot, where the second call
        // continues.
        int count = decodeInto(names, 0, "", '\u0013', 104);
        decodeInto(names, count, "", '\u0013', 14);
        reflectionNames = names;
    }

    public RideablePet(Player player, LivingEntity rideable) {
        this.player = player;
        this.rideable = rideable;
        // The supplier runs immediately. If any lookup throws, the stack trace is printed and
        // methods stays null; moveToPos then fails inside its own catch and only prints.
        this.methods = (Method[]) ((Supplier) () -> {
            try {
                // The class name is the server implementation's package plus a suffix, and element
                // 0 is a method on it that takes no arguments.
                Method method = Class.forName(Bukkit.getServer().getClass().getPackage().getName() + reflectionNames[3]).getDeclaredMethod(reflectionNames[4]);
                // Both branches look up a method on element 0's return type that takes three
                // doubles and two floats, matching the x, y, z, yaw and pitch passed in moveToPos;
                // only the looked-up name depends on the version.
                if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_18_R1)) {
                    return new Method[]{method, method.getReturnType().getDeclaredMethod("", Double.TYPE, Double.TYPE, Double.TYPE, Float.TYPE, Float.TYPE)};
                } else {
                    return new Method[]{method, method.getReturnType().getDeclaredMethod(reflectionNames[0], Double.TYPE, Double.TYPE, Double.TYPE, Float.TYPE, Float.TYPE)};
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }).get();
    }

    public void setRideable(ArmorStand rideable) {
        this.rideable = rideable;
    }

    public PlayerPet getRideablePet() {
        return this.pet;
    }

    public void setRideablePet(PlayerPet pet) {
        this.pet = pet;
    }

    public void startRiding() {
        // The lock is read before the event fires, so a listener that changes the lock does not
        // affect this call.
        boolean couldRide = canStartRiding();
        PlayerStartRidingPetEvent event = new PlayerStartRidingPetEvent(this.player, this.pet);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            this.rideTarget = (LivingEntity) this.player.getWorld().spawnEntity(this.getLocInFrontOfEyes(), EntityType.ARMOR_STAND);
            if (this.rideTarget instanceof ArmorStand) {
                ArmorStand stand = (ArmorStand) this.rideTarget;
                stand.setVisible(false);
            }

            // On new versions an unlocked start returns early. A locked start falls through, so
            // the player is also set as passenger and the NBT flags are written.
            if (MinecraftVersion.isNew()) {
                this.rideable.addPassenger(this.player);
                this.rideTarget.setSilent(true);
                this.rideTarget.setAI(false);
                this.rideTarget.setGravity(false);
                if (couldRide) {
                    this.riding = true;
                    return;
                }
            }
            this.rideable.setPassenger(this.player);

            NBTEntity nbt = new NBTEntity(this.rideTarget);
            nbt.setByte(reflectionNames[2], (byte) 1);
            nbt.setBoolean(reflectionNames[1], true);
            this.riding = true;
        }
    }

    /**
     * The direction is a unit vector, so multiply(5) gives five blocks. For example, eyes at (0,
     * 65, 0) looking along +x give (5, 65, 0).
     */
    private Location getLocInFrontOfEyes() {
        Location loc = this.player.getEyeLocation();
        loc.add(this.player.getLocation().getDirection().multiply(5));
        return loc;
    }

    public LivingEntity getRideTarget() {
        return this.rideTarget;
    }

    public void ridingTick() {
        // Each branch uses the passenger check for its version. The ride stops only while riding
        // with no passenger; any other case, including not riding, teleports the target.
        if (this.riding && ((MinecraftVersion.isNew() && this.rideable.getPassengers().isEmpty()) || (!MinecraftVersion.isNew() && this.rideable.getPassenger() == null))) {
            this.stopRiding();
        } else {
            this.rideTarget.teleport(this.getLocInFrontOfEyes());
        }
    }

    public void stopRiding() {
        PlayerStopRidingPetEvent event = new PlayerStopRidingPetEvent(this.player, this.getRideablePet());
        Bukkit.getPluginManager().callEvent(event);
        // Unlike startRiding, the lock is read after the stop event has fired.
        boolean locked = isRidingLocked();
        // Requires a prior startRiding, since rideTarget is dereferenced and then cleared.
        this.rideTarget.remove();
        this.rideTarget = null;
        if (MinecraftVersion.isNew()) {
            this.rideable.removePassenger(this.player);
            // When locked, the new-version path also clears the passenger through the older call.
            if (locked) {
                this.rideable.setPassenger(null);
            }
        } else {
            this.rideable.setPassenger(null);
        }

        this.riding = false;
    }

    public void moveToPos(Entity entity, Location location) {
        try {
            // Element 0 is invoked on the entity with no arguments, and its result receives the
            // location's coordinates and rotation through element 1. Exceptions are printed, not
            // thrown.
            methods[1].invoke(methods[0].invoke(entity), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isRiding() {
        return this.riding;
    }

    public void setRiding(boolean riding) {
        this.riding = riding;
    }

    public static void setRidingLocked(boolean locked) {
        ridingLocked = locked;
    }

    public static boolean isRidingLocked() {
        return ridingLocked;
    }

    public static boolean canStartRiding() {
        if (!isRidingLocked()) return true;
        return false;
    }

    // Splits the data into length-prefixed chunks and stores each decoded chunk; returns the next free slot.
    private static int decodeInto(String[] target, int count, String data, char firstLength, int key) {
        // The first chunk's length comes from firstLength, and after each chunk the char at the
        // current index gives the next length. With firstLength 3, chars 0 to 2 are read, then
        // char 3 gives the length of the chunk starting at 4. The loop ends once the index reaches
        // the data length.
        int dataLength = data.length();
        char chunkLength = firstLength;
        int index = -1;
        while (true) {
            index++;
            target[count++] = decode(key, toChars(data.substring(index, index + chunkLength)));
            if ((index += chunkLength) >= dataLength) {
                return count;
            }
            chunkLength = data.charAt(index);
        }
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        // A single-char chunk gets an extra XOR with a fixed value before decode runs.
        if (chars.length < 2) {
            chars[0] ^= 0x7b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        // Each char is XORed with the key combined with a mask picked by its position modulo 7,
        // and the result is interned.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 32;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 26;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
