/*
 * Shows status images from one of two folders in a two-column grid with swipe-to-refresh. Each
 * load checks the primary folder first, then the fallback, and scans the first one that exists on
 * a new thread. That scan fills images and replaces the adapter through handler posts. If neither
 * folder exists, the message and a toast report it and the spinner stops at once.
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

import app.status.gallery.ImageAdapter;
import statussaver.model.StatusItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cytera.status.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesFragment extends Fragment {

    /**
     * Shared with the scan task's swap step and with every adapter built over it, and changed only
     * in posts that run on the main thread.
     */
    public final List<StatusItem> images = new ArrayList<>();
    /**
     * Created with no looper argument, so it binds to the thread that constructs the fragment.
     * Posts from the scan threads run on that thread.
     */
    public final Handler handler = new Handler();
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout container;
    public TextView messageView;
    public File primaryDir;
    public File fallbackDir;

    /**
     * Used by the system to rebuild the fragment; the folders come back from its arguments.
     */
    public ImagesFragment() {
    }

    public ImagesFragment(File primaryDir, File fallbackDir) {
        this.primaryDir = primaryDir;
        this.fallbackDir = fallbackDir;
        Bundle args = new Bundle();
        args.putSerializable("primaryDir", primaryDir);
        args.putSerializable("fallbackDir", fallbackDir);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read back from the arguments on every view creation, so both constructors end with the
        // same folders. If there are no arguments, requireArguments throws.
        primaryDir = (File) requireArguments().getSerializable("primaryDir");
        fallbackDir = (File) requireArguments().getSerializable("fallbackDir");

        recyclerView = view.findViewById(R.id.recyclerViewImage);
        container = view.findViewById(R.id.image_container);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        messageView = view.findViewById(R.id.messageTextImage);


        // Installs a VM policy with no checks enabled, which replaces the process-wide policy for
        // the whole app and not just this screen.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), R.color.green_main)
                , ContextCompat.getColor(requireActivity(), android.R.color.black));

        refreshLayout.setOnRefreshListener(this::loadImages);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        loadImages();
    }

    public final void loadImages() {
        // The primary folder wins whenever it exists, even if it is empty. In that case the empty
        // notice shows and the fallback is never scanned.
        if (primaryDir.exists()) {
            // Each call starts its own thread, whose result replaces images on the main thread.
            new Thread(new ImageScanTask(this, primaryDir)).start();
        } else if (fallbackDir.exists()) {
            new Thread(new ImageScanTask(this, fallbackDir)).start();
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(R.string.can_find_whatsapp_dir);
            Toast.makeText(requireContext(), R.string.can_find_whatsapp_dir, Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }
    }

}
