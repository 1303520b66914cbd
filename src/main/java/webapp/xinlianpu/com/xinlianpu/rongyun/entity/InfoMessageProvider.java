/*
 * Draws InfoMessage items as news cards in a chat list and opens the news detail screen when a
 * card is tapped. newView inflates the card and caches its views in an InfoMessageHolder set as
 * the tag. bindView reads that holder, chooses the bubble side, loads the thumbnail and fills the
 * text, using fallback strings when a field is empty. onItemClick copies message fields into a
 * News object and passes it to NewsDetailActivity. getContentSummary gives the line shown in the
 * conversation list.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.model.News;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;

/**
 * Registers this provider for InfoMessage content in the io.rong IM kit.
 */
@ProviderTag(messageContent = InfoMessage.class)
public class InfoMessageProvider extends IContainerItemProvider.MessageProvider<InfoMessage> {

    @Override
    public void bindView(View v, int position, InfoMessage content, UIMessage message) {
        // The cast assumes the view was made by newView, the only place that sets an
        // InfoMessageHolder tag.
        InfoMessageHolder holder = (InfoMessageHolder) v.getTag();

        // Sent messages use the right bubble and received ones the left. Setting it in both
        // branches keeps a reused row from showing the previous side.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){//消息方向，自己发送的
            holder.parentView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else {
            holder.parentView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // Loads the image URI into the thumbnail through ImageLoadUitls.loadCornerImage, with 6
        // passed as its corner argument.
        ImageLoadUitls.loadCornerImage(v.getContext(),holder.thumbImg,content.getInfomationImageUri(),6);

        String title = content.getInfomationTitle();
        String creator = content.getInfomationCreater();
        String desc = content.getInfomationDes();
        // TextUtils.isEmpty treats null and "" alike. For example, a missing title shows "无标题", a
        // missing creator "未知" and a missing description "暂无描述".
        holder.textTitle.setText(TextUtils.isEmpty(title) ? "无标题":title);
        holder.textCreator.setText(TextUtils.isEmpty(creator) ? "未知":creator);
        // The creator text is filled in, but the view is then hidden, so the card never shows it.
        holder.textCreator.setVisibility(View.GONE);
        holder.textDesc.setText(TextUtils.isEmpty(desc) ? "暂无描述":desc);

    }

    @Override
    public Spannable getContentSummary(InfoMessage data) {//会话列表中显示的内容摘要
        // The conversation list shows the title as it is, with no fallback text.
        return new SpannableString(data.getInfomationTitle());
    }

    @Override
    public void onItemClick(View view, int position, InfoMessage content, UIMessage message) {
        content.getTag();

        // Builds the News object the detail screen receives. infomationImageUri goes into url and
        // infomationCreater into promulgator, while the creator's user id and name go into their
        // own setters.
        News news = new News();
        news.setTitle(content.getInfomationTitle());
        news.setPromulgator(content.getInfomationCreater());
        news.setDescription(content.getInfomationDes());
        news.setUrl(content.getInfomationImageUri());

        news.setId(content.getId());
        news.setLink(content.getLink());
        news.setResourceId(content.getResourceId());
        news.setSourceType(content.getInfomationSourceType());
        news.setUserId(content.getInfomationCreaterUserId());
        news.setUserName(content.getInfomationCreaterUserName());

        NewsDetailActivity.start(view.getContext(),news,null,"1");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the layout parameters declared on the XML root are not
        // applied at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_message,null);

        InfoMessageHolder holder = new InfoMessageHolder();
        holder.thumbImg = (ImageView) view.findViewById(R.id.imgThumb);
        holder.textTitle = (TextView) view.findViewById(R.id.newsTitle);
        holder.textCreator = (TextView) view.findViewById(R.id.newsCreater);
        holder.textDesc = (TextView) view.findViewById(R.id.newsDesc);
        holder.parentView = (LinearLayout) view.findViewById(R.id.linearParent);
        // bindView casts this tag back to InfoMessageHolder, so it only accepts views created
        // here.
        view.setTag(holder);
        return view;
    }

    /**
     * Keeps the five views found in newView, so bindView does not call findViewById on every bind.
     */
    public class InfoMessageHolder{
        public ImageView thumbImg;
        public TextView textTitle,textCreator,textDesc;
        public LinearLayout parentView;
    }
}
