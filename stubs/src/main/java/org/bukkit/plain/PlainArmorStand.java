// Plain working ArmorStand for the Bukkit stand-in: base plate and visibility; worn items go to its equipment.
package org.bukkit.plain;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class PlainArmorStand extends PlainLivingEntity implements ArmorStand {
    private boolean basePlate = true;
    private boolean visible = true;

    public PlainArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location, 1.7775, 0.7);
    }

    @Override
    public void setHelmet(ItemStack item) { getEquipment().setHelmet(item); }

    @Override
    public void setItemInHand(ItemStack item) { getEquipment().setItemInMainHand(item); }

    @Override
    public void setChestplate(ItemStack item) { getEquipment().setChestplate(item); }

    @Override
    public void setLeggings(ItemStack item) { getEquipment().setLeggings(item); }

    @Override
    public void setBoots(ItemStack item) { getEquipment().setBoots(item); }

    /**
     * Poses are dropped here; Bukkit stores them on the stand.
     */
    @Override
    public void setHeadPose(EulerAngle pose) { }

    @Override
    public void setLeftArmPose(EulerAngle pose) { }

    @Override
    public void setRightArmPose(EulerAngle pose) { }

    @Override
    public void setLeftLegPose(EulerAngle pose) { }

    @Override
    public void setRightLegPose(EulerAngle pose) { }

    @Override
    public boolean hasBasePlate() { return basePlate; }

    @Override
    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }

    @Override
    public boolean isVisible() { return visible; }

    @Override
    public void setVisible(boolean visible) { this.visible = visible; }

    /**
     * Arms and small size are ignored here, unlike Bukkit, which changes the stand.
     */
    @Override
    public void setArms(boolean arms) { }

    @Override
    public void setSmall(boolean small) { }
}
