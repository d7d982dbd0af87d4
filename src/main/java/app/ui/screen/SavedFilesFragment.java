/*
 * Shows the files in the app's download folder in a two-column grid with swipe-to-refresh. Each
 * scan resolves the folder path again, hides the empty view and lists the folder on a new thread.
 * That thread's posts replace files and install a new adapter. When there is no usable folder, the
 * empty view shows and the spinner stops.
 */
package app.ui.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import statussaver.download.StatusSaver;
import app.status.gallery.SavedFilesAdapter;
import statussaver.model.StatusItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cytera.status.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedFilesFragment extends Fragment {

    /**
     * Shared with the scan task's swap step and with every adapter built over it, and changed only
     * on the main thread.
     */
    public final List<StatusItem> files = new ArrayList<>();
    /**
     * Binds to the looper of the thread that constructs the fragment, and scan threads post their
     * results through it.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SavedFilesAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_files, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerViewFiles);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayoutFiles);
        emptyView = view.findViewById(R.id.no_files_found);

        // Sets an empty VM policy for the whole process, the same step the image and video screens
        // take.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), R.color.green_main)
                , ContextCompat.getColor(requireActivity(), android.R.color.black));
        refreshLayout.setOnRefreshListener(new FilesRefreshListener(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        scanFiles();

    }

    public final void scanFiles() {
        // Built from the path on every scan, so a folder created later is picked up on the next
        // refresh.
        // downloadDir stays null until MainActivity has storage access; the empty view shows then.
        File baseDir = StatusSaver.downloadDir == null ? null : new File(StatusSaver.downloadDir);
        if (baseDir != null && baseDir.exists()) {
            // Hidden before the scan starts. The scan posts it visible again if the folder turns
            // out to be empty.
            emptyView.setVisibility(View.GONE);
            new Thread(new FilesScanTask(this, baseDir)).start();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }

}
