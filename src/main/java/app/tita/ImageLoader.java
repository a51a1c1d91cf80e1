/*
 * Static helpers load bitmaps into ImageViews through Glide, and each first returns early for a
 * null view or a finishing BaseActivity context. Methods that take a referer build their request
 * with buildGlideUrl, which decodes the URL and adds headers. loadImageWithPalette hands the
 * loaded bitmap to a BitmapResultListener and starts a Palette colour analysis. loadGalleryImage
 * uses the measured size of the gallery image view to create and load a native express ad on the
 * index page fragment if it has none yet. Every listener returns false, so Glide still puts the
 * bitmap or the error drawable into the view.
 */
package app.tita;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import so.tita.adapter.IndexPageListAdapter;
import so.tita.adapter.IndexPageListAdapter.GalleryAdapterTask;
import so.tita.common.view.BaseActivity;
import so.tita.utils.SKUtils;
import so.tita.view.fragment.IndexPageFragment;
import so.tita.view.fragment.IndexPageFragment.GalleryFragmentTask;

/**
 * 图片加载器
 */
public class ImageLoader implements ImageEngine {

  /**
   * 加载占位图片
   */
  public static void showPlaceholder(Context context, ImageView iv) {
    if (iv == null) {
      return;
    }
    // A finishing activity is skipped so that no request starts for a screen that is closing.
    if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
      return;
    }
    // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads.
    Glide.with(context)
      .asBitmap()
      .load(R.drawable.image_placeholder)
      .thumbnail(0.1f)
      .into(iv);
  }

  /**
   * 加载图片至ImageView
   */
  public static void loadImage(Context context, String url, ImageView iv) {
    if (iv == null) {
      return;
    }
    if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
      return;
    }
    // A null or empty url loads default_cover directly. The url branch uses the same drawable as
    // placeholder and error, so the view shows the cover in every case except a successful load.
    if (TextUtils.isEmpty(url)) {
      Glide.with(context)
        .asBitmap()
        .load(R.drawable.default_cover)
        .thumbnail(0.1f)
        .into(iv);
    } else {
      Glide.with(context)
        .asBitmap()
        .load(url)
        .thumbnail(0.1f)
        .placeholder(R.drawable.default_cover)
        .error(R.drawable.default_cover)
        .into(iv);
    }
  }

  /**
   * The input goes through SKUtils.decode first, and DensityUtils.decode then receives that
   * result.
   */
  public static GlideUrl buildGlideUrl(String url, String referer) {
    // 还原url
    url = DensityUtils.decode(SKUtils.decode(url));
    // An empty result is replaced with a fixed URL, so GlideUrl never gets an empty string.
    if (TextUtils.isEmpty(url)) {
      url = "http://www.baidu.com";
    }
    LazyHeaders.Builder builder = new LazyHeaders.Builder();
    // User-Agent is always sent, but Referer only when it is non-empty, so a null or empty referer
    // sends no Referer header.
    builder.addHeader("User-Agent", C.DEFAULT_USER_AGENT);
    if (!TextUtils.isEmpty(referer)) {
      builder.addHeader("Referer", referer);
    }
    return new GlideUrl(url, builder.build());
  }

  /**
   * 加载带Referer的图片
   */
  public static void loadImageWithReferer(Context context, String url, ImageView iv, String referer) {
    // Unlike loadImage, an empty url starts no request and leaves the view as it was.
    if (TextUtils.isEmpty(url) || iv == null) {
      return;
    }
    if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
      return;
    }
    Glide.with(context)
      .asBitmap()
      .load(buildGlideUrl(url, referer))
      .thumbnail(0.1f)
      .placeholder(R.drawable.image_placeholder)
      .error(R.drawable.image_placeholder)
      .into(iv);
  }

  /**
   * 加载图片并分析色彩
   */
  public static void loadImageWithPalette(Context context, String url, String referer,
                                          ImageView iv, BitmapResultListener listener) {
    if (TextUtils.isEmpty(url) || iv == null) {
      return;
    }
    if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
      return;
    }
    Glide.with(context)
      .asBitmap()
      .load(buildGlideUrl(url, referer))
      .thumbnail(0.1f)
      .placeholder(R.drawable.image_placeholder)
      .error(2131230824)
      .listener(new RequestListener<Bitmap>() {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Bitmap> target, boolean isFirstResource) {
          // Returning false lets Glide show the error drawable itself.
          return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model,
                                       Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
          Bitmap bitmap = resource;
          // With a null listener the bitmap still reaches the view, but no Palette work runs.
          // Palette generates asynchronously and reports through PaletteColorListener, whose
          // ColorTarget holds the context and listener.
          if (listener != null) {
            listener.onBitmap(bitmap);
            // 分析色彩
            Palette.from(bitmap).generate(new PaletteColorListener(new PaletteHelper.ColorTarget(context, listener)));
          }
          return false;
        }
      }).into(iv);
  }

  /**
   * 适配器加载图片
   */
  public static void loadGalleryImage(Context context, String url, String referer,
                                      ImageView iv, Marker marker) {
    if (TextUtils.isEmpty(url) || iv == null) {
      return;
    }
    if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
      return;
    }
    Glide.with(context)
      .asBitmap()
      .load(buildGlideUrl(url, referer))
      .thumbnail(0.1f)
      .placeholder(R.drawable.image_placeholder)
      .error(R.drawable.image_placeholder)
      .listener(new RequestListener<Bitmap>() {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                    Target<Bitmap> target, boolean isFirstResource) {
          if (marker != null && (GalleryAdapterTask) marker == null) {
            throw null;
          }
          return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model,
                                       Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
          // The marker must be a GalleryAdapterTask and the adapter's listener a
          // GalleryFragmentTask, or these casts throw ClassCastException.
          if (marker != null) {
            GalleryAdapterTask task = (GalleryAdapterTask) marker;
            IndexPageListAdapter.ImageLoadListener galleryListener = task.this$0.listener;
            if (galleryListener != null) {
              // 按图片尺寸加载原生广告
              int width = ((IndexPageListAdapter.ViewHolder) task.val$holder).ivGallery.getWidth();
              int height = ((IndexPageListAdapter.ViewHolder) task.val$holder).ivGallery.getHeight();
              IndexPageFragment fragment = ((GalleryFragmentTask) galleryListener).this$0;
              // An ad is created only if the fragment has none and both dp sizes are non-zero. A
              // view not yet laid out gives 0 and is skipped, and a later successful load can try
              // again.
              if (fragment.nativeExpressAD == null && DensityUtils.px2dp(width) != 0
                  && DensityUtils.px2dp(height) != 0) {
                // The height gets 10 dp extra, so a 360×200 dp gallery asks for a 360×210 ad.
                ADSize size = new ADSize(DensityUtils.px2dp(width), DensityUtils.px2dp(height) + 10);
                NativeExpressAD ad = new NativeExpressAD(fragment.mContext, size, "YOUR_AD_POS_ID", fragment);
                // The ad is stored on the fragment before loading, so later image loads see it and
                // create no second one. The fragment also receives the ad callbacks.
                fragment.nativeExpressAD = ad;
                ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
                fragment.nativeExpressAD.setMaxVideoDuration(5);
                // Requests as many ads as the fragment's adPositionCount.
                fragment.nativeExpressAD.loadAD(fragment.adPositionCount);
              }
            }
          }
          return false;
        }
      }).into(iv);
  }

  /**
   * Gets the raw bitmap from loadImageWithPalette and is also passed into
   * PaletteHelper.ColorTarget for the colour analysis.
   */
  public interface BitmapResultListener {

    void onResult(int tag);

    void onBitmap(Bitmap bitmap);

  }

  /**
   * A tag type with no members; loadGalleryImage casts it to GalleryAdapterTask to reach the
   * adapter and its view holder.
   */
  public interface Marker {

  }

}
