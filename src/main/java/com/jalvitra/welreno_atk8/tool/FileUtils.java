/*
 * Helpers for image files: the app's folder on external storage, turning files, content Uris and
 * paths into one another through the media store and document providers, scaling a bitmap down
 * toward a JPEG size, and writing one out as JPEG. getPathByUri4kitkat handles the simplest cases
 * directly and otherwise queries a provider's data column through getDataColumn. Nothing here
 * keeps state between calls.
 */
package com.jalvitra.welreno_atk8.tool;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像等图片文件：存储目录、相册 Uri 与路径互转、压缩与保存。
 */
public class FileUtils {

    private static final String DIR_NAME = "xinli";

    public FileUtils(Context context) {
    }

    /**
     * @return 应用在外部存储上的目录(如 /sdcard/xinli)
     */
    public static String getStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DIR_NAME;
    }

    /**
     * 目录不存在时建立。
     *
     * @return 目录是否存在
     */
    public static boolean isFilleExit(String dir) {
        File file = new File(dir);
        // Returns true when the path already exists, even as a plain file; otherwise mkdirs also
        // creates any missing parent folders.
        return file.exists() || file.mkdirs();
    }

    /**
     * 删掉 dir 下的全部文件(含子目录中的)，目录本身保留。
     */
    public void deleteAllFiles(File dir) {
        // A null dir, or one whose entries listFiles cannot read, is a no-op.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents go first because File.delete does not remove a directory that still holds
            // entries; the emptied subdirectory is then deleted as an entry of its parent.
            if (file.isDirectory()) {
                deleteAllFiles(file);
            }
            file.delete();
        }
    }

    /**
     * 图片文件在媒体库中的 content:// Uri；尚未入库的先登记。
     */
    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the image up by its absolute path in the DATA column; a match gives its _ID
        // appended to the images Uri.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No row matched, or the query returned null, so a media-store row is inserted for the
        // path and its Uri returned.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * file://、content:// 以及相册文档 Uri 所指文件的路径；查不到时为 null。
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris also use the content scheme, so they are checked before the generic
        // content case below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            // Only the part after the colon is used, so primary:DCIM/a.jpg becomes the external
            // storage root plus DCIM/a.jpg.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + File.separator + split[1];
            }
            // For media documents the part after the colon is an _ID in the images table; image:42
            // looks up row 42.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // Download document ids must parse as a whole number; any other form returns null
            // instead of throwing.
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri;
                try {
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the data column; it is caught, so the caller gets null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按比例缩小图片，使其 JPEG 大小不超过 maxSize KB(本来就不超过的原样返回)。
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        double sizeKb = out.toByteArray().length / 1024d;
        if (sizeKb <= maxSize) {
            return bitmap;
        }
        // Pixel count falls by the square of scale, so the square root aims at the size ratio: 400
        // KB against a 100 KB limit gives 0.5, halving width and height. The result is not
        // measured again.
        float scale = (float) Math.sqrt(maxSize / sizeKb);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 写到 path(已有的覆盖)。
     */
    public File SaveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, FileOutputStream throws an
        // IOException to the caller.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            // Closed in finally so the file handle is released even when compress or flush throws.
            out.close();
        }
        return file;
    }
}
