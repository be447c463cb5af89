/*
 * Writes a file or a directory tree into a zip stream. toZip wraps the caller's stream and starts
 * at the source under its own name, and compress adds each file as an entry, walking into
 * directories depth first.
 */
package com.welreno.ydlcommon.utils.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩目录
 */
public class ZipUtils {

    /**
     * @param srcDir           要压缩的目录
     * @param out              压缩文件输出流（写完后关闭）
     * @param keepDirStructure true 保留目录结构；false 所有文件放在根下
     */
    public static void toZip(String srcDir, OutputStream out, boolean keepDirStructure) throws IOException {
        // Closing the ZipOutputStream at the end of the try finishes the archive and closes out. A
        // missing srcDir is neither a file nor listable, so it gives at most one empty directory
        // entry.
        try (ZipOutputStream zos = new ZipOutputStream(out)) {
            File src = new File(srcDir);
            compress(src, zos, src.getName(), keepDirStructure);
        }
    }

    private static void compress(File file, ZipOutputStream zos, String name, boolean keepDirStructure) throws IOException {
        if (file.isFile()) {
            zos.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            }
            zos.closeEntry();
            return;
        }
        File[] children = file.listFiles();
        if (children == null || children.length == 0) {
            if (keepDirStructure) {
                // Empty directories, and directories whose listFiles returns null, appear only as
                // an entry ending in "/" and only when the structure is kept.
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
            }
            return;
        }
        for (File child : children) {
            // For srcDir /a holding /a/b/c.txt, the entry is a/b/c.txt when keepDirStructure is
            // true, else c.txt. In the flat case, two files with the same name give the same entry
            // name, which putNextEntry rejects with a ZipException.
            compress(child, zos, keepDirStructure ? name + "/" + child.getName() : child.getName(), keepDirStructure);
        }
    }
}
