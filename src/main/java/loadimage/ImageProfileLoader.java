/*
 * Downloads images by url, shrinks them while decoding and shows them in an ImageView.
 * DisplayImageofwall answers from a cache shared by all instances when it can; otherwise it shows
 * the progress bar, runs download on one of this instance's three worker threads, caches a
 * non-null result and posts the view update back to the main thread through handler. download
 * reads the whole response into memory, decodes only the bounds to pick a power-of-two sample
 * size, then decodes the scaled bitmap.
 */
package loadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads profile images from the web off the main thread, scaled down to about the requested size,
 * and keeps them in memory by url.
 */
public class ImageProfileLoader {

    /**
     * Static, so every instance shares one cache, evicting least recently used entries. Capacity
     * is one eighth of the maximum heap in KB and sizeOf counts each bitmap in KB: a 256 MB heap
     * gives 32768 KB, and a 1000 by 1000 bitmap at 4 bytes per pixel counts 3906 KB.
     */
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    /**
     * Per instance: at most three downloads run at once, and further ones wait in the queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so the posted view updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    Context context;

    public ImageProfileLoader(Context context) {
        this.context = context;
    }

    /**
     * Shows the image at url in imageView, scaled to about size px, then hides progressBar. The
     * view keeps its current image when the download fails. Every caller passes true for the
     * flag, which changes nothing.
     */
    public void DisplayImageofwall(final String url, final ImageView imageView, final int size,
                                   boolean unusedFlag, final ProgressBar progressBar) {
        // The key is the url alone, so a later call with a different size gets the bitmap scaled
        // for the first call.
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Two calls for the same url before either finishes each download it, since only finished
        // bitmaps enter the cache.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url, size);
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
                // The post runs even when the download returned null, so the progress bar is
                // hidden in every case.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url, int size) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 30 second limits apply to connecting and to each read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The body is buffered whole because it is decoded twice, and a network stream can't
            // be read a second time.
            while ((n = is.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            is.close();
            byte[] data = bos.toByteArray();

            // Read the bounds first, then halve the resolution while both sides stay at least
            // size px.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            int scale = 1;
            // For a 1600 by 1200 image and size 300: 800 and 600 pass so scale becomes 2, 400 and
            // 300 pass so it becomes 4, then 200 fails, giving 400 by 300. A size of 0 or less
            // keeps scale 1, full resolution.
            while (size > 0 && bounds.outWidth / (scale * 2) >= size
                    && bounds.outHeight / (scale * 2) >= size) {
                scale *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            // Returns null when the bytes aren't a decodable image, which the caller handles like
            // a failed download.
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
