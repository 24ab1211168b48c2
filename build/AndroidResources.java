/*
 * Prepares Android resources and library classes for a build driven only by Maven, as one
 * command-line run configured by key=value arguments. main runs fixed steps in order. AARs are
 * unpacked and their jars spread into the class output, and resource XML is rewritten for aapt v1.
 * One aapt package call then writes the app's R.java, R.txt and resource APK. Last, each library's
 * R.java is built by looking its symbols up in the app's R.txt. The static opt map is filled first
 * and read by every later step; apart from req, the helpers use only their arguments.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step for a Maven-only build (run with the JDK's single-file launcher:
 * {@code java build/AndroidResources.java key=value ...}).
 *
 * 0. Unpacks each target/aar-files/*.aar to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
 *    target/classes, so javac, kotlinc and surefire see the library classes (Maven can't put an AAR on the
 *    classpath; a system-scope dependency into target/ fails because Maven 3 resolves all scopes before the
 *    first plugin runs). Plain jars there (Glide 3) are jetified: android/support/v4/app -> androidx/fragment/app.
 * 1. Patches the unpacked AARs' res/ in place, and a copy of the app's res/, for aapt v1:
 *    {@code <id name="x"/>} -> {@code <item type="id" name="x"/>};
 *    {@code <attr format=".." name="android:..">} -> no format (aapt v1 calls it a redefinition);
 *    {@code "@id/x"} -> {@code "@+id/x"} outside values/ (aapt v1 rejects forward id references).
 * 2. Runs {@code aapt package} once: the app's R.java (constant ids), R.txt and the resource APK.
 * 3. Writes each library's R.java with only the symbols in that AAR's R.txt, with the app's final ids.
 * 4. Writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
 */
public class AndroidResources {
  /**
   * Keyed by the text before the first '='; a repeated key keeps its last value.
   */
  static Map<String, String> opt = new LinkedHashMap<>();

