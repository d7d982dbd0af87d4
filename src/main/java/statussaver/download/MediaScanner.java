/*
 * Adds one file to the media store: the constructor opens a scanner connection, the connected
 * callback asks for a scan of the file's absolute path, and the completion callback closes the
 * connection.
 */
package statussaver.download;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final File file;
    public final MediaScannerConnection conn;

    public MediaScanner(Context context, File file) {
        this.file = file;
        conn = new MediaScannerConnection(context, this);
        conn.connect();
    }


    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        conn.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        conn.disconnect();
    }
}
