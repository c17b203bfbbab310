/*
 * Maps class, method and field names to the names stored in a table keyed by message-digest
 * values, and returns the input unchanged when no entry matches or any step throws. Each public
 * method builds a lookup key from the owner's slash-separated class name and separator-delimited
 * member parts, then passes it to lookupByHash. That method hashes the key with the shared digest,
 * uses the result as a BigInteger to pick a masked string from hashedNames, and unmasks it with
 * xorWithDigest. Method and field lookups that miss on the class itself retry the same key suffix
 * under each superclass and interface, in the order getSupertypeNames collects them. All state is
 * static and shared between callers, and while digest is null every public method returns its
 * input unchanged.
 */
package net.jalrobex.pets.impl.utils;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class NameMapper {

    private static int revision;
    /**
     * Appended to a key before hashing in xorWithDigest, so the unmasking bytes differ from the
     * digest used to find the same key in hashedNames.
     */
    private static String salt;
    /**
     * Charset used to turn keys into bytes for both digests; lookupByHash swallows an
     * UnsupportedEncodingException, and its digest then covers no input bytes.
     */
    private static String charsetName;
    /**
     * Single instance reused by every lookup, which is why each use starts with reset; a null
     * value turns every public mapping method into an identity function.
     */
    private static MessageDigest digest;
    /**
     * Keys are BigIntegers equal to the signed value of a key's digest, and values are masked
     * names; loadEntries fills it from base-36 key text.
     */
    private static HashMap hashedNames;
    /**
     * Lets a parameter class contribute a fixed string to method keys in place of its
     * slash-separated name.
     */
    private static HashMap classNameOverrides;
    private static final boolean debugEnabled = false;
    /**
     * Delimiter placed between the parts of method and field keys, and after a bare class name in
     * type keys.
     */
    private static String separator;
    /**
     * Remembers each key's unmasked result, or "" for a key that had no table entry, so a key is
     * digested at most once.
     */
    private static HashMap resultCache;
    /**
     * Maps a class name from getName to the list of its supertype names, so the hierarchy walk
     * runs once per name.
     */
    private static HashMap hierarchyCache;
    /**
     * Packed strings that decryptString decodes, addressed by the index it derives from its first
     * argument.
     */
    private static final String[] encryptedStrings;
    /**
     * Parallel to encryptedStrings; a slot stays null until its string is first decoded, then
     * holds the interned result.
     */
    private static final String[] decryptedCache;

    /**
     * Decodes four packed strings with decryptString and adds every pair they contain; because
     * HashMap.put replaces, a key repeated in a later string overrides the earlier name.
     */
    private static void loadDefaultMappings(HashMap hashMap) {
        loadEntries(hashMap, decryptString(20240, -10751));
        loadEntries(hashMap, decryptString(20246, 12765));
        loadEntries(hashMap, decryptString(20243, -1194));
        loadEntries(hashMap, decryptString(20244, -3479));
    }

    /**
     * Has an empty body, so calling it leaves the map unchanged; the same holds for the other
     * initGroup methods below.
     */
    private static void initGroupB(HashMap hashMap) {
    }

    private static void initGroupC(HashMap hashMap) {
    }

    private static void initGroupD(HashMap hashMap) {
    }

    private static void initGroupE(HashMap hashMap) {
    }

    private static void initGroupF(HashMap hashMap) {
    }

    private static void initGroupG(HashMap hashMap) {
    }

    private static void initGroupH(HashMap hashMap) {
    }

    private static void initGroupI(HashMap hashMap) {
    }

    private static void initGroupJ(HashMap hashMap) {
    }

    private static void initGroupK(HashMap hashMap) {
    }

    // Entries are length-prefixed pairs: a name followed by its base-36 hash key.
    private static void loadEntries(HashMap hashMap, String str) {
        int length = str.length();
        int i = 0;
        do {
            char charAt = str.charAt(i++);
            String substring = str.substring(i, i + charAt);
            int length2 = i + substring.length();
            char charAt2 = str.charAt(length2++);
            String substring2 = str.substring(length2, length2 + charAt2);
            i = length2 + substring2.length();
            // The base-36 text must give the same signed value that new BigInteger(digest bytes)
            // produces in lookupByHash, or the entry can never be found.
            hashMap.put(new BigInteger(substring2, 36), substring);
        } while (i < length);
    }

    /**
     * Accepts a dotted name, a slash-separated name, or a descriptor with optional array
     * dimensions, and returns the mapped name in the same shape as the input.
     */
    public static String mapTypeName(String str) {
        String str2;
        if (digest == null) {
            return str;
        }
        try {
            // The index after the last '[' is both the array depth and the start of the element
            // part: "[[La.b.C;" gives 2 and "La.b.C;", while a name without '[' gives 0 and the
            // whole string.
            int lastIndexOf = str.lastIndexOf("[") + 1;
            String substring = str.substring(lastIndexOf);
            if (lastIndexOf > 0) {
                // An array of a primitive such as "[I" leaves a one-char element, which has no
                // mapping; a bare "I" has depth 0 and goes on to a normal lookup.
                if (substring.length() == 1) {
                    return str;
                }
            }
            boolean z = false;
            // Strips the L...; wrapper so the key holds only the class name, and records that the
            // wrapper has to be put back afterwards.
            if (substring.charAt(0) == 'L' && substring.charAt(substring.length() - 1) == ';') {
                z = true;
                substring = substring.substring(1, substring.length() - 1);
            }
            // 46 is '.'; keys are stored in slash form, so dots are swapped for the lookup and
            // swapped back in the result.
            boolean z2 = substring.indexOf(46) > -1;
            if (z2) {
                substring = substring.replace('.', '/');
            }
            // A type key is the class name followed by the separator alone, which keeps it apart
            // from member keys, where a member name follows the separator.
            String lookupByHash = lookupByHash(substring + separator);
            if (lookupByHash == null) {
                return str;
            }
            if (z2) {
                lookupByHash = lookupByHash.replace('/', '.');
            }
            // Rebuilds the input's shape around the mapped name: if a/b/C maps to x/Y, then
            // "[La.b.C;" becomes "[Lx.Y;" with one '[', the wrapper and dots restored.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lastIndexOf; i++) {
                sb.append('[');
            }
            if (z) {
                sb.append('L');
            }
            sb.append(lookupByHash);
            if (z) {
                sb.append(';');
            }
            str2 = sb.toString();
        } catch (Throwable th) {
            str2 = str;
        }
        return str2;
    }

    /**
     * The key is owner + sep + name + sep, followed by each parameter name and a sep: run(String)
     * on a.b.C gives "a/b/C" + sep + "run" + sep + "java/lang/String" + sep.
     */
    public static String mapMethodName(String str, Class cls, Class[] clsArr) {
        if (digest == null || cls == null) {
            return str;
        }
        try {
            String replace = cls.getName().replace('.', '/');
            StringBuilder sb = new StringBuilder();
            sb.append(separator);
            sb.append(str);
            sb.append(separator);
            // A null and an empty parameter array build the same key, which ends with the
            // separator after the name.
            if (clsArr == null || clsArr.length <= 0) {
                String sb2 = sb.toString();
                String lookupByHash = lookupByHash(replace + sb2);
                if (lookupByHash != null) {
                    return lookupByHash;
                }
                // A miss on the owner retries the same suffix under each supertype name; if none
                // matches, the caller's name is returned.
                String mapInheritedName = mapInheritedName(cls, sb2);
                return mapInheritedName == null ? str : mapInheritedName;
            }
            for (int i = 0; i < clsArr.length; i++) {
                // getMappedClassName applies classNameOverrides; for array parameters, getName
                // gives a form such as "[Ljava.lang.String;", which becomes "[Ljava/lang/String;".
                sb.append(getMappedClassName(clsArr[i]));
                sb.append(separator);
            }
            String sb22 = sb.toString();
            String lookupByHash2 = lookupByHash(replace + sb22);
            if (lookupByHash2 != null) {
                return lookupByHash2;
            }
            String mapInheritedName2 = mapInheritedName(cls, sb22);
            return mapInheritedName2 == null ? str : mapInheritedName2;
        } catch (Throwable th) {
            String str2 = str;
            return str2;
        }
    }

    /**
     * The field key is owner + sep + name with no trailing separator, so a field and a
     * parameterless method with the same name never share a key.
     */
    public static String mapFieldName(Class cls, String str) {
        String str2;
        if (digest == null || cls == null) {
            return str;
        }
        try {
            String replace = cls.getName().replace('.', '/');
            StringBuilder sb = new StringBuilder();
            sb.append(separator);
            sb.append(str);
            String sb2 = sb.toString();
            String lookupByHash = lookupByHash(replace + sb2);
            if (lookupByHash != null) {
                str2 = lookupByHash;
            } else {
                // Like methods, a field missing on its own class is looked up under each
                // superclass and interface, and the first hit wins.
                String mapInheritedName = mapInheritedName(cls, sb2);
                str2 = mapInheritedName == null ? str : mapInheritedName;
            }
            return str2;
        } catch (Throwable th) {
            // Any Throwable during the lookup returns the original field name.
            return str;
        }
    }

    // Misses are cached as "" so the digest is computed only once per key.
    private static String lookupByHash(String str) {
        // A null from the cache means the key has not been seen, so only that case goes on to
        // hashing.
        String str2 = (String) resultCache.get(str);
        if (str2 == null && str2 != "") {
            // The digest object is shared by every lookup and by xorWithDigest, so it is cleared
            // before this key is fed in.
            digest.reset();
            try {
                digest.update(str.getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {
            }
            // new BigInteger(byte[]) reads the digest as a signed two's-complement number, so the
            // table keys must hold that same signed value.
            String str3 = (String) hashedNames.get(new BigInteger(digest.digest()));
            if (str3 != null) {
                // The stored value is masked; xorWithDigest unmasks it with a digest derived from
                // this same key, so a masked value only decodes correctly under the key it was
                // made for.
                String xorWithDigest = xorWithDigest(str, str3);
                resultCache.put(str, xorWithDigest);
                return xorWithDigest;
            }
            // Recording "" lets the next call for this key return null without digesting it again.
            resultCache.put(str, "");
        }
        // The miss marker is compared by reference, which holds because the cached miss is the
        // interned "" literal stored above.
        if (str2 == "") {
            return null;
        }
        return str2;
    }

    /**
     * Masks or unmasks str2 with the digest of key + salt; XOR is its own inverse, so the same
     * call does both.
     */
    private static String xorWithDigest(String str, String str2) {
        digest.reset();
        byte[] bArr = null;
        try {
            bArr = (str + salt).getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
        }
        digest.update(bArr);
        // Reusing the shared digest here overwrites its state; lookupByHash has already taken the
        // table digest before calling in.
        byte[] digest2 = digest.digest();
        char[] charArray = str2.toCharArray();
        StringBuilder sb = new StringBuilder(charArray.length);
        for (int i = 0; i < charArray.length; i++) {
            int i2 = charArray[i];
            // For an index below length - 1 the byte comes straight from the digest, otherwise it
            // wraps modulo the length, so in an n-byte digest char n + 2 reuses byte 2.
            byte b = i < digest2.length - 1 ? digest2[i] : digest2[i % digest2.length];
            // Casting a negative byte to char sign-extends, so a byte of -1 becomes 0xFFFF and
            // flips the high bits of the char as well as the low ones.
            sb.append((char) (i2 ^ ((char) b)));
        }
        return sb.toString();
    }

    /**
     * Appends the member suffix to each supertype name in collected order and returns the first
     * mapping found, or null if none matches.
     */
    private static String mapInheritedName(Class cls, String str) {
        // For class C extends B implements I, where B extends Object, the list is B,
        // java/lang/Object, then I, so superclasses are tried before the class's own interfaces.
        ArrayList supertypeNames = getSupertypeNames(cls);
        int size = supertypeNames.size();
        for (int i = 0; i < size; i++) {
            String str2 = (String) supertypeNames.get(i);
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(str);
            String lookupByHash = lookupByHash(sb.toString());
            if (lookupByHash != null) {
                return lookupByHash;
            }
        }
        return null;
    }

    private static String getMappedClassName(Class cls) {
        // containsKey rather than a null check decides, so an override registered for a class is
        // used even when its value is null.
        if (!classNameOverrides.containsKey(cls)) {
            return cls.getName().replace('.', '/');
        }
        return (String) classNameOverrides.get(cls);
    }

    /**
     * The list is cached by getName and the cached instance itself is returned, so callers must
     * not modify it; two classes with the same name share one entry.
     */
    private static ArrayList getSupertypeNames(Class cls) {
        String name = cls.getName();
        ArrayList arrayList = (ArrayList) hierarchyCache.get(name);
        if (arrayList != null) {
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        // The HashMap is a visited set keyed by Class, discarded once the walk finishes.
        collectSupertypes(cls, arrayList2, new HashMap());
        hierarchyCache.put(name, arrayList2);
        return arrayList2;
    }

    /**
     * Walks depth-first, superclass chain first and then interfaces, adding each type's
     * slash-separated name once.
     */
    private static void collectSupertypes(Class cls, ArrayList arrayList, HashMap hashMap) {
        Class superclass = cls.getSuperclass();
        // getSuperclass is null for Object, interfaces and primitives, which ends the climb; the
        // visited check stops a type reached again from being added twice.
        if (superclass != null && !hashMap.containsKey(superclass)) {
            arrayList.add(internalName(superclass));
            hashMap.put(superclass, superclass);
            collectSupertypes(superclass, arrayList, hashMap);
        }
        // Interfaces reached by several paths, as in a diamond, are listed only on their first
        // visit, and the recursion also collects superinterfaces.
        Class[] interfaces = cls.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class cls2 = interfaces[i];
            if (!hashMap.containsKey(cls2)) {
                arrayList.add(internalName(cls2));
                hashMap.put(cls2, cls2);
                collectSupertypes(cls2, arrayList, hashMap);
            }
        }
    }

    /**
     * Turns a dotted class name into the slash-separated form in which all keys here are stored.
     */
    private static String internalName(Class cls) {
        return cls.getName().replace('.', '/');
    }

    private static String decryptString(int i, int i2) {
        int i3;
        // XOR with a fixed constant, masked to 16 bits, turns the caller's number into a slot
        // index shared by encryptedStrings and decryptedCache.
        int i4 = (i ^ 0x4f12) & 65535;
        // Decodes a slot only on first use, so the switch and the loop below run at most once per
        // index.
        if (decryptedCache[i4] == null) {
            char[] charArray = encryptedStrings[i4].toCharArray();
            // The low byte of the first char selects a fixed value from the table below, with
            // values 0 to 254 listed and 255 falling to the default.
            switch (charArray[0] & 255) {
                case 0:
                    i3 = 224;
                    break;
                case 1:
                    i3 = 248;
                    break;
                case 2:
                    i3 = 28;
                    break;
                case 3:
                    i3 = 170;
                    break;
                case 4:
                    i3 = 46;
                    break;
                case 5:
                    i3 = 253;
                    break;
                case 6:
                    i3 = 32;
                    break;
                case 7:
                    i3 = 39;
                    break;
                case 8:
                    i3 = 60;
                    break;
                case 9:
                    i3 = 92;
                    break;
                case 10:
                    i3 = 200;
                    break;
                case 11:
                    i3 = 134;
                    break;
                case 12:
                    i3 = 209;
                    break;
                case 13:
                    i3 = 151;
                    break;
                case 14:
                    i3 = 1;
                    break;
                case 15:
                    i3 = 152;
                    break;
                case 16:
                    i3 = 88;
                    break;
                case 17:
                    i3 = 174;
                    break;
                case 18:
                    i3 = 193;
                    break;
                case 19:
                    i3 = 106;
                    break;
                case 20:
                    i3 = 194;
                    break;
                case 21:
                    i3 = 122;
                    break;
                case 22:
                    i3 = 146;
                    break;
                case 23:
                    i3 = 43;
                    break;
                case 24:
                    i3 = 169;
                    break;
                case 25:
                    i3 = 78;
                    break;
                case 26:
                    i3 = 220;
                    break;
                case 27:
                    i3 = 172;
                    break;
                case 28:
                    i3 = 120;
                    break;
                case 29:
                    i3 = 195;
                    break;
                case 30:
                    i3 = 116;
                    break;
                case 31:
                    i3 = 140;
                    break;
                case 32:
                    i3 = 173;
                    break;
                case 33:
                    i3 = 132;
                    break;
                case 34:
                    i3 = 190;
                    break;
                case 35:
                    i3 = 99;
                    break;
                case 36:
                    i3 = 45;
                    break;
                case 37:
                    i3 = 96;
                    break;
                case 38:
                    i3 = 109;
                    break;
                case 39:
                    i3 = 57;
                    break;
                case 40:
                    i3 = 34;
                    break;
                case 41:
                    i3 = 125;
                    break;
                case 42:
                    i3 = 10;
                    break;
                case 43:
                    i3 = 71;
                    break;
                case 44:
                    i3 = 252;
                    break;
                case 45:
                    i3 = 108;
                    break;
                case 46:
                    i3 = 189;
                    break;
                case 47:
                    i3 = 128;
                    break;
                case 48:
                    i3 = 21;
                    break;
                case 49:
                    i3 = 235;
                    break;
                case 50:
                    i3 = 212;
                    break;
                case 51:
                    i3 = 75;
                    break;
                case 52:
                    i3 = 154;
                    break;
                case 53:
                    i3 = 15;
                    break;
                case 54:
                    i3 = 159;
                    break;
                case 55:
                    i3 = 136;
                    break;
                case 56:
                    i3 = 242;
                    break;
                case 57:
                    i3 = 33;
                    break;
                case 58:
                    i3 = 26;
                    break;
                case 59:
                    i3 = 226;
                    break;
                case 60:
                    i3 = 145;
                    break;
                case 61:
                    i3 = 215;
                    break;
                case 62:
                    i3 = 118;
                    break;
                case 63:
                    i3 = 52;
                    break;
                case 64:
                    i3 = 213;
                    break;
                case 65:
                    i3 = 227;
                    break;
                case 66:
                    i3 = 19;
                    break;
                case 67:
                    i3 = 91;
                    break;
                case 68:
                    i3 = 72;
                    break;
                case 69:
                    i3 = 100;
                    break;
                case 70:
                    i3 = 14;
                    break;
                case 71:
                    i3 = 183;
                    break;
                case 72:
                    i3 = 11;
                    break;
                case 73:
                    i3 = 139;
                    break;
                case 74:
                    i3 = 163;
                    break;
                case 75:
                    i3 = 127;
                    break;
                case 76:
                    i3 = 210;
                    break;
                case 77:
                    i3 = 243;
                    break;
                case 78:
                    i3 = 219;
                    break;
                case 79:
                    i3 = 54;
                    break;
                case 80:
                    i3 = 42;
                    break;
                case 81:
                    i3 = 198;
                    break;
                case 82:
                    i3 = 95;
                    break;
                case 83:
                    i3 = 247;
                    break;
                case 84:
                    i3 = 180;
                    break;
                case 85:
                    i3 = 231;
                    break;
                case 86:
                    i3 = 40;
                    break;
                case 87:
                    i3 = 186;
                    break;
                case 88:
                    i3 = 175;
                    break;
                case 89:
                    i3 = 44;
                    break;
                case 90:
                    i3 = 115;
                    break;
                case 91:
                    i3 = 67;
                    break;
                case 92:
                    i3 = 237;
                    break;
                case 93:
                    i3 = 254;
                    break;
                case 94:
                    i3 = 204;
                    break;
                case 95:
                    i3 = 228;
                    break;
                case 96:
                    i3 = 41;
                    break;
                case 97:
                    i3 = 216;
                    break;
                case 98:
                    i3 = 23;
                    break;
                case 99:
                    i3 = 171;
                    break;
                case 100:
                    i3 = 48;
                    break;
                case 101:
                    i3 = 233;
                    break;
                case 102:
                    i3 = 206;
                    break;
                case 103:
                    i3 = 185;
                    break;
                case 104:
                    i3 = 160;
                    break;
                case 105:
                    i3 = 135;
                    break;
                case 106:
                    i3 = 25;
                    break;
                case 107:
                    i3 = 64;
                    break;
                case 108:
                    i3 = 27;
                    break;
                case 109:
                    i3 = 225;
                    break;
                case 110:
                    i3 = 245;
                    break;
                case 111:
                    i3 = 56;
                    break;
                case 112:
                    i3 = 184;
                    break;
                case 113:
                    i3 = 179;
                    break;
                case 114:
                    i3 = 246;
                    break;
                case 115:
                    i3 = 36;
                    break;
                case 116:
                    i3 = 129;
                    break;
                case 117:
                    i3 = 79;
                    break;
                case 118:
                    i3 = 202;
                    break;
                case 119:
                    i3 = 13;
                    break;
                case 120:
                    i3 = 191;
                    break;
                case 121:
                    i3 = 111;
                    break;
                case 122:
                    i3 = 239;
                    break;
                case 123:
                    i3 = 9;
                    break;
                case 124:
                    i3 = 221;
                    break;
                case 125:
                    i3 = 199;
                    break;
                case 126:
                    i3 = 158;
                    break;
                case 127:
                    i3 = 87;
                    break;
                case 128:
                    i3 = 102;
                    break;
                case 129:
                    i3 = 137;
                    break;
                case 130:
                    i3 = 17;
                    break;
                case 131:
                    i3 = 230;
                    break;
                case 132:
                    i3 = 5;
                    break;
                case 133:
                    i3 = 143;
                    break;
                case 134:
                    i3 = 211;
                    break;
                case 135:
                    i3 = 148;
                    break;
                case 136:
                    i3 = 61;
                    break;
                case 137:
                    i3 = 24;
                    break;
                case 138:
                    i3 = 85;
                    break;
                case 139:
                    i3 = 73;
                    break;
                case 140:
                    i3 = 201;
                    break;
                case 141:
                    i3 = 35;
                    break;
                case 142:
                    i3 = 55;
                    break;
                case 143:
                    i3 = 197;
                    break;
                case 144:
                    i3 = 162;
                    break;
                case 145:
                    i3 = 89;
                    break;
                case 146:
                    i3 = 222;
                    break;
                case 147:
                    i3 = 2;
                    break;
                case 148:
                    i3 = 149;
                    break;
                case 149:
                    i3 = 205;
                    break;
                case 150:
                    i3 = 181;
                    break;
                case 151:
                    i3 = 178;
                    break;
                case 152:
                    i3 = 192;
                    break;
                case 153:
                    i3 = 63;
                    break;
                case 154:
                    i3 = 131;
                    break;
                case 155:
                    i3 = 232;
                    break;
                case 156:
                    i3 = 20;
                    break;
                case 157:
                    i3 = 119;
                    break;
                case 158:
                    i3 = 98;
                    break;
                case 159:
                    i3 = 113;
                    break;
                case 160:
                    i3 = 6;
                    break;
                case 161:
                    i3 = 65;
                    break;
                case 162:
                    i3 = 58;
                    break;
                case 163:
                    i3 = 86;
                    break;
                case 164:
                    i3 = 103;
                    break;
                case 165:
                    i3 = 16;
                    break;
                case 166:
                    i3 = 53;
                    break;
                case 167:
                    i3 = 121;
                    break;
                case 168:
                    i3 = 112;
                    break;
                case 169:
                    i3 = 18;
                    break;
                case 170:
                    i3 = 188;
                    break;
                case 171:
                    i3 = 147;
                    break;
                case 172:
                    i3 = 187;
                    break;
                case 173:
                    i3 = 168;
                    break;
                case 174:
                    i3 = 164;
                    break;
                case 175:
                    i3 = 31;
                    break;
                case 176:
                    i3 = 93;
                    break;
                case 177:
                    i3 = 38;
                    break;
                case 178:
                    i3 = 240;
                    break;
                case 179:
                    i3 = 70;
                    break;
                case 180:
                    i3 = 77;
                    break;
                case 181:
                    i3 = 161;
                    break;
                case 182:
                    i3 = 167;
                    break;
                case 183:
                    i3 = 30;
                    break;
                case 184:
                    i3 = 157;
                    break;
                case 185:
                    i3 = 51;
                    break;
                case 186:
                    i3 = 251;
                    break;
                case 187:
                    i3 = 214;
                    break;
                case 188:
                    i3 = 69;
                    break;
                case 189:
                    i3 = 241;
                    break;
                case 190:
                    i3 = 110;
                    break;
                case 191:
                    i3 = 124;
                    break;
                case 192:
                    i3 = 203;
                    break;
                case 193:
                    i3 = 104;
                    break;
                case 194:
                    i3 = 244;
                    break;
                case 195:
                    i3 = 218;
                    break;
                case 196:
                    i3 = 236;
                    break;
                case 197:
                    i3 = 114;
                    break;
                case 198:
                    i3 = 101;
                    break;
                case 199:
                    i3 = 8;
                    break;
                case 200:
                    i3 = 4;
                    break;
                case 201:
                    i3 = 234;
                    break;
                case 202:
                    i3 = 207;
                    break;
                case 203:
                    i3 = 156;
                    break;
                case 204:
                    i3 = 68;
                    break;
                case 205:
                    i3 = 62;
                    break;
                case 206:
                    i3 = 165;
                    break;
                case 207:
                    i3 = 107;
                    break;
                case 208:
                    i3 = 153;
                    break;
                case 209:
                    i3 = 182;
                    break;
                case 210:
                    i3 = 83;
                    break;
                case 211:
                    i3 = 47;
                    break;
                case 212:
                    i3 = 249;
                    break;
                case 213:
                    i3 = 138;
                    break;
                case 214:
                    i3 = 12;
                    break;
                case 215:
                    i3 = 97;
                    break;
                case 216:
                    i3 = 7;
                    break;
                case 217:
                    i3 = 117;
                    break;
                case 218:
                    i3 = 123;
                    break;
                case 219:
                    i3 = 3;
                    break;
                case 220:
                    i3 = 84;
                    break;
                case 221:
                    i3 = 255;
                    break;
                case 222:
                    i3 = 76;
                    break;
                case 223:
                    i3 = 250;
                    break;
                case 224:
                    i3 = 80;
                    break;
                case 225:
                    i3 = 90;
                    break;
                case 226:
                    i3 = 229;
                    break;
                case 227:
                    i3 = 223;
                    break;
                case 228:
                    i3 = 59;
                    break;
                case 229:
                    i3 = 166;
                    break;
                case 230:
                    i3 = 176;
                    break;
                case 231:
                    i3 = 177;
                    break;
                case 232:
                    i3 = 150;
                    break;
                case 233:
                    i3 = 22;
                    break;
                case 234:
                    i3 = 29;
                    break;
                case 235:
                    i3 = 126;
                    break;
                case 236:
                    i3 = 133;
                    break;
                case 237:
                    i3 = 238;
                    break;
                case 238:
                    i3 = 105;
                    break;
                case 239:
                    i3 = 196;
                    break;
                case 240:
                    i3 = 155;
                    break;
                case 241:
                    i3 = 74;
                    break;
                case 242:
                    i3 = 144;
                    break;
                case 243:
                    i3 = 81;
                    break;
                case 244:
                    i3 = 0;
                    break;
                case 245:
                    i3 = 49;
                    break;
                case 246:
                    i3 = 130;
                    break;
                case 247:
                    i3 = 66;
                    break;
                case 248:
                    i3 = 82;
                    break;
                case 249:
                    i3 = 208;
                    break;
                case 250:
                    i3 = 141;
                    break;
                case 251:
                    i3 = 217;
                    break;
                case 252:
                    i3 = 50;
                    break;
                case 253:
                    i3 = 142;
                    break;
                case 254:
                    i3 = 94;
                    break;
                default:
                    i3 = 37;
                    break;
            }
            int i5 = i3;
            // Both starting keys are bytes of i2 minus the table value, wrapped into 0 to 255: a
            // low byte of 10 with a table value of 30 gives -20 + 256 = 236.
            int i6 = (i2 & 255) - i5;
            if (i6 < 0) {
                i6 += 256;
            }
            // Masking to 16 bits before shifting takes the second byte of i2 regardless of the
            // sign of i2.
            int i7 = ((i2 & 65535) >>> 8) - i5;
            if (i7 < 0) {
                i7 += 256;
            }
            // Even and odd positions each use their own rolling key.
            for (int i8 = 0; i8 < charArray.length; i8++) {
                if (i8 % 2 == 0) {
                    int i9 = i8;
                    charArray[i9] = (char) (charArray[i9] ^ ((char) i6));
                    // (k >>> 3) | (k << 5), kept to 8 bits, rotates the key right by 3, so 1
                    // becomes 32; mixing in the decoded char makes each key depend on the text
                    // decoded before it at that parity.
                    i6 = (((i6 >>> 3) | (i6 << 5)) ^ charArray[i8]) & 255;
                } else {
                    int i10 = i8;
                    charArray[i10] = (char) (charArray[i10] ^ ((char) i7));
                    i7 = (((i7 >>> 3) | (i7 << 5)) ^ charArray[i8]) & 255;
                }
            }
            // Interning makes every call for the same index return one String instance.
            decryptedCache[i4] = new String(charArray).intern();
        }
        return decryptedCache[i4];
    }

}
