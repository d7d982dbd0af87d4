/*
 * Holds the fixed status folder paths that the screens pass to their adapters, and copies a chosen
 * status into the download folder. saveStatus makes sure downloadDir exists and names the copy
 * from the item's type and the current time. It then copies the file, stamps it as modified now
 * and has MediaScanner index it, reporting the outcome with a toast.
 */
package statussaver.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.cytera.status.R;

import org.apache.commons.io.FileUtils;

import statussaver.model.StatusItem;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusSaver {


    /**
     * Built once at class load from the external storage root; the first two paths are the
     * standard app's older and Android/media locations, the last two the business app's.
     */
    public static final File statusesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses");
    /**
     * Not set in this class: MainActivity.onResume assigns it once storage access exists, and
     * saveStatus reads it.
     */
    public static String downloadDir;
    public static final File mediaStatusesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    public static final File businessStatusesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses");
    public static final File businessMediaStatusesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses");


    @SuppressLint("ResourceAsColor")
    public static void saveStatus(StatusItem statusItem, Context context, RelativeLayout relativeLayout) {
        File file = new File(downloadDir);
        // When the folder is neither present nor creatable, a snackbar with a white background and
        // black message and action text is shown on the given layout.
        if (!file.exists() && !file.mkdirs()) {
            Snackbar snackbar = Snackbar.make(relativeLayout, "Something went wrong", Snackbar.LENGTH_SHORT);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(ContextCompat.getColor(context, R.color.black));
            ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white));
            View view = snackbar.getView();
            view.setBackgroundTintList(tint);
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(ContextCompat.getColor(context, R.color.black));
            snackbar.show();
        }
        // Millisecond-resolution names, e.g. IMG_yyyyMMdd_HHmmssSSS.jpg, so saves within one second
        // don't overwrite each other.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        // Example: a file ending in .mp4 gives VID_<timestamp>.mp4, and any other file, even a
        // .png, gives IMG_<timestamp>.jpg.
        String prefix = statusItem.isVideo ? "VID_" : "IMG_" ;
        String suffix = statusItem.isVideo ? ".mp4" : ".jpg";
        format = prefix + format + suffix ;

        File outFile = new File(file + File.separator + format);
        try {
            // commons-io copyFile keeps the source's modified date, so the next line resets it so
            // that the copy carries the save time.
            FileUtils.copyFile(statusItem.file, outFile);
            outFile.setLastModified(System.currentTimeMillis());
            // Only the new file is scanned; the scanner disconnects itself when done.
            new MediaScanner(context, outFile);
            Toast.makeText(context, "File Downloaded", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
