import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Makes unpacked AAR res/ folders acceptable to aapt v1, with androidx and the old support library side by side.
 * DIR holds one folder per AAR, named group.artifact-version; androidx.* ones come first.
 *
 *   java FixAarRes.java DIR           before aapt:
 *     1. <id name="x"/> (aapt2 syntax) becomes <item type="id" name="x"/>.
 *     2. An <attr> with enum/flag children that an earlier AAR already defined becomes a plain
 *        reference <attr name="x"/>: aapt v1 rejects a second such definition even when identical.
 *     3. The old support library's themes lose their viewInflaterClass item (its own default anyway), else
 *        androidx.appcompat, which shares those merged themes, logs a ClassCastException and falls back.
 *     4. A layout of a non-androidx AAR that names android.support classes and whose name an androidx AAR
 *        also uses (abc_screen_toolbar ...) is renamed NAME__legacy, and @layout/NAME in that AAR follows it;
 *        the names are listed in DIR/legacy-layouts.txt.
 *     5. Framework attributes newer than the framework resources aapt links against (android:lStar, API 31)
 *        are dropped from declare-styleables and styles.
 *     6. A format-less attr of a non-androidx AAR takes the format an androidx AAR gives it (aapt v1 calls the
 *        two incompatible otherwise).
 *   java FixAarRes.java --patch-r DIR RDIR   after aapt: in the R.java of each non-androidx AAR package,
 *        layout.NAME takes the id of layout.NAME__legacy, so the support library inflates its own layouts;
 *        in every R.java a dropped styleable index X_android_A takes the index of its twin X_A.
 */
public class FixAarRes {
    static final String SUFFIX = "__legacy";
    static final Pattern ID = Pattern.compile("<id(\\s+name=)");
    static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    static final Pattern VIEW_INFLATER = Pattern.compile("\\s*<item name=\"viewInflaterClass\">android\\.support\\.[^<]*</item>");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    static final Pattern NEW_FRAMEWORK_ATTR = Pattern.compile("\\s*<(attr|item) name=\"android:lStar\"(/>|>[^<]*</item>)");
    static final Pattern FORMAT_ATTR = Pattern.compile("<attr format=\"([^\"]+)\" name=\"([^\"]+)\"");
    static final Pattern BARE_ATTR = Pattern.compile("<attr name=\"([^\":]+)\"/>");
    static final Pattern STYLEABLE_INDEX = Pattern.compile("public static (?:final )?int (\\w+)_(lStar)\\s*=\\s*(\\d+);");

    public static void main(String[] args) throws IOException {
        if (args[0].equals("--patch-r")) patchR(Paths.get(args[1]), Paths.get(args[2]));
        else fixRes(Paths.get(args[0]));
    }

    // material (androidx based) counts as androidx: its design_* layouts win over the support design ones
    static boolean isAndroidx(Path lib) {
        String n = lib.getFileName().toString();
        return n.startsWith("androidx.") || n.startsWith("com.google.android.material.");
    }

