/*
 * Collects the applicant's name, card number and two card pictures, then submits them. The host
 * activity implements PhotoLinstener: a tap on a picture asks it through onClick to take one, and
 * it returns the uploaded file through setPostFiles or reports a failure through setPostFilesFail.
 * The two pictures live in postFiles, in slot FRONT and slot BACK. They are filled in initView
 * from any pictures already given and replaced as uploads arrive. commit checks the inputs, then
 * either hands everything to AuthPayActivity or sends one request and tells the host to go on with
 * stepTo(2) or to leave with getBack.
 */
package webapp.xinlianpu.com.xinlianpu.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.me.entity.IDAuth;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.PerfectClickListener;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.ToastUtils;

/**
 * Identity step of a certification: the applicant's real name, identity card number and the
 * front and back pictures of the card. Pictures are taken and uploaded by the host
 * (PhotoLinstener.onClick, then setPostFiles). For an enterprise (6) or government (9)
 * certification the identity is submitted as the real-name certification and the host moves to
 * the organisation step; for a team (12) it is submitted with the team certification (or handed
 * to the payment screen when not paid yet); for a personal certification (13) the host is told
 * to finish.
 */
public class IDCertFragment extends BaseFragment {

    /**
     * Argument keys read back in initView. The resource, name and pay keys are literal strings
     * both there and in newInstance, so those places must change together.
     */
    public static final String FRAG_TYPE = "frag_type";
    public static final String AUTH_TYPE = "auth_type";
    public static final String ID_CARDS = "id_cards";
    /** clickType / fileType of the two pictures. */
    public static final int FRONT = 0;
    public static final int BACK = 1;
    /** takePhotoType for a picture (3 would be a file). */
    private static final int TAKE_PHOTO = 1;
    /** fromType: this is step 1. */
    private static final int STEP = 1;
    /** idType of an identity card. */
    private static final String ID_CARD = "1";

    /**
     * Implemented by the host activity, which takes and uploads the pictures and moves between
     * the steps.
     */
    public interface PhotoLinstener {
        /**
         * @param takePhotoType 3: pick a file, otherwise a picture
         * @param fromType      the step asking (1: identity, 2: organisation)
         * @param clickType     which picture or file
         */
        void onClick(int takePhotoType, int fromType, int clickType);

        void uploadFile(String[] filePaths, int steps);

        void stepTo(int step);

        void getBack();
    }

    private View rootView;
    private TextView textTitle;
    private ImageView imageBack;
    private EditText editRealName;
    private EditText editIdNumber;
    private ImageView imgFront;
    private ImageView imgBackSide;
    private TextView textCommit;

    private PhotoLinstener linstener;
    private int fragmentType;
    private int authType;
    private String resourceId;
    private String resourceName;
    private String isPay;
    /** Slot FRONT and slot BACK; an empty path means not given yet. */
    private ArrayList<PostFile> postFiles = new ArrayList<>();

