/*
 * Rewrites the support-library names listed in MAP to their androidx names inside the constant
 * pools of .class files, in place. main walks each folder given, sends every .class file's bytes
 * through rewrite, and writes back only the files rewrite returns. rewrite copies the file while
 * parsing the constant pool one entry at a time, then copies the rest unchanged.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Rewrites the support-library class names that ARouter 1.5.2 was built against to their androidx
 * names, in every .class file under the given folders (what Gradle's jetifier does). Only
 * CONSTANT_Utf8 entries change; the rest of a class file is index-based and copied as it is.
 * Usage: java tools/Jetify.java DIR...
 */
public class Jetify {
    /**
     * Each pair is applied in order with String.replace, so it matches anywhere in a string, e.g.
     * "Landroid/support/annotation/NonNull;" becomes "Landroidx/annotation/NonNull;"; Fragment has
     * a slash form for internal names and a dot form for plain strings.
     */
    static final String[][] MAP = {
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        int changed = 0;
        for (String dir : args) {
            List<Path> files = new ArrayList<>();
            try (var s = Files.walk(Paths.get(dir))) {
                s.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
            }
            for (Path p : files) {
                byte[] out = rewrite(Files.readAllBytes(p));
                if (out != null) {
                    Files.write(p, out);
                    changed++;
                }
            }
        }
        // A run over folders that were already rewritten also lands here, because no entry matches
        // any more.
        if (changed == 0) throw new IllegalStateException("Jetify rewrote nothing in " + Arrays.toString(args));
        System.out.println("Jetify: rewrote " + changed + " class files");
    }

    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bos);
        // These are the magic number, then the minor and major version.
        w.writeInt(r.readInt());
        w.writeShort(r.readUnsignedShort());
        w.writeShort(r.readUnsignedShort());
        // The count is one more than the number of entries because index 0 is unused, which is why
        // the loop starts at 1.
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean touched = false;
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the 2-byte length prefix that class files use, so a
                    // name that shrinks (31 to 30 chars for Fragment) gets its length rewritten,
                    // and nothing else moves because other entries point by index.
                    String s = r.readUTF();
                    String t = s;
                    for (String[] m : MAP) t = t.replace(m[0], m[1]);
                    touched |= !t.equals(s);
                    w.writeUTF(t);
                    break;
                case 3: case 4: w.writeInt(r.readInt()); break;
                // Long and double entries take two pool slots, so the next index is skipped.
                case 5: case 6: w.writeLong(r.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: w.writeShort(r.readUnsignedShort()); break;
                case 15: w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); break;
                // Each of these holds two 2-byte indexes, copied together as one int.
                case 9: case 10: case 11: case 12: case 17: case 18: w.writeInt(r.readInt()); break;
                default: throw new IOException("unknown constant tag " + tag);
            }
        }
        // Null tells main to leave the file as it is.
        if (!touched) return null;
        r.transferTo(w);
        w.flush();
        return bos.toByteArray();
    }
}