  public static void main(String[] args) throws Exception {
    // Splits at the first '=' only, so "res=a,b=c" gives key res and value "a,b=c"; an argument
    // with no '=' makes indexOf return -1 and substring throw.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    Path manifest = Paths.get(req("manifest"));
    String[] appRes = req("res").split(",");
    Path aars = Paths.get(req("aars"));
    Path gen = Paths.get(req("gen"));
    Path out = Paths.get(req("out"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    String framework = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    long t0 = System.currentTimeMillis();

    // 0. unpack AARs
    String aarFiles = opt.get("aarFiles");
    String classesDir = opt.get("classes");
    int unpacked = 0;
    if (aarFiles != null && Files.isDirectory(Paths.get(aarFiles))) {
      List<Path> files;
      // Sorted so AARs unpack in a stable name order; the directory is listed again below for
      // plain jars.
      try (Stream<Path> s = Files.list(Paths.get(aarFiles))) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
      try (Stream<Path> s = Files.list(Paths.get(aarFiles))) {
        // Plain jars are rewritten into the class tree on every run with no timestamp check, so
        // classes= must be given whenever this directory holds a jar.
        for (Path jar : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) jetify(jar, Paths.get(classesDir));
      }
      for (Path aar : files) {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aars.resolve(name);
        Path marker = dir.resolve(".unpacked");
        // Skips an AAR whose .unpacked marker is at least as new as the archive; a replaced, newer
        // AAR is unpacked again from scratch.
        if (Files.exists(marker) && Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        if (classesDir != null) {
          List<Path> jars = new ArrayList<>();
          if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
          if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
          // The manifest and .SF/.RSA/.DSA signature entries are dropped; since unzip replaces
          // existing files, a class present in several jars ends up as the last one extracted.
          for (Path jar : jars) unzip(jar, Paths.get(classesDir), n -> !n.equals("META-INF/MANIFEST.MF") && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
        }
        // Created only after every jar is extracted, so a run that fails part way leaves no marker
        // and the AAR is redone next time.
        Files.createFile(marker);
        unpacked++;
      }
    }

    // 0b. test-only AARs (e.g. androidx.test:monitor, which Robolectric needs): classes into target/test-classes
    String testAarFiles = opt.get("testAarFiles"), testClasses = opt.get("testClasses");
    if (testAarFiles != null && testClasses != null && Files.isDirectory(Paths.get(testAarFiles))) {
      Set<String> main = new HashSet<>();
      // Any file name in the main AAR directory excludes the same name here, so an AAR in both
      // places has its classes only in the main class tree.
      if (aarFiles != null && Files.isDirectory(Paths.get(aarFiles))) try (Stream<Path> s = Files.list(Paths.get(aarFiles))) { s.forEach(f -> main.add(f.getFileName().toString())); }
      List<Path> files;
      try (Stream<Path> s = Files.list(Paths.get(testAarFiles))) { files = s.filter(f -> f.toString().endsWith(".aar") && !main.contains(f.getFileName().toString())).sorted().collect(Collectors.toList()); }
      // Test AARs get no marker, so they are re-extracted on every run.
      Path tmp = out.resolve("test-aar");
      for (Path aar : files) {
        Path dir = tmp.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        deleteTree(dir);
        unzip(aar, dir, n -> n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar"));
        List<Path> jars = new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) unzip(jar, Paths.get(testClasses), n -> !n.equals("META-INF/MANIFEST.MF") && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
        unpacked++;
      }
    }

    List<Path> libs = new ArrayList<>();
    // Every directory under aars counts as a library, including ones left from earlier runs;
    // sorting fixes the -S order passed to aapt.
    if (Files.isDirectory(aars)) try (Stream<Path> s = Files.list(aars)) { s.filter(Files::isDirectory).sorted().forEach(libs::add); }

    // 1. patch
    Path patchedAppRes = out.resolve("app-res");
    // The app resources are copied fresh each run so the patches never touch the source tree; with
    // several roots, a later root's file replaces an earlier one at the same relative path.
    deleteTree(patchedAppRes);
    Files.createDirectories(patchedAppRes);
    for (String r : appRes) if (Files.isDirectory(Paths.get(r))) copyTree(Paths.get(r), patchedAppRes);
    patchRes(patchedAppRes);
    List<Path> libRes = new ArrayList<>();
    for (Path lib : libs) {
      Path r = lib.resolve("res");
      // Library res/ is patched in place; each rewrite's output no longer matches its pattern, so
      // repeated runs over an already unpacked AAR change nothing. A res/ with no regular file is
      // left off the aapt command.
      if (Files.isDirectory(r) && !isEmptyTree(r)) { patchRes(r); libRes.add(r); }
    }

    // 2. aapt
    Path genTmp = out.resolve("r-tmp");
    deleteTree(genTmp);
    Files.createDirectories(genTmp);
    Files.createDirectories(out);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-J", genTmp.toString(),
        "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString()));
    cmd.add("-S"); cmd.add(patchedAppRes.toString());           // first -S wins: app overrides libraries
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    String assets = opt.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    if (opt.containsKey("debug")) System.out.println(String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(1); }

    // aapt also writes <package>/Manifest.java when the manifest declares <permission>s; a checked-in copy wins
    String srcRoot = opt.get("src");
    if (srcRoot != null) {
      List<Path> manifests;
      try (Stream<Path> s = Files.walk(genTmp)) { manifests = s.filter(f -> f.getFileName().toString().equals("Manifest.java")).collect(Collectors.toList()); }
      // Compares by path relative to genTmp, e.g. genTmp/com/x/Manifest.java against
      // src/com/x/Manifest.java; deleting it before sync also removes an earlier copy from gen.
      for (Path m : manifests) if (Files.exists(Paths.get(srcRoot).resolve(genTmp.relativize(m).toString()))) Files.delete(m);
    }

    // 3. library R classes
    String appPkg = packageOf(manifest);
    Map<String, String[]> app = readRTxt(out.resolve("R.txt")); // "class/name" -> {type, value}
    // Package, then R inner class, then field, then {type, value}; TreeMaps give sorted,
    // repeatable R.java text.
    Map<String, TreeMap<String, TreeMap<String, String[]>>> byPkg = new TreeMap<>();
    int missing = 0;
    List<String> missingList = new ArrayList<>();
    for (Path lib : libs) {
      Path rtxt = lib.resolve("R.txt");
      if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = packageOf(lib.resolve("AndroidManifest.xml"));
      // A library sharing the app's package is skipped, since aapt already wrote R.java for it;
      // several libraries with one package merge into one R class.
      if (pkg == null || pkg.equals(appPkg)) continue;
      TreeMap<String, TreeMap<String, String[]>> classes = byPkg.computeIfAbsent(pkg, k -> new TreeMap<>());
      for (String key : readRTxt(rtxt).keySet()) {
        String[] v = app.get(key);
        // Example: a library listing attr/foo that the app's R.txt lacks adds "pkg.R.attr.foo" to
        // the list and gets no field.
        if (v == null) { missing++; missingList.add(pkg + ".R." + key.replace('/', '.')); continue; }
        // Limit 2 keeps the name whole: "styleable/Bar_android_text" splits into class styleable
        // and field Bar_android_text.
        String[] cn = key.split("/", 2);
        classes.computeIfAbsent(cn[0], k -> new TreeMap<>()).put(cn[1], v);
      }
    }
    for (var e : byPkg.entrySet()) writeR(genTmp, e.getKey(), e.getValue());
    // Also deletes gen files genTmp no longer has, such as R classes of libraries that are gone.
    sync(genTmp, gen);
    // symbols a library's R.txt lists but the merged resources lack (the library was built against other versions)
    Files.write(out.resolve("missing-library-symbols.txt"), missingList);

    // 4. Robolectric build-system properties
    String tc = opt.get("testConfig");
    if (tc != null) {
      Path f = Paths.get(tc);
      Files.createDirectories(f.getParent());
      Properties props = new Properties();
      props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
      props.setProperty("android_resource_apk", out.resolve("resources.ap_").toAbsolutePath().toString());
      props.setProperty("android_custom_package", appPkg);
      try (Writer w = Files.newBufferedWriter(f)) { props.store(w, "written by build/AndroidResources.java"); }
    }
    System.out.printf("android resources: %d AARs unpacked, %d libraries with res, %d library R classes, %d library symbols not in the app (see %s), %d ms%n",
        unpacked, libRes.size(), byPkg.size(), missing, out.resolve("missing-library-symbols.txt"), System.currentTimeMillis() - t0);
  }

  /** Unzips a jar's classes into {@code to}, renaming the support-library fragment classes to AndroidX's. */
  static void jetify(Path jar, Path to) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
        byte[] b = in.readAllBytes();
        // Only class files are rewritten, and only in constant-pool strings, so class references
        // and descriptors such as Landroid/support/v4/app/Fragment; change while method bodies
        // stay byte for byte.
        if (e.getName().endsWith(".class")) b = renameConstants(b);
        Path t = to.resolve(e.getName());
        Files.createDirectories(t.getParent());
        Files.write(t, b);
      }
    }
  }

  /**
   * Walks the class-file constant pool: each UTF-8 entry is read, renamed and rewritten, every
   * other entry is copied by its fixed size, and everything after the pool is copied verbatim
   * because it refers to constants only by index.
   */
  static byte[] renameConstants(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bo);
    // Magic number plus minor and major version fill the first 8 bytes.
    out.writeLong(in.readLong());
    int n = in.readUnsignedShort();
    out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      // readUTF and writeUTF use the class file's two-byte length and modified UTF-8, so the
      // one-character-shorter prefix is re-encoded with its new length; entries are found by
      // index, not offset, so nothing else shifts.
      if (tag == 1) { out.writeUTF(in.readUTF().replace("android/support/v4/app/", "androidx/fragment/app/")); continue; }
      // Payload sizes by tag: long and double 8, method handle 3, class, string, method type,
      // module and package 2, and 4 for all remaining tags.
      int len = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
      byte[] v = new byte[len];
      in.readFully(v);
      out.write(v);
      // A long or double takes two pool slots; without skipping one, the next slot would be read
      // as an entry.
      if (len == 8) i++;
    }
    out.write(in.readAllBytes());
    return bo.toByteArray();
  }

  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  /**
   * Matches only a self-closing tag with name as its single attribute; other forms are left as
   * they are.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  /**
   * Together with the next pattern it covers format before name and name before format; only
   * android: names lose their format.
   */
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
  static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
  static final Pattern ID_REF = Pattern.compile("\"@id/");

