// Stand-in for PictureSelector (com.luck.picture.lib): picks from the device's gallery through the
// system picker (ACTION_GET_CONTENT, result code PictureConfig.CHOOSE_REQUEST) and reads the picked
// files back from the result Intent, resolving content Uris to local files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Kept from openGallery to read the result back. */
    private static Context appContext;

    private PictureSelector() {
    }

    /** Opens the system picker; mimeType is a PictureMimeType selector, more than one file if maxSelectNum > 1. */
    public static void openGallery(Activity activity, int mimeType, int maxSelectNum) {
        appContext = activity.getApplicationContext();
        // The library opens its own in-app gallery screen; this stub hands the choice to the
        // system picker, so the look and the choices on offer come from the device.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The library stops the user at maxSelectNum files; here the value only decides whether
        // several may be picked, and the system picker sets no upper limit.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, PictureConfig.CHOOSE_REQUEST);
    }

    /** The picked files of a picker result; empty if none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // The library reads back the list of picked files that its own gallery put in the result
        // Intent; this stub rebuilds that list from the returned ClipData or data Uri instead.
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                result.add(new LocalMedia(path, mimeType(uri, path)));
            }
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(resolver, uri);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(appContext.getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (ext == null ? "" : "." + ext));
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static String mimeType(Uri uri, String path) {
        String type = null;
        if (appContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = appContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            if (ext != null) {
                ext = ext.toLowerCase();
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (type == null && ext.matches("jpe?g|png|gif|webp|bmp")) {
                    // the map may be empty (e.g. on a test host)
                    type = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
                }
            }
        }
        return type;
    }
}
