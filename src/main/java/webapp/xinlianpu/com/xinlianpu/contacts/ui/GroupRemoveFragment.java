/*
 * Shows employees through GroupRemoveAdapter so the user can pick some, then reports the choice to
 * the hosting activity. The "type" argument selects the title and the adapter flags. For "3" it
 * also reports unselected rather than selected employees. The host must implement
 * OnFragmentInteractionListener and must call bindDatas after the view exists and before the right
 * title button is tapped. Either title button asks the host to hide the fragment.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;
import webapp.xinlianpu.com.xinlianpu.contacts.model.GroupRemoveAdapter;
import webapp.xinlianpu.com.xinlianpu.entity.chat.Employee;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnRightTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.OnTextBtnClickListener;
import webapp.xinlianpu.com.xinlianpu.widget.titleview.ZQTitleView;

public class GroupRemoveFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private List<Employee> employeeList;
    private GroupRemoveAdapter mAdapter;
    private ZQTitleView titleView;
    /**
     * Read from the "type" argument in onCreate. newInstance does not set that key, so this stays
     * null unless the caller adds it.
     */
    private String sourceType = null;//1群成员 2 审批
    private List<Employee> mSelectedList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    public static GroupRemoveFragment newInstance(String param1, String param2) {
        GroupRemoveFragment fragment = new GroupRemoveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public GroupRemoveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            sourceType = getArguments().getString("type");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again, the right button returns to the plain complete text, dropping the
        // count added by toggleRemove.
        if (!hidden) {
            titleView.setRightBtnText("" + getString(R.string.complete));
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A zero change duration makes row updates appear without the change animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setHasFixedSize(true);
        titleView = (ZQTitleView) getView().findViewById(R.id.titleView);
        titleView.setOnTextBtnClickListener(new OnTextBtnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.hideRemoveFragment();
            }
        });
        titleView.setOnRightTextBtnClickListener(new OnRightTextBtnClickListener() {
            // Hides the fragment first, then reports. For type "3" the adapter's unselected
            // employees go to getUnRemoveList; otherwise the selected ones go to getRemoveList.
            @Override
            public void onClick(View view) {
                mListener.hideRemoveFragment();
                if (!TextUtils.isEmpty(sourceType) && sourceType.equals("3")) {
                    //删除业务
                    mSelectedList = mAdapter.getUnSelected();
                    mListener.getUnRemoveList(mSelectedList);
                } else {
                    mSelectedList = mAdapter.getSelected();
                    mListener.getRemoveList(mSelectedList);
                }

            }
        });
        // Types "1", "2" and "3" each set their own title; null or any other value keeps the
        // layout's title.
        if (!TextUtils.isEmpty(sourceType) && sourceType.equals("1")) {
            titleView.setTitleText("选择成员");
        } else if (!TextUtils.isEmpty(sourceType) && sourceType.equals("2")) {
            titleView.setTitleText("选择审批人");
        }else if (!TextUtils.isEmpty(sourceType) && sourceType.equals("3")) {
            titleView.setTitleText("删除成员");
        }
    }

    /**
     * Builds a new adapter on every call, so earlier selections are discarded. mode goes to the
     * adapter unchanged, and types "2" and "3" add adapter flags on top.
     */
    public void bindDatas(List<Employee> list, int mode) {
        employeeList = list;
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.mRecyclerView);

        mAdapter = new GroupRemoveAdapter(getActivity(), mode);
        if (sourceType != null && sourceType.equals("2")) {
            mAdapter.setIsShowCompany(1);
        }
        if (sourceType != null && sourceType.equals("3")) {
            mAdapter.setIsShowIma(0);
            mAdapter.setIsSelectSelf(1);
        }

        mAdapter.setEmployeeList(employeeList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnRemoveListener(new GroupRemoveAdapter.RemoveListener() {
            @Override
            public void toggleRemove(String size) {
                // size is appended in brackets, so "2" yields the complete string followed by
                // "(2)".
                titleView.setRightBtnText(getString(R.string.complete) + "(" + size + ")");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_group_remove, container, false);
    }

    public void onButtonPressed() {

        if (mListener != null) {
            mListener.hideRemoveFragment();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here on attach, with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to its former host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by both title buttons and by onButtonPressed.
         */
        void hideRemoveFragment();

        /**
         * Receives the employees the adapter reports as selected.
         */
        void getRemoveList(List<Employee> list);

        /**
         * Receives the employees left unselected, used only for type "3".
         */
        void getUnRemoveList(List<Employee> list);
    }
}
