/*
 * Supplies a pager with its pages. Positions 0 and 1 build the image and video list fragments over
 * the same pair of status folders, and any later position builds a saved files page. The caller
 * sets the page count, so a count above three gives extra saved files pages and a count below
 * three leaves the later pages out.
 */
package app.status.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.screen.ImagesFragment;
import app.ui.screen.SavedFilesFragment;
import app.ui.screen.VideosFragment;

import java.io.File;

public class FileStateAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this unchanged, and the pager asks only for positions 0 to count - 1.
     */
    public final int count;
    public final File primaryDir;
    public final File secondaryDir;

    public FileStateAdapter(FragmentManager fm, int count, File primaryDir, File secondaryDir) {
        super(fm);
        this.count = count;
        this.primaryDir = primaryDir;
        this.secondaryDir = secondaryDir;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 lists images, page 1 videos, both from the two status folders; page 2 the saved files.
        if (position == 0) {
            return new ImagesFragment(primaryDir, secondaryDir);
        }
        if (position == 1) {
            return new VideosFragment(primaryDir, secondaryDir);
        }
        return new SavedFilesFragment();
    }

}
