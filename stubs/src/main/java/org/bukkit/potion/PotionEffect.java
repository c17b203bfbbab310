// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffect), written from this plug-in's calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;

    /**
     * Unlike Bukkit, which rejects a null type when the effect is built, this stub does not check
     * it, so a null type only fails later in equals or toString.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
        this(type, duration, amplifier, ambient, true);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false);
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PotionEffect)) return false;
        PotionEffect o = (PotionEffect) obj;
        return type.equals(o.type) && duration == o.duration && amplifier == o.amplifier
                && ambient == o.ambient && particles == o.particles;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(type, duration, amplifier, ambient, particles); }

    @Override
    public String toString() { return type.getName() + (ambient ? ":(" : ":") + duration + "t-x" + amplifier + (ambient ? ")" : ""); }
}
