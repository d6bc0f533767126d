/*
 * Stand-in for Firebase Storage's StorageReference: a path whose object is a file under the app's
 * files folder ("storage/" + path). An object never uploaded is read from the app's own copy,
 * shipped as a Java resource under the same path.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path.isEmpty() ? name : path + "/" + name);
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (file.exists()) {
            return Tasks.forResult(downloadUrl(file));
        }
        URL resource = getClass().getClassLoader().getResource(path);
        if (resource != null) {
            return Tasks.forResult(Uri.parse(resource.toString()));
        }
        return Tasks.forException(new Exception("Object does not exist at location."));
    }

    /**
     * Copies the content at the Uri into this object's file, at once.
     */
    public UploadTask putFile(Uri uri) {
        Context context = AppContextProvider.get();
        File file = file();
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(downloadUrl(file))));
    }

    /**
     * The stored file's Uri with a token from its modification time, so that an object's URL
     * changes each time it is uploaded again.
     */
    private static Uri downloadUrl(File file) {
        return Uri.fromFile(file).buildUpon()
                .appendQueryParameter("token", String.valueOf(file.lastModified())).build();
    }

    private File file() {
        return new File(AppContextProvider.get().getFilesDir(), "storage/" + path);
    }
}
