// Build step run by exec-maven-plugin before compiling (see pom.xml): Maven alone puts no AAR on a class path and
// has no Android resource step. Arguments: <project dir> <build dir> <comma-separated excludes of src/main/java>.
// 1. Unpacks each AAR of <build>/aars/{main,test} once: classes.jar and libs/*.jar into classes/ or test-classes/,
//    res/ into aar-res/<name>/res with the fixes Debian's aapt 1 needs.
// 2. Runs aapt over src/main/res and the AARs' res: the app's R, resources.ap_ and R.txt, then each AAR's R.java.
// 3. Copies src/main/java and stubs/realm, less the excludes, into src-main/ (the compilers' source root).
// 4. Writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    static final String APP_PACKAGE = "com.tordevo.kawasaki.rideology";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath();
        Path build = Paths.get(args[1]).toAbsolutePath();
        // Empty pieces from doubled or trailing commas are dropped, and no third argument means no
        // excludes; each remaining piece later becomes a glob matched against paths relative to
        // src/main/java.
        List<String> excludes = args.length > 2 ? Arrays.stream(args[2].split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).collect(Collectors.toList()) : List.of();

        Path srcMain = build.resolve("src-main");
        // The source root is rebuilt on every run so that deleted or newly excluded sources don't
        // linger; this must happen before aapt, which writes the app's R.java here.
        deleteTree(srcMain);
        Files.createDirectories(srcMain);

        List<Path> resDirs = new ArrayList<>();
        // Keyed by manifest package, so if two AARs declare the same package, the later one in
        // file-name order wins.
        Map<String, Path> aarRTxt = new LinkedHashMap<>();
        for (String set : List.of("main", "test")) {
            Path dir = build.resolve("aars").resolve(set);
            if (!Files.isDirectory(dir)) continue;
            Path classes = build.resolve(set.equals("main") ? "classes" : "test-classes");
            Files.createDirectories(classes);
            // The listing is sorted, which fixes the order of resDirs and therefore which
            // library's resource wins a clash among the AARs.
            for (Path aar : list(dir)) {
                if (!aar.toString().endsWith(".aar")) continue;
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = build.resolve("aar").resolve(name);
                // The marker is written only after everything is unpacked, so a run that stops
                // midway leaves no marker; the next run then deletes the partial output and starts
                // again.
                if (!Files.exists(out.resolve(".done"))) {
                    deleteTree(out);
                    unzip(aar, out, e -> true);
                    Path jar = out.resolve("classes.jar");
                    if (Files.exists(jar)) unzip(jar, classes, AndroidPrep::keepClassEntry);
                    if (Files.isDirectory(out.resolve("libs")))
                        for (Path lib : list(out.resolve("libs")))
                            if (lib.toString().endsWith(".jar")) unzip(lib, classes, AndroidPrep::keepClassEntry);
                    if (Files.isDirectory(out.resolve("res"))) fixRes(out.resolve("res"), build.resolve("aar-res").resolve(name).resolve("res"));
                    Files.writeString(out.resolve(".done"), "");
                }
                // These paths are computed outside the marker block so that AARs unpacked by an
                // earlier run still contribute their res and R.txt.
                Path res = build.resolve("aar-res").resolve(name).resolve("res");
                if (set.equals("main") && Files.isDirectory(res)) resDirs.add(res);
                Path rTxt = out.resolve("R.txt");
                String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                // Test AARs contribute classes only; only main AARs with a known package and a
                // non-empty R.txt get a generated R.
                if (set.equals("main") && pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0) aarRTxt.put(pkg, rTxt);
            }
        }

        // aapt: the app's resources first (the first -S wins on a clash)
        Path apk = build.resolve("resources.ap_");
        // -m puts R.java under package folders below -J, and --auto-add-overlay lets later -S
        // folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK));
        Path appRes = project.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // --output-text-symbols writes R.txt into the build folder, which is read back below.
        cmd.addAll(List.of("-J", srcMain.toString(), "--output-text-symbols", build.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any library R or source copy is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // each AAR's R with its own symbols and the ids aapt gave them
        Map<String, String> ids = new HashMap<>();
        // A line such as "int id foo 0x7f0b0001" becomes key "id foo" and value "int|0x7f0b0001";
        // the split limit of 4 keeps a styleable's "{ 0x..., 0x... }" list whole in the last
        // field.
        for (String line : Files.readAllLines(build.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[0] + "|" + f[3]);
        }
        for (Map.Entry<String, Path> e : aarRTxt.entrySet()) {
            String pkg = e.getKey();
            // The app's own R already came from aapt, and these two packages get no generated R.
            if (pkg.equals(APP_PACKAGE) || pkg.equals("androidx.navigation.common")) continue;
            writeLibraryR(pkg, e.getValue(), ids, srcMain);
        }

        // sources, less the excludes
        List<PathMatcher> matchers = excludes.stream()
                .map(g -> FileSystems.getDefault().getPathMatcher("glob:" + g)).collect(Collectors.toList());
        // The excludes apply only to the app's sources; the stubs are copied afterwards in full
        // and replace any same-named file.
        copySources(project.resolve("src/main/java"), srcMain, matchers);
        copySources(project.resolve("stubs/realm"), srcMain, List.of());

        Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n" + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * META-INF/services is kept for ServiceLoader lookups and .kotlin_module for Kotlin's
     * top-level declarations; other META-INF entries are dropped because every jar would write
     * them to the same names in one shared folder.
     */
    static boolean keepClassEntry(String name) {
        if (!name.startsWith("META-INF/")) return true;
        return name.endsWith(".kotlin_module") || name.startsWith("META-INF/services/");
    }

    /**
     * Copies with REPLACE_EXISTING, so a later call overwrites files of the same relative path; a
     * missing source folder is skipped silently.
     */
    static void copySources(Path from, Path to, List<PathMatcher> excludes) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(f);
                if (excludes.stream().anyMatch(m -> m.matches(rel))) continue;
                Path dest = to.resolve(rel.toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Builds a library's R with the library's own symbol names but the ids aapt gave the app, so
     * both agree at run time; any symbol missing from the app's R.txt is left out.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> ids, Path root) throws IOException {
        // A TreeMap sorts the nested classes by resource type, so the generated file is the same
        // from run to run.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String v = ids.get(f[1] + " " + f[2]);
            if (v == null) continue;
            String[] tv = v.split("\\|", 2);
            // The Java type comes from the app's R.txt rather than the library's, and it is either
            // int[] for styleables or int.
            String javaType = tv[0].equals("int[]") ? "int[]" : "int";
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("        public static final ").append(javaType).append(' ').append(f[2]).append(" = ")
                    .append(tv[1]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidPrep.java from aapt's symbols. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        sb.append("}\n");
        Path out = root.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the text; with no match, the AAR gets no
        // generated R.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // Copies an AAR's res with what aapt 1 can't read mended: <id name="x"/> items, format on android: attrs inside
    // declare-styleable, "@id/" references in non-values XML, and folders qualified above -v29.
    static void fixRes(Path from, Path to) throws IOException {
        // A version qualifier must be followed by a dash or the end of the name: "values-v31" is
        // skipped as 31 > 29, while "drawable-v29" and "values-night-v8" are kept.
        Pattern version = Pattern.compile("-v(\\d+)(-|$)");
        for (Path dir : list(from)) {
            String dn = dir.getFileName().toString();
            Matcher vm = version.matcher(dn);
            if (vm.find() && Integer.parseInt(vm.group(1)) > 29) continue;
            Path outDir = to.resolve(dn);
            Files.createDirectories(outDir);
            for (Path f : list(dir)) {
                Path dest = outDir.resolve(f.getFileName().toString());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
                String s = Files.readString(f);
                if (dn.startsWith("values")) {
                    // For example, <id name="x"/> and <id name="x"></id> both become <item
                    // type="id" name="x"/>.
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops format from android: attributes whether it comes after the name or
                    // before it, e.g. <attr format="color" name="android:textColor"> becomes <attr
                    // name="android:textColor">.
                    s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else {
                    // Turns "@id/foo" into "@+id/foo", which declares the id if nothing else does.
                    s = s.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(dest, s);
            }
        }
    }

    interface EntryFilter { boolean keep(String name); }

    static void unzip(Path zip, Path to, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.keep(e.getName())) continue;
                Path dest = to.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside the target folder, such as "../x",
                // are skipped.
                if (!dest.startsWith(to)) continue;
                Files.createDirectories(dest.getParent());
                // Copying from the zip stream reads only up to the end of the current entry.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // Sorting makes every caller's iteration order independent of the file system.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, because a directory must be
            // empty before it can be deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
