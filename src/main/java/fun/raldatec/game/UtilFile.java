/*
 * Keeps named text files in the app's private files directory for the page bridge. writeData
 * replaces a file with UTF-8 content and returns the exception text on failure. readData returns
 * the whole file, or an empty string on any error, so a missing file reads the same as an empty
 * one. deleteData removes a file only when its canonical path lies inside the files directory and
 * logs the outcome.
 */
package fun.raldatec.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

class UtilFile {

    private final Activity context;

    public UtilFile(Activity context) {
        this.context = context;
    }

    public String writeData(String name, String content) {
        // MODE_PRIVATE truncates any existing file; a null content throws inside the try and is
        // reported as text.
        try (FileOutputStream fos = this.context.openFileOutput(name, Context.MODE_PRIVATE)) {
            fos.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
        return "";
    }

    public String readData(String name) {
        try (FileInputStream fis = this.context.openFileInput(name)) {
            // Reads in 8 KiB chunks into one byte buffer of any total size.
            final byte[] buffer = new byte[8*1024];
            int len;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = fis.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // decode once so multi-byte characters split across reads stay intact
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void deleteData(String name) {
        File dir = this.context.getFilesDir();
        File file = new File(dir,name);
        // The containment check runs first and short-circuits, so a name like "../x" that resolves
        // outside the directory is never deleted.
        boolean deleted = isInside(dir, file) && file.delete();

        if (deleted) {
            Log.i("AAA", "删除文件成功：" + name);
        } else {
            Log.i("AAA", "删除文件失败："+ name);
        }
    }

    private static boolean isInside(File dir, File file) {
        try {
            // Canonical paths resolve "..", so the comparison is on the real location.
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // The appended separator stops a sibling such as "files2" matching "files", and a name
            // resolving to the directory itself fails; an IOException counts as outside.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
