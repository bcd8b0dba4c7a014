/*
 * Stand-in for the Fotoapparat camera library's PhotoResult: the picture a shot took.
 */
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoResult {
    private final Bitmap bitmap;

    public PhotoResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Writes the picture to the file as a JPEG.
     */
    public void saveToFile(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