    static List<Path> libs(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> Files.isDirectory(p.resolve("res"))).sorted(Comparator
                    .comparing((Path p) -> !isAndroidx(p)).thenComparing(Path::toString)).collect(Collectors.toList());
        }
    }

    static List<Path> files(Path res, String dirPrefix) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> Files.isRegularFile(p) && p.getParent().getFileName().toString().startsWith(dirPrefix)
                    && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static String baseName(Path f) { String n = f.getFileName().toString(); return n.substring(0, n.length() - 4); }

    static void fixRes(Path dir) throws IOException {
        List<Path> libs = libs(dir);
        Set<String> androidxLayouts = new HashSet<>();
        for (Path lib : libs) if (isAndroidx(lib)) for (Path f : files(lib.resolve("res"), "layout")) androidxLayouts.add(baseName(f));

        // 6. formats of the androidx attrs, given to the old support library's format-less declarations of them
        Map<String, String> formats = new HashMap<>();
        for (Path lib : libs) if (isAndroidx(lib)) for (Path f : files(lib.resolve("res"), "values")) {
            Matcher fm = FORMAT_ATTR.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (fm.find()) if (!fm.group(1).matches(".*(enum|flags).*")) formats.putIfAbsent(fm.group(2), fm.group(1));
        }
        Set<String> defined = new HashSet<>();
        Set<String> legacy = new TreeSet<>();
        int changed = 0;
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            // 4. rename clashing layouts of the old support library
            Set<String> renamed = new HashSet<>();
            if (!isAndroidx(lib)) {
                for (Path f : files(res, "layout")) {
                    String n = baseName(f);
                    if (!n.endsWith(SUFFIX) && androidxLayouts.contains(n)
                            && Files.readString(f, StandardCharsets.UTF_8).contains("android.support.")) renamed.add(n);
                }
                for (Path f : files(res, "layout")) {
                    if (renamed.contains(baseName(f))) Files.move(f, f.resolveSibling(baseName(f) + SUFFIX + ".xml"));
                }
                legacy.addAll(renamed);
            }
            for (Path f : files(res, "")) {
                String in = Files.readString(f, StandardCharsets.UTF_8);
                String out = in;
                for (String n : renamed) out = out.replaceAll("@layout/" + Pattern.quote(n) + "\\b", "@layout/" + n + SUFFIX);
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    out = ID.matcher(out).replaceAll("<item type=\"id\"$1");   // 1.
                    out = NEW_FRAMEWORK_ATTR.matcher(out).replaceAll("");          // 5.
                    if (!isAndroidx(lib)) out = VIEW_INFLATER.matcher(out).replaceAll("");   // 3.
                    if (!isAndroidx(lib)) {                                        // 6.
                        Matcher bare = BARE_ATTR.matcher(out);
                        StringBuilder fb = new StringBuilder();
                        while (bare.find()) {
                            String format = formats.get(bare.group(1));
                            bare.appendReplacement(fb, Matcher.quoteReplacement(format == null ? bare.group()
                                    : "<attr name=\"" + bare.group(1) + "\" format=\"" + format + "\"/>"));
                        }
                        bare.appendTail(fb);
                        out = fb.toString();
                    }
                    Matcher m = ATTR.matcher(out);                                // 2.
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        Matcher n = NAME.matcher(m.group(1));
                        String name = n.find() ? n.group(1) : null;
                        boolean enumOrFlags = m.group(3) != null && m.group(3).matches("(?s).*<(enum|flag)\\b.*");
                        String rep = m.group();
                        if (name != null && enumOrFlags && !name.startsWith("android:") && !defined.add(name)) {
                            rep = "<attr name=\"" + name + "\"/>";
                        }
                        m.appendReplacement(sb, Matcher.quoteReplacement(rep));
                    }
                    m.appendTail(sb);
                    out = sb.toString();
                }
                if (!out.equals(in)) { Files.writeString(f, out, StandardCharsets.UTF_8); changed++; }
            }
        }
        // keep names from an earlier run (files already renamed then)
        Path list = dir.resolve("legacy-layouts.txt");
        if (Files.exists(list)) legacy.addAll(Files.readAllLines(list));
        Files.write(list, legacy);
        System.out.println("FixAarRes: " + libs.size() + " AAR res folders, " + changed + " files changed, "
                + legacy.size() + " support layouts renamed *" + SUFFIX);
    }

    static void patchR(Path dir, Path rDir) throws IOException {
        try (Stream<Path> s = Files.walk(rDir)) {
            for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String src = Files.readString(r, StandardCharsets.UTF_8);
                Matcher m = STYLEABLE_INDEX.matcher(src);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String alias = m.group(1) + "_android_" + m.group(2);
                    String rep = m.group();
                    if (!Pattern.compile("\\b" + alias + "\\s*=").matcher(src).find()) rep += "\n        public static final int " + alias + "=" + m.group(3) + ";";
                    m.appendReplacement(sb, Matcher.quoteReplacement(rep));
                }
                m.appendTail(sb);
                if (!sb.toString().equals(src)) Files.writeString(r, sb.toString(), StandardCharsets.UTF_8);
            }
        }
        Path list = dir.resolve("legacy-layouts.txt");
        List<String> legacy = Files.exists(list) ? Files.readAllLines(list) : List.of();
        int patched = 0;
        for (Path lib : libs(dir)) {
            if (isAndroidx(lib) || !Files.exists(lib.resolve("AndroidManifest.xml"))) continue;
            Matcher pm = PACKAGE.matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            if (!pm.find()) continue;
            Path r = rDir.resolve(pm.group(1).replace('.', '/')).resolve("R.java");
            if (!Files.exists(r)) continue;
            String src = Files.readString(r, StandardCharsets.UTF_8);
            int start = src.indexOf("public static final class layout {");
            if (start < 0) continue;
            int end = src.indexOf("}", start);
            String block = src.substring(start, end);
            for (String n : legacy) {
                Matcher v = Pattern.compile("\\b" + Pattern.quote(n + SUFFIX) + "=(0x[0-9a-f]+);").matcher(block);
                if (v.find()) block = block.replaceAll("\\b" + Pattern.quote(n) + "=0x[0-9a-f]+;", n + "=" + v.group(1) + ";");
            }
            String out = src.substring(0, start) + block + src.substring(end);
            if (!out.equals(src)) { Files.writeString(r, out, StandardCharsets.UTF_8); patched++; }
        }
        System.out.println("FixAarRes: patched layout ids in " + patched + " support R classes");
    }
}