    /**
     * Packs every value into the arguments, and nothing is read until initView. Because they are
     * fragment arguments, the values survive the system recreating the fragment.
     */
    public static IDCertFragment newInstance(int fragType, ArrayList<IDAuth> idCards, String resourceId,
                                             String resourceName, int authType, String isPay) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAG_TYPE, fragType);
        bundle.putInt(AUTH_TYPE, authType);
        bundle.putParcelableArrayList(ID_CARDS, idCards);
        bundle.putString("resource_id", resourceId);
        bundle.putString("resourceName", resourceName);
        bundle.putString("is_pay", isPay);
        IDCertFragment fragment = new IDCertFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PhotoLinstener leaves linstener null.
        if (context instanceof PhotoLinstener) {
            linstener = (PhotoLinstener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent and reused. If it
        // has no parent, a fresh view is inflated instead.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                return rootView;
            }
        }
        rootView = inflater.inflate(R.layout.fragment_id_cert, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        textTitle = rootView.findViewById(R.id.textTitle);
        imageBack = rootView.findViewById(R.id.imageBack);
        editRealName = rootView.findViewById(R.id.editRealName);
        editIdNumber = rootView.findViewById(R.id.editIdNumber);
        imgFront = rootView.findViewById(R.id.imgFront);
        imgBackSide = rootView.findViewById(R.id.imgBackSide);
        textCommit = rootView.findViewById(R.id.textCommit);
        rootView.findViewById(R.id.imageRight).setVisibility(View.GONE);

        // There are always two slots, pre-stamped as an identity card with frontOrback "0" and
        // "1". A slot without a picture still has an empty path that commit can test.
        postFiles.clear();
        for (int i = 0; i < 2; i++) {
            PostFile file = new PostFile();
            file.setType(ID_CARD);
            file.setFrontOrback(String.valueOf(i));
            postFiles.add(file);
        }
        Bundle bundle = getArguments();
        // A missing type falls back to 6, which takes the next-step path.
        fragmentType = bundle.getInt(FRAG_TYPE, 6);
        authType = bundle.getInt(AUTH_TYPE, 0);
        resourceId = bundle.getString("resource_id");
        resourceName = bundle.getString("resourceName");
        isPay = bundle.getString("is_pay");
        if (TextUtils.isEmpty(resourceId)) {
            // A missing resource id or name falls back to the values stored in SPUtils under
            // "resouceId" and "orgName".
            resourceId = SPUtils.share().getString("resouceId");
        }
        if (TextUtils.isEmpty(resourceName)) {
            resourceName = SPUtils.share().getString("orgName");
        }
        // pictures already given for this certification
        ArrayList<IDAuth> idCards = bundle.getParcelableArrayList(ID_CARDS);
        if (idCards != null) {
            for (IDAuth idAuth : idCards) {
                // Only "1" maps to the back; any other or missing value goes to the front. A later
                // card for the same side overwrites the earlier one.
                int side = "1".equals(idAuth.getFrontOrback()) ? BACK : FRONT;
                postFiles.get(side).setPath(idAuth.getUrl());
                ImageLoadUitls.loadHeaderImage(side == FRONT ? imgFront : imgBackSide, idAuth.getUrl());
            }
        }
        // Prefills the stored user name. The card number always starts empty.
        editRealName.setText(SPUtils.share().getString("userName"));
        textTitle.setText(R.string.sb_id_cert_title);
        boolean goesOn = fragmentType == 6 || fragmentType == 9;
        // Worked cases: type 6 or 9 reads next step, and type 12 with isPay null or "0" also reads
        // next step because payment follows. Type 12 with "1" reads submit, as does any other
        // type, for example 13.
        textCommit.setText(goesOn || (fragmentType == 12 && !"1".equals(isPay)) ? R.string.next_step : R.string.sb_submit);
    }

    @Override
    protected void setUpView() {
        // One listener serves all four views and dispatches on the view id.
        PerfectClickListener listener = new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.imageBack:
                        mActivity.onBackPressed();
                        break;
                    case R.id.imgFront:
                        linstener.onClick(TAKE_PHOTO, STEP, FRONT);
                        break;
                    case R.id.imgBackSide:
                        linstener.onClick(TAKE_PHOTO, STEP, BACK);
                        break;
                    case R.id.textCommit:
                        commit();
                        break;
                    default:
                        break;
                }
            }
        };
        imageBack.setOnClickListener(listener);
        imgFront.setOnClickListener(listener);
        imgBackSide.setOnClickListener(listener);
        textCommit.setOnClickListener(listener);
    }

    /**
     * The host uploaded a picture; fileType tells which side it is.
     */
    public void setPostFiles(List<PostFile> files, int fileType) {
        // Only the first file of an upload is used. A null or empty list changes nothing.
        if (files == null || files.isEmpty()) {
            return;
        }
        PostFile file = files.get(0);
        // Any fileType other than BACK is stored as the front. For example, fileType 1 fills slot
        // 1 with frontOrback "1", while fileType 0 or 5 fills slot 0.
        int side = fileType == BACK ? BACK : FRONT;
        file.setType(ID_CARD);
        file.setFrontOrback(String.valueOf(side));
        file.setFileType(side);
        // The uploaded file replaces the whole slot, so any path loaded earlier for that side is
        // dropped.
        postFiles.set(side, file);
        ImageLoadUitls.loadHeaderImage(side == FRONT ? imgFront : imgBackSide, file.getPath());
    }

    public void setPostFilesFail(String msg) {
        // Closes the progress and re-enables commit so the user can try again.
        dismissDialog();
        setCommitEnabled(true);
        ToastUtils.showShort(R.string.data_error);
    }

    private void setCommitEnabled(boolean enabled) {
        textCommit.setClickable(enabled);
        textCommit.setEnabled(enabled);
    }

    private void commit() {
        String realName = editRealName.getText().toString().trim();
        String idNumber = editIdNumber.getText().toString().trim();
        // Checks run in order, name and number first and then both pictures, so a missing name is
        // reported even when a picture is also missing.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
            ToastUtils.showShort(R.string.text_condition_error);
            return;
        }
        if (TextUtils.isEmpty(postFiles.get(FRONT).getPath()) || TextUtils.isEmpty(postFiles.get(BACK).getPath())) {
            ToastUtils.showShort(R.string.text_upload_pic);
            return;
        }
        // The same test as the button label in initView, so a null isPay counts as unpaid.
        if (fragmentType == 12 && !"1".equals(isPay)) {
            // the team certification is submitted together with the payment
            AuthPayActivity.start(mActivity, resourceId, fragmentType, postFiles, resourceName, idNumber, ID_CARD, realName);
            return;
        }
        // Both slots are sent as one JSON array in slot order, front then back.
        String attachments = new Gson().toJson(postFiles);
        Observable<ResultObjBean<String>> request;
        // A paid type 12 goes with the team certification. Every other type, including 6, 9 and
        // 13, goes as the personal real-name certification.
        if (fragmentType == 12) {
            request = HttpClient.Builder.getZgServer(false).authProgramGroup(resourceId, attachments, resourceName,
                    idNumber, ID_CARD, realName);
        } else {
            request = HttpClient.Builder.getZgServer(false).authPersonnal(attachments, idNumber, ID_CARD, realName);
        }
        showProgress();
        // Commit stays unclickable until the request ends either way, so a second tap cannot send
        // a duplicate.
        setCommitEnabled(false);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<String>() {
                    @Override
                    public void handleSuccess(ResultObjBean<String> bean) {
                        dismissDialog();
                        setCommitEnabled(true);
                        // Types 6 and 9 continue to step 2. All other types end here after a
                        // waiting notice.
                        if (fragmentType == 6 || fragmentType == 9) {
                            linstener.stepTo(2);
                        } else {
                            ToastUtils.showShort(R.string.text_wait_for_authentication);
                            linstener.getBack();
                        }
                    }

                    @Override
                    public void handleFail(String message) {
                        // The superclass reports the message, and the fields and pictures stay as
                        // entered for a retry.
                        super.handleFail(message);
                        dismissDialog();
                        setCommitEnabled(true);
                    }
                });
    }
}
