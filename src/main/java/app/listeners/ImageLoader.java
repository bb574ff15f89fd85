/*
 * Appends ext and then id to the caller's StringBuilder, so the builder keeps that text. It parses
 * the result as a Uri and has Glide load it into the ImageView.
 */
package app.listeners;

import android.net.Uri;
import android.widget.ImageView;

public final class ImageLoader {
    public static void loadImage(StringBuilder sb, String ext, String id, com.bumptech.glide.RequestManager requestManager, ImageView iv) {
        sb.append(ext);
        sb.append(id);
        requestManager.load(Uri.parse(sb.toString())).into(iv);
    }
}
