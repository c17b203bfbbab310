package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import java.text.DecimalFormat;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.util.EulerAngle;

public class PartOffset {

    private double x = 0, y = 0, z = 0;
    private boolean modified = false;
    private EulerAngle euler;
    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[9];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0003';
        int position = -1;
        outer:
        while (true) {
            int key = 109;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 21;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                pass = 0;
            }
        }
    }

    public PartOffset() {
        this.euler = new EulerAngle(0, 0, 0);
    }

    public PartOffset(EulerAngle euler) {
        this.euler = euler;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public EulerAngle getEuler() {
        return euler;
    }

    public void setX(double x) {
        this.x = x;

        setModified();
    }

    public void setY(double y) {
        this.y = y;

        setModified();
    }

    public void setZ(double z) {
        this.z = z;

        setModified();
    }
    private void updateEuler() {
        this.euler = new EulerAngle(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z));
    }

    public boolean isModified() {
        return modified;
    }

    private void setModified() {
        modified = true;

        updateEuler();
    }

    public String getEulerString() {
        PartType.getGuard();
        String s = (STRINGS[0] + format(Math.toDegrees(euler.getX())) +
                STRINGS[7] + format(Math.toDegrees(euler.getY())) +
                STRINGS[1] + format(Math.toDegrees(euler.getZ())));
        if(AdvancedEffect.getGuard() != null) {
            PartType.setGuard(STRINGS[6]);
        }
        return s;
    }

    public String getEulerStringRotation() {
        String guard = PartType.getGuard();
        String s = (STRINGS[4] + format(Math.toDegrees(euler.getX())) +
                STRINGS[8] + format(Math.toDegrees(euler.getY())) +
                STRINGS[2] + format(Math.toDegrees(euler.getZ())));
        if(guard == null) {
            AdvancedEffect.setGuard(new AdvancedEffect[4]);
        }
        return s;
    }

    private String format(double degrees) {
        DecimalFormat df = new DecimalFormat(STRINGS[3]);

        if(degrees == 0) return STRINGS[5];

        return df.format(degrees);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x65;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 20;
                    break;
                case 4:
                    mask = 85;
                    break;
                case 5:
                    mask = 29;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
