import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * java GenPublic.java R.java res/ out/values/public.xml
 * Pins the ids of the committed R.java for aapt v1: one <public> per field (styleable skipped) whose resource
 * src/main/res defines (a value in res/values*, or a file), plus <item type="id"> for every id (aapt v1 checks
 * <public> before it sees layouts' @+id). Style field names have '_' for '.': the real name is looked up in res/values*.
 */
public class GenPublic {
    public static void main(String[] a) throws Exception {
        Map<String, String> styles = new HashMap<>();
        Set<String> defined = new HashSet<>();
        Pattern styleDecl = Pattern.compile("<style\\s+name=\"([^\"]+)\"");
        Pattern valueDecl = Pattern.compile("<(string-array|integer-array|array|item type=\"(\\w+)\"|\\w+)\\s[^>]*?name=\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(Path.of(a[1]))) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
                if (!type.equals("values")) {
                    String n = f.getFileName().toString();
                    defined.add(type + "/" + n.substring(0, n.indexOf('.')));
                    continue;
                }
                String text = Files.readString(f);
                Matcher m = styleDecl.matcher(text);
                while (m.find()) styles.put(m.group(1).replace('.', '_'), m.group(1));
                m = valueDecl.matcher(text);
                while (m.find()) {
                    String t = m.group(2) != null ? m.group(2) : m.group(1).endsWith("array") ? "array" : m.group(1);
                    defined.add(t + "/" + m.group(3));
                }
            }
        }
        Pattern cls = Pattern.compile("public static final class (\\w+)"), fld = Pattern.compile("public static final int (\\w+) = (-?\\w+);");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        String type = null;
        for (String line : Files.readAllLines(Path.of(a[0]))) {
            Matcher m = cls.matcher(line);
            if (m.find()) { type = m.group(1); continue; }
            m = fld.matcher(line);
            if (!m.find() || type == null || type.equals("styleable")) continue;
            String name = m.group(1);
            if (type.equals("style")) name = styles.getOrDefault(name, name.replace('_', '.'));
            if (type.equals("id")) sb.append("  <item type=\"id\" name=\"").append(name).append("\" />\n");
            else if (!defined.contains(type + "/" + name)) continue;
            sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", type, name, Long.decode(m.group(2)).intValue()));
        }
        Files.createDirectories(Path.of(a[2]).getParent());
        Files.writeString(Path.of(a[2]), sb.append("</resources>\n").toString());
    }
}
