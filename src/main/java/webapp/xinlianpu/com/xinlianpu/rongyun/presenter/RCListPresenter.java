/*
 * Reads the current user's cached MatrixRoom rows from the LitePal database and returns their
 * target ids. The query filters on the userId stored in SPUtils. Any exception becomes a null
 * return, so callers must handle both null and an empty list.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.presenter;

import java.util.ArrayList;

import org.litepal.LitePal;

import webapp.xinlianpu.com.xinlianpu.base.BasePresenter;
import webapp.xinlianpu.com.xinlianpu.rongyun.entity.MatrixRoom;
import webapp.xinlianpu.com.xinlianpu.rongyun.ui.ConversationListActivity;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;

public class RCListPresenter implements BasePresenter {

    private ConversationListActivity context;

    public RCListPresenter(ConversationListActivity context) {
        this.context = context;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {

    }

    public ArrayList<String> getCacheMatrix() {
        String userId = SPUtils.share().getString("userId");
        try {
            // Each matching row adds one targetId, in query order, duplicates included.
            ArrayList<MatrixRoom> rooms = (ArrayList<MatrixRoom>) LitePal.where("userId like ?", userId).find(MatrixRoom.class);
            ArrayList<String> list = new ArrayList<>();
            for (MatrixRoom room : rooms) {
                String targetId = room.getTargetId();
                list.add(targetId);
            }
            return list;
        }catch (Exception e){
            return null;
        }
    }
}
