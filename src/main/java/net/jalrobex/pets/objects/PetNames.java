/*
 * Keeps one player's pet-id-to-name mapping in an immutable map, replacing the whole map on each
 * write instead of changing it in place.
 */
package net.jalrobex.pets.objects;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.UUID;

public class PetNames {
    private UUID player;
    private ImmutableMap<String, String> petNames;

    public PetNames(UUID uuid) {
        this.player = uuid;
        this.petNames = ImmutableMap.<String, String>builder().build();
    }

    public void setNames(HashMap<String, String> hashMap) {
        this.petNames = ImmutableMap.copyOf(hashMap);
    }

    /**
     * Copies the names into a mutable map, adds or overwrites this entry, then freezes it again;
     * copyOf rejects a null id or name.
     */
    public void setName(String petId, String name) {
        final HashMap<String, String> hashMap = new HashMap<String, String>(this.petNames);
        hashMap.put(petId, name);
        this.petNames = ImmutableMap.copyOf(hashMap);
    }

    public UUID getPlayer() {
        return this.player;
    }

    /**
     * The id must already have a name, since get returns null for unknown ids and toString then
     * throws.
     */
    public String getPetName(String petId) {
        return this.petNames.get(petId).toString();
    }
}
