/*
 * Builds the upload page for one kind of identity document, chosen by a tag passed in through
 * newInstance. The images are held as a list of paths shown by PhotoAdapter. Adding or replacing
 * an image posts a type 40 BusEvent, and the fragment then waits for a type 42 event carrying the
 * same tag and the new path. isNew and currentPosition record whether that reply appends to the
 * list or replaces a slot. Upload posts a type 41 event with the agree flag and the paths, but
 * only after checkValid passes. The fragment stays registered on EventBus from onCreate to
 * onDestroy, and all list setup is put off until the first onResume in which it is visible.
 */
package webapp.xinlianpu.com.xinlianpu.registve.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.registve.presenter.PhotoAdapter;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

public class PersonAuthFragment extends BaseFragment implements PhotoAdapter.PhotoClick {
    /**
     * Document-type tags travel in every BusEvent. onReceiveUrl compares them, so several
     * instances can run side by side and each takes only replies for its own tag. TAG_IDCARD also
     * starts the list with two placeholder slots.
     */
    public static final int TAG_IDCARD = 0x001;
    public static final int TAG_PASSPORT = 0x002;
    public static final int TAG_HM_CARD = 0x004;
    public static final int TAG_TW_CARD = 0x005;
    private static final String SHOW_FIXED = "showFix";
    private static final String SHOW_TAG = "tag";
    private boolean showFix;
    /**
     * Reset whenever a fresh root view is inflated, so onResume wires the new views again exactly
     * once.
     */
    private boolean hasInit;
    private int currentPosition;
    /**
     * Read by onReceiveUrl to decide between appending a new path (true) and overwriting
     * paths[currentPosition] (false).
     */
    private boolean isNew;
    private int tag;
    private View rootView;
    private RecyclerView recyclerPhotos;
    private PhotoAdapter adapter;
    private TextView textAddAttachment;
    /**
     * For TAG_IDCARD it starts as two empty strings that are filled in place; for the other tags
     * it starts empty and grows with each added image.
     */
    private ArrayList<String> paths;
    private CheckBox checkAgree;
    private Button btnConfirm;
    private boolean isVolunteer;
    private PerfectClickListener noDoubleClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.textAddAttach:
                    isNew = true;
                    // Marks the coming type 42 reply as an append rather than a replacement.
                    EventBus.getDefault().post(new BusEvent(40, tag, isNew, null, null));
                    break;
                case R.id.btnUpload:
                    if (checkValid()) {
                        // The checkbox state is captured at upload time and sent along with the
                        // paths in the type 41 event.
                        isVolunteer = checkAgree.isChecked();
                        EventBus.getDefault().post(new BusEvent(41, tag, isVolunteer, null, paths));
                    } else {
                        ToastUtils.showShort(R.string.input_error);
                    }
                    break;
            }
        }
    };

    public static PersonAuthFragment newInstance(boolean showFix, int tag) {
        PersonAuthFragment fragment = new PersonAuthFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_FIXED, showFix);
        args.putInt(SHOW_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a fragment recreated or re-entered does not register twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If a view from earlier is still attached to an old parent, it is detached and returned
        // unchanged, keeping hasInit so onResume does not rebuild it; a cached view with no parent
        // falls through and is inflated again.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_person_auth, container, false);
        hasInit = false;
        return rootView;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerPhotos = (RecyclerView) getView().findViewById(R.id.recyclerPhotos);
        textAddAttachment = (TextView) getView().findViewById(R.id.textAddAttach);
        checkAgree = getView().findViewById(R.id.checkAgree);
        btnConfirm = getView().findViewById(R.id.btnUpload);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs setup once per inflated view, and only when the fragment is actually visible, so hidden pages in a
        // pager stay uninitialised until shown.
        if (!hasInit && isVisible()) {
            hasInit = true;
            showFix = getArguments().getBoolean(SHOW_FIXED);
            tag = getArguments().getInt(SHOW_TAG);
            recyclerPhotos.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            recyclerPhotos.setItemAnimator(new DefaultItemAnimator());
            recyclerPhotos.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
            paths = new ArrayList<>();
            if (tag == TAG_IDCARD) {
                paths.add("");
                paths.add("");
            }
            adapter = new PhotoAdapter(mActivity, paths, showFix, this);
            recyclerPhotos.setAdapter(adapter);
            textAddAttachment.setOnClickListener(noDoubleClick);
            btnConfirm.setOnClickListener(noDoubleClick);
            // Only ticking the box opens the protocol notice; unticking it does nothing.
            checkAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkAgree.isChecked()) {
                        NoticeActivity.startNoticeActivity(getActivity(), R.layout.layout_detao_ambansador_protocal);
                    }
                }
            });
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The slot is removed outright. For example, an ID card list ["a", ""] with position 0
        // deleted becomes [""], size 1, and checkValid fails until a second image is added.
        paths.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onImgClick(int pos) {
        currentPosition = pos;
        isNew = false;
        // Sends the position along so the requester knows which image is being replaced; the reply
        // is written back into the same slot.
        EventBus.getDefault().post(new BusEvent(40, tag, isNew, null, currentPosition));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUrl(BusEvent message) {
        // Ignores every other event type, and type 42 replies whose number does not match this
        // fragment's tag.
        if (message.getType() == 42 && message.getNumData() == tag) {
            String url = message.getMessage();
            if (isNew) {
                paths.add(url);
            } else {
                paths.set(currentPosition, url);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The ID card needs two non-empty slots, so ["a", ""] fails and ["a", "b"] passes. The other
     * tags need only one path of any kind.
     */
    private boolean checkValid() {
        if (tag == TAG_IDCARD) {
            if (paths.size() < 2 || TextUtils.isEmpty(paths.get(0)) || TextUtils.isEmpty(paths.get(1))) {
                return false;
            }
        } else {
            if (paths.size() == 0) {
                return false;
            }
        }
        return true;
    }

}
