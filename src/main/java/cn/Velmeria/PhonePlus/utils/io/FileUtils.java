/*
 * Provides static helpers that open a buffered character writer on a file, copy a file through NIO
 * channels in bounded chunks, and return a shared file-existence predicate. copyFile registers
 * each stream and channel with a ResourceCloser, so all of them are closed in reverse order on
 * every path. Any IOException from opening, reading or writing reaches the caller through that
 * closer instead of a false result.
 */
package cn.Velmeria.PhonePlus.utils.io;

import com.android.internal.util.Predicate;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * 文件操作工具类。
 */
public final class FileUtils {

    /**
     * 打开指定文件的用于输出的字符编写器。
     *
     * @param file    文件
     * @param charset 编码
     * @return 已打开的输出字符流
     * @throws FileNotFoundException 如果文件的所在父目录未存在
     */
    public static BufferedWriter openWriter(File file, Charset charset) throws FileNotFoundException {
        // The output stream truncates an existing file. The text is only written out once the
        // caller flushes or closes the returned writer.
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), charset));
    }

    /**
     * 克隆一个指定的文件，使用FileChannels。
     * 若目标文件已存在，其内容会被覆写。
     *
     * @param fromFile 源文件。
     * @param toFile   目标文件。
     * @return 若为true，则表示复制成功。
     */
    public static boolean copyFile(File fromFile, File toFile) {
        ResourceCloser closer = ResourceCloser.create();
        try {
            FileInputStream fis = closer.register(new FileInputStream(fromFile));
            FileOutputStream fos = closer.register(new FileOutputStream(toFile));

            FileChannel inChannel = closer.register(fis.getChannel());
            FileChannel outChannel = closer.register(fos.getChannel());

            long size = inChannel.size();

            // Each pass copies min(remaining, 8192) bytes, so a 20000-byte source is copied as
            // 8192, 8192 and 3616. An empty source skips the loop, which leaves an empty target
            // and returns true.
            for (int i = 8192; inChannel.position() != size; ) {
                i = (int) (size - inChannel.position() < i ? size - inChannel.position() : 8192);
                ByteBuffer buffer = ByteBuffer.allocateDirect(i);

                inChannel.read(buffer);
                ((Buffer) buffer).flip();
                outChannel.write(buffer);
                outChannel.force(false);
            }

            return true;
        } catch (IOException e) {
            throw closer.rethrow(e);
        } finally {
            closer.close();
        }
    }

    /**
     * @return 用于判断文件是否存在的过滤器。
     */
    public static Predicate<File> existsPredicate() {
        return FileFilters.IS_EXISTS;
    }

}
