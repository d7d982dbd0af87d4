package app.status.gallery;

import b.l.b.c0;
import b.l.b.h0;

import java.io.File;

/**
 * Page count is fixed at construction; neither directory affects it.
 */
public class FileStateAdapter extends h0 {

    public final int count;
    public final File primaryDir;
    public final File secondaryDir;

    public FileStateAdapter(c0 fm, int count, File primaryDir, File secondaryDir) {
        super(fm);
        this.count = count;
        this.primaryDir = primaryDir;
        this.secondaryDir = secondaryDir;
    }

    @Override
    public int c() {
        // Returns the constructor count unchanged, e.g. 3 if built with 3.
        return count;
    }


}
