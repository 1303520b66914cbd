/*
 * Gives fragments a host activity reference, view binding redone on each view creation, optional
 * EventBus registration for the whole fragment lifetime, and shared dialog, keyboard and
 * navigation helpers. mActivity is set in onAttach and is used by every helper, so no helper may
 * run before the fragment is attached. Registration happens in onCreate and ends in onDestroy, so
 * it spans every view the fragment creates.
 */
package webapp.xinlianpu.com.xinlianpu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.widget.dialog.LoadingDialog;

/**
 * Base of the app's fragments. Subclasses inflate their own layout in onCreateView; once the
 * view exists the ButterKnife fields are bound and initView() then setUpView() run (initView
 * finds views and creates what setUpView uses). Subclasses that set isBindEvent before
 * onCreate are registered with EventBus until onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected boolean isBindEvent;

    private LoadingDialog loadingDialog;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isBindEvent must already be true here, e.g. set in the constructor or a field
        // initialiser. Setting it in initView is too late.
        if (isBindEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment can create its view more than once, e.g. when it returns from the back stack,
        // so the binding to the old view is released before binding the new one.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Binding comes first, so initView and then setUpView see the views of the current layout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        setUpView();
    }

    protected abstract void setUpView();

    protected void initView() {
    }

    @Override
    public void onDestroy() {
        if (isBindEvent && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Keeps the loading dialog from outliving the fragment.
        dismissDialog();
        super.onDestroy();
    }

    public void showProgress() {
        // Built on the host activity, so it needs onAttach to have run.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as showProgress.
     */
    public void showProgressDialog() {
        showProgress();
    }

    /**
     * Same as dismissDialog.
     */
    public void closeProgressDialog() {
        dismissDialog();
    }

    protected void hideSoftKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        View focus = mActivity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // The intent is built from the host activity but started through the fragment.
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
