/*
 * Renders MasterMessage items in the chat view and handles taps on them. newView inflates the
 * layout and stores a MasterMessageHolder in the view's tag. bindView later takes that holder from
 * the tag to fill the view for each message, so it relies on a view produced by newView. A tap
 * copies the message fields into a Master and opens NewsDetailActivity with it.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.Master;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

@ProviderTag(messageContent = MasterMessage.class)
public class MasterMessageProvider extends IContainerItemProvider.MessageProvider<MasterMessage> {

    private Context context;

    @Override
    public void bindView(View v, int position, MasterMessage MasterMessage, UIMessage uIMessage) {
        MasterMessageHolder holder = (MasterMessageHolder) v.getTag();

        // Sent messages get the right-hand bubble and received ones the left-hand bubble. The
        // background is set on every bind because one view made by newView can be bound to
        // different messages.
        if (uIMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.parentView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.parentView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        ImageLoadUitls.loadHeaderImage(holder.thumbImg, MasterMessage.getMasterImageUri());

        CharSequence title = MasterMessage.getMasterTitle();
        // Multi-line mode is turned on before the three-line cap, so a long title wraps to at most
        // three lines.
        holder.textTitle.setSingleLine(false);
        holder.textTitle.setMaxLines(3);
        // MasterMessage has no creator or description fields, so both views are hidden.
        holder.textCreator.setVisibility(View.GONE);
        holder.textDesc.setVisibility(View.GONE);
        // isEmpty covers both null and the empty string that a missing title decodes to; either
        // case shows the 无标题 placeholder.
        holder.textTitle.setText(TextUtils.isEmpty(title) ? "无标题" : title);
    }


    /**
     * 这里展示 消息在会话列表中的样式
     *
     * @param MasterMessage
     * @return
     */
    @Override
    public Spannable getContentSummary(MasterMessage MasterMessage) {
        // The list summary is the stored title as-is, with no placeholder applied.
        return new SpannableString(MasterMessage.getMasterTitle());
    }

    @Override
    public void onItemClick(View view, int i, MasterMessage content, UIMessage message) {
        Master master = new Master();
        // The image URI fills both the logo and the portrait URL of the Master.
        master.setLogo(content.getMasterImageUri());
        master.setWebUrl(content.getMasterUri());
        master.setNameCn(content.getMasterTitle());
        master.setPortraitUrl(content.getMasterImageUri());
        master.setResourceId(content.getResourceId());
        master.setRemark(content.getRemark());
        master.setId(content.getId());
        NewsDetailActivity.start(view.getContext(), null, master, "MasterMessageProvider");
    }

    /**
     * 这里绑定展示的item
     *
     * @param context
     * @param parent
     * @return
     */
    @Override
    public View newView(Context context, ViewGroup parent) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_message, null);

        MasterMessageHolder holder = new MasterMessageHolder();

        holder.thumbImg = (EaseImageView) view.findViewById(R.id.imgThumb);
        holder.textTitle = (TextView) view.findViewById(R.id.newsTitle);
        holder.textCreator = (TextView) view.findViewById(R.id.newsCreater);
        holder.textDesc = (TextView) view.findViewById(R.id.newsDesc);
        holder.parentView = (LinearLayout) view.findViewById(R.id.linearParent);

        view.setTag(holder);

        return view;
    }

    /**
     * Holds the looked-up child views so bindView does not call findViewById again for each
     * message.
     */
    public class MasterMessageHolder {
        public TextView textTitle;
        public TextView textCreator;
        public TextView textDesc;
        public EaseImageView thumbImg;

        public LinearLayout parentView;
    }
}
