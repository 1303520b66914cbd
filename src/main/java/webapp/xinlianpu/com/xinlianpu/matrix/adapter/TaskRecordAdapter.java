/*
 * Shows a task's records as chat-style rows with a creator name, avatar and time, plus one body
 * that depends on the record type: text, an image, or a file card with an icon chosen by
 * extension. Records come in through setList and are read by position, and getItemCount treats a
 * null list as empty. Tapping an image or a file card routes to showVueImage, which downloads the
 * URL under the record's file name. The file path first checks storage write permission and
 * requests it from the hosting Activity when it is missing. Every row takes the left layout
 * because getItemViewType returns typeLeft.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.constant.PermissionConstant;
import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.HttpUtils;
import webapp.xinlianpu.com.xinlianpu.matrix.entity.TaskDetailNew;
import webapp.xinlianpu.com.xinlianpu.utils.DateUtil;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class TaskRecordAdapter extends RecyclerView.Adapter<TaskRecordAdapter.ViewHolder> {
    /**
     * Record type codes compared against getRecordType in onBindViewHolder; a record with any
     * other code shows only the name, avatar and time.
     */
    public static final String TYPE_TEXT = "1";
    public static final String TYPE_IMAGE = "2";
    public static final String TYPE_FILE = "3";

    /**
     * View type ids that onCreateViewHolder maps to the left and right record layouts.
     */
    protected final int typeLeft = 0;
    protected final int typeRight = 1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and held by reference as given to setList; it stays null until then.
     */
    public List<TaskDetailNew.McTaskRecordsBean> messages;
    public TaskRecordAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setList(List<TaskDetailNew.McTaskRecordsBean> list) {
        this.messages=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        // The view type comes from getItemViewType, which yields only typeLeft.
        switch (viewType) {
            case typeLeft:
                view = inflater.inflate(R.layout.item_record_left, parent, false);
                break;
            case typeRight:
                view = inflater.inflate(R.layout.item_record_right, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       TaskDetailNew.McTaskRecordsBean  mcTaskRecord = messages.get(position);
        // A record with no creator shows an empty name. The avatar code below has its own null
        // check.
        holder.name.setText(mcTaskRecord.getRecordCreateUserObj() != null ? mcTaskRecord.getRecordCreateUserObj().getName() : "");
        // An avatar is loaded only when the creator exists and has a non-empty portrait URL.
        if (mcTaskRecord.getRecordCreateUserObj()!=null && !TextUtils.isEmpty(mcTaskRecord.getRecordCreateUserObj().getPortraitAllUrl())) {
            String photoUrl;
            // Relative portrait paths get the avatar host prefix, so "upload/a.jpg" becomes
            // AVATAR_IP followed by "upload/a.jpg"; a value starting with "http" is used as is.
            if (!mcTaskRecord.getRecordCreateUserObj().getPortraitAllUrl().startsWith("http")) {
                photoUrl = HttpUtils.AVATAR_IP + mcTaskRecord.getRecordCreateUserObj().getPortraitAllUrl();
            } else {
                photoUrl = mcTaskRecord.getRecordCreateUserObj().getPortraitAllUrl();
            }
            // The URL is tagged on the view before loading; because the tag was just set to this
            // same string object, the reference check below holds and the load proceeds.
            holder.avatar.setTag(R.id.imageloader_uri,photoUrl);
            if (holder.avatar.getTag(R.id.imageloader_uri) != null
                    && photoUrl == ((String) holder.avatar.getTag(R.id.imageloader_uri))) {
                ImageLoadUitls.loadImage(holder.avatar, photoUrl, R.drawable.icon_load_failed_def, R.drawable.icon_load_failed_def);
            }
        } else {
            // Without a creator portrait, the tag is cleared and the failure placeholder is shown.
            holder.avatar.setTag(R.id.imageloader_uri, null);
            // A load still running for the reused row would land after the reset.
            Glide.with(holder.avatar).clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.icon_load_failed_def);
        }

        // All optional parts are hidden first because rows are reused; the type switch below
        // re-enables only what this record needs.
        holder.time.setVisibility(View.GONE);
        holder.message.setVisibility(View.GONE);
        holder.relaImage.setVisibility(View.GONE);
        holder.linearFile.setVisibility(View.GONE);
        long time = mcTaskRecord.getRecordCreateTime();
        // A long concatenated with "" is never empty, so the time is shown for every record,
        // formatted by the month-day hour:minute pattern.
        if (!TextUtils.isEmpty(time+"")) {
            holder.time.setVisibility(View.VISIBLE);
            String times = DateUtil.formatDate( DateUtil.getDate(mcTaskRecord.getRecordCreateTime()),"MM-dd HH:mm");
            holder.time.setText(times);
        }
        // A switch on a String compares with equals, so the record type must be exactly "1", "2"
        // or "3" to show a body.
        switch (mcTaskRecord.getRecordType()){
            case TYPE_TEXT:
                holder.message.setVisibility(View.VISIBLE);
                holder.message.setText(mcTaskRecord.getRecordContentUrl());
                break;
            case TYPE_IMAGE:
                holder.relaImage.setVisibility(View.VISIBLE);
                String photoUrl = mcTaskRecord.getRecordContentUrl();
                // One leading slash is removed, so "/files/a.png" becomes "files/a.png"; an empty
                // or missing URL is replaced by the bare scheme, so the loader always receives a
                // non-empty string.
                if (!TextUtils.isEmpty(photoUrl) && photoUrl.startsWith("/")) {
                    photoUrl = photoUrl.substring(1);
                }
                if (TextUtils.isEmpty(photoUrl)) {
                    photoUrl = "http://";
                }
                ImageLoadUitls.loadImage(holder.image, photoUrl, R.drawable.icon_load_failed_def,R.drawable.icon_load_failed_def);
                // The anonymous listener needs an effectively final copy of the adjusted URL.
                String finalPhotoUrl = photoUrl;
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showVueImage(context, finalPhotoUrl, mcTaskRecord.getRecordFileName());
                    }
                });
                break;
            case TYPE_FILE:
                holder.linearFile.setVisibility(View.VISIBLE);
                holder.textFileName.setText(mcTaskRecord.getRecordFileName());
                holder.textfileSize.setText(mcTaskRecord.getRecordFileSize());
                String  fileType = "";
                String fileName = mcTaskRecord.getRecordFileName();
                try {
                    if (!TextUtils.isEmpty(fileName)) {
                        // The extension is the text after the last dot; with no dot, lastIndexOf
                        // gives -1 and the whole name is used. For example "Plan.PDF" yields "PDF"
                        // and matches pdf, while "notes" gets the generic icon.
                        fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                    }
                } catch (Exception ig) {
                }
                // Extensions are matched ignoring case, and anything not listed, including docx
                // and xlsx, falls to the generic file icon.
                if (TextUtils.isEmpty(fileType)) {
                    holder.fileImage.setImageResource(R.drawable.rc_file_icon_else);
                } else if (fileType.equalsIgnoreCase("txt")) {
                    holder.fileImage.setImageResource(R.drawable.icon_txt);
                } else if (fileType.equalsIgnoreCase("7z")) {
                    holder.fileImage.setImageResource(R.drawable.icon_7z);
                } else if (fileType.equalsIgnoreCase("document")) {
                    holder.fileImage.setImageResource(R.drawable.icon_document);
                } else if (fileType.equalsIgnoreCase("xls")) {
                    holder.fileImage.setImageResource(R.drawable.icon_excel);
                } else if (fileType.equalsIgnoreCase("pdf")) {
                    holder.fileImage.setImageResource(R.drawable.icon_pdf);
                } else if (fileType.equalsIgnoreCase("ppt")) {
                    holder.fileImage.setImageResource(R.drawable.icon_ppt);
                } else if (fileType.equalsIgnoreCase("rar")) {
                    holder.fileImage.setImageResource(R.drawable.icon_rar);
                } else if (fileType.equalsIgnoreCase("doc")) {
                    holder.fileImage.setImageResource(R.drawable.icon_word);
                } else if (fileType.equalsIgnoreCase("zip")) {
                    holder.fileImage.setImageResource(R.drawable.icon_zip);
                } else if (fileType.equalsIgnoreCase("jpg")
                        || fileType.equalsIgnoreCase("png")
                        || fileType.equalsIgnoreCase("jpeg")) {
                    holder.fileImage.setImageResource(R.drawable.rc_file_icon_picture);
                } else if (fileType.equalsIgnoreCase("mp3")
                        || fileType.equalsIgnoreCase("wav")
                        || fileType.equalsIgnoreCase("wma")
                        || fileType.equalsIgnoreCase("agg")
                        || fileType.equalsIgnoreCase("ape")
                        || fileType.equalsIgnoreCase("acc")) {
                    holder.fileImage.setImageResource(R.drawable.icon_audio);
                } else if (fileType.equalsIgnoreCase("mpeg")
                        || fileType.equalsIgnoreCase("avi")
                        || fileType.equalsIgnoreCase("mov")
                        || fileType.equalsIgnoreCase("wmv")
                        || fileType.equalsIgnoreCase("3gp")
                        || fileType.equalsIgnoreCase("mp4")
                        || fileType.equalsIgnoreCase("mkv")
                        || fileType.equalsIgnoreCase("fkv")
                        || fileType.equalsIgnoreCase("rmvb")) {
                    holder.fileImage.setImageResource(R.drawable.icon_vedio);
                } else {
                    holder.fileImage.setImageResource(R.drawable.rc_file_icon_else);
                }
                holder.linearFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening a file needs storage write permission. Without it, the
                        // permission is requested through the context, which must be an Activity,
                        // with request code 6 and the WRITE_FILE set, and nothing is opened on
                        // this tap.
                        boolean storage = EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (storage) {
                            showVueImage(context, mcTaskRecord.getRecordContentUrl(), mcTaskRecord.getRecordFileName());
                        } else {
                            EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.permission_storage_need), 6, PermissionConstant.WRITE_FILE);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Binds look up the same child ids in whichever record layout was inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public EaseImageView avatar;
        public EaseImageView image;
        public EaseImageView fileImage;
        public TextView time,name,message,textFileName,textfileSize;
        public RelativeLayout relaImage;
        public RelativeLayout linearFile;
        public ViewHolder(View view) {
            super(view);

            time = view.findViewById(R.id.textTime);
            name = view.findViewById(R.id.textName);
            avatar = view.findViewById(R.id.avatar);
            message = view.findViewById(R.id.textMessage);
            relaImage = view.findViewById(R.id.relaPhoto);
            image = view.findViewById(R.id.imagePhoto);
            linearFile = view.findViewById(R.id.linearFile);
            textFileName = view.findViewById(R.id.textFileName);
            textfileSize = view.findViewById(R.id.textfileSize);
            fileImage = view.findViewById(R.id.imageFile);
        }
    }

    /**
     * Every branch, including the catch for a URL that fails to parse, calls the same download
     * with the URL and title, so the extension groups only sort the types and do not change
     * behaviour; an empty URL shows a toast instead.
     */
    public static void showVueImage(Context context,String url,String title,boolean... isVideos) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // As in the file icon logic, a URL without a dot yields the whole URL as its type
                // and reaches the last else branch; a URL ending in a dot yields an empty type and
                // reaches the outer else.
                String type = url.substring(url.lastIndexOf(".") + 1);
                if (!TextUtils.isEmpty(type)) {
                    if (type.equalsIgnoreCase("pdf")
                            || type.equalsIgnoreCase("doc")
                            || type.equalsIgnoreCase("docx")
                            || type.equalsIgnoreCase("xls")
                            || type.equalsIgnoreCase("xlsx")
                            || type.equalsIgnoreCase("ppt")
                            || type.equalsIgnoreCase("pptx")
                            || type.equalsIgnoreCase("txt")) {
                        HttpFileUtils.getInstance().downloadFile(url, title);
                    } else if (type.equalsIgnoreCase("jpg")
                            || type.equalsIgnoreCase("png")
                            || type.equalsIgnoreCase("jpeg")
                            || type.equalsIgnoreCase("bmp")) {
                        HttpFileUtils.getInstance().downloadFile(url, title);
                    } else {
                        HttpFileUtils.getInstance().downloadFile(url, title);
                    }
                } else {
                    HttpFileUtils.getInstance().downloadFile(url, title);
                }
            } catch (Exception ig) {
                HttpFileUtils.getInstance().downloadFile(url, title);
            }
        } else {
            ToastUtils.showShort(context.getResources().getString(R.string.empty_file_url));
        }

    }
    /**
     * A null list, as before setList is called, counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (messages != null) {
            return messages.size();
        } else {
            return 0;
        }
    }

    /**
     * Always returns typeLeft, so this adapter never inflates the right-hand layout.
     */
    @Override
    public int getItemViewType(int position) {
        return typeLeft;
    }
}
