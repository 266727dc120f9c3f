package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import fs.StreamUtils;

public final class BitmapFileWriter implements bv.d_2 {
    public final File file;
    public final Bitmap bitmap;

    public BitmapFileWriter(Bitmap bitmap, File file) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override // bv.d_2
    public final void a(jv.c_2.a_2 emitter) {
        File file = this.file;
        Bitmap bitmap = this.bitmap;
        int i = BaseRenderView.LOG_LEVEL;
        try {
            file.getParentFile().mkdirs();
            if (emitter.a()) {
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                if (emitter.a()) {
                    return;
                }
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } finally {
                StreamUtils.closeQuietly(fileOutputStream);
            }
        } catch (Throwable th) {
            p10.a_2.a(th);
        } finally {
            try {
                bitmap.recycle();
            } catch (Throwable th2) {
                p10.a_2.a(th2);
            }
        }
    }
}
