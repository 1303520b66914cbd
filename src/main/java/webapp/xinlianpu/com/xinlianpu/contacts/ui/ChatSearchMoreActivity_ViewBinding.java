/*
 * Connects ChatSearchMoreActivity to its layout: the constructor looks up four widgets by id,
 * stores them in the activity's fields and hooks the cancel view to onCancelClick, while unbind
 * reverses both so the activity no longer holds the views.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import webapp.xinlianpu.com.xinlianpu.R;

public class ChatSearchMoreActivity_ViewBinding implements Unbinder {
  private ChatSearchMoreActivity target;

  private View view2131298593;

  public ChatSearchMoreActivity_ViewBinding(ChatSearchMoreActivity target) {
    // With only the activity given, its window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ChatSearchMoreActivity_ViewBinding(final ChatSearchMoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails here at once.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    target.chat_name_tv = Utils.findRequiredViewAsType(source, R.id.chat_name_tv, "field 'chat_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
    // The cancel view is kept so that unbind can detach its listener.
    view2131298593 = view;
    // The debouncing listener ignores clicks that come too quickly after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSearchMoreActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.mSearchView = null;
    target.tv_no_result = null;
    target.chat_name_tv = null;

    view2131298593.setOnClickListener(null);
    view2131298593 = null;
  }
}
