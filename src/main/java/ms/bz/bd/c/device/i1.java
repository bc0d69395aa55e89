package ms.bz.bd.c.device;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that ignores the directory and accepts names starting with the stored prefix,
 * e.g. prefix "log" accepts "log1.txt" but not "mylog".
 */
final class i1 implements FilenameFilter {
    final String xc;

    i1(String prefix) {
        this.xc = prefix;
    }

    public final boolean accept(File dir, String filename) {
        return filename.startsWith(this.xc);
    }
}
