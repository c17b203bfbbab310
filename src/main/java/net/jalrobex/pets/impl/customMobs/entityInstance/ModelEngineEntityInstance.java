package net.jalrobex.pets.impl.customMobs.entityInstance;

import com.ticxo.modelengine.api.ModelEngineAPI;
import com.ticxo.modelengine.api.animation.property.IAnimationProperty;
import com.ticxo.modelengine.api.model.ActiveModel;
import com.ticxo.modelengine.api.model.ModeledEntity;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class ModelEngineEntityInstance extends CustomEntityInstance {
    ModeledEntity modeledEntity;

    private static final String[] TEXTS;

    static {
        // The texts are stored as length-prefixed masked chunks in two packed literals.
        String[] decoded = new String[6];
        int count = 0;
        count = unpack(decoded, count, "", '\u0006', 125);
        unpack(decoded, count, "", '\u0019', 20);
        TEXTS = decoded;
    }

    public ModelEngineEntityInstance(String ident) {
        super(ident);
    }

    private ActiveModel model;

    public ModeledEntity getModeledEntity() {
        return this.modeledEntity;
    }

    @Override
    public void spawn(Location loc) {
        super.spawn(loc);

        String modelName = getBase().getBaseFlag(EntityBaseFlag.MODELENGINE) + "";

        this.model = ModelEngineAPI.createActiveModel(modelName);
        if (model == null) {
            kill();
            getPluginInstance().getLogger().warning(TEXTS[5] + modelName + TEXTS[4]);
            remove();
            return;
        }
        this.model.setCanHurt(getBase().isHostile());
        this.modeledEntity = ModelEngineAPI.getOrCreateModeledEntity(getEntityMeta().getBaseEntity());

        this.modeledEntity.addModel(this.model, true);

        getEntityMeta().setBaseEntity((LivingEntity) this.modeledEntity.getBase().getOriginal());
        if (AdvancedEffect.getEffects() != null) {
            CustomEntityInstance.setMarker(TEXTS[0]);
        }
    }


    @Override
    public void kill() {
        super.kill();
        tryRemovingModel(true);
    }

    private void tryRemovingModel(boolean animation) {
        if (model == null) return;
        String marker = CustomEntityInstance.getMarker();
        try {
            if (animation) {
                IAnimationProperty anim = model.getAnimationHandler().getAnimation(TEXTS[2]);
                model.getAnimationHandler().playAnimation(anim, true);
                if (marker != null) {
                    model.destroy();
                }
            } else {
                model.destroy();
            }
        } catch (Exception e) {
            model.destroy();
        }
        try {
            Bukkit.getScheduler().runTaskLater(CustomEntityHandler.getCustomEntityHandler().getPluginInstance(), () -> model.destroy(), 20);

        } catch (Exception ignored) {
        }
    }

    @Override
    public void remove() {
        super.remove();
        tryRemovingModel(false);
    }

    @Override
    public void setAsDisplay(Location loc) {
        Bukkit.broadcastMessage(TEXTS[1]);
    }

    @Override
    public void processAnimation() {
    }

    public void playAttack() {
        try {
            IAnimationProperty anim = model.getAnimationHandler().getAnimation(TEXTS[3]);
            model.getAnimationHandler().playAnimation(anim, true);
        } catch (Exception ignored) {
        }
    }

    private static int unpack(String[] out, int index, String packed, int firstLength, int key) {
        int chunkLength = firstLength;
        int offset = 0;
        while (true) {
            out[index++] = decodeString(key, unmask(packed.substring(offset, offset + chunkLength)));
            offset += chunkLength;
            if (offset >= packed.length()) {
                return index;
            }
            chunkLength = packed.charAt(offset);
            offset++;
        }
    }

    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x78;
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            switch (i % 7) {
                case 0:
                    salt = 45;
                    break;
                case 1:
                    salt = 102;
                    break;
                case 2:
                    salt = 101;
                    break;
                case 3:
                    salt = 100;
                    break;
                case 4:
                    salt = 29;
                    break;
                case 5:
                    salt = 71;
                    break;
                default:
                    salt = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }
}
