/*
 * Binds a grid of square picture cells to a caller-owned list of paths. getItemCount decides
 * whether an extra add cell exists, and onBindViewHolder shows that cell at index paths.size().
 * Each cell is sized from the GridLayoutManager's current width, and each picture loads as a local
 * file or as a remote image. Taps are passed to the AddPicListenner; the adapter never changes
 * paths itself.
 */
package webapp.xinlianpu.com.xinlianpu.home.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;

/**
 * Square picture grid over a list of picture paths (local files or remote urls). While fewer
 * than maxSize pictures are held, one extra "add" cell follows the pictures; each picture has a
 * delete button. Adding and deleting are left to the listener.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    public interface AddPicListenner {
        void addPic();

        void deletePic(int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<String> paths;
    private GridLayoutManager glm;
    private AddPicListenner listenner;
    /**
     * Defaults to 0. Until setMaxSize is called, no add cell is shown and the cell count equals
     * the number of paths.
     */
    private int maxSize;

    public PictureAdapter(Context context, List<String> paths, GridLayoutManager glm) {
        this.context = context;
        this.paths = paths;
        this.glm = glm;
        inflater = LayoutInflater.from(context);
    }

    public void setListenner(AddPicListenner listenner) {
        this.listenner = listenner;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_picture, parent, false);
        return new PictureHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, final int position) {
        // The cell side is the grid width split by span count, less the parent's left padding
        // counted for both sides. For example, 1080 px over 3 spans with 10 px padding gives 360 -
        // 20 = 340. Before layout the width is 0, so the result is not positive and the inflated
        // size is kept.
        int width = glm.getWidth() / glm.getSpanCount() - holder.linearParent.getPaddingLeft() * 2;
        if (width > 0) {
            ViewGroup.LayoutParams params = holder.avatar.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.avatar.setLayoutParams(params);
        }
        // Index paths.size() only exists when getItemCount added the add cell, so that cell shows
        // the placeholder and hides the delete button.
        if (position == paths.size()) {
            holder.imgDelete.setVisibility(View.GONE);
            ImageLoadUitls.loadLocalResource(holder.avatar, R.drawable.bg_addpic_default);
        } else {
            holder.imgDelete.setVisibility(View.VISIBLE);
            String path = paths.get(position);
            // Only a path naming an existing file is loaded as local. Anything else, including
            // null, goes to the remote loader.
            if (path != null && new File(path).exists()) {
                ImageLoadUitls.loadLocalImage(holder.avatar, path);
            } else {
                ImageLoadUitls.loadHeaderImage(holder.avatar, path);
            }
        }
        holder.imgDelete.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listenner != null) {
                    listenner.deletePic(position);
                }
            }
        });
        holder.avatar.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The size is checked again at tap time, so a tap on an add cell bound before the
                // list filled up does nothing.
                if (position == paths.size() && paths.size() < maxSize && listenner != null) {
                    listenner.addPic();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With maxSize 9 and 3 paths there are 4 cells. With 9 paths there are 9 cells and no add
        // cell.
        if (paths.size() < maxSize) {
            return paths.size() + 1;
        }
        return paths.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        LinearLayout linearParent;
        ImageView avatar;
        ImageView imgDelete;

        PictureHolder(View itemView) {
            super(itemView);
            linearParent = itemView.findViewById(R.id.linearParent);
            avatar = itemView.findViewById(R.id.avatar);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
