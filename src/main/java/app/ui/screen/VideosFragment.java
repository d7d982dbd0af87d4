/*
 * Shows status videos from one of two folders in a two-column grid with swipe-to-refresh. Each
 * scan tries the primary folder, then the fallback, and lists the first one that exists on a new
 * thread. That thread's posts replace videos and the adapter. With neither folder present, the
 * message and a toast say so and the spinner stops.
 */
package app.ui.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.gallery.VideoAdapter;
import statussaver.model.StatusItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cytera.status.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends Fragment {

    /**
     * Read by each VideoAdapter built over it, and replaced in place by the scan task's swap step
     * on the main thread.
     */
    public final List<StatusItem> videos = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the fragment, and scan results run there.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout container;
    public TextView emptyView;

    public File primaryDir;
    public File fallbackDir;

    /**
     * Used by the system to rebuild the fragment; the folders come back from its arguments.
     */
    public VideosFragment() {
    }

    public VideosFragment(File primaryDir, File fallbackDir) {
        this.primaryDir = primaryDir;
        this.fallbackDir = fallbackDir;
        Bundle args = new Bundle();
        args.putSerializable("primaryDir", primaryDir);
        args.putSerializable("fallbackDir", fallbackDir);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken from the arguments on each view creation, so a rebuilt fragment gets its folders
        // back. If there are no arguments, requireArguments throws.
        primaryDir = (File) requireArguments().getSerializable("primaryDir");
        fallbackDir = (File) requireArguments().getSerializable("fallbackDir");
        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        container = view.findViewById(R.id.videos_container);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        emptyView = view.findViewById(R.id.messageTextVideo);

        // Replaces the process-wide VM policy with one that enables no checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), R.color.green_main)
                , ContextCompat.getColor(requireActivity(), android.R.color.black));
        // Each swipe starts another scan thread. An earlier thread that is still running also
        // posts its own swap and adapter.
        refreshLayout.setOnRefreshListener(this::scanVideos);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        scanVideos();
    }

    public final void scanVideos() {
        // An existing but empty primary folder still wins, so the fallback is not read in that
        // case.
        if (primaryDir.exists()) {
            new Thread(new VideosScanTask(this, primaryDir)).start();
        } else if (fallbackDir.exists()) {
            new Thread(new VideosScanTask(this, fallbackDir)).start();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.can_find_whatsapp_dir);
            Toast.makeText(requireContext(), R.string.can_find_whatsapp_dir, Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }
    }

}
