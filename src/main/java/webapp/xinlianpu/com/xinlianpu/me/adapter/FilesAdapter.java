/*
 * Renders a mixed list of IFile items in one row layout, where returnType() picks the concrete
 * class and how the row is filled: 3 is a TaskFile, 2 a ProjectFile, 1 a File and 0 a Folder.
 * Files get an icon from their name's extension. Folders get an icon and operate-button visibility
 * from fromType, the folder's permission type and, for fromType 3, the root flag and row position.
 * When a search key is set, names are drawn with each literal match of the key colored. Row taps
 * go to IOperate.itemClick and operate-button taps to IOperate.onOperate. No setter calls notify,
 * so setter changes appear when rows are next bound.
 */
package webapp.xinlianpu.com.xinlianpu.me.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.me.entity.File;
import webapp.xinlianpu.com.xinlianpu.me.entity.Folder;
import webapp.xinlianpu.com.xinlianpu.me.entity.IFile;
import webapp.xinlianpu.com.xinlianpu.me.entity.ProjectFileBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.TaskFile;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FileHolder>{
    /**
     * Permission type codes; the folder branches compare against the literal "0", the same value
     * as PERMISSION_MANAGER.
     */
    public static final String PERMISSION_MANAGER="0";
    public static final String PERMISSION_EDITOR="1";
    public static final String PERMISSION_VIEWER="2";
    /**
     * Only read by the adapter; each element's concrete class is told by its returnType().
     */
    private List<? extends IFile> files;
    private Context context;
    private LayoutInflater inflater;
    private IOperate operate;
    /**
     * Read only for fromType 3, to give the first row the public icon.
     */
    private boolean isRoot;
    private boolean showOptionMenu;
    /**
     * Selects how folders are drawn (0 to 3 in the folder switch) and whether file rows show the
     * operate button (2).
     */
    private int fromType;
    /**
     * Search key; when non-empty, names are drawn through hightLightKeyword instead of plain text.
     */
    private String key;
    public FilesAdapter(List<? extends IFile> files, Context context,IOperate operate) {
        this.files = files;
        this.context = context;
        this.operate = operate;
        this.inflater = LayoutInflater.from(context);
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public boolean isShowOptionMenu() {
        return showOptionMenu;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public void setShowOptionMenu(boolean showOptionMenu) {
        this.showOptionMenu = showOptionMenu;
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_company_file,viewGroup,false);
        FileHolder fileHolder = new FileHolder(view);
        return fileHolder;
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        final IFile bean = files.get(position);
        // This only hides the button. Nothing in this method shows it except the fromType 2 file
        // branch and the folder branches with permission "0", so otherwise its visibility stays as
        // the layout or the holder's last bind left it.
        if (!showOptionMenu) {
            holder.imgOperate.setVisibility(View.GONE);
        }
        String fileName;
        String createTime;
        // Each cast relies on returnType() matching the class; an item returning 3 that is not a
        // TaskFile throws ClassCastException.
        switch (bean.returnType()){
            case 3:
                TaskFile taskFile = (TaskFile) bean;
                if(!TextUtils.isEmpty(key)){
                    holder.fileName.setText(hightLightKeyword(taskFile.getTaskName(), key));
                }else {
                    holder.fileName.setText(Utils.checkNotNull(taskFile.getTaskName()));
                }
                // Task rows show no time; the empty text clears any value a recycled holder still
                // carries.
                holder.updateTime.setText("");
                holder.imgFile.setImageResource(R.drawable.icon_file_program);
                break;
            case 2:
                ProjectFileBean.TaskProjectListBean.ProjectFile projectFile = (ProjectFileBean.TaskProjectListBean.ProjectFile) bean;
                if(!TextUtils.isEmpty(key)){
                    holder.fileName.setText(hightLightKeyword(projectFile.getProjecName(), key));
                }else {
                    holder.fileName.setText(Utils.checkNotNull(projectFile.getProjecName()));
                }
                holder.updateTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(projectFile.getCreateTime())));
                holder.imgFile.setImageResource(R.drawable.icon_file_program);
                break;
            case 1:
                File file = (File) bean;
                 fileName = file.getFileName();
                String suffix = "";
                try{
                    if (!TextUtils.isEmpty(fileName)) {
                        // lastIndexOf gives -1 when there is no dot, so the substring starts at 0.
                        // Examples: "report.docx" gives "docx", "report" gives "report", "notes."
                        // gives "".
                        suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                    }
                }catch (Exception e){

                }
                // All comparisons ignore case, so "Report.PDF" gets the PDF icon. An empty suffix
                // and any unlisted one, such as "gz" or "report", get the generic icon.
                if (TextUtils.isEmpty(suffix)) {
                    holder.imgFile.setImageResource(R.drawable.rc_file_icon_else);
                } else if (suffix.equalsIgnoreCase("txt")) {
                    holder.imgFile.setImageResource(R.drawable.icon_txt);
                } else if (suffix.equalsIgnoreCase("7z")) {
                    holder.imgFile.setImageResource(R.drawable.icon_7z);
                } else if (suffix.equalsIgnoreCase("document")) {
                    holder.imgFile.setImageResource(R.drawable.icon_document);
                } else if (suffix.equalsIgnoreCase("xls") || suffix.equalsIgnoreCase("xlsm")
                        || suffix.equalsIgnoreCase("xlsx") || suffix.equalsIgnoreCase("xlsb")
                        || suffix.equalsIgnoreCase("xltm")) {
                    holder.imgFile.setImageResource(R.drawable.icon_excel);
                } else if (suffix.equalsIgnoreCase("pdf")) {
                    holder.imgFile.setImageResource(R.drawable.icon_pdf);
                } else if (suffix.equalsIgnoreCase("ppt")) {
                    holder.imgFile.setImageResource(R.drawable.icon_ppt);
                } else if (suffix.equalsIgnoreCase("rar")) {
                    holder.imgFile.setImageResource(R.drawable.icon_rar);
                } else if (suffix.equalsIgnoreCase("doc") || suffix.equalsIgnoreCase("word")
                        || suffix.equalsIgnoreCase("docx")) {
                    holder.imgFile.setImageResource(R.drawable.icon_word);
                } else if (suffix.equalsIgnoreCase("zip")) {
                    holder.imgFile.setImageResource(R.drawable.icon_zip);
                } else if (suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("png")
                        || suffix.equalsIgnoreCase("jpeg")) {
                    holder.imgFile.setImageResource(R.drawable.rc_file_icon_picture);
                } else if (suffix.equalsIgnoreCase("mp3")||suffix.equalsIgnoreCase("wav")||suffix.equalsIgnoreCase("wma")||suffix.equalsIgnoreCase("agg")
                        ||suffix.equalsIgnoreCase("ape")||suffix.equalsIgnoreCase("acc")) {
                    holder.imgFile.setImageResource(R.drawable.icon_audio);
                }else if(suffix.equalsIgnoreCase("mpeg")||suffix.equalsIgnoreCase("avi")||suffix.equalsIgnoreCase("mov")||suffix.equalsIgnoreCase("wmv")
                        ||suffix.equalsIgnoreCase("3gp")||suffix.equalsIgnoreCase("mp4")||suffix.equalsIgnoreCase("mkv")||suffix.equalsIgnoreCase("fkv")
                        ||suffix.equalsIgnoreCase("rmvb")){
                    holder.imgFile.setImageResource(R.drawable.icon_vedio);
                }else {
                    holder.imgFile.setImageResource(R.drawable.rc_file_icon_else);
                }
                if(!TextUtils.isEmpty(key)){
                    holder.fileName.setText(hightLightKeyword(file.getFileName(), key));
                }else {
                    holder.fileName.setText(Utils.checkNotNull(file.getFileName()));
                }
                createTime = file.getUpdateTime();
                holder.updateTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(createTime)));
                // File rows show the operate button only when fromType is 2.
                if(fromType==2){
                    holder.imgOperate.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                Folder folder = (Folder) bean;
                if(!TextUtils.isEmpty(key)){
                    holder.fileName.setText(hightLightKeyword(folder.getFolderName(), key));
                }else {
                    holder.fileName.setText(Utils.checkNotNull(folder.getFolderName()));
                }
                holder.updateTime.setText(Utils.checkNotNull(Utils.getTimeFromMill(folder.getUpdateTime())));
                // fromType 0 and 2 both draw the plain folder icon, 1 the program icon, 3 the
                // public or internal icon; any other value sets no icon.
                switch (fromType){
                    case 0:
                        String permissionType;
                        holder.imgFile.setImageResource(R.drawable.icon_folder);
                        break;
                    case 2:
                        holder.imgFile.setImageResource(R.drawable.icon_folder);
                        // Here an empty permission type leaves the button's visibility untouched,
                        // whereas the fromType 3 branch hides it.
                        permissionType = folder.getPermissionType();
                        if (!TextUtils.isEmpty(permissionType)) {
                            if (permissionType.equals("0")) {
                                holder.imgOperate.setVisibility(View.VISIBLE);
                            } else {
                                holder.imgOperate.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 1:
                        holder.imgFile.setImageResource(R.drawable.icon_file_program);
                        break;
                    case 3:
                        permissionType = folder.getPermissionType();
                        if (!TextUtils.isEmpty(permissionType)) {
                            if (permissionType.equals("0")) {
                                holder.imgOperate.setVisibility(View.VISIBLE);
                            } else {
                                holder.imgOperate.setVisibility(View.GONE);
                            }
                        }else {
                            holder.imgOperate.setVisibility(View.GONE);
                        }
                        // Only the first row of a root listing gets the public icon; every other
                        // folder row here gets the internal one.
                        if(isRoot&&position==0){
                            holder.imgFile.setImageResource(R.drawable.icon_file_public);
                        }else {
                            holder.imgFile.setImageResource(R.drawable.icon_file_internal);
                        }


                        break;
                }
                break;
        }
        holder.itemView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes the bound item itself, so the callback can use returnType() to tell what
                // was tapped.
                operate.itemClick(bean);
            }
        });
            // Set on every row whatever the button's visibility; it forwards only when operate is
            // non-null.
            holder.imgOperate.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(operate!=null){
                        operate.onOperate(bean);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
    public interface IOperate{
        void itemClick(IFile file);
        void onOperate(IFile file);
    }
    public static class FileHolder extends RecyclerView.ViewHolder{
        public TextView fileName;
        public ImageView imgFile;
        public ImageView imgOperate;
        /**
         * Not read or written in this adapter.
         */
        public int mode;
        public TextView updateTime;

        public FileHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.tvFileName);
            imgOperate = itemView.findViewById(R.id.imgOperate);
            updateTime= itemView.findViewById(R.id.tvUpdateTime);
            imgFile = itemView.findViewById(R.id.imgFile);
        }
    }
    /**
     * No refresh here; existing rows show the new key only after the caller notifies the adapter.
     */
    public void setKey(String key) {
        this.key = key;
    }
    /**
     * Pattern.quote makes the key match literally and case-sensitively, so "a.b" matches only
     * "a.b", not "axb". Each non-overlapping match gets its own span: text "plan plan" with key
     * "plan" gives spans 0 to 4 and 5 to 9. Callers pass only a non-empty key.
     */
    private SpannableString hightLightKeyword(String text,String keyWord) {
        // A null text is treated as empty; the search paths above pass names without the null
        // check used elsewhere.
        if (text == null) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        // Resolved from resources on every call, once per highlighted name.
        int color = context.getResources().getColor(R.color.red_d0021b);
        Pattern compile = Pattern.compile(Pattern.quote(keyWord));
        Matcher matcher = compile.matcher(text);
        while (matcher.find()) {
            // A new span object per match; one span instance set twice would keep only its last
            // range.
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            spannableString.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }
}
