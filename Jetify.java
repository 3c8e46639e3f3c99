// Build step (run by build-android.sh): the SmartRefreshLayout AARs on Maven Central are compiled against the
// old Android support library. This rewrites their class references to the AndroidX classes the app has,
// as Gradle's Jetifier would. Usage: java -cp <asm jars> Jetify.java classes.jar outputDir
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * The jar is only read; the only other input is the MAP table, and output goes under the directory
 * in the second argument.
 */
public class Jetify {
    /**
     * Each pair is an old prefix and its new prefix, in internal name form with slashes. The first
     * matching prefix wins, so order matters: android/support/v4/view/ViewPager must come before
     * android/support/v4/view/, or ViewPager would be sent to androidx/core/view/.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // The tail after the prefix is kept. For example,
                    // android/support/v4/view/animation/FastOutSlowInInterpolator becomes
                    // androidx/interpolator/view/animation/FastOutSlowInInterpolator, and a name
                    // that matches no entry falls through unchanged.
                    if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Reads only the current entry, because the stream reports end of data at each
                // entry boundary.
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flag 0 keeps the stack sizes and frames as they were read, with types
                    // renamed but nothing recomputed.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0);
                    bytes = w.toByteArray();
                }
                // Non-class entries such as resources are written unchanged, at the same relative
                // path under the output directory.
                Path out = Paths.get(args[1], e.getName());
                // Directory entries were skipped, so parent folders are created here.
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
            }
        }
    }
}
