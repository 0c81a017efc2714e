/* Stand-in for the Baidu Map SDK (not available here): a marker icon, held as a decoded Bitmap. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;
    private boolean recycled;

    BitmapDescriptor(int resId, Bitmap bitmap) {
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** The icon; decoded now with the given context if SDKInitializer had none. Null once recycled or undecodable. */
    Bitmap getBitmap(Context context) {
        if (bitmap == null && !recycled && context != null) {
            bitmap = decode(context, resId);
        }
        return bitmap;
    }

    public void recycle() {
        recycled = true;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    static Bitmap decode(Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