  static void patchRes(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path f : files) {
      // The folder name picks the rules: any folder starting with values, e.g. values-v21, gets
      // the tag rewrites, and every other folder, e.g. layout, gets the id-reference rewrite.
      String dir = f.getParent().getFileName().toString();
      String in = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      String o = in;
      if (dir.startsWith("values")) {
        o = ID_TAG.matcher(o).replaceAll("<item type=\"id\" name=\"$1\"/>");
        o = ANDROID_ATTR_FORMAT.matcher(o).replaceAll("<attr name=\"$1\"");
        o = ANDROID_ATTR_FORMAT2.matcher(o).replaceAll("<attr name=\"$1\"");
      } else {
        o = ID_REF.matcher(o).replaceAll("\"@+id/");
      }
      if (!o.equals(in)) Files.write(f, o.getBytes(StandardCharsets.UTF_8));
    }
  }

  static String packageOf(Path manifest) throws IOException {
    // Takes the first package attribute anywhere in the text; null when there is none, which step
    // 3 treats as a library to skip.
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // R.txt lines: "int attr foo 0x7f010000" / "int[] styleable Bar { 0x7f010000, 0x7f010001 }"
  static Map<String, String[]> readRTxt(Path f) throws IOException {
    Map<String, String[]> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      line = line.trim();
      if (line.isEmpty()) continue;
      // Limit 4 keeps a styleable's brace list whole as the value, which writeR emits as an array
      // initializer.
      String[] p = line.split(" ", 4);
      if (p.length < 4) continue;
      m.put(p[1] + "/" + p[2], new String[] {p[0], p[3]});
    }
    return m;
  }

  static void writeR(Path gen, String pkg, Map<String, TreeMap<String, String[]>> classes) throws IOException {
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    StringBuilder sb = new StringBuilder("/* Generated by build/AndroidResources.java from the AAR's R.txt and the app's R.txt. */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
    for (var c : classes.entrySet()) {
      sb.append("  public static final class ").append(c.getKey()).append(" {\n");
      for (var fl : c.getValue().entrySet()) {
        String type = fl.getValue()[0], value = fl.getValue()[1];
        sb.append("    public static final ").append(type).append(' ').append(fl.getKey()).append(" = ")
            .append(value).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    Files.writeString(f, sb);
  }

  /**
   * An entry whose normalized path leaves the target, such as ../x, fails the whole call with
   * IOException; existing files are replaced.
   */
  static void unzip(Path zip, Path to, java.util.function.Predicate<String> include) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !include.test(e.getName())) continue;
        Path t = to.resolve(e.getName()).normalize();
        if (!t.startsWith(to.normalize())) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Makes {@code to} hold exactly the files of {@code from}; rewrites only files whose bytes changed. */
  static void sync(Path from, Path to) throws IOException {
    Files.createDirectories(to);
    Set<String> keep = new HashSet<>();
    List<Path> files;
    try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      String rel = from.relativize(f).toString();
      keep.add(rel);
      Path t = to.resolve(rel);
      byte[] b = Files.readAllBytes(f);
      // Identical bytes skip the write, so unchanged generated sources keep their modification
      // times.
      if (Files.exists(t) && Arrays.equals(b, Files.readAllBytes(t))) continue;
      Files.createDirectories(t.getParent());
      Files.write(t, b);
    }
    try (Stream<Path> s = Files.walk(to)) {
      // Reverse order visits children before parents; only regular files are deleted, so emptied
      // directories remain.
      for (Path t : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
        if (Files.isRegularFile(t) && !keep.contains(to.relativize(t).toString())) Files.delete(t);
      }
    }
  }

  static boolean isEmptyTree(Path d) throws IOException {
    // True when no regular file exists, even with subdirectories present.
    try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t); else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    // A missing directory is a no-op; deepest paths go first so each directory is empty when
    // deleted.
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
