package cn.Velmeria.PhonePlus.utils.io;

import com.android.internal.util.Predicate;

import java.io.File;

/**
 * File predicates.
 */
final class FileFilters {

    /** Holds for a file or directory that exists. */
    static final Predicate<File> IS_EXISTS = new Predicate<File>() {
        @Override
        public boolean apply(File file) {
            return file.exists();
        }
    };

    private FileFilters() {
    }
}
