/*
 * Binds PosterPageActivity's views with ButterKnife. The constructor looks up each required view
 * by id, assigns it to the activity's package-private fields, and attaches a debouncing click
 * listener to five views that call the matching click methods. The WeChat, Moments and favourite
 * buttons have no activity field, so their views are kept only in this object for unbind. unbind
 * undoes all of it: it clears the fields and detaches the listeners, and it throws if called a
 * second time.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class PosterPageActivity_ViewBinding implements Unbinder {
  private PosterPageActivity target;

  private View imgEnterFaceView;

  private View imageBackView;

  private View imgWechatView;

  private View imgWxCircleView;

  private View imgFavView;

  public PosterPageActivity_ViewBinding(PosterPageActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PosterPageActivity_ViewBinding(final PosterPageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.linearPoster = Utils.findRequiredViewAsType(source, R.id.linearPoster, "field 'linearPoster'", LinearLayout.class);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.imgPoster, "field 'imgPoster'", EaseImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txTitle, "field 'tvTitle'", TextView.class);
    target.portrait_iv = Utils.findRequiredViewAsType(source, R.id.portrait_iv, "field 'portrait_iv'", ImageView.class);
    target.actionRoot = Utils.findRequiredViewAsType(source, R.id.actionRoot, "field 'actionRoot'", RelativeLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'tvTop'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imageRight, "field 'imgRight'", ImageView.class);
    // imgEnterFace is both a field and a click target, so the view is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgEnterFace, "field 'imgEnterFace' and method 'onEnterFaceClick'");
    target.imgEnterFace = Utils.castView(view, R.id.imgEnterFace, "field 'imgEnterFace'", ImageView.class);
    imgEnterFaceView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
    // selection screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterFaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onBackClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    // Click-only views are not copied into the activity; this reference exists so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.imgWechat, "method 'onWechatClick'");
    imgWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWxCircle, "method 'onWxCircleClick'");
    imgWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWxCircleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFav, "method 'onFavClick'");
    imgFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
  }

  @Override
  public void unbind() {
    PosterPageActivity target = this.target;
    // Clearing `target` first makes a second unbind fail fast instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearPoster = null;
    target.imgPoster = null;
    target.tvTitle = null;
    target.portrait_iv = null;
    target.actionRoot = null;
    target.tvTop = null;
    target.imgRight = null;
    target.imgEnterFace = null;
    target.imageBack = null;
    target.top_ll = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through `target`.
    imgEnterFaceView.setOnClickListener(null);
    imgEnterFaceView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgWechatView.setOnClickListener(null);
    imgWechatView = null;
    imgWxCircleView.setOnClickListener(null);
    imgWxCircleView = null;
    imgFavView.setOnClickListener(null);
    imgFavView = null;
  }
}
