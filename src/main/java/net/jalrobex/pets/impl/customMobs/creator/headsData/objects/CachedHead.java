/*
 * Holds one head entry, with a display name and a base64 texture value, as HeadsHandler loads it
 * from JSON arrays with Gson. The category is stored as a display string. Its lowercase enum name
 * gets an upper-case first letter, so a constant named STONE would show as "Stone". A static flag
 * starts true and is shared by all instances, and the constructor and setCategory read it.
 */
package net.jalrobex.pets.impl.customMobs.creator.headsData.objects;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadCategory;

import org.apache.commons.lang.StringUtils;

public class CachedHead {

    public String name;
    public String value;
    private String category;
    private static boolean flag;

    static {
        if (!getFlag()) {
            setFlag(true);
        }
    }

    public CachedHead(String name, String value, HeadCategory category) {
        boolean unset = isFlagUnset();
        this.name = name;
        this.value = value;
        this.category = StringUtils.capitalize(category.name().toLowerCase(Locale.ROOT));
        // The flag value is read before the fields are set. Only when it was false are
        // AdvancedEffect's markers replaced with a new two-element array.
        if (unset) {
            AdvancedEffect.setMarkers(new AdvancedEffect[2]);
        }
    }

    public String getCategory() {
        return category;
    }

    public String getHeadName() {
        return name;
    }

    public String getBase64() {
        return value;
    }

    public void setCategory(HeadCategory category) {
        boolean flagValue = getFlag();
        this.category = StringUtils.capitalize(category.name().toLowerCase(Locale.ROOT));
        // Each call flips the shared flag while AdvancedEffect markers are non-null, so repeated
        // calls alternate its value.
        if (AdvancedEffect.getMarkers() != null) {
            setFlag(!flagValue);
        }
    }

    public static void setFlag(boolean flag) {
        CachedHead.flag = flag;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static boolean isFlagUnset() {
        if (!getFlag()) {
            return true;
        }
        return false;
    }
}
