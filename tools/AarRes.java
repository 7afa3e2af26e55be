import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by exec-maven-plugin as "java tools/AarRes.java key=value ...".
 *
 * 0. Unpacks every *.aar that maven-dependency-plugin:copy put in aars= (and testAars=) into a
 *    folder of the same name, and extracts its classes.jar (and libs/*.jar) into classes=
 *    (testClasses=), i.e. target/classes and target/test-classes, which are on Maven's class paths;
 *    the AARs in classAars= give their classes only, their resources stay out.
 *    (maven-dependency-plugin:unpack has no unarchiver for type aar.)
 * 1. Makes the res/ folders of the AARs unpacked under aars= (one sub-folder per AAR) readable by
 *    Debian's aapt (Android 10) linked against an API 29 framework-res.apk:
 *    - drops res/*-vNN folders with NN > maxApi (they use newer framework resources);
 *    - rewrites the aapt2-only syntax: <id name=".."/>, <macro>, <dimen>N%</dimen>,
 *      <attr format=".." name="android:.."/>, forward "@id/" references;
 *    - framework attributes that API maxApi lacks (android:lStar, or as aapt reports them): in a
 *      <declare-styleable> "android:X" becomes a local attribute "android_X", so that the field
 *      R.styleable.S_android_X that the AAR's code reads still exists (its value is never set);
 *      in layouts and styles the attribute is dropped.
 * 2. Lays out in srcOut= a tree of links to the files under src= that no glob of exclude= names:
 *    the sources that the build compiles (files not brought in yet stay out through that list).
 * 3. Runs aapt once: app res first, then every AAR res (-S each, --auto-add-overlay), generating
 *    R.java for the manifest package, for extraPackages= and for every AAR's package, and the
 *    binary resource apk that Robolectric loads (test_config.properties: android_resource_apk).
 */
public class AarRes {
  static final Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    opt.put("aapt", "aapt");
    opt.put("framework", "/usr/share/android-framework-res/framework-res.apk");
    opt.put("maxApi", "29");
    opt.put("extraPackages", "");
    opt.put("stripComments", "true");
    for (String a : args) {
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1).trim());
    }
    if (opt.containsKey("srcOut")) linkSources(Paths.get(opt.get("src")), Paths.get(opt.get("srcOut")), opt.getOrDefault("exclude", ""));
    unpackAll(Paths.get(opt.get("aars")), Paths.get(opt.get("classes")));
    if (opt.containsKey("classAars")) unpackAll(Paths.get(opt.get("classAars")), Paths.get(opt.get("classes")));
    if (opt.containsKey("testAars")) unpackAll(Paths.get(opt.get("testAars")), Paths.get(opt.get("testClasses")));
    Path aarsDir = Paths.get(opt.get("aars"));
    if (!Files.isRegularFile(Paths.get(opt.get("framework")))) {
      System.err.println("[aapt] missing " + opt.get("framework") + ": apt-get install -y aapt android-framework-res");
      System.exit(2);
    }
    List<Path> aars = new ArrayList<>();
    if (Files.isDirectory(aarsDir)) {
      try (Stream<Path> s = Files.list(aarsDir)) {
        s.filter(p -> Files.isRegularFile(p.resolve("AndroidManifest.xml"))).sorted().forEach(aars::add);
      }
    }
    List<Path> resDirs = new ArrayList<>();
    List<Path> assetDirs = new ArrayList<>();
    Set<String> packages = new LinkedHashSet<>();
    for (String p : opt.get("extraPackages").split("[:,\\s]+")) if (!p.isEmpty()) packages.add(p);
    for (Path aar : aars) {
      Path res = aar.resolve("res");
      boolean hasRes = Files.isDirectory(res) && !isEmptyDir(res);
      Path rtxt = aar.resolve("R.txt");
      boolean hasSymbols = Files.isRegularFile(rtxt) && Files.size(rtxt) > 0;
      if (hasRes) resDirs.add(res);
      if (hasRes || hasSymbols) packages.add(manifestPackage(aar.resolve("AndroidManifest.xml")));
      Path assets = aar.resolve("assets");
      if (Files.isDirectory(assets) && !isEmptyDir(assets)) assetDirs.add(assets);
    }
    Path apkOut = Paths.get(opt.get("apk"));
    if (Files.exists(apkOut) && Files.exists(Paths.get(opt.get("gen")))) {
      long built = Files.getLastModifiedTime(apkOut).toMillis();
      List<Path> inputs = new ArrayList<>(List.of(Paths.get(opt.get("manifest")), aarsDir));
      for (String k : List.of("res", "assets")) if (opt.get(k) != null) inputs.add(Paths.get(opt.get(k)));
      if (newest(inputs) < built) {
        System.out.println("[aapt] up to date: " + apkOut);
        return;
      }
    }
    int maxApi = Integer.parseInt(opt.get("maxApi"));
    for (Path res : resDirs) dropNewerFolders(res, maxApi);
    Map<String, String> macros = new HashMap<>();
    for (Path res : resDirs) collectMacros(res, macros);
    for (Path res : resDirs) patch(res, macros);

    Path gen = Paths.get(opt.get("gen"));
    Path apk = Paths.get(opt.get("apk"));
    Files.createDirectories(gen);
    Files.createDirectories(apk.toAbsolutePath().getParent());
    List<String> cmd = new ArrayList<>(List.of(opt.get("aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", opt.get("manifest"), "-I", opt.get("framework")));
    String appRes = opt.get("res");
    if (appRes != null && Files.isDirectory(Paths.get(appRes))) cmd.addAll(List.of("-S", appRes));
    Path compatRes = apk.toAbsolutePath().getParent().resolve("compat-res");
    cmd.addAll(List.of("-S", compatRes.toString()));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    String appAssets = opt.get("assets");
    if (appAssets != null && Files.isDirectory(Paths.get(appAssets))) cmd.addAll(List.of("-A", appAssets));
    for (Path a : assetDirs) cmd.addAll(List.of("-A", a.toString()));
    packages.remove(manifestPackage(Paths.get(opt.get("manifest"))));
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));

    // aapt names at most a few missing framework attributes per run: remove them and retry.
    for (int attempt = 1; ; attempt++) {
      writeCompatAttrs(compatRes);
      ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
      Process p;
      try {
        p = pb.start();
      } catch (IOException e) {
        System.err.println("[aapt] cannot run " + cmd.get(0) + ": " + e.getMessage()
            + "\n  install Debian's tools: apt-get install -y aapt android-framework-res");
        System.exit(2);
        return;
      }
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      int rc = p.waitFor();
      if (rc == 0) {
        if (Boolean.parseBoolean(opt.get("stripComments"))) stripComments(gen);
        System.out.println("[aapt] ok: " + resDirs.size() + " AAR res folders, " + (packages.size() + 1)
            + " R packages -> " + apk);
        if (Boolean.parseBoolean(opt.getOrDefault("verbose", "false"))) System.out.println(String.join(" ", cmd));
        return;
      }
      boolean fixed = attempt < 10 && fixFromErrors(out, resDirs);
      if (!fixed) {
        System.err.println(String.join(" ", cmd));
        System.err.println(out);
        System.exit(rc);
      }
    }
  }

  /** Links every file under src into out, but those that a glob of exclude (split on spaces) matches. */
  static void linkSources(Path src, Path out, String exclude) throws IOException {
    List<PathMatcher> globs = new ArrayList<>();
    for (String g : exclude.split("[,\\s]+")) if (!g.isEmpty()) globs.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
    if (Files.exists(out)) deleteTree(out);
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = src.relativize(f);
        if (globs.stream().anyMatch(g -> g.matches(rel))) continue;
        Files.createDirectories(out.resolve(rel).getParent());
        Files.createSymbolicLink(out.resolve(rel), f.toAbsolutePath());
        n++;
      }
    }
    System.out.println("[sources] " + n + " files in the build, " + globs.size() + " exclusion globs");
  }

  /** Unzips each X.aar in dir into dir/X/ and its jars' entries into classesDir (once per AAR file). */
  static void unpackAll(Path dir, Path classesDir) throws IOException {
    if (!Files.isDirectory(dir)) return;
    List<Path> files;
    try (Stream<Path> s = Files.list(dir)) {
      files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path aar : files) {
      String name = aar.getFileName().toString();
      Path out = dir.resolve(name.substring(0, name.length() - 4));
      Path marker = out.resolve(".unpacked");
      Path classesMarker = classesDir.resolve("META-INF/aar-unpacked/" + name);
      if (Files.exists(marker) && Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) >= 0
          && Files.exists(classesMarker)) continue;
      if (Files.exists(out)) deleteTree(out);
      unzip(Files.newInputStream(aar), out, e -> true);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
      if (Files.isDirectory(out.resolve("libs"))) {
        try (Stream<Path> s = Files.list(out.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        unzip(Files.newInputStream(jar), classesDir, e -> !e.equals("META-INF/MANIFEST.MF"));
      }
      Files.createDirectories(classesMarker.getParent());
      Files.writeString(classesMarker, "");
      Files.writeString(marker, "");
    }
  }

  static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path p = root.resolve(e.getName()).normalize();
        if (!p.startsWith(root)) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        if (!keep.test(e.getName())) continue;
        Files.createDirectories(p.getParent());
        Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static long newest(List<Path> roots) throws IOException {
    long max = 0;
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        for (Path p : s.collect(Collectors.toList())) max = Math.max(max, Files.getLastModifiedTime(p).toMillis());
      }
    }
    return max;
  }

  static boolean isEmptyDir(Path d) throws IOException {
    try (Stream<Path> s = Files.list(d)) { return s.findAny().isEmpty(); }
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  static final Pattern API_QUALIFIER = Pattern.compile(".*-v(\\d+)$");

  static void dropNewerFolders(Path res, int maxApi) throws IOException {
    try (Stream<Path> s = Files.list(res)) {
      for (Path d : s.collect(Collectors.toList())) {
        Matcher m = API_QUALIFIER.matcher(d.getFileName().toString());
        if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static List<Path> xmlFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).collect(Collectors.toList());
    }
  }

  static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      if (!isValues(f)) continue;
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  static String resolveMacro(String name, Map<String, String> macros, int depth) {
    String v = macros.get(name);
    if (v == null) throw new IllegalStateException("undefined macro " + name);
    if (v.startsWith("@macro/") && depth < 10) return resolveMacro(v.substring(7), macros, depth + 1);
    return v;
  }

  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static void patch(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      String s = Files.readString(f), o = s;
      if (isValues(f)) {
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
        for (String x : NEWER_ATTRS) s = s.replace("<attr name=\"android:" + x + "\"/>", "<attr name=\"android_" + x + "\"/>");
        s = s.replaceAll("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%)\\s*</dimen>",
            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        s = s.replaceAll("(?s)\\s*<macro name=\"[^\"]+\">.*?</macro>", "");
      } else {
        s = s.replace("=\"@id/", "=\"@+id/");
      }
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(resolveMacro(m.group(1), macros, 0)));
      m.appendTail(sb);
      s = sb.toString();
      if (!s.equals(o)) Files.writeString(f, s);
    }
  }

  /** Framework attributes newer than API 29 that AAR styleables name (lStar: API 31, androidx.core >= 1.7). */
  static final Set<String> NEWER_ATTRS = new TreeSet<>(Set.of("lStar"));

  /** Declares the local stand-ins "android_X" once, in a res folder given to aapt after the app's. */
  static void writeCompatAttrs(Path dir) throws IOException {
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String x : NEWER_ATTRS) {
      sb.append("  <attr name=\"android_").append(x)
        .append("\" format=\"reference|string|color|float|integer|boolean|dimension|fraction\"/>\n");
    }
    Files.createDirectories(dir.resolve("values"));
    Files.writeString(dir.resolve("values/aapt1_compat_attrs.xml"), sb.append("</resources>\n").toString());
  }

  static final Pattern MISSING_STYLEABLE_ATTR =
      Pattern.compile("In <declare-styleable> \\S+, unable to find attribute android:(\\w+)");
  static final Pattern MISSING_XML_ATTR =
      Pattern.compile("(\\S+\\.xml):\\d+: error: No resource identifier found for attribute '(\\w+)' in package 'android'");
  static final Pattern MISSING_STYLE_ITEM =
      Pattern.compile("(\\S+\\.xml):\\d+: error: Error: No resource found that matches the given name: attr 'android:(\\w+)'");

  /** Removes what aapt reported as unknown framework attributes; true if anything changed. */
  static boolean fixFromErrors(String out, List<Path> resDirs) throws IOException {
    boolean changed = false;
    Set<String> styleableAttrs = new HashSet<>();
    Matcher m = MISSING_STYLEABLE_ATTR.matcher(out);
    while (m.find()) styleableAttrs.add(m.group(1));
    NEWER_ATTRS.addAll(styleableAttrs);
    if (!styleableAttrs.isEmpty()) {
      for (Path res : resDirs) for (Path f : xmlFiles(res)) {
        if (!isValues(f)) continue;
        String s = Files.readString(f), o = s;
        for (String a : styleableAttrs) s = s.replaceAll("<attr name=\"android:" + a + "\"\\s*/>", "<attr name=\"android_" + a + "\"/>");
        if (!s.equals(o)) { Files.writeString(f, s); changed = true; }
      }
    }
    m = MISSING_XML_ATTR.matcher(out);
    while (m.find()) changed |= edit(Paths.get(m.group(1)), "\\s+android:" + m.group(2) + "=\"[^\"]*\"");
    m = MISSING_STYLE_ITEM.matcher(out);
    while (m.find()) changed |= edit(Paths.get(m.group(1)), "\\s*<item name=\"android:" + m.group(2) + "\">[^<]*</item>");
    if (changed) System.out.println("[aapt] removed framework attributes newer than API " + opt.get("maxApi")
        + ": " + styleableAttrs);
    return changed;
  }

  static boolean edit(Path f, String regex) throws IOException {
    if (!Files.isRegularFile(f)) return false;
    String s = Files.readString(f), n = s.replaceAll(regex, "");
    if (n.equals(s)) return false;
    Files.writeString(f, n);
    return true;
  }

  /** aapt's R.java is mostly javadoc; dropping it makes kotlinc and javac read 4x less. */
  static void stripComments(Path gen) throws IOException {
    Pattern c = Pattern.compile("/\\*.*?\\*/\\s*", Pattern.DOTALL);
    try (Stream<Path> s = Files.walk(gen)) {
      for (Path f : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
        Files.writeString(f, c.matcher(Files.readString(f)).replaceAll(""));
      }
    }
  }
}
