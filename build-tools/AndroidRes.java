/*
 * Unpacks each AAR listed in target/aars.txt, links the app's and the libraries' res with aapt,
 * writes an R class per library package, and writes the properties file Robolectric reads. The
 * aapt command grows while the AARs are unpacked, with one -S option per library res folder. aapt
 * must finish before the R classes are made, because their values come from the R.txt it writes
 * into target.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The build's Android step (generate-sources), see BUILD.md "The helper step".
 * Arguments: project folder, target folder, folder for the generated R sources.
 * Reads target/aars.txt (written by maven-dependency-plugin build-classpath, includeTypes=aar).
 */
public class AndroidRes {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath(), target = Path.of(args[1]).toAbsolutePath();
        Path gen = Path.of(args[2]).toAbsolutePath(), manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m makes package folders under the -J folder, and --output-text-symbols writes the R.txt
        // that step 4 reads from target.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", target.toString()));
        List<Path> libraries = new ArrayList<>();
        // 1. classes.jar into target/classes; res/, R.txt and AndroidManifest.xml into target/aar/<file name>.
        // 2. The copies of the library res are rewritten for aapt 1.
        for (String aar : Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator)) {
            // The folder is named after the AAR file, so repo/lib-1.0.aar goes to
            // target/aar/lib-1.0.aar, and two AARs with the same file name share one folder.
            Path dir = target.resolve("aar").resolve(Path.of(aar).getFileName().toString());
            libraries.add(dir);
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;
                    // Every classes.jar unpacks into the same target/classes, and a later jar
                    // replaces files of the same name; classes.jar then fails the filter below and
                    // is not copied.
                    if (name.equals("classes.jar")) unzip(zip.getInputStream(entry), target.resolve("classes"));
                    if (!name.startsWith("res/") && !name.equals("R.txt") && !name.equals("AndroidManifest.xml")) continue;
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(entry).readAllBytes();
                    if (name.startsWith("res/") && name.endsWith(".xml")) {
                        // For example, <attr format="color" name="android:textColor"/> loses its
                        // format, <id name="x"/> becomes <item type="id" name="x"/>, and each
                        // "@id/ reference becomes "@+id/, so aapt creates the id where it is used.
                        data = new String(data, StandardCharsets.UTF_8)
                                .replace("<id name=", "<item type=\"id\" name=")
                                .replaceAll("(<attr )format=\"[^\"]*\" (name=\"android:)", "$1$2")
                                .replace("\"@id/", "\"@+id/").getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(out, data);
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) aapt.addAll(List.of("-S", dir.resolve("res").toString()));
        }
        // 3. Link the app's res (first) and every library's res against the framework.
        Files.createDirectories(gen);
        // A non-zero exit stops the step before any R class or test config is written.
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        // 4. One R class per library package, holding its R.txt symbols with the linked table's values.
        Map<String, String> linked = symbols(target.resolve("R.txt"));
        Map<String, Map<String, TreeSet<String>>> packages = new TreeMap<>();
        for (Path dir : libraries) {
            if (!Files.isRegularFile(dir.resolve("R.txt"))) continue;
            // Libraries that share a package fill one class map, and the TreeSet drops lines that
            // come out identical.
            Map<String, TreeSet<String>> classes = packages.computeIfAbsent(packageOf(dir.resolve("AndroidManifest.xml")), p -> new TreeMap<>());
            for (String key : symbols(dir.resolve("R.txt")).keySet()) {
                String[] words = key.split(" ");
                // The words are Java type, resource class and name. "int[] styleable X" with the
                // linked value "{ 0x1, 0x2 }" becomes public static final int[] X = { 0x1, 0x2 };
                // in class styleable, and a symbol missing from the linked table is left out.
                if (linked.containsKey(key)) classes.computeIfAbsent(words[1], t -> new TreeSet<>())
                        .add("public static final " + words[0] + " " + words[2] + " = " + linked.get(key) + ";");
            }
        }
        for (Map.Entry<String, Map<String, TreeSet<String>>> entry : packages.entrySet()) {
            if (entry.getValue().isEmpty()) continue;
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeSet<String>> type : entry.getValue().entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue()) java.append("    ").append(field).append('\n');
                java.append("  }\n");
            }
            // Package a.b gives gen/a/b/R.java. The TreeMaps keep packages, classes and fields
            // sorted, so a rerun writes the same text.
            Path out = gen.resolve(entry.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
        // 5. What Robolectric's DefaultManifestFactory reads.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=" + packageOf(manifest) + "\n");
    }

    /** R.txt lines ("int id main 0x7f080001", "int[] styleable X { 0x1, 0x2 }") as "int id main" -> "0x7f080001". */
    static Map<String, String> symbols(Path rTxt) throws IOException {
        Map<String, String> symbols = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // The limit of 4 keeps a styleable's array text whole as the value. Shorter lines are
            // skipped, and a repeated key keeps its last value.
            String[] words = line.trim().split(" ", 4);
            if (words.length == 4) symbols.put(words[0] + " " + words[1] + " " + words[2], words[3]);
        }
        return symbols;
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!matcher.find()) throw new IllegalStateException("no package in " + manifest);
        return matcher.group(1);
    }

    /**
     * Files.copy reads only to the end of the current entry, so one stream serves every entry;
     * each file lands at its entry path under into, replacing an existing file.
     */
    static void unzip(InputStream jar, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                Path out = into.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
