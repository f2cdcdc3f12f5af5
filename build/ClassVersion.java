import java.io.RandomAccessFile;
import java.nio.file.*;
import java.util.stream.*;

/**
 * java ClassVersion.java DIR: marks every class file below DIR as Java 17 (major 61). flexible-adapter 5.1.0, the
 * only version served, ships Java 21 class files that use nothing newer than Java 17 has.
 */
public class ClassVersion {
    public static void main(String[] a) throws Exception {
        try (Stream<Path> files = Files.walk(Path.of(a[0]))) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList())) {
                try (RandomAccessFile file = new RandomAccessFile(f.toFile(), "rw")) {
                    file.seek(6);
                    if (file.readUnsignedShort() > 61) { file.seek(6); file.writeShort(61); }
                }
            }
        }
    }
}
