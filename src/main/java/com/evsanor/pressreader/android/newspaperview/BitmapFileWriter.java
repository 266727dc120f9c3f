/*
 * Writes a bitmap to a file as PNG, as the source of an RxJava Completable. It creates the parent
 * directories, opens the file and compresses the bitmap into it, then completes the emitter. It
 * checks for disposal before opening the file and again after, and errors are logged and passed to
 * onError. The bitmap is recycled in a finally block on every path, so it must not be used after
 * subscription.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import streams.StreamUtils;
import io.reactivex.CompletableOnSubscribe;
import timber.log.Timber;
import io.reactivex.CompletableEmitter;

public final class BitmapFileWriter implements CompletableOnSubscribe {
    public final File file;
    public final Bitmap bitmap;

    public BitmapFileWriter(Bitmap bitmap, File file) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override // CompletableOnSubscribe
    public final void subscribe(CompletableEmitter emitter) {
        File file = this.file;
        Bitmap bitmap = this.bitmap;
        int i = BaseRenderView.LOG_LEVEL;
        try {
            file.getParentFile().mkdirs();
            if (emitter.isDisposed()) {
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Disposal after the stream opens deletes the file just created, leaving no empty
                // PNG behind.
                if (emitter.isDisposed()) {
                    file.delete();
                    return;
                }
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                emitter.onComplete();
            } finally {
                StreamUtils.closeQuietly(fileOutputStream);
            }
        } catch (Throwable th) {
            Timber.e(th);
            emitter.onError(th);
        } finally {
            try {
                bitmap.recycle();
            } catch (Throwable th2) {
                Timber.e(th2);
            }
        }
    }
}
