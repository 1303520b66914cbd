/*
 * Shows project covers in a grid sized from a GridLayoutManager, with an extra add tile after the
 * last project while fewer than maxSize projects exist. Each tile image takes its span's width and
 * a 61:81 height. Project tiles show a cover loaded from prefix plus the cover path, a title and a
 * delete icon. Taps go to AddPicListenner: the add tile calls addPic, and a delete icon calls
 * deletePic with its bound position.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.enterface.entity.MasterProject;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramHolder>
{
    private Context context;
    private LayoutInflater inflater;
    private GridLayoutManager glm;
    private List<MasterProject> projects;
    private AddPicListenner listenner;
    /**
     * Defaults to 0, which hides the add tile until setMaxSize is called.
     */
    private int maxSize;
    /**
     * Prepended to each project's cover path when its image is loaded.
     */
    private String prefix;
    public ProgramAdapter(Context context, List<MasterProject> projects, GridLayoutManager glm)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.glm = glm;
        this.projects = projects;
    }

    @Override
    public ProgramHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(R.layout.item_masters, parent, false);
        ProgramHolder holder = new ProgramHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProgramHolder holder, final int position)
    {
        // The span width minus twice the left padding of the row; e.g. a 1080 px grid with 3 spans
        // and 10 px padding gives 360 - 20 = 340 px wide and 340 * 61 / 81 = 256 px high.
        int availableWidth = glm.getWidth() / glm.getSpanCount() - holder.linearParent.getPaddingLeft() * 2;
        ViewGroup.LayoutParams layoutParams = holder.avatar.getLayoutParams();
        layoutParams.width = availableWidth;
        //高度相对于宽度为61:81
        layoutParams.height = availableWidth * 61 / 81;
        holder.avatar.setLayoutParams(layoutParams);
        // The position one past the last project is the add tile, which exists only when
        // getItemCount counted it.
        if (position == projects.size())
        {
            holder.imgDelete.setVisibility(View.GONE);
            ImageLoadUitls.loadLocalResource(holder.avatar, R.drawable.bg_addpic_default);
            holder.tvProgramName.setVisibility(View.GONE);
        } else
        {
            MasterProject program = projects.get(position);
            holder.imgDelete.setVisibility(View.VISIBLE);
            String imgUrl = program.getCover();

            ImageLoadUitls.loadHeaderImage(holder.avatar,  Utils.checkNotNull(prefix)+imgUrl);
            holder.tvProgramName.setVisibility(View.VISIBLE);
            holder.tvProgramName.setText(program.getTitle());
        }
        // Set on every tile, but the icon is hidden on the add tile; deletePic receives the
        // position as it was at bind time.
        holder.imgDelete.setOnClickListener(new PerfectClickListener()
        {
            @Override
            protected void onNoDoubleClick(View v)
            {
                if (listenner != null)
                {
                    listenner.deletePic(position);
                }
            }
        });
        holder.avatar.setOnClickListener(new PerfectClickListener()
        {
            @Override
            protected void onNoDoubleClick(View v)
            {
                // Project tiles ignore taps; only the add tile, while still below maxSize, calls
                // addPic.
                if (projects.size() < maxSize)
                    if (position == projects.size())
                    {
                        if (listenner != null)
                        {
                            listenner.addPic();
                        }
                    }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        int priSize = projects.size();
        //如果资源数目小于用户定义最大显示数,则显示加号头像
        if (priSize < maxSize)
        {
            // For example, 3 projects with maxSize 5 give 4 items, the last being the add tile; at
            // 5 projects the count stays 5.
            return priSize + 1;
        }
        return priSize;

    }
    public void setPrefixUrl(String prefix)
    {
        this.prefix = prefix;
    }

    public AddPicListenner getListenner()
    {
        return listenner;
    }

    public void setListenner(AddPicListenner listenner)
    {
        this.listenner = listenner;
    }

    public int getMaxSize()
    {
        return maxSize;
    }

    public void setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
    }

    /**
     * Caches the tile's views; linearParent is read only for its padding when sizing the image.
     */
    static class ProgramHolder extends RecyclerView.ViewHolder
    {
        public EaseImageView avatar;
        public LinearLayout linearParent;
        public ImageView imgDelete;
        public TextView tvProgramName;

        public ProgramHolder(View itemView)
        {
            super(itemView);
            linearParent=itemView.findViewById(R.id.linearParent);
            avatar = itemView.findViewById(R.id.avatar);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            tvProgramName = itemView.findViewById(R.id.tvProgramTitle);
        }
    }

    /**
     * Implemented by the list owner, which must change projects itself and refresh the adapter.
     */
    public interface AddPicListenner
    {
        void addPic();

        void deletePic(int position);
    }


}
